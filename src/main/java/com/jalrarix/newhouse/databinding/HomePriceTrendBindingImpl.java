/*
 * Creates the concrete home_price_trend binding: one walk of the inflated tree fills a ten-slot
 * array, and nine slots, cast to their view types, go to the parent constructor while the root in
 * slot 0 stays in a private field. The layout has no variables and no observed fields. Only a
 * dirty flag changes: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether a pass is due. Each access happens under the instance lock.
 * The id map, slot count and argument list must be edited together when views are added or
 * removed.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_price_trend.xml with no local fields.
 */
public class HomePriceTrendBindingImpl extends HomePriceTrendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbers the ids from 1 in map order, m_title at 1 through m_trend at 9, leaving slot 0
        // for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_title, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_house_price, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_price_trend_layout, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_count_desc, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_count, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_count_unit, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_price, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_price_unit, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_trend, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomePriceTrendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root plus nine mapped ids; it must exceed the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomePriceTrendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow parameter order, not slot order: mCount from 5, mCountDesc from 4,
        // mCountUnit from 6, mPrice from 7, mPriceTrendLayout from 3, mPriceUnit from 8, mTitle
        // from 1, mTrend from 9, tvHousePrice from 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // The cast assumes a LinearLayout root; changing the root element in the layout would
        // break it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag starts at all ones; this lowers it to 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit written; hasPendingBindings tests only for nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run after the most recent
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so each id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because nothing is observed, this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no view values to set, so resetting the flags to 0 is all it does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
