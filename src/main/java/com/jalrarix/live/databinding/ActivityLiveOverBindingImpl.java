/*
 * Concrete binding for activity_live_over, with a FrameLayout as its root. It maps the six
 * id-tagged views into slots and passes them to the parent constructor. It keeps one dirty bit.
 * Since the layout binds no variables, executeBindings only resets that bit.
 */
package com.jalrarix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;

public class ActivityLiveOverBindingImpl extends ActivityLiveOverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for mapBindings: 0 is the FrameLayout root and 1 to 6 are the tagged views,
        // which is why 7 is passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_back, 1);
        sViewsWithIds.put(R.id.m_tip, 2);
        sViewsWithIds.put(R.id.m_icon, 3);
        sViewsWithIds.put(R.id.m_nickname, 4);
        sViewsWithIds.put(R.id.m_view_num, 5);
        sViewsWithIds.put(R.id.m_more, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Overwritten with 1 by invalidateAll during construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLiveOverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLiveOverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order: mIcon is slot 3 but comes second, and mMore is slot
        // 6 but comes third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the initial rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, since no variables or fields are tracked.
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
        // Any variable id is accepted and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending flags under lock; no view updates follow.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
