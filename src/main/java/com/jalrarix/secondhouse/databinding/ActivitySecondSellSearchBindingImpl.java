/*
 * Resolves the views of the search screen into the fields of ActivitySecondSellSearchBinding.
 * mapBindings fills a 13-slot array, with the root at slot 0 and twelve id-mapped views at slots 1
 * to 12. The constructor casts those slots in the base class's parameter order. With no includes,
 * variables or observable fields, the rebind cycle only sets and clears one dirty flag.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySecondSellSearchBindingImpl extends ActivitySecondSellSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include sites, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, search_layout takes slot 1 and is passed as the ninth constructor argument,
        // searchLayout.
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.search_layout, 1);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.et_search, 2);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.iv_search_clear, 3);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_cancel, 4);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_hot_search, 5);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.id_flowlayout, 6);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ad_photo, 7);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.cl_history_search, 8);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_history_title, 9);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_history_clear, 10);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rv_history_search, 11);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rv_search_list, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;
    public ActivitySecondSellSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus twelve ids, so the highest slot, 12, stays inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySecondSellSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order. bindings[7] (ad_photo) comes
        // first as adPhoto, and bindings[9] (tv_history_title) comes last as tvHistoryTitle.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (com.jalrarix.library.ui.views.flowlayout.TagFlowLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's binding marker is read by mapBindings and then cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups by view return it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and schedules a pass; there are no child bindings
     * to forward to.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending only while mDirtyFlags is non-zero.
     */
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags under the lock. With no expressions or includes in this layout,
     * nothing else runs in the pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
