/*
 * Binds the complaint layout. The constructor collects the root and its five id'd views into a
 * six-slot array, passes slots 1 to 5 to the base class fields, and keeps slot 0, the root
 * LinearLayout. Because the binding keeps no variables or observed fields, a rebind only clears
 * the dirty flag and sets nothing on the views.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.secondhouse.R;

public class ActivitySecondSellComplaintBindingImpl extends ActivitySecondSellComplaintBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array, and slot 0 is left for the root view.
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.report_gridview, 2);
        sViewsWithIds.put(R.id.edit_reason, 3);
        sViewsWithIds.put(R.id.upload_image, 4);
        sViewsWithIds.put(R.id.commit_message, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySecondSellComplaintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySecondSellComplaintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed for changes. The slot numbers match the id
        // table, for example slot 5 for commit_message.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (com.jalrarix.core.view.NoScrollGridView) bindings[2]
            , (com.jalrarix.core.view.NoScrollGridView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root is tagged with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks everything dirty, and requestRebind schedules executeBindings.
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
        // Returns true for any variable id, although nothing is stored.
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
            // The flags are read and cleared under the same lock as invalidateAll, so a concurrent
            // invalidation is not lost. There is nothing further to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * This all-bits value is overwritten by the invalidateAll call in the constructor, which
     * leaves 0x1 until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
