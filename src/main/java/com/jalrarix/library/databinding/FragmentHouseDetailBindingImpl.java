/*
 * Binds fragment_house_detail to its five-slot view array. Slot 0 is the NestedScrollView and slot
 * 1 is the LinearLayout that holds the single second-entry include. One observed field, that
 * include, sets bit 0 of mDirtyFlags, while invalidateAll sets bit 1. executeBindings clears the
 * flags and rebinds the include.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class FragmentHouseDetailBindingImpl extends FragmentHouseDetailBinding
    {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
        {
        // Five slots in all: slot 1 includes layout_newhouse_second_entry into slot 2, and slots 3
        // and 4 are found by view id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"layout_newhouse_second_entry"}, new int[]{2}, new int[]{R.layout.layout_newhouse_second_entry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_lay_placer, 3);
        sViewsWithIds.put(R.id.bottom_ad_placer, 4);
        }
    
    /**
     * Bit 0 marks the include as changed and bit 1 (0x2) marks a full invalidate. Starting at -1
     * keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentHouseDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
        {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }
    
    private FragmentHouseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
        {
        // Local field count 1 matches the single case in onFieldChange. Slot 4 goes to
        // bottomAdPlacer and slot 3 to bottomLayPlacer, matching the id table above.
        super(bindingComponent, root, 1, (View) bindings[4], (View) bindings[3], (LinearLayout) bindings[1], (NestedScrollView) bindings[0], (LayoutNewhouseSecondEntryBinding) bindings[2]);
        this.container.setTag(null);
        this.detailScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
        }
    
    @Override
    public void invalidateAll()
        {
        synchronized (this)
            {
            // Replaces any pending include bit with the full-invalidate bit, then invalidates the
            // include as well.
            mDirtyFlags = 0x2L;
            }
        layBlockInfo.invalidateAll();
        requestRebind();
        }
    
    @Override
    public boolean hasPendingBindings()
        {
        synchronized (this)
            {
            // The own flags are checked first, then the include, and either one being dirty means
            // bindings are pending.
            if (mDirtyFlags != 0)
                {
                return true;
                }
            }
        if (layBlockInfo.hasPendingBindings())
            {
            return true;
            }
        return false;
        }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
        {
        super.setLifecycleOwner(lifecycleOwner);
        layBlockInfo.setLifecycleOwner(lifecycleOwner);
        }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
        {
        // Only local field 0 exists; it maps to layBlockInfo and any other id returns false.
        switch (localFieldId)
            {
            case 0:
                return onChangeLayBlockInfo((LayoutNewhouseSecondEntryBinding) object, fieldId);
            }
        return false;
        }
    
    private boolean onChangeLayBlockInfo(LayoutNewhouseSecondEntryBinding layBlockInfo, int fieldId)
        {
        // Only a whole-binding change (BR._all) sets bit 0; changes to single properties of the
        // include return false.
        if (fieldId == BR._all)
            {
            synchronized (this)
                {
                mDirtyFlags |= 0x1L;
                }
            return true;
            }
        return false;
        }
    
    @Override
    protected void executeBindings()
        {
        long dirtyFlags = 0;
        synchronized (this)
            {
            // The snapshot and the reset happen together under the lock, so a change that arrives
            // during executeBindingsOn is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            }
        executeBindingsOn(layBlockInfo);
        }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
        {
        return true;
        }
    }
