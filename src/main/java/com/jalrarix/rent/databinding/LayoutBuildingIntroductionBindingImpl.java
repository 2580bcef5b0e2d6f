/*
 * Implements the introduction binding. The root LinearLayout includes one specification layout,
 * which mapBindings places at slot 1 of a 2-slot array and the constructor passes to the base
 * class. invalidateAll and hasPendingBindings cover both this binding and the child, and
 * setLifecycleOwner passes the owner down. executeBindings clears this binding's flag and then
 * runs the child's pending bindings.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutBuildingIntroductionBindingImpl extends LayoutBuildingIntroductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 2 covers the root at slot 0 and the include at slot 1, which sits directly under
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"layout_building_detail_part_specification"},
            new int[] {1},
            new int[] {R.layout.layout_building_detail_part_specification});
        // No views are looked up by id in this layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBuildingIntroductionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutBuildingIntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field reserves bit 0, so the full-refresh bit is 0x2.
        super(bindingComponent, root, 1
            , (com.jalrarix.rent.databinding.LayoutBuildingDetailPartSpecificationBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is 1 << 1, the bit just above the single local-field bit.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh reaches the specification views.
        includeBuildingDetailPartSpecification.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the specification child counts as pending for this binding too.
        if (includeBuildingDetailPartSpecification.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner down to the included child.
        includeBuildingDetailPartSpecification.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings immediately, as part of this pass.
        executeBindingsOn(includeBuildingDetailPartSpecification);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
