/*
 * Binds a layout whose root ConstraintLayout holds views found by id and a LinearLayout that wraps
 * one included list binding, and keeps that include in step with it. The constructor maps the
 * inflated tree into slots and marks everything dirty. requestRebind then leads to
 * executeBindings, which forwards the pass to the include. One mDirtyFlags word, locked on this,
 * is shared by invalidateAll, onChangeMListLayout, hasPendingBindings and executeBindings.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class NewHouseFindHouseResultBindingImpl extends NewHouseFindHouseResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 1, a LinearLayout, wraps include_newhouse_findhouse_result, whose binding goes in
        // slot 2; slot 0 is the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"include_newhouse_findhouse_result"},
            new int[] {2},
            new int[] {R.layout.include_newhouse_findhouse_result});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.layout_bottom, 4);
        sViewsWithIds.put(R.id.divider_1, 5);
        sViewsWithIds.put(R.id.layout_tel, 6);
        sViewsWithIds.put(R.id.layout_im, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewHouseFindHouseResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an Object[8] indexed by these slots, e.g.
        // R.id.head_view lands at index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NewHouseFindHouseResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the include, which onFieldChange handles
        // as field 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultBinding) bindings[2]
            );
        this.layoutHouseList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, replacing the all-ones start value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit; assigning instead of OR-ing drops flag 0, which a
                // full pass covers anyway.
                mDirtyFlags = 0x2L;
        }
        mListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is asked only after the lock is released, so the two bindings' locks are
        // never held together.
        if (mListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class request a rebind; any other field id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMListLayout((com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMListLayout(com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultBinding MListLayout, int fieldId) {
        // BR._all means the whole include changed; it is recorded as flag 0 (0x1).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during this pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending work inside this same pass.
        executeBindingsOn(mListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mListLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
