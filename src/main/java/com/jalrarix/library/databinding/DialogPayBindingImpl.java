/*
 * Concrete binding for dialog_pay that finds its fourteen views once, at construction, and holds
 * no variables or expressions. The public constructor has mapBindings walk the root into a
 * fifteen-slot array, and the private constructor casts each slot to its view type and hands it to
 * the parent. invalidateAll then sets the dirty flag and requests a rebind. executeBindings only
 * clears that flag, under the lock that hasPendingBindings also takes.
 */
package com.jalrarix.library.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class DialogPayBindingImpl extends DialogPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills. Slot 0 is kept for the
        // root LinearLayout, so the ids take 1 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.m_pay_info_layout, 1);
        sViewsWithIds.put(R.id.m_close, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.m_price, 4);
        sViewsWithIds.put(R.id.m_unit, 5);
        sViewsWithIds.put(R.id.m_tip_line1, 6);
        sViewsWithIds.put(R.id.m_tip_line2, 7);
        sViewsWithIds.put(R.id.m_paytype_group, 8);
        sViewsWithIds.put(R.id.m_wechat, 9);
        sViewsWithIds.put(R.id.m_alipay, 10);
        sViewsWithIds.put(R.id.m_pay_success_layout, 11);
        sViewsWithIds.put(R.id.m_invoice, 12);
        sViewsWithIds.put(R.id.m_divider, 13);
        sViewsWithIds.put(R.id.m_pay, 14);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Fifteen slots: the root at 0 plus the fourteen ids above. sIncludes is null because no
        // included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are reordered for the parent's alphabetical parameters: line1 is passed first from
        // slot 3, mAlipay second from slot 10, mWechat last from slot 9. Each cast must match the
        // view type in that slot. Zero local fields are passed because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RadioGroup) bindings[8]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[4]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[6]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first scheduled pass counts as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; this replaces the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind was requested and has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id; the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so hasPendingBindings turns false
        // once this runs; no view is updated here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
