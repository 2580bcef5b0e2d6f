/*
 * Builds the concrete binding for home_found_house by walking the inflated view tree once, putting
 * each view with an id into a numbered slot and handing the slots to the parent constructor as
 * typed views. The layout has no variables and no observed fields, so the dirty-flag cycle only
 * tracks whether a rebind was asked for: invalidateAll raises a bit and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. Every read and write of the flag
 * happens under the instance lock.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_found_house.xml with no local fields.
 */
public class HomeFoundHouseBindingImpl extends HomeFoundHouseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ly_find_house, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rg_find_tab, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_new_btn, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_second_btn, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_rent_btn, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rv_find_house, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFoundHouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root in slot 0 plus the six mapped ids; it must grow with every id
        // added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeFoundHouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: mNewBtn comes
        // from slot 3 (m_new_btn) and mRentBtn from slot 5 (m_rent_btn), so the map, the count and
        // this list change together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Lowers the flag from all ones to 1 and schedules the first binding pass, which for this
        // layout has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a pass is pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables here, so every id is reported as handled and the value is
        // discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, a pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
