/*
 * Concrete binding for activity_refund_result. It coordinates this layout's views with one nested
 * binding, refundType, created from an included btn_tab_switch layout. mapBindings fills a 28-slot
 * array using the include table and the id table, and the constructor passes the slots to
 * ActivityRefundResultBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to refundType as well as acting on this binding. onFieldChange
 * treats local field 0 as refundType and sets a dirty bit only when the child reports a full
 * invalidation.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class ActivityRefundResultBindingImpl extends ActivityRefundResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table size 28 equals the slot count. setIncludes(1, ...) says that the view in slot
        // 1, topLay, contains an include of btn_tab_switch whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"btn_tab_switch"},
            new int[] {2},
            new int[] {R.layout.btn_tab_switch});
        // The id entries fill slots 3 to 27. Slot 0 is the root LinearLayout, slot 1 is topLay and
        // slot 2 is the include, so no slot is used twice.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.need_help, 4);
        sViewsWithIds.put(R.id.rl_refund_first_money, 5);
        sViewsWithIds.put(R.id.refund_first, 6);
        sViewsWithIds.put(R.id.refund_first_money, 7);
        sViewsWithIds.put(R.id.refund_next, 8);
        sViewsWithIds.put(R.id.refund_next_money, 9);
        sViewsWithIds.put(R.id.refund_plus, 10);
        sViewsWithIds.put(R.id.array_pic, 11);
        sViewsWithIds.put(R.id.total_interest1, 12);
        sViewsWithIds.put(R.id.save_interest, 13);
        sViewsWithIds.put(R.id.divider1, 14);
        sViewsWithIds.put(R.id.total_principal1, 15);
        sViewsWithIds.put(R.id.new_last_pay_month, 16);
        sViewsWithIds.put(R.id.mid_lay, 17);
        sViewsWithIds.put(R.id.total_interest, 18);
        sViewsWithIds.put(R.id.old_month_pay, 19);
        sViewsWithIds.put(R.id.divider, 20);
        sViewsWithIds.put(R.id.total_principal, 21);
        sViewsWithIds.put(R.id.old_last_pay_month, 22);
        sViewsWithIds.put(R.id.total_interest2, 23);
        sViewsWithIds.put(R.id.old_pay_loan, 24);
        sViewsWithIds.put(R.id.divider2, 25);
        sViewsWithIds.put(R.id.total_principal2, 26);
        sViewsWithIds.put(R.id.old_pay_interest, 27);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The constructor's invalidateAll replaces this value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRefundResultBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 28 sizes the bindings array for slots 0 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityRefundResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one local field, index 0, is handled in onFieldChange. The
        // slot indices are permuted to match the superclass's alphabetical parameters; for
        // example, slot 11 is arrayPic and slot 2 is refundType.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[25]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.jalrarix.library.databinding.BtnTabSwitchBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // topLay is cleared as well as the root because mapBindings located it as the parent of
        // the include.
        this.topLay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full invalidation and bit 0 (0x1) marks a refundType change.
                // After construction the value is 0x2, and a later full change from refundType
                // makes it 0x3.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind so that the parent's pass, through
        // executeBindingsOn, finds the child dirty too.
        refundType.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending when either its own flags or the child's flags are set.
        // Without this check, a dirty child could stay unflushed.
        if (refundType.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner so the nested binding follows the same lifecycle as this one.
        refundType.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the only local field. Any other index falls through to return false.
            case 0 :
                return onChangeRefundType((com.jalrarix.library.databinding.BtnTabSwitchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefundType(com.jalrarix.library.databinding.BtnTabSwitchBinding RefundType, int fieldId) {
        // Only BR._all, a full invalidation of the child, sets bit 0 and requests a rebind.
        // Changes to single properties of the child return false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The taken flags are not read further. Each pass ends by running the child's pending
        // bindings, because this layout has no expressions of its own.
        executeBindingsOn(refundType);
    }
}
