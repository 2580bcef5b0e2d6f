/*
 * Concrete binding for dialog_newhouse_decorate_customer_service_num that finds its three text
 * views once, at construction, and has no variables or expressions. The public constructor has
 * mapBindings walk the root into a four-slot array, and the private constructor reads the slots
 * and passes them to the parent. invalidateAll then sets the dirty flag and requests a rebind.
 * executeBindings only clears that flag, under the lock that hasPendingBindings also takes.
 */
package com.jalrarix.library.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class DialogNewhouseDecorateCustomerServiceNumBindingImpl extends DialogNewhouseDecorateCustomerServiceNumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is kept for the
        // root ConstraintLayout, so the ids take 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_copy_wx_num, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogNewhouseDecorateCustomerServiceNumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots: the root at 0 plus the three ids above. sIncludes is null since no included
        // layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogNewhouseDecorateCustomerServiceNumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are reordered for the parent's parameters: tvCancel is passed first from slot 3,
        // tvContent from slot 1, tvCopyWxNum from slot 2. Zero local fields are passed because
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first scheduled pass counts as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; this replaces the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is requested but not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id; the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so hasPendingBindings turns false
        // afterwards; nothing else is applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
