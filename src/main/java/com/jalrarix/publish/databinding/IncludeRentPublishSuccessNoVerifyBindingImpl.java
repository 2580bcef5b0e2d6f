/*
 * Builds the no-verify binding. It collects the root and two id-bearing views into a three-slot
 * array and passes the views to the parent constructor. No expressions or variables are bound, so
 * the rebind cycle only sets and clears one dirty bit. The constructor's call to invalidateAll
 * sets the bit and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class IncludeRentPublishSuccessNoVerifyBindingImpl extends IncludeRentPublishSuccessNoVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is m_to_my and slot 2 is iv_ad_no_verify; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_to_my, 1);
        sViewsWithIds.put(R.id.iv_ad_no_verify, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IncludeRentPublishSuccessNoVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeRentPublishSuccessNoVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes ivAdNoVerify first, so slot 2 is passed before slot 1, which becomes
        // mToMy.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root must be a LinearLayout for this cast. Its plain tag is cleared before
        // setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single used bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, a new binding has the flag at 1 and returns true; after executeBindings
            // it is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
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
            // The read and the reset share the lock with invalidateAll, so a later invalidation
            // marks the binding pending again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
