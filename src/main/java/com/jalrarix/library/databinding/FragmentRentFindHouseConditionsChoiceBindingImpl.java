/*
 * Builds the conditions-choice binding. A static table assigns each of ten views with an ID a slot
 * from 1 to 10. mapBindings walks the inflated tree into an 11-entry array with the
 * ConstraintLayout root at slot 0, and the constructor casts each slot and passes it to the base
 * class. Rebinds are tracked by one dirty bit under the object's lock, and with no variables to
 * apply, executing them only resets that bit.
 */
package com.jalrarix.library.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class FragmentRentFindHouseConditionsChoiceBindingImpl extends FragmentRentFindHouseConditionsChoiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers decide which array index each view ends up in. Changing one means
        // changing the matching bindings[n] cast below.
        sViewsWithIds.put(R.id.nested_scroll_view, 1);
        sViewsWithIds.put(R.id.rv_house_type, 2);
        sViewsWithIds.put(R.id.rl_location_layout, 3);
        sViewsWithIds.put(R.id.tv_location, 4);
        sViewsWithIds.put(R.id.hsv_area_select, 5);
        sViewsWithIds.put(R.id.rv_rent_type, 6);
        sViewsWithIds.put(R.id.rv_budget, 7);
        sViewsWithIds.put(R.id.tv_other_title, 8);
        sViewsWithIds.put(R.id.rv_other, 9);
        sViewsWithIds.put(R.id.btn_to_find_house, 10);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRentFindHouseConditionsChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRentFindHouseConditionsChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // For example, R.id.rv_budget has slot 7, so bindings[7] is passed fifth as rvBudget,
        // while rv_house_type at slot 2 follows as rvHouseType.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (com.jalrarix.library.ui.rentwant.FindHouseStreetView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first pass is scheduled after
        // construction.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored for any id, and every call returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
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
}
