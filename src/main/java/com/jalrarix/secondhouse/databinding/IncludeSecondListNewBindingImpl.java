/*
 * Concrete binding for include_second_list_new. A static table assigns each needed view to a slot
 * in a 9-entry array, and mapBindings fills that array by walking the inflated tree. The private
 * constructor casts the slots into the parent's fields. Dirty state lives in mDirtyFlags and is
 * guarded by the instance lock: bit 0x1 marks a change in the header binding, 0x2 marks one in the
 * search bar binding, and 0x4 is the bit invalidateAll sets to force a full pass. executeBindings
 * binds nothing of its own; it clears the flags and runs the two nested bindings.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.secondhouse.BR;

public class IncludeSecondListNewBindingImpl extends IncludeSecondListNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 9 covers slots 0 to 8 and must match the count passed to mapBindings in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Both includes sit inside slot 1, the app bar. The arrays pair by position: the header
        // goes to slot 4 and the search bar to slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"include_second_list_head_new", "view_search_bar_second_new"},
            new int[] {4, 5},
            new int[] {com.jalrarix.secondhouse.R.layout.include_second_list_head_new,
                com.jalrarix.secondhouse.R.layout.view_search_bar_second_new});
        // These views are found by id rather than by tag: no-data view 3, recycler 6, dimming view
        // 7, fragment container 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.nodata_layout, 3);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.recyclerview_content, 6);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.black_alpha_view, 7);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.fragment_guess_container, 8);
    }
    /**
     * Slot 2 is a RelativeLayout the parent class does not expose; it is kept only so its tag can
     * be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public IncludeSecondListNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeSecondListNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 is the two nested bindings, which onFieldChange handles as ids 0 and
        // 1.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.jalrarix.secondhouse.databinding.IncludeSecondListHeadNewBinding) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.jalrarix.library.databinding.ViewSearchBarSecondNewBinding) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Tags on slots 0, 1 and 2 were how mapBindings found these views; they are set to null
        // once the views are resolved.
        this.mAppbar.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root view, which is how a later bind call on the same root
        // can find it.
        setRootTag(root);
        // Schedules the first binding pass, so even an unchanged layout runs its nested bindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings are invalidated as well, so a full rebind reaches the header and search
        // bar.
        mHeadLayout.invalidateAll();
        secondSearchResultSearchBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either nested binding has dirty flags,
            // checked in that order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mHeadLayout.hasPendingBindings()) {
            return true;
        }
        if (secondSearchResultSearchBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner down so the nested bindings observe with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mHeadLayout.setLifecycleOwner(lifecycleOwner);
        secondSearchResultSearchBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 and 1 exist; any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeMHeadLayout((com.jalrarix.secondhouse.databinding.IncludeSecondListHeadNewBinding) object, fieldId);
            case 1 :
                return onChangeSecondSearchResultSearchBarLayout((com.jalrarix.library.databinding.ViewSearchBarSecondNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMHeadLayout(com.jalrarix.secondhouse.databinding.IncludeSecondListHeadNewBinding MHeadLayout, int fieldId) {
        // Only the whole-object change id BR._all marks bit 0x1; any other field id is ignored and
        // reported as no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondSearchResultSearchBarLayout(com.jalrarix.library.databinding.ViewSearchBarSecondNewBinding SecondSearchResultSearchBarLayout, int fieldId) {
        // Same rule for the search bar binding, but it sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a change arriving during the pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the header, then of the search bar.
        executeBindingsOn(mHeadLayout);
        executeBindingsOn(secondSearchResultSearchBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mHeadLayout
        flag 1 (0x2L): secondSearchResultSearchBarLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
