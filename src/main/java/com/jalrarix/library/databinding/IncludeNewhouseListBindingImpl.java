/*
 * Concrete binding for the include_newhouse_list layout, which nests the list head inside the app
 * bar and the new-house search bar inside the filter view. The constructor maps fourteen slots in
 * one pass, clears the lookup tags and queues a full bind. Both nested bindings are observed, as
 * local fields 0 and 1, and a change in either sets its own dirty bit. Every bind pass resets the
 * flags and then runs both nested bindings, head first.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class IncludeNewhouseListBindingImpl extends IncludeNewhouseListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 slots: setIncludes(2, ...) puts the search bar binding in slot 6 inside the view at
        // slot 2, the filter LinearLayout, and setIncludes(1, ...) puts the head binding in slot 5
        // inside the app bar at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"view_search_bar_new_house"},
            new int[] {6},
            new int[] {R.layout.view_search_bar_new_house});
        sIncludes.setIncludes(1, 
            new String[] {"include_newhouse_list_head"},
            new int[] {5},
            new int[] {R.layout.include_newhouse_list_head});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 7 to 13 are found by view id; slots 0 to 3 are found through their binding
        // tags.
        sViewsWithIds.put(R.id.nodata_layout, 4);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
        sViewsWithIds.put(R.id.recyclerview_content, 8);
        sViewsWithIds.put(R.id.loadingLayout, 9);
        sViewsWithIds.put(R.id.pb_status, 10);
        sViewsWithIds.put(R.id.loadingtxt, 11);
        sViewsWithIds.put(R.id.black_alpha_view, 12);
        sViewsWithIds.put(R.id.condition_hint, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;

    public IncludeNewhouseListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 14 slots, creating both nested bindings, before the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeNewhouseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 watches mHeadLayout and 1 watches searchBarLayout, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.jalrarix.library.databinding.IncludeNewhouseListHeadBinding) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.jalrarix.library.databinding.ViewSearchBarNewHouseBinding) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            );
        // Clears the lookup tags of the four tagged views (filter view, app bar, root,
        // mboundView3), leaving them free after mapping.
        this.idNewhouselistFilterview.setTag(null);
        this.mAppbar.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs last, once both nested binding fields are set, since invalidateAll calls into them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit; assigning it drops any pending 0x1 or 0x2,
                // because both nested bindings are invalidated next anyway.
                mDirtyFlags = 0x4L;
        }
        // Invalidates both nested bindings so that the next pass redoes the whole tree.
        mHeadLayout.invalidateAll();
        searchBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, checked head first and
        // then search bar.
        if (mHeadLayout.hasPendingBindings()) {
            return true;
        }
        if (searchBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings use the same lifecycle owner as this binding.
        mHeadLayout.setLifecycleOwner(lifecycleOwner);
        searchBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variableId yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: the search bar reporting BR._all arrives as localFieldId 1, sets bit 0x2 and
        // returns true; any id other than 0 or 1 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMHeadLayout((com.jalrarix.library.databinding.IncludeNewhouseListHeadBinding) object, fieldId);
            case 1 :
                return onChangeSearchBarLayout((com.jalrarix.library.databinding.ViewSearchBarNewHouseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMHeadLayout(com.jalrarix.library.databinding.IncludeNewhouseListHeadBinding MHeadLayout, int fieldId) {
        // Only BR._all counts; a change to a single head property returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBarLayout(com.jalrarix.library.databinding.ViewSearchBarNewHouseBinding SearchBarLayout, int fieldId) {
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
        synchronized(this) {
            // Reads and resets the flags under the lock, so changes made during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the head's bindings and then the search bar's within this same pass.
        executeBindingsOn(mHeadLayout);
        executeBindingsOn(searchBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mHeadLayout
        flag 1 (0x2L): searchBarLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
