/*
 * Concrete binding for the hot-house layout. Three ids map to slots 1–3, and mapBindings collects
 * them plus the root into a four-slot array. The root in slot 0 is not kept in a private field;
 * instead it goes to the superclass as linHotHouseContainer, and its tag is cleared through that
 * field. No variables exist, so the dirty flags only record whether a rebind is pending.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class FragmentHotHouseBindingImpl extends FragmentHotHouseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the constructor's indexes: nodata_layout is slot 1,
        // divider_1 slot 2, m_find_house_layout slot 3.
        sViewsWithIds.put(R.id.nodata_layout, 1);
        sViewsWithIds.put(R.id.divider_1, 2);
        sViewsWithIds.put(R.id.m_find_house_layout, 3);
    }
    // all bits set until the first invalidateAll()
    private long mDirtyFlags = -1L;

    public FragmentHotHouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHotHouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. divider_1 is slot 2
        // but comes first, and the root, slot 0, comes second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.jalrarix.library.ui.newhome.view.FindHouseView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // The root is reached through linHotHouseContainer because slot 0 was stored there. Its
        // layout tag is cleared before setRootTag attaches this binding.
        this.linHotHouseContainer.setTag(null);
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
            // Nonzero from construction, and again after invalidateAll, until executeBindings
            // resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and nothing is stored.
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
            // The flags are read and reset under the lock, which ends the pending state; the
            // captured value is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
