/*
 * Resolves the views of the share layout into an eight-slot array, hands slots 1 to 7 to the base
 * class as typed fields, and keeps the root LinearLayout from slot 0 for itself. There are no
 * included layouts and setVariable stores nothing, so the single dirty bit only marks that a
 * rebind was asked for. Construction ends with invalidateAll, which sets that bit and schedules a
 * rebind through requestRebind.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityMyLiveListYuGaoShareBindingImpl extends ActivityMyLiveListYuGaoShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot cast in the private constructor; for example,
        // iv_my_live_list_share goes to bindings[1] as the network image, so renumbering one side
        // without the other would pass the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_my_live_list_share, 1);
        sViewsWithIds.put(R.id.iv_my_live_list_share_close, 2);
        sViewsWithIds.put(R.id.ll_save_pic, 3);
        sViewsWithIds.put(R.id.ll_sina_weibo, 4);
        sViewsWithIds.put(R.id.ll_weixin_friend, 5);
        sViewsWithIds.put(R.id.ll_weixin_friend_circle, 6);
        sViewsWithIds.put(R.id.rl_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyLiveListYuGaoShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyLiveListYuGaoShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flag is consulted, because no included bindings exist here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Every variable id is reported as set, although nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
