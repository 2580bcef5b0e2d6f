/*
 * Maps the item_block_renthouse_recom view tree into a five-slot array, passes the slots to the
 * abstract binding in its parameter order, and keeps pending-rebind state in mDirtyFlags. The
 * layout has no variables and no observed fields, so no view is ever written; executeBindings only
 * clears the flags. All access to mDirtyFlags is synchronized on this, and the constructor ends
 * with invalidateAll, so a fresh binding reports pending work until its first executeBindings.
 */
package com.jalrarix.block.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class ItemBlockRenthouseRecomBindingImpl extends ItemBlockRenthouseRecomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 4; slot 0 is kept for the root, which becomes vCard.
        sViewsWithIds.put(R.id.renthouse_recom_img, 1);
        sViewsWithIds.put(R.id.renthouse_recom_name, 2);
        sViewsWithIds.put(R.id.renthouse_recom_desc, 3);
        sViewsWithIds.put(R.id.renthouse_recom_total_price, 4);
    }

    public ItemBlockRenthouseRecomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views. sIncludes is null because nothing is
        // included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBlockRenthouseRecomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are reordered from slot order to parameter order: desc is slot 3, img slot
        // 1, name slot 2, total price slot 4 and vCard slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (HouseDraweeView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            );
        // Clears the root view's tag after mapping; setRootTag then ties root to this binding.
        this.vCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because a single bit covers the whole binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word counts, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true whatever variableId is passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: with zero local fields, no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings returns false until invalidateAll sets the flag
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
