/*
 * Concrete binding for activity_nimchatlist_usermsg_merge, which has no variables, observed fields
 * or includes. The constructor maps the views once with mapBindings and hands the header, tab
 * layout and pager to the superclass. It keeps the root ConstraintLayout privately, tags the root
 * and marks the binding dirty. The remaining methods only set, report and clear one dirty bit, and
 * executeBindings writes nothing to the views.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivityNimchatlistUsermsgMergeBindingImpl extends ActivityNimchatlistUsermsgMergeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root ConstraintLayout. Slots 1 to 3 here must line up with the casts in
        // the private constructor.
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_tablayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This all-ones start value is overwritten with 0x1 by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNimchatlistUsermsgMergeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array for slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNimchatlistUsermsgMergeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means onFieldChange has no fields to route.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root ConstraintLayout's tag after mapBindings has found it.
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view, so bind on the same view finds this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets mDirtyFlags to 0.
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
        // The switch is empty, so every field change returns false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the same lock that invalidateAll uses. No binding
        // expressions follow, so the views stay as inflated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
