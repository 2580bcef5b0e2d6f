/*
 * Builds the concrete binding for activity_office_building_list. Twelve ids map to slots 1 to 12,
 * mapBindings fills a 13-slot array from the root, and the private constructor casts each slot for
 * the parent. The root itself is a parent field: slot 0 is cast to ConstraintLayout and passed as
 * content, so no separate root field is kept. With no variables or observed fields, binding state
 * is a single dirty flag, set by invalidateAll, cleared by executeBindings and tested by
 * hasPendingBindings, each under synchronized(this).
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityOfficeBuildingListBindingImpl extends ActivityOfficeBuildingListBinding  {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots must agree with the casts below: R.id.filter_container is 12, and bindings[12]
        // becomes filterContainer. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sx, 1);
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.btn_left, 3);
        sViewsWithIds.put(R.id.tv_search, 4);
        sViewsWithIds.put(R.id.btn_msg, 5);
        sViewsWithIds.put(R.id.m_unread_count, 6);
        sViewsWithIds.put(R.id.m_list_container, 7);
        sViewsWithIds.put(R.id.ll_business_cooperation, 8);
        sViewsWithIds.put(R.id.black_alpha_view, 9);
        sViewsWithIds.put(R.id.layout_filter_container, 10);
        sViewsWithIds.put(R.id.filter_container_wrapper, 11);
        sViewsWithIds.put(R.id.filter_container, 12);
    }

    public ActivityOfficeBuildingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus ids 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOfficeBuildingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order: bindings[0], the root, is passed fourth as
        // content, and bindings[9] is passed first as blackAlphaView.
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (Button) bindings[3]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (View) bindings[1]
            , (TextView) bindings[4]
            );
        // content is the root, so this frees the root's tag before setRootTag stores this binding
        // on the same view.
        this.content.setTag(null);
        setRootTag(root);
        // Starts dirty so one pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value reads as pending.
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
        // Ignores the argument and returns true for any id.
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
            // Copying and zeroing under the lock leaves hasPendingBindings false until the next
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Nonzero at first; the constructor's invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
