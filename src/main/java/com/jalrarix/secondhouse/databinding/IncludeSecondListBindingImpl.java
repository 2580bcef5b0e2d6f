/*
 * Binds the second-hand list screen layout by filling nine view slots and handing them to the
 * parent class fields. A static include table and an id table tell the base class's view walk
 * which slot each view goes into, and the private constructor casts each slot to its field. The
 * list head and the search bar are included child bindings, watched as local fields 0 and 1.
 * Invalidation, pending checks and the lifecycle owner are passed down to both children. A
 * dirty-flag long, read and written under this object's lock, records which parts need rebinding.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.secondhouse.BR;

public class IncludeSecondListBindingImpl extends IncludeSecondListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root refresh layout, 1 the app bar, 2 a relative layout, 4 and 5
        // the included bindings, and 3 and 6 to 8 views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Slot 1 (the app bar) holds both includes. The names, the target slots 4 and 5, and the
        // layout ids are matched by position, so reordering one array but not the others gives
        // each child the wrong binding.
        sIncludes.setIncludes(1, 
            new String[] {"include_second_list_head", "view_search_bar_second"},
            new int[] {4, 5},
            new int[] {com.jalrarix.secondhouse.R.layout.include_second_list_head, com.jalrarix.secondhouse.R.layout.view_search_bar_second});
        // Maps view ids to slots for views found by id rather than by tag. For example, the
        // recycler view id lands in slot 6, and the constructor casts that slot to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.nodata_layout, 3);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.recyclerview_content, 6);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.black_alpha_view, 7);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.fragment_guess_container, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public IncludeSecondListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view with both static tables and fills an Object array of
        // length 9, the same size as the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncludeSecondListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched local fields, matching the two child bindings handled in
        // onFieldChange. Each cast must agree with what the tables above put in that slot.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.jalrarix.secondhouse.databinding.IncludeSecondListHeadBinding) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.jalrarix.library.databinding.ViewSearchBarSecondBinding) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Tags are cleared on the app bar, the slot-2 layout and the refresh layout once mapped.
        // setRootTag then stores this binding on the root view.
        this.mAppbar.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Starting fully invalidated makes the first pass run executeBindings, which binds both
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) marks a full refresh. It is assigned rather than OR-ed, so any
                // pending per-child flags are replaced.
                mDirtyFlags = 0x4L;
        }
        // Each child keeps its own flags outside this long, so each must be invalidated on its
        // own.
        mHeadLayout.invalidateAll();
        secondSearchResultSearchBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object has any flag set or if either child reports
            // pending work.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed to both children so they follow the same lifecycle as this binding.
        mHeadLayout.setLifecycleOwner(lifecycleOwner);
        secondSearchResultSearchBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the head binding and 1 is the search bar. Any other id returns false,
        // so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeMHeadLayout((com.jalrarix.secondhouse.databinding.IncludeSecondListHeadBinding) object, fieldId);
            case 1 :
                return onChangeSecondSearchResultSearchBarLayout((com.jalrarix.library.databinding.ViewSearchBarSecondBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMHeadLayout(com.jalrarix.secondhouse.databinding.IncludeSecondListHeadBinding MHeadLayout, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0 (0x1). Changes to a specific field
        // return false and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondSearchResultSearchBarLayout(com.jalrarix.library.databinding.ViewSearchBarSecondBinding SecondSearchResultSearchBarLayout, int fieldId) {
        // Same rule as the head handler, but it sets flag 1 (0x2) for the search bar.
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
            // Flags are read and zeroed under the lock, so a change that arrives during the pass
            // sets new flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This class binds nothing of its own, so executing only runs the pending bindings of the
        // head, then the search bar.
        executeBindingsOn(mHeadLayout);
        executeBindingsOn(secondSearchResultSearchBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mHeadLayout
        flag 1 (0x2L): SecondSearchResultSearchBarLayout
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
