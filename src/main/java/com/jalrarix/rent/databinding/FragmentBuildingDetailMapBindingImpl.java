/*
 * Binds the building-detail map layout to typed view references and has no data variables or
 * observable fields. The static id table gives each child view a slot. mapBindings fills an array
 * of 14 slots, with the root layout in slot 0, and the private constructor casts those slots into
 * the superclass fields. The dirty flags start with every bit set and are cleared by
 * executeBindings, which has no expressions to apply.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class FragmentBuildingDetailMapBindingImpl extends FragmentBuildingDetailMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and below the 14 passed to mapBindings. Adding a view here
        // means raising that count and passing the new slot to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_map_layout, 1);
        sViewsWithIds.put(R.id.mapview, 2);
        sViewsWithIds.put(R.id.loading_result_layout, 3);
        sViewsWithIds.put(R.id.search_count_result, 4);
        sViewsWithIds.put(R.id.btn_start_navigation_app, 5);
        sViewsWithIds.put(R.id.poiLayout, 6);
        sViewsWithIds.put(R.id.btnPoiBus, 7);
        sViewsWithIds.put(R.id.btnPoiMetro, 8);
        sViewsWithIds.put(R.id.btnPoiSchool, 9);
        sViewsWithIds.put(R.id.btnPoiHouses, 10);
        sViewsWithIds.put(R.id.btnPoiHospital, 11);
        sViewsWithIds.put(R.id.btnPoiBank, 12);
        sViewsWithIds.put(R.id.btnPoiShopping, 13);
    }
    /**
     * Starts as -1L, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentBuildingDetailMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentBuildingDetailMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: slot 12 comes first
        // and slot 1 near the end. Each cast must therefore match the view type registered for
        // that slot in the id table.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.baidu.mapapi.map.MapView) bindings[2]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's own tag before setRootTag attaches this binding to the root.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
