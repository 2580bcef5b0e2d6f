/*
 * Builds the find-house binding from an inflated tree. The static table gives each of the 26 views
 * with ids a slot from 1 to 26, and mapBindings fills a 27-element array by those slots, with the
 * root at 0. The private constructor casts each slot to its view type and passes it to the parent.
 * The binding then tags the root and schedules one rebind; with no variables or observed fields,
 * that rebind does no view work.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_find_house_nj.xml with no local fields.
 */
public class HomeFindHouseNjBindingImpl extends HomeFindHouseNjBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // m_group gets slot 1 and the five rb_ ids get slots 2 to 6; the constructor relies on
        // exactly these numbers.
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_group, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rb_new_house, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rb_second_house, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rb_rent, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rb_help_sell, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rb_placeholder, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.divider1, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.divider2, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.divider3, 9);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.progress_second_find, 10);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.find_one, 11);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.select_image, 12);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_find_img, 13);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_find_title, 14);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_btn, 15);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_sell_house_layout, 16);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_publish_house_layout, 17);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_house_img, 18);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_name, 19);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_tsw, 20);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_tags, 21);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_price, 22);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_time, 23);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_status, 24);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_status_img, 25);
        // Slot 26 is the highest, which is why the array passed to mapBindings holds 27 entries.
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_view, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFindHouseNjBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private HomeFindHouseNjBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: rb_help_sell was put at slot 5 and rbHelpSell is the 21st field by name, so
        // bindings[5] is the 21st view argument. Likewise m_sell_house_layout at slot 16 goes to
        // mSellHouseLayout, the 13th.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RadioGroup) bindings[1]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (com.jalrarix.library.ui.views.TagFlowLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.ImageView) bindings[12]
            );
        // Slot 0 is the LinearLayout root, kept in a private field since it has no entry in the id
        // table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come after every field is set, because it schedules a rebind that later runs
        // executeBindings on this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with 1, meaning one pending rebind;
                // executeBindings later sets it to 0.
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
        // Accepts every variable id without storing anything, since this binding keeps no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, the local field count being 0, so no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
