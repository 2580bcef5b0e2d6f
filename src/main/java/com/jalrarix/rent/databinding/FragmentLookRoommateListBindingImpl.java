/*
 * Implements the roommate-list binding with a seven-entry id table and an eight-slot array from
 * mapBindings, where slot 0 is the root ConstraintLayout. The root is itself exposed as the
 * content field, so no separate root reference is kept. The class has no variables or observed
 * fields, so rebinding only resets its dirty flag.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class FragmentLookRoommateListBindingImpl extends FragmentLookRoommateListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_bar, 1);
        sViewsWithIds.put(R.id.m_list_container, 2);
        sViewsWithIds.put(R.id.tv_publish, 3);
        sViewsWithIds.put(R.id.black_alpha_view, 4);
        sViewsWithIds.put(R.id.layout_filter_container, 5);
        sViewsWithIds.put(R.id.filter_container_wrapper, 6);
        // Slots 1 to 7 must stay distinct and below the 8 passed to mapBindings.
        sViewsWithIds.put(R.id.filter_container, 7);
    }
    private long mDirtyFlags = -1L;

    public FragmentLookRoommateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLookRoommateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes content, and slots 4, 7, 6 and 5 fill the overlay and
        // container fields. This follows the superclass parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalrarix.rent.ui.lookroommate.FindRoommateFilterBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // content is the root here, so its tag is cleared before setRootTag stores this binding on
        // the root.
        this.content.setTag(null);
        setRootTag(root);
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable field is registered, so every change is
        // ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
