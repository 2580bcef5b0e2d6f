/*
 * Concrete binding that maps the inflated activity_estate_dynamic tree onto the superclass fields.
 * A static id-to-slot table drives mapBindings, and the constructor casts each slot to its field.
 * With no variables, includes or observed fields, the dirty flag only marks whether a bind is
 * pending, and executeBindings just clears it.
 */
package com.jalrarix.newly.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.newly.R;

public class ActivityEstateDynamicBindingImpl extends ActivityEstateDynamicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // Ids map to slots 2 to 8; slot 0, the root, and slot 1, the empty layout, are found
        // through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.m_refresh, 3);
        sViewsWithIds.put(R.id.m_list, 4);
        sViewsWithIds.put(R.id.m_bottom_layout, 5);
        sViewsWithIds.put(R.id.m_im, 6);
        sViewsWithIds.put(R.id.m_call, 7);
        sViewsWithIds.put(R.id.m_shadow, 8);
    }
    /**
     * -1 sets every bit, so a new binding starts out needing a bind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEstateDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills an array of nine slots, which the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEstateDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (jellyrefresh.JellyRefreshLayout) bindings[3]
            , (android.view.View) bindings[8]
            );
        // Clears the tags used to find these views during mapping.
        this.mEmpty.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind of the same root returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to track apart from a full
                // invalidation.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without storing a value, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock marks the binding as no longer pending; nothing else
        // is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
