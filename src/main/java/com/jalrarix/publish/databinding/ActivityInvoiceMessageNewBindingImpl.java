/*
 * Maps the 22 id'd views of the invoice-details layout, plus its root LinearLayout, into the
 * fields of ActivityInvoiceMessageNewBinding, then tracks whether a rebind is pending. The public
 * constructor calls mapBindings with a slot count of 23 and the static id table. The private
 * constructor casts each array slot to the type the superclass expects. Pending state lives in one
 * long that invalidateAll, hasPendingBindings and executeBindings read and write under the
 * object's lock; setVariable stores nothing and onFieldChange reports no change, so a binding pass
 * only clears that state.
 */
package com.jalrarix.publish.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.publish.R;

public class ActivityInvoiceMessageNewBindingImpl extends ActivityInvoiceMessageNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids from R and values are slots in the array mapBindings returns; slot 0
        // is kept for the root, so these run 1 to 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_rise, 2);
        sViewsWithIds.put(R.id.m_type, 3);
        sViewsWithIds.put(R.id.ll_person, 4);
        sViewsWithIds.put(R.id.m_name, 5);
        sViewsWithIds.put(R.id.m_idcard, 6);
        sViewsWithIds.put(R.id.ll_company, 7);
        sViewsWithIds.put(R.id.m_company, 8);
        sViewsWithIds.put(R.id.m_company_number, 9);
        sViewsWithIds.put(R.id.ll_company_reg, 10);
        sViewsWithIds.put(R.id.m_address, 11);
        sViewsWithIds.put(R.id.m_phone, 12);
        sViewsWithIds.put(R.id.m_bank, 13);
        sViewsWithIds.put(R.id.m_bank_number, 14);
        sViewsWithIds.put(R.id.m_business, 15);
        sViewsWithIds.put(R.id.m_invoice_get_type, 16);
        sViewsWithIds.put(R.id.tv_address, 17);
        sViewsWithIds.put(R.id.ll_receiving, 18);
        sViewsWithIds.put(R.id.m_recipients, 19);
        sViewsWithIds.put(R.id.m_phoneget, 20);
        sViewsWithIds.put(R.id.m_addressget, 21);
        sViewsWithIds.put(R.id.send_msg_btn, 22);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityInvoiceMessageNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root slot 0 plus the 22 entries of sViewsWithIds; sIncludes is null because no
        // included binding layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityInvoiceMessageNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 7 (ll_company)
        // comes second and slot 22 (send_msg_btn) next to last, so reordering either list silently
        // swaps views or throws ClassCastException. The 0 is the local field count, since nothing
        // observable is watched.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[11]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[21]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[13]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[14]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[15]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[8]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[9]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[6]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[16]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[5]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[12]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[20]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[19]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[2]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[3]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried from the layout so that setRootTag can tie the root view
        // to this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single dirty bit for this layout; writing it under the lock pairs
                // with the locked read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones start value seen before the
            // constructor reaches invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, and no value is kept.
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
            // Reading and zeroing inside one lock means a concurrent invalidateAll lands either
            // before the read, where it is consumed, or after it, where it leaves a new pending
            // bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; field initializers run after the superclass constructor and before
     * the rest of this constructor, which then narrows the value to 0x1 through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
