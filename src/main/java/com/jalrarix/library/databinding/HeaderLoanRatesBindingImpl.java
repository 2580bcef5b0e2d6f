/*
 * Concrete binding for header_loan_rates, with no includes, variables or observed fields, so its
 * work is mapping nine slots to views and keeping a one-bit dirty mask. mapBindings fills slots 1
 * to 8 by view id and slot 0 with the root LinearLayout. The private constructor casts these slots
 * into the superclass fields, and executeBindings only clears the mask, setting nothing on any
 * view.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class HeaderLoanRatesBindingImpl extends HeaderLoanRatesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // It is null because the layout has no include.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_custom, 1);
        sViewsWithIds.put(R.id.et_rate, 2);
        sViewsWithIds.put(R.id.tv_percent_sign, 3);
        sViewsWithIds.put(R.id.tv_multi_sign, 4);
        sViewsWithIds.put(R.id.et_multiple, 5);
        sViewsWithIds.put(R.id.tv_multi_tip, 6);
        sViewsWithIds.put(R.id.tv_rate_custom, 7);
        sViewsWithIds.put(R.id.tv_custom_rate, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HeaderLoanRatesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 9 counts the root at slot 0 plus the eight id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HeaderLoanRatesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 since nothing is observed. Each index matches the id map, for
        // example bindings[5] is et_multiple and goes to etMultiple.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in this mask, and the flag mapping lists it as null.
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
        // The layout declares no variables, so the method stores nothing and returns true for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is cleared under the lock, so hasPendingBindings turns false after one pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
