/*
 * Finds the views of item_block_loudong, hands them to the abstract binding and tracks pending
 * work in one dirty-flag word. The layout binds no variables and observes no fields, so
 * setVariable, onFieldChange and executeBindings never touch a view. The only state is
 * mDirtyFlags, read and written while synchronized on this. Construction maps the views, clears
 * the root tag, then calls invalidateAll, which marks the binding dirty and asks for a rebind.
 */
package com.jalrarix.block.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class ItemBlockLoudongBindingImpl extends ItemBlockLoudongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id loudong_url goes to slot 1 of the bindings array; slot 0 holds the
        // root.
        sViewsWithIds.put(R.id.loudong_url, 1);
    }

    public ItemBlockLoudongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the one id-mapped view. sIncludes is null because this layout
        // includes no other layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBlockLoudongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; slot 1 becomes loudongUrl and slot 0, the root, becomes
        // vCard.
        super(bindingComponent, root, 0
            , (HouseDraweeView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.vCard.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings returns true until executeBindings
        // runs.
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
            // Keeps nothing and returns true for every variableId.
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
            // Clearing the flags under the lock is the method's only effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
