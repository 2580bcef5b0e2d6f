/*
 * Holds the concrete binding for the residence publish layout: it maps the layout's views into an
 * array, hands 29 of them to the parent class's fields and keeps the two outer LinearLayouts in
 * private fields. One dirty flag, guarded by this, is set by invalidateAll, reported by
 * hasPendingBindings and cleared by executeBindings. The layout carries no binding expressions, so
 * a rebind changes no views and only clears the flag.
 */
package com.jalrarix.publish.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.publish.R;

public class LayoutPublishResidenceBindingImpl extends LayoutPublishResidenceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings; slots start at 2
        // because 0 is the root and 1 is filled without an id, and each number must match the
        // index the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.iv_home_pic, 4);
        sViewsWithIds.put(R.id.ll_upload_hint, 5);
        sViewsWithIds.put(R.id.tv_edit_image, 6);
        sViewsWithIds.put(R.id.rov_p1, 7);
        sViewsWithIds.put(R.id.rov_p2, 8);
        sViewsWithIds.put(R.id.rov_p3, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.rg_tab, 11);
        sViewsWithIds.put(R.id.rb_tab_1, 12);
        sViewsWithIds.put(R.id.rb_tab_2, 13);
        sViewsWithIds.put(R.id.v_category, 14);
        sViewsWithIds.put(R.id.rbv_category, 15);
        sViewsWithIds.put(R.id.rbv_renter_sex, 16);
        sViewsWithIds.put(R.id.rbv_acreage, 17);
        sViewsWithIds.put(R.id.rbv_rental_price, 18);
        sViewsWithIds.put(R.id.rbv_rental_price_contain, 19);
        sViewsWithIds.put(R.id.v_rental_price_contain, 20);
        sViewsWithIds.put(R.id.rbv_tenancy_term, 21);
        sViewsWithIds.put(R.id.v_tenancy_term, 22);
        sViewsWithIds.put(R.id.rbv_assignment_fee, 23);
        sViewsWithIds.put(R.id.v_assignment_fee, 24);
        sViewsWithIds.put(R.id.rbv_property_fee, 25);
        sViewsWithIds.put(R.id.rbv_fitment, 26);
        sViewsWithIds.put(R.id.rbv_register_company, 27);
        sViewsWithIds.put(R.id.ll_group_publish_bottom, 28);
        sViewsWithIds.put(R.id.ll_reset, 29);
        sViewsWithIds.put(R.id.tv_confirm, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public LayoutPublishResidenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots cover indices 0 to 30: root, the untagged-by-id slot 1, and the 29 id slots; an
        // id added to sViewsWithIds needs a larger count or its index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutPublishResidenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the view from its mapped slot, e.g. headView from 2 and tvConfirm from
        // 30; a view of another class under that id in the layout makes the cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[4]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[17]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[23]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[15]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[26]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[25]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[27]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[18]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[19]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[16]
            , (com.jalrarix.library.ui.rent.RentBottomItemView) bindings[21]
            , (android.widget.RadioGroup) bindings[11]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[7]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[8]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[22]
            );
        // Slots 0 and 1 have no field in the parent class; slot 1 has no entry in sViewsWithIds,
        // so mapBindings filled it from the view's own tag, which is cleared here once read.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root to this binding so later lookups on that view find it, then sets the
        // dirty flag and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit, including the all-ones start value, with the single bit
                // 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so after invalidateAll this stays true until
            // executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is ever registered and no
        // change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under one lock, so an invalidateAll from another thread
            // lands either before the read or after the clear and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
