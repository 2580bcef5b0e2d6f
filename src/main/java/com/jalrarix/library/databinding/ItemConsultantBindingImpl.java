/*
 * Implements the consultant item binding. The constructor maps the root and seven children into an
 * eight-slot array, reorders them into the base constructor's argument order and keeps the root in
 * mboundView0. It then records the binding on the root and marks it dirty. No variables or
 * observed fields exist, so the remaining overrides only maintain the dirty flags read by
 * hasPendingBindings.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class ItemConsultantBindingImpl extends ItemConsultantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow these put calls: head 1, identity 2, name 3, response rate 4, parameter 5,
        // IM 6, phone 7.
        sViewsWithIds.put(R.id.consultant_head, 1);
        sViewsWithIds.put(R.id.consultant_identity, 2);
        sViewsWithIds.put(R.id.consultant_name, 3);
        sViewsWithIds.put(R.id.consultant_response_rate, 4);
        sViewsWithIds.put(R.id.consultant_parameter, 5);
        sViewsWithIds.put(R.id.consultant_im, 6);
        sViewsWithIds.put(R.id.consultant_tel, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemConsultantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemConsultantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers are matched to the base parameters; for example slot 4, the response rate
        // view, is the sixth argument, consultantResponseRate.
        super(bindingComponent, root, 0
            , (HouseDraweeView) bindings[1]
            , (HouseDraweeView) bindings[2]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the root; setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the mDirtyFlags initializer has run, so invalidateAll replaces its all-ones value
        // with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending work, which hasPendingBindings reports until
                // executeBindings resets the flags.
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
        // The layout declares no variables; the arguments are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no cases to match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset under the same lock as invalidateAll, so an invalidation made during the
        // call is either taken here or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
