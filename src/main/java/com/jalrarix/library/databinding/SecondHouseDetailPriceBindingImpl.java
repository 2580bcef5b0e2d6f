/*
 * Concrete binding for second_house_detail_price that locates each id-bearing view once, in the
 * constructor, and hands it to the abstract parent's fields. The static id table maps resource ids
 * to slots in an array that mapBindings fills by walking the view tree. The private constructor
 * reads those slots back by index, so the table and the casts must agree. The class tracks no
 * variables or observed fields, so its dirty flag only records that one pass is pending, and
 * executeBindings clears it without touching any view.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class SecondHouseDetailPriceBindingImpl extends SecondHouseDetailPriceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because slot 0 holds the root view. The 15 passed to mapBindings is
     * the highest slot, 14, plus one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_nomal, 1);
        sViewsWithIds.put(R.id.tv_1, 2);
        sViewsWithIds.put(R.id.tv_4, 3);
        sViewsWithIds.put(R.id.iv_price_im, 4);
        sViewsWithIds.put(R.id.ll_youlifang, 5);
        sViewsWithIds.put(R.id.tv_yuanjia, 6);
        sViewsWithIds.put(R.id.tv_jiangjia, 7);
        sViewsWithIds.put(R.id.txt_toatle_price, 8);
        sViewsWithIds.put(R.id.second_model, 9);
        sViewsWithIds.put(R.id.tv_2, 10);
        sViewsWithIds.put(R.id.detail_house_type_short, 11);
        sViewsWithIds.put(R.id.third_model, 12);
        sViewsWithIds.put(R.id.tv_3, 13);
        sViewsWithIds.put(R.id.house_area, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings returns the filled array before this delegates, so every view is resolved before
     * the parent constructor runs.
     */
    public SecondHouseDetailPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real class of the view in that slot. For example, tv_yuanjia maps
     * to slot 6, so bindings[6] is cast to DrawLineTextView and becomes tvYuanjia.
     */
    private SecondHouseDetailPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.jalrarix.library.ui.views.DrawLineTextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root LinearLayout; it has no id entry and so no public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag data binding placed on the root, leaving the view's tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view finds
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; setting it marks a full pass as pending, and
                // requestRebind then schedules that pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
            // The flags are read and reset under the same lock that writers take, so an
            // invalidation arriving mid-pass stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
