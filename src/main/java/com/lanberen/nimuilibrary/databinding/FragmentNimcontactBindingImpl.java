/*
 * Drives the contact layout by passing the adapter variable to BindingAdapters.setAdapter for the
 * RecyclerView. setAdapter and invalidateAll only record dirty bits (0x1 for the adapter, 0x2 for
 * everything) and ask for a rebind. executeBindings snapshots and clears the bits under the lock,
 * then reapplies the adapter if either bit is set. The title TextView receives no bound value
 * here.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class FragmentNimcontactBindingImpl extends FragmentNimcontactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title view is reached by id at slot 2. The root and the RecyclerView carry binding
        // tags and occupy slots 0 and 1.
        sViewsWithIds.put(R.id.tv_nimcontact_titlevalue, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentNimcontactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNimcontactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvNimcontact.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the RecyclerView receives the adapter, or null, on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them, and 0x2 alone is enough to
                // pass the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        if (BR.adapter == variableId) {
            setAdapter((com.lanberen.nimlibrary.ui.adapter.ContactAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ContactAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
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
            // Taking and zeroing the flags together under the lock keeps a concurrent setAdapter
            // from being lost: its bit is either in this snapshot or left for the next pass.
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.ui.adapter.ContactAdapter adapter = mAdapter;

        // Example: setAdapter alone leaves 0x1, and 0x1 & 0x3 = 0x1, so the adapter is pushed.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.setAdapter(this.rvNimcontact, adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
