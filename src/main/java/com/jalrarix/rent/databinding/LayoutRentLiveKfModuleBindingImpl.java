/*
 * Wires the module layout, whose root holds an included item layout and one text view with an id.
 * The static include table tells mapBindings to build the item's own binding at slot 1, and the
 * constructor passes it and the text view to the superclass. Invalidation, pending checks, the
 * lifecycle owner and binding execution are each forwarded to the nested binding, keeping it in
 * step with the outer dirty flag.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutRentLiveKfModuleBindingImpl extends LayoutRentLiveKfModuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Include entry for the view at slot 0, the root. The include tag for the item layout
        // becomes slot 1 and is inflated from R.layout.layout_rent_home_live_kf_item. The table is
        // sized to three slots to match mapBindings.
        sIncludes.setIncludes(0,
            new String[] {"layout_rent_home_live_kf_item"},
            new int[] {1},
            new int[] {R.layout.layout_rent_home_live_kf_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_live_module_house_more, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutRentLiveKfModuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutRentLiveKfModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.jalrarix.rent.databinding.LayoutRentHomeLiveKfItemBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending work. The nested binding is invalidated before
                // requestRebind, so the coming pass finds it dirty too.
                mDirtyFlags = 0x2L;
        }
        includeRentHomeLiveKfItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either the outer flag or the nested binding has some.
        if (includeRentHomeLiveKfItem.hasPendingBindings()) {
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
        // Forwarded so the nested binding runs under the same lifecycle owner as this one.
        includeRentHomeLiveKfItem.setLifecycleOwner(lifecycleOwner);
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
        // Runs the nested binding's pending work after clearing the outer flag, so the item
        // updates in the same pass.
        executeBindingsOn(includeRentHomeLiveKfItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
