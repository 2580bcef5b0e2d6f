/*
 * Finds the item_block_secondhouse_recom views through an id-to-slot table, passes them to the
 * abstract binding and tracks pending rebinds in a single flag word. Nothing is bound from
 * variables or observed fields, so the rebind path only resets mDirtyFlags. The flag word is read
 * and written while synchronized on this. The constructor calls invalidateAll last, so the binding
 * reports pending work until the first executeBindings.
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

public class ItemBlockSecondhouseRecomBindingImpl extends ItemBlockSecondhouseRecomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 4 leave slot 0 free for the root view.
        sViewsWithIds.put(R.id.secondhouse_recom_img, 1);
        sViewsWithIds.put(R.id.secondhouse_recom_name, 2);
        sViewsWithIds.put(R.id.secondhouse_recom_desc, 3);
        sViewsWithIds.put(R.id.secondhouse_recom_total_price, 4);
    }

    public ItemBlockSecondhouseRecomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A five-slot array is needed: one for the root and one for each of the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBlockSecondhouseRecomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the parent's parameter order: desc is slot 3, img slot 1, name slot
        // 2, total price slot 4 and vCard slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (HouseDraweeView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            );
        // Clears the tag on the root container once mapping is done, then setRootTag links root to
        // this binding.
        this.vCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole binding, so it is assigned rather than ORed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so the all-ones start value also reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing; the result is true for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the binding was built with zero local fields.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Once cleared, hasPendingBindings returns false until invalidateAll sets the flag
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
