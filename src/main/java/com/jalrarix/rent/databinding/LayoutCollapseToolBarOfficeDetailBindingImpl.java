/*
 * Concrete binding for layout_collapse_tool_bar_office_detail. It fills ten slots in one walk of
 * the tree: the root LinearLayout in slot 0, the included layout's binding in slot 1, and eight
 * identified views in slots 2 to 9. Invalidation, pending checks, lifecycle owner and binding
 * passes all extend to the nested binding after this binding's own handling, so the parent and the
 * child never drift apart. With no variables bound, a pass only resets the dirty flag and then
 * executes the child.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutCollapseToolBarOfficeDetailBindingImpl extends LayoutCollapseToolBarOfficeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the bindings array. Index 0 names the root as the view holding the
        // include, and the include's binding goes to slot 1, inflated from
        // layout_expand_tool_bar_office.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"layout_expand_tool_bar_office"},
            new int[] {1},
            new int[] {R.layout.layout_expand_tool_bar_office});
        // Identified ids start at slot 2 because slots 0 and 1 are already taken by the root and
        // the include. For example, R.id.toolbar gets the last slot, 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.iv_bar_collect, 4);
        sViewsWithIds.put(R.id.iv_bar_msg, 5);
        sViewsWithIds.put(R.id.iv_bar_share, 6);
        sViewsWithIds.put(R.id.m_unread_count, 7);
        sViewsWithIds.put(R.id.tool_line, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutCollapseToolBarOfficeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 10 must cover the highest slot, 9, plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutCollapseToolBarOfficeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, but onFieldChange answers false for all fields. Slot 1
        // is cast to LayoutExpandToolBarOfficeBinding, not to a View.
        super(bindingComponent, root, 1
            , (com.jalrarix.library.ui.views.CollapseAppBarLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (com.jalrarix.rent.databinding.LayoutExpandToolBarOfficeBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used while mapping, then setRootTag links the root to this binding so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this layout's single bit, 0x2, and also invalidates the child, so the next
                // pass refreshes both bindings.
                mDirtyFlags = 0x2L;
        }
        includeExpandToolBarOffice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included one still has some.
        if (includeExpandToolBarOffice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports success for any variableId and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so its observers follow this lifecycle
        // too.
        includeExpandToolBarOffice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock is shared with invalidateAll, so a flag set concurrently is either taken now or
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the included binding inside this binding's pass.
        executeBindingsOn(includeExpandToolBarOffice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
