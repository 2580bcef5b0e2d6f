/*
 * Concrete binding for the decorate-list layout. Three view ids map to slots 1–3, and mapBindings
 * fills a four-slot array from the inflated tree. The private constructor casts slots 1–3 into the
 * superclass's header, filter and list fields and keeps slot 0, the LinearLayout root, privately.
 * No variables or observable fields are bound, so the dirty flags only signal whether a rebind is
 * pending.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class FragmentDecorateListBindingImpl extends FragmentDecorateListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the indexes the private constructor reads: head_view is
        // slot 1, which becomes headView.
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_filter, 2);
        sViewsWithIds.put(R.id.m_list_layout, 3);
    }
    // all bits set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootView;

    public FragmentDecorateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDecorateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (com.jalrarix.library.ui.util.filter.CommonFilter) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared, then replaced by this binding through setRootTag.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind. 0x1 replaces the initial -1, so
                // hasPendingBindings stays true until executeBindings runs.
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
        // Accepts any variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock ends the pending state; nothing else is done
            // with the captured value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
