/*
 * Binds the building description section layout: a root LinearLayout that holds eleven included
 * copies of the introduction item layout, plus an expandable text view and a LinearLayout that are
 * found by id. The constructor has mapBindings walk the inflated tree into a 14-slot array, passes
 * slots 1 to 13 to the superclass fields and keeps slot 0 as the root. No expressions are bound
 * here, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings mostly pass
 * their work on to the eleven included bindings. The dirty flag only records that a full refresh
 * was requested.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutBuildingDetailPartDesBindingImpl extends LayoutBuildingDetailPartDesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Capacity 14 matches the slot count given to mapBindings: the root at 0, the includes at
        // 1 to 11 and the id-found views at 12 and 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Under the view at slot 0, each item layout fills the slot given in the parallel int
        // array. The name array, the slot array and the layout id array must keep the same length
        // and order.
        sIncludes.setIncludes(0,
            new String[] {"layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item, R.layout.layout_building_introduction_item});
        // Views with no binding expression are located by resource id. Each entry maps an id to
        // the array slot its view will take, so adding a view means adding a slot here and raising
        // the size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etv_settled_enterprise_content, 12);
        sViewsWithIds.put(R.id.include_settled_enterprise, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBuildingDetailPartDesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object array of length 14 by walking the root's hierarchy. A view
        // absent from the inflated layout leaves its slot at the array default of null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutBuildingDetailPartDesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the local field count. It reserves dirty-flag bits 0 to 10, which is why
        // invalidateAll uses bit 11. The casts depend on slot order: slot 12 must hold the
        // expandable text view and slot 13 a LinearLayout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 11
            , (com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse) bindings[12]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[1]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[2]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[3]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[4]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[6]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[7]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[8]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[9]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[10]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the layout put on its root view. setRootTag then records this
        // binding on root, so later bind calls on that view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so each included item runs its
        // bindings once after construction. It runs after super has assigned the include fields
        // that invalidateAll touches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is 1 << 11, the bit just above the eleven local-field bits. Any nonzero
                // value keeps hasPendingBindings true until executeBindings clears it. The field
                // starts as all ones, but the constructor's call here overwrites that value.
                mDirtyFlags = 0x800L;
        }
        // Each included binding is marked dirty as well, so a full refresh reaches every item
        // layout and not only this binding.
        includeAirConditionerConfig.invalidateAll();
        includeBuildArea.invalidateAll();
        includeBuildingLevel.invalidateAll();
        includeBuildingType.invalidateAll();
        includeCarportCount.invalidateAll();
        includeCarportPrice.invalidateAll();
        includeCompleteTime.invalidateAll();
        includeDevelopers.invalidateAll();
        includeElevatorCount.invalidateAll();
        includePropertyCompany.invalidateAll();
        includePropertyFee.invalidateAll();
        // Schedules the pass that later calls executeBindings. It runs after the lock above has
        // been released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that executeBindings uses to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any one include makes the whole section pending. The checks stop at
        // the first true.
        if (includeAirConditionerConfig.hasPendingBindings()) {
            return true;
        }
        if (includeBuildArea.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingLevel.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingType.hasPendingBindings()) {
            return true;
        }
        if (includeCarportCount.hasPendingBindings()) {
            return true;
        }
        if (includeCarportPrice.hasPendingBindings()) {
            return true;
        }
        if (includeCompleteTime.hasPendingBindings()) {
            return true;
        }
        if (includeDevelopers.hasPendingBindings()) {
            return true;
        }
        if (includeElevatorCount.hasPendingBindings()) {
            return true;
        }
        if (includePropertyCompany.hasPendingBindings()) {
            return true;
        }
        if (includePropertyFee.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every variable id and value is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include, so all the nested bindings observe under the
        // same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeAirConditionerConfig.setLifecycleOwner(lifecycleOwner);
        includeBuildArea.setLifecycleOwner(lifecycleOwner);
        includeBuildingLevel.setLifecycleOwner(lifecycleOwner);
        includeBuildingType.setLifecycleOwner(lifecycleOwner);
        includeCarportCount.setLifecycleOwner(lifecycleOwner);
        includeCarportPrice.setLifecycleOwner(lifecycleOwner);
        includeCompleteTime.setLifecycleOwner(lifecycleOwner);
        includeDevelopers.setLifecycleOwner(lifecycleOwner);
        includeElevatorCount.setLifecycleOwner(lifecycleOwner);
        includePropertyCompany.setLifecycleOwner(lifecycleOwner);
        includePropertyFee.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this callback never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so an invalidateAll that comes after
        // this point sets the flag again and requests a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings right away, in the fixed order
        // listed.
        executeBindingsOn(includeAirConditionerConfig);
        executeBindingsOn(includeBuildArea);
        executeBindingsOn(includeBuildingLevel);
        executeBindingsOn(includeBuildingType);
        executeBindingsOn(includeCarportCount);
        executeBindingsOn(includeCarportPrice);
        executeBindingsOn(includeCompleteTime);
        executeBindingsOn(includeDevelopers);
        executeBindingsOn(includeElevatorCount);
        executeBindingsOn(includePropertyCompany);
        executeBindingsOn(includePropertyFee);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
