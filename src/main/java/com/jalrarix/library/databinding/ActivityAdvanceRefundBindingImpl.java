/*
 * Builds the activity_advance_refund binding: mapBindings walks the tree once, storing each mapped
 * view in the array slot given by sViewsWithIds, and the private constructor casts those slots
 * into the superclass's fields. With no variables or observable fields in the layout, the dirty
 * flag only marks that a rebind was requested. invalidateAll sets it and calls requestRebind,
 * hasPendingBindings reads it, and executeBindings clears it under the same lock without updating
 * any view.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivityAdvanceRefundBindingImpl extends ActivityAdvanceRefundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of the views in the layout and start at 1, because slot 0
        // holds the root LinearLayout.
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.radio_group_loan_way, 2);
        sViewsWithIds.put(R.id.radio_business, 3);
        sViewsWithIds.put(R.id.radio_compute_amount, 4);
        sViewsWithIds.put(R.id.direct_amount, 5);
        sViewsWithIds.put(R.id.textView4, 6);
        sViewsWithIds.put(R.id.etUserBusinessMoney, 7);
        sViewsWithIds.put(R.id.rl_loan_range, 8);
        sViewsWithIds.put(R.id.inc_loan_year_business, 9);
        sViewsWithIds.put(R.id.tvUserBusinessLoanYear, 10);
        sViewsWithIds.put(R.id.rl_repay_date_first, 11);
        sViewsWithIds.put(R.id.inc_loan_date, 12);
        sViewsWithIds.put(R.id.tvDate, 13);
        sViewsWithIds.put(R.id.rl_loan_rates, 14);
        sViewsWithIds.put(R.id.inc_loan_rate_business, 15);
        sViewsWithIds.put(R.id.tvUserBusinessLoanRate, 16);
        sViewsWithIds.put(R.id.rl_repay_date_final, 17);
        sViewsWithIds.put(R.id.inc_loan_date_final, 18);
        sViewsWithIds.put(R.id.tvDate_final, 19);
        sViewsWithIds.put(R.id.text_repay_way, 20);
        sViewsWithIds.put(R.id.radio_group_repay_way, 21);
        sViewsWithIds.put(R.id.radio_repay_all, 22);
        sViewsWithIds.put(R.id.radio_repay_some, 23);
        sViewsWithIds.put(R.id.repay_num, 24);
        sViewsWithIds.put(R.id.repay_num_unit, 25);
        sViewsWithIds.put(R.id.rl_deal_way, 26);
        sViewsWithIds.put(R.id.text_deal_way, 27);
        sViewsWithIds.put(R.id.radio_group_deal_way, 28);
        sViewsWithIds.put(R.id.radio_way_one, 29);
        sViewsWithIds.put(R.id.radio_way_two, 30);
        sViewsWithIds.put(R.id.btn_calculate, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAdvanceRefundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root in slot 0 plus the 31 ids mapped above; the size must grow with the
        // map or a new slot would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityAdvanceRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts follow the superclass's
        // parameter order, not the slot order: btn_calculate is slot 31, so btnCalculate receives
        // bindings[31], and radio_group_deal_way is slot 28, so radioGroupDealWay receives
        // bindings[28].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[28]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings read from the root, then setRootTag records this
        // binding on the root view so it can be looked up from there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one executeBindings pass after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, since nothing else in this binding can change.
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
        // This layout declares no variables, so any id and value are ignored while true is still
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field was registered and nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset share the lock with invalidateAll, so a pending request is either
            // seen here or set again afterwards; nothing is bound, so the copy goes unused.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
