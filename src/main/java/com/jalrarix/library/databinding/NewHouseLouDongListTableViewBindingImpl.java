/*
 * Concrete binding for the new_house_lou_dong_list_table_view layout. It finds eight views by id
 * plus two containers that have no id entry, hands them to the superclass, and tracks a single
 * dirty bit. With no variables, includes or observed fields, invalidateAll only sets that bit and
 * requests a rebind, and executeBindings only clears it.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class NewHouseLouDongListTableViewBindingImpl extends NewHouseLouDongListTableViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings resolves only the ids below.
        sIncludes = null;
        // Maps resource id to slot; slots 0 and 1 hold the root ConstraintLayout and a
        // RelativeLayout that has no id entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nodata_layout, 2);
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.layout_block, 4);
        sViewsWithIds.put(R.id.btn_loudong_change, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.tableview, 8);
        sViewsWithIds.put(R.id.iv_share_tableview, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public NewHouseLouDongListTableViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 and 1, plus the eight mapped ids in slots 2 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NewHouseLouDongListTableViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed; this is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[6]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.evrencoskun.tableview.TableView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Clears the tag mapBindings used to find this view.
        this.mboundView1.setTag(null);
        // Lets a later bind on root return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only bit; setting it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Clearing the flags is the whole pass; no view receives a value here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
