/*
 * Binds the views of the attention live-list screen: the root LinearLayout, eight views found by
 * id, and an included empty-state layout whose binding is held as includeNoData. The static tables
 * tell mapBindings where each view goes in a ten-slot array, and the private constructor hands
 * those slots to the base class. Invalidation, pending checks, the lifecycle owner and binding
 * execution are each passed on to the included binding once this binding's own dirty flags are
 * handled.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityMyAttentionLiveListBindingImpl extends ActivityMyAttentionLiveListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the include found inside it is bound into slot 1, so the
        // included binding is read from bindings[1] in the constructor below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"empty_rent_my_list_list"},
            new int[] {1},
            new int[] {R.layout.empty_rent_my_list_list});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 9 are views found by id rather than by tag, and each number must match the
        // bindings index cast in the private constructor.
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.ll_group_delete, 3);
        sViewsWithIds.put(R.id.ll_no_data, 4);
        sViewsWithIds.put(R.id.m_ref, 5);
        sViewsWithIds.put(R.id.rv_list, 6);
        sViewsWithIds.put(R.id.tv_all_select, 7);
        sViewsWithIds.put(R.id.tv_clear_invalid, 8);
        sViewsWithIds.put(R.id.tv_delete, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyAttentionLiveListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyAttentionLiveListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, though onFieldChange below never reports
        // a change.
        super(bindingComponent, root, 1
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[2]
            , (com.jalrarix.rent.databinding.EmptyRentMyListListBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (jellyrefresh.JellyRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole binding dirty, and it overwrites whatever was there
                // before, including the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated separately
        // for it to rebind as well.
        includeNoData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too, even when
        // this binding's own flags are clear.
        if (includeNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending bindings; this binding sets no view properties of its
        // own, so clearing its flags is its only other work.
        executeBindingsOn(includeNoData);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
