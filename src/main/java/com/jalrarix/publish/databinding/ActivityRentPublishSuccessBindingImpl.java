/*
 * Builds the success-layout binding from an inflated tree that holds one included layout.
 * mapBindings fills eight slots: the root LinearLayout goes to slot 0, the include's binding to
 * slot 1, and the six views from sViewsWithIds to slots 2 to 7. The private constructor hands
 * these to the base class, which registers the include as contained. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to mNoVerifyLayout, so the
 * outer binding and the included one are invalidated, checked and rebound together.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class ActivityRentPublishSuccessBindingImpl extends ActivityRentPublishSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root subtree, slot 0, contains one include named
        // include_rent_publish_success_no_verify. Its binding is placed in slot 1, which the
        // constructor passes as the third base-class argument.
        sIncludes.setIncludes(0,
            new String[] {"include_rent_publish_success_no_verify"},
            new int[] {1},
            new int[] {R.layout.include_rent_publish_success_no_verify});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slot 1 is taken by the include.
        sViewsWithIds.put(R.id.iv_ad, 2);
        sViewsWithIds.put(R.id.m_deposit, 3);
        sViewsWithIds.put(R.id.m_skip, 4);
        sViewsWithIds.put(R.id.m_verify_cerdentials, 5);
        sViewsWithIds.put(R.id.m_verify_money, 6);
        sViewsWithIds.put(R.id.v_space, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRentPublishSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRentPublishSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other layouts in this package, 1 is passed as the local field count. The slot
        // order here, with bindings[1] third, follows the base-class parameter list rather than
        // the slot numbers.
        super(bindingComponent, root, 1
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.jalrarix.publish.databinding.IncludeRentPublishSuccessNoVerifyBinding) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because invalidateAll dereferences mNoVerifyLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This class uses 0x2 as its invalidate-all bit; hasPendingBindings only tests for
                // any non-zero value.
                mDirtyFlags = 0x2L;
        }
        // Propagating here rebinds the included layout as well. Without it, only this binding's
        // own flag would be set.
        mNoVerifyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts as pending here, even when this
        // binding's own flags are zero.
        if (mNoVerifyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this one, so both follow the same
        // owner.
        mNoVerifyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work within this pass, after this binding's flags
        // have been cleared under the lock.
        executeBindingsOn(mNoVerifyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
