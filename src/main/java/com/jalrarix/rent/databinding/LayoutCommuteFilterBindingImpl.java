/*
 * Concrete binding for layout_commute_filter. It finds the root LinearLayout and the four filter
 * views in one pass over the tree and passes the four filter views to the base constructor. A
 * dirty flag guarded by this object's lock records whether a rebind is pending. No variables are
 * bound, so executeBindings only consumes the flag and changes no view.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutCommuteFilterBindingImpl extends LayoutCommuteFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the four filter ids take slots 1 to 4, which makes the
        // array length passed below 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_more, 1);
        sViewsWithIds.put(R.id.filter_order, 2);
        sViewsWithIds.put(R.id.filter_price, 3);
        sViewsWithIds.put(R.id.filter_type, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutCommuteFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root once and returns the views placed in the slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutCommuteFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrarix.rent.ui.commute.CommuteFilterItem) bindings[1]
            , (com.jalrarix.rent.ui.commute.CommuteFilterItem) bindings[2]
            , (com.jalrarix.rent.ui.commute.CommuteFilterItem) bindings[3]
            , (com.jalrarix.rent.ui.commute.CommuteFilterItem) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag from mapping, then setRootTag stores this binding on the root for
        // later lookup by view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this layout uses. hasPendingBindings treats any
                // non-zero value as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variableId and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false keeps field changes from ever marking this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the same lock as invalidateAll, so a concurrent
        // invalidation is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
