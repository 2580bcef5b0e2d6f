/*
 * Concrete binding for the commute list layout. It resolves nine view slots, four of which are
 * included layouts created as their own bindings, and hands them to the base constructor. It then
 * forwards invalidation, pending-work checks, the lifecycle owner and execution to those four
 * included bindings, so the whole screen is driven as one binding. The layout declares no
 * variables of its own, so setVariable stores nothing.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityCommuteHouseListBindingImpl extends ActivityCommuteHouseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the nine slots. setIncludes states that the four layouts are included directly
        // under view 0, the root, and go into slots 1 to 4 in the listed order.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"layout_commute_filter", "layout_commute_list_header", "layout_commute_pin", "layout_commute_loc_unavailable"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_commute_filter, R.layout.layout_commute_list_header, R.layout.layout_commute_pin, R.layout.layout_commute_loc_unavailable});
        sViewsWithIds = new SparseIntArray();
        // The views with plain ids take the remaining slots, 5 to 8.
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.list_container, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.view_mask, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCommuteHouseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCommuteHouseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered into field order, for example appBarLayout comes from slot 5
        // while commuteFilterPin comes from slot 1.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutCommuteFilterBinding) bindings[1]
            , (com.jalrarix.rent.databinding.LayoutCommuteListHeaderBinding) bindings[2]
            , (com.jalrarix.rent.databinding.LayoutCommutePinBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalrarix.rent.databinding.LayoutCommuteLocUnavailableBinding) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Each included binding is invalidated as well, so a full rebind reaches the included
        // layouts too.
        commuteFilterPin.invalidateAll();
        commuteHeader.invalidateAll();
        commutePin.invalidateAll();
        locUnavailable.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any of the four included bindings has work; the checks return at
        // the first one found.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commuteFilterPin.hasPendingBindings()) {
            return true;
        }
        if (commuteHeader.hasPendingBindings()) {
            return true;
        }
        if (commutePin.hasPendingBindings()) {
            return true;
        }
        if (locUnavailable.hasPendingBindings()) {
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
        // Passed to each included binding so that the included layouts observe with the same owner
        // as this one.
        commuteFilterPin.setLifecycleOwner(lifecycleOwner);
        commuteHeader.setLifecycleOwner(lifecycleOwner);
        commutePin.setLifecycleOwner(lifecycleOwner);
        locUnavailable.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped under lock, as in invalidateAll, so an invalidation made
            // during this pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work now, as part of this binding's pass rather
        // than in a separate frame.
        executeBindingsOn(commuteFilterPin);
        executeBindingsOn(commuteHeader);
        executeBindingsOn(commutePin);
        executeBindingsOn(locUnavailable);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
