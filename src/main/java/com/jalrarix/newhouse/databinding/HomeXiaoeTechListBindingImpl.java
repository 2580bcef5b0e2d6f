/*
 * Maps the two id-bearing views and the root of home_xiaoe_tech_list in one pass, handing the
 * views to the parent type and keeping the root LinearLayout here. A lock-guarded dirty flag
 * records whether a rebind is pending. The constructor maps the tree, casts each slot, tags the
 * root and calls invalidateAll, which sets the flag and schedules a rebind. executeBindings then
 * clears the flag, as there is nothing to evaluate.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_xiaoe_tech_list.xml with no local fields.
 */
public class HomeXiaoeTechListBindingImpl extends HomeXiaoeTechListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, so these ids occupy slots 1 and 2.
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rl_xiaoe_title, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rv_xiaoe_tech_list, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeXiaoeTechListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is two id slots plus the root slot. It must equal the largest slot above plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeXiaoeTechListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast types must match the views in the layout. A different view type at either id
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // After mapping, the root's tag is cleared and replaced by this binding through
        // setRootTag, so later lookups on the root find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value. hasPendingBindings stays true until
                // executeBindings resets the flag.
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
        // Accepts and discards any variable, since none is declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
