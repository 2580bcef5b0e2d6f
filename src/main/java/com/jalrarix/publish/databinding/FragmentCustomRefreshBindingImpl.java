/*
 * Concrete binding for fragment_custom_refresh. mapBindings walks the inflated tree and returns a
 * ten-slot array, with the root LinearLayout at slot 0 and the nine id-tagged views at slots 1 to
 * 9. The private constructor casts those nine and passes them to the superclass in that order.
 * Binding state is one dirty-flag long guarded by synchronized(this): invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports whether it is nonzero, and executeBindings copies
 * and clears it without updating any view.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentCustomRefreshBindingImpl extends FragmentCustomRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.siv_open_refresh, 1);
        sViewsWithIds.put(R.id.siv_refresh_count, 2);
        sViewsWithIds.put(R.id.siv_refresh_interval, 3);
        sViewsWithIds.put(R.id.siv_start_time, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
        sViewsWithIds.put(R.id.tv_hint, 6);
        sViewsWithIds.put(R.id.tv_pay, 7);
        sViewsWithIds.put(R.id.tv_remain, 8);
        // v_line_start_time is the last entry, at slot 9; it is cast to plain View, so any view
        // type with that id fits.
        sViewsWithIds.put(R.id.v_line_start_time, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCustomRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is nine ids plus slot 0 for the root, and it must stay one above the
        // highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCustomRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.views.SimpleItemView) bindings[1]
            , (com.jalrarix.library.ui.views.SimpleItemView) bindings[2]
            , (com.jalrarix.library.ui.views.SimpleItemView) bindings[3]
            , (com.jalrarix.library.ui.views.SimpleItemView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Slot 0 is the layout root; its plain tag is cleared once mapping is done, and setRootTag
        // then ties this binding to root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the superclass got 0 as the field count, so
        // no change is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
