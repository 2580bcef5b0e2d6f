/*
 * Concrete binding for the purchase requirement layout. It collects the root, the header and the
 * container into a three-slot array in one tree walk, passes the two id'd views to the parent, and
 * keeps a single dirty bit that a rebind simply clears.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivitySecondHandPurchaseRequirementBindingImpl extends ActivitySecondHandPurchaseRequirementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, headView is slot 1 and container is slot 2, giving an array size of
        // 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySecondHandPurchaseRequirementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySecondHandPurchaseRequirementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // container is passed first although it sits in slot 2, because the parent's parameters
        // are in alphabetical order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, so the
        // view can be mapped back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that executeBindings runs once after construction.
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
            // True until executeBindings zeroes the flags.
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
        // No observable fields are tracked, so nothing can mark the binding dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Shares the lock with invalidateAll, so reading and zeroing the flags happen as one step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
