/*
 * Builds the concrete binding for the main rent layout. The root LinearLayout directly contains
 * three copies of the same tab_rent_indicator layout, and each copy gets its own included binding.
 * The array of four slots is split between the root and the three includes, and the includes go to
 * the base class as three local fields. Invalidation, the pending check, the lifecycle owner and
 * execution are each forwarded to the three tabs in the order home, my, publish, after this
 * binding's own dirty bit is handled.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityMainRentBindingImpl extends ActivityMainRentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, …) places all three includes directly under the root at slots 1, 2 and 3,
        // each inflated from tab_rent_indicator; sViewsWithIds is null because no other view is
        // looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"tab_rent_indicator", "tab_rent_indicator", "tab_rent_indicator"},
            new int[] {1, 2, 3},
            new int[] {R.layout.tab_rent_indicator, R.layout.tab_rent_indicator, R.layout.tab_rent_indicator});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainRentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three tab includes at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainRentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes three local fields, one for each included tab binding cast from slots 1 to 3.
        super(bindingComponent, root, 3
            , (com.jalrarix.rent.databinding.TabRentIndicatorBinding) bindings[1]
            , (com.jalrarix.rent.databinding.TabRentIndicatorBinding) bindings[2]
            , (com.jalrarix.rent.databinding.TabRentIndicatorBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is 1 << 3, the bit just above the three local field ids declared in the
                // superclass call.
                mDirtyFlags = 0x8L;
        }
        // The tabs are invalidated before the single requestRebind, so the rebind that follows
        // finds each of them dirty.
        includeTabHome.invalidateAll();
        includeTabMy.invalidateAll();
        includeTabPublish.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flag is read under the lock and the tabs are asked afterward outside it; the
        // first tab that reports pending work returns true and the rest are skipped.
        if (includeTabHome.hasPendingBindings()) {
            return true;
        }
        if (includeTabMy.hasPendingBindings()) {
            return true;
        }
        if (includeTabPublish.hasPendingBindings()) {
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
        // Every tab gets the same owner as this binding, keeping all three on one lifecycle.
        includeTabHome.setLifecycleOwner(lifecycleOwner);
        includeTabMy.setLifecycleOwner(lifecycleOwner);
        includeTabPublish.setLifecycleOwner(lifecycleOwner);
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
        // After clearing its own flags under the lock, runs each tab's pending bindings now, in
        // the order home, my, publish.
        executeBindingsOn(includeTabHome);
        executeBindingsOn(includeTabMy);
        executeBindingsOn(includeTabPublish);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
