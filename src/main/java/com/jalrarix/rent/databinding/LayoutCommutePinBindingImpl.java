/*
 * Concrete binding for layout_commute_pin. It maps the inflated tree into a five-slot array in a
 * single pass and forwards the views to the parent constructor. The class keeps no variables and
 * reports no field changes, so each rebind only moves a dirty flag from set to clear. The
 * constructor calls invalidateAll, which requests a rebind. executeBindings resets the flag, after
 * which hasPendingBindings returns false until the next invalidateAll.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class LayoutCommutePinBindingImpl extends LayoutCommutePinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Table from view id to slot, with slot 0 left for the root. For example, tv_duration maps to
     * 3, so tvDuration receives bindings[3].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.ll_indicator, 4);
    }

    public LayoutCommutePinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 covers the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutCommutePinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are reordered to match the parent's parameters: header is 0, llIndicator
        // is 4, tvDuration is 3, tvTitle is 1 and tvType is 2.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Drops the inflation tag on the root before setRootTag stores this binding there.
        this.header.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag this binding uses; any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the one in invalidateAll and executeBindings, so the flag is read
        // consistently.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept; the method answers true for any id.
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
            // Copies and resets the flags in one locked step. No view updates follow because there
            // are no bound expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
