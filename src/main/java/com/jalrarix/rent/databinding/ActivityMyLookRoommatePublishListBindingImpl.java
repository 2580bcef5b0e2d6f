/*
 * Builds the concrete binding for activity_my_look_roommate_publish_list. Nine view ids are mapped
 * to slots 1 to 9, mapBindings fills a ten-slot array from the root, and each slot is cast for the
 * parent's constructor. There are no variables or observed fields, so binding state is one dirty
 * flag guarded by synchronized(this): invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings tests it.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

import jellyrefresh.JellyRefreshLayout;

public class ActivityMyLookRoommatePublishListBindingImpl extends ActivityMyLookRoommatePublishListBinding  {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root LinearLayout occupies slot 0. The other slots must match the casts below:
        // R.id.m_ref is 1, and bindings[1] becomes mRef.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_ref, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.ll_no_data, 3);
        sViewsWithIds.put(R.id.tv_nodata, 4);
        sViewsWithIds.put(R.id.tv_publish, 5);
        sViewsWithIds.put(R.id.ll_group_delete, 6);
        sViewsWithIds.put(R.id.tv_all_select, 7);
        sViewsWithIds.put(R.id.tv_clear_invalid, 8);
        sViewsWithIds.put(R.id.tv_delete, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyLookRoommatePublishListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyLookRoommatePublishListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: llGroupDelete is slot 6 but
        // is passed first. Zero local fields means onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (JellyRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Frees the root's tag that mapBindings used; setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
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
        // Ignores the variable and returns true for any id.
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
            // Taking and zeroing the flag under the lock makes hasPendingBindings return false
            // until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Nonzero from the start; the constructor's invalidateAll then sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
