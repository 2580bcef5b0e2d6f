/*
 * Concrete binding for layout_office_search_hot. A static id table assigns sixteen view ids to
 * array slots 1 to 16, mapBindings fills a seventeen-slot array from the root, and the private
 * constructor casts each slot into the matching base field. A long dirty-flag word guarded by the
 * lock on this records a pending rebind: invalidateAll sets it to 1, hasPendingBindings tests it
 * and executeBindings resets it. No variables or observed fields exist, so a rebind changes no
 * view.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutOfficeSearchHotBindingImpl extends LayoutOfficeSearchHotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the base constructor's argument order, grouped by type; slot 0 is kept for
        // the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group, 1);
        sViewsWithIds.put(R.id.iv_hot1_bg, 2);
        sViewsWithIds.put(R.id.iv_hot2_bg, 3);
        sViewsWithIds.put(R.id.iv_hot3_bg, 4);
        sViewsWithIds.put(R.id.iv_hot4_bg, 5);
        sViewsWithIds.put(R.id.iv_hot5_bg, 6);
        // Worked case: R.id.rl_group_hot3 maps to 9, so bindings[9] is cast to RelativeLayout and
        // passed as rlGroupHot3, the ninth view argument after the root.
        sViewsWithIds.put(R.id.rl_group_hot1, 7);
        sViewsWithIds.put(R.id.rl_group_hot2, 8);
        sViewsWithIds.put(R.id.rl_group_hot3, 9);
        sViewsWithIds.put(R.id.rl_group_hot4, 10);
        sViewsWithIds.put(R.id.rl_group_hot5, 11);
        sViewsWithIds.put(R.id.tv_hot1_title, 12);
        sViewsWithIds.put(R.id.tv_hot2_title, 13);
        sViewsWithIds.put(R.id.tv_hot3_title, 14);
        sViewsWithIds.put(R.id.tv_hot4_title, 15);
        sViewsWithIds.put(R.id.tv_hot5_title, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutOfficeSearchHotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root plus the sixteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutOfficeSearchHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[4]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[5]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) attaches this binding's tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is set, so the binding starts with one rebind pending.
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
        // Uses the same lock as the writers, so the check sees the latest flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any variable id is reported as set, and the value is not kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No local fields were registered (0 in the super call), so no change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; nothing else happens because the layout has no bound
     * expressions.
     */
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
