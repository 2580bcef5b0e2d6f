/*
 * Builds ActivityLookRoommatePublishSuccessBinding from an inflated tree. mapBindings fills a
 * 3-slot array: the root LinearLayout in slot 0, head_view in slot 1 and tv_look_my_publish in
 * slot 2. The private constructor casts each slot into the matching superclass field.
 * Pending-rebind state is one long shared by invalidateAll, hasPendingBindings and executeBindings
 * under the object's lock, and a binding pass only resets it.
 */
package com.jalrarix.publish.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.publish.R;

public class ActivityLookRoommatePublishSuccessBindingImpl extends ActivityLookRoommatePublishSuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slots in the bindings array; 0 is kept for the root.
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.tv_look_my_publish, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLookRoommatePublishSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 equals the root slot plus the two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityLookRoommatePublishSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass parameters: headView from slot 1, then
        // tvLookMyPublish from slot 2.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's tag on the root before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the bit under the lock keeps it consistent with the locked
                // read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run since the last binding pass, or that none has
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports acceptance for every id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 local fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and zeros the flags in one locked step.
            mDirtyFlags = 0;
        }
    }
    /**
     * Begins all ones and becomes 0x1 once the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
