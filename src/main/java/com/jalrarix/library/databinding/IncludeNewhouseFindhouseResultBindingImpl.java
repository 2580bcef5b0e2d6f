/*
 * Binds the views of the include_newhouse_findhouse_result layout. That layout is a coordinator
 * root with an app bar that nests the include_newhouse_findhouse_result_head layout, plus a
 * no-data view, a swipe-refresh list and a frame. The constructor finds every view in one
 * mapBindings pass, hands them to the superclass and queues a full bind. No variables are bound,
 * so a bind pass only forwards work to the nested head binding. Head changes reach this class
 * through onFieldChange and set a dirty bit guarded by the object's own lock.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class IncludeNewhouseFindhouseResultBindingImpl extends IncludeNewhouseFindhouseResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots in all; the head layout is included inside the view at slot 1, the
        // app bar, and its binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"include_newhouse_findhouse_result_head"},
            new int[] {4},
            new int[] {R.layout.include_newhouse_findhouse_result_head});
        // Views found by id, each mapped to its slot; slots 0, 1 and 2 are found through their
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nodata_layout, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
        sViewsWithIds.put(R.id.recyclerview_content, 6);
        sViewsWithIds.put(R.id.fragment_guess_fl, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public IncludeNewhouseFindhouseResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns an array of 8 entries
        // indexed by slot, which the private constructor casts to each view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeNewhouseFindhouseResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; field 0 watches the head binding, as
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultHeadBinding) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        // Clears the tag mapBindings used to find this view, leaving it free once mapping is done;
        // the root and mboundView2 get the same treatment.
        this.mAppbar.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll calls into mHeadLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value, and any pending head bit, with the
                // single full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested head as well, so its bindings rerun on the same pass as this one.
        mHeadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested head counts as pending here, even with no local dirty bits.
        if (mHeadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the head binding works against the same lifecycle as this
        // one.
        mHeadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variableId yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the head binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMHeadLayout((com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMHeadLayout(com.jalrarix.library.databinding.IncludeNewhouseFindhouseResultHeadBinding MHeadLayout, int fieldId) {
        // Only a change to all of the head's properties (BR._all) sets bit 0x1; returning true
        // lets ViewDataBinding request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so a change that arrives during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the head's pending bindings inside this pass rather than leaving them to a separate
        // rebind.
        executeBindingsOn(mHeadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mHeadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
