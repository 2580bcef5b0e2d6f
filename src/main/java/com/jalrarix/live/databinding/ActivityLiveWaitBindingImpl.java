/*
 * Concrete binding for activity_live_wait with a RelativeLayout root. It places the ten id-tagged
 * views into slots, casts them, and passes them to the parent in parameter order. A single dirty
 * bit is the only binding state. executeBindings resets it and updates no view, because the layout
 * has no variables.
 */
package com.jalrarix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;

public class ActivityLiveWaitBindingImpl extends ActivityLiveWaitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot table for mapBindings: slot 0 is the root and 1 to 10 are the tagged views, so the
        // array size passed below is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_container, 1);
        sViewsWithIds.put(R.id.m_img, 2);
        sViewsWithIds.put(R.id.m_back, 3);
        sViewsWithIds.put(R.id.m_tip1, 4);
        sViewsWithIds.put(R.id.m_share, 5);
        sViewsWithIds.put(R.id.m_title, 6);
        sViewsWithIds.put(R.id.m_start_time, 7);
        sViewsWithIds.put(R.id.m_tip2, 8);
        sViewsWithIds.put(R.id.m_timer, 9);
        sViewsWithIds.put(R.id.m_notify, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLiveWaitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLiveWaitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parameter order, not slot order: mBack is slot 3 yet first, mContainer is
        // slot 1 yet second, and mNotify is slot 10 yet fourth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, after which setRootTag associates this binding with the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole binding, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under lock; there are no expressions to evaluate afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
