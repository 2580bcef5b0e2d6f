/*
 * Concrete binding for activity_live_list that finds the nine id-tagged views in one pass and
 * gives them to the abstract parent. The layout declares no variables or expressions. Because of
 * that, the single dirty bit set by invalidateAll is the only state, and executeBindings clears it
 * without touching any view.
 */
package com.jalrarix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;

public class ActivityLiveListBindingImpl extends ActivityLiveListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: slot 0 is the root, slots 1 to 9
        // are these views, giving the size 10 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_city_layout, 2);
        sViewsWithIds.put(R.id.m_city, 3);
        sViewsWithIds.put(R.id.m_search, 4);
        sViewsWithIds.put(R.id.m_clear, 5);
        sViewsWithIds.put(R.id.m_refresh, 6);
        sViewsWithIds.put(R.id.m_grid, 7);
        sViewsWithIds.put(R.id.m_empty, 8);
        sViewsWithIds.put(R.id.m_nomore, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The all-ones start value is replaced with 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLiveListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLiveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order: for
        // example mCity is slot 3 while mCityLayout, passed after it, is slot 2.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (jellyrefresh.JellyRefreshLayout) bindings[6]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing else to track.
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
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock invalidateAll uses; with no expressions
        // there is nothing to apply afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
