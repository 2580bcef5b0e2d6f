/*
 * Concrete binding for layout_commute_nearby. At construction it walks the inflated tree once,
 * using a table from view ids to array slots, and hands the found views to the parent class. The
 * class keeps no variables and reports no field changes, so the rebind cycle only sets and clears
 * a dirty flag. invalidateAll marks the binding dirty and requests a rebind, executeBindings later
 * clears the flag, and hasPendingBindings reports whether that has happened yet.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

public class LayoutCommuteNearbyBindingImpl extends LayoutCommuteNearbyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot in the bindings array. Slot 0 is the root, so iv_delete lands in
     * bindings[1] and rv_nearby in bindings[3].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_delete, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.rv_nearby, 3);
    }

    public LayoutCommuteNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 4 covers the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCommuteNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[3]
            );
        // Clears the tag the root carried from inflation. setRootTag then records this binding on
        // the root view so bind can find it later.
        this.nearby.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first rebind pass runs.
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
            // Returns true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as set.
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
            // Reads and clears the flags under the lock so that a concurrent invalidateAll is not
            // lost. No bound expressions follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
