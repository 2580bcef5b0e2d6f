/*
 * Binds the apartment detail layout, which has no included layouts and no expressions. mapBindings
 * fills a 25-slot array, slot 0 with a LinearLayout and slots 1 to 24 with the views listed in
 * sViewsWithIds, and the private constructor passes slots 1 to 24 to
 * ActivitySfapartmentDetailBinding. One dirty-flag word, guarded by synchronized(this), is set by
 * invalidateAll, tested by hasPendingBindings and cleared by executeBindings; with nothing to
 * bind, a pass only resets it.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivitySfapartmentDetailBindingImpl extends ActivitySfapartmentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no include table, every slot comes from the id map below or from slot 0.
        sIncludes = null;
        // Ids map to slots 1 to 24 in the same alphabetical order as the base constructor's
        // parameters, so bindings[n] lines up with the nth view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.house_remark_view, 2);
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.iv_no_pic, 4);
        sViewsWithIds.put(R.id.ll_group_check_in, 5);
        sViewsWithIds.put(R.id.ll_group_equipment, 6);
        sViewsWithIds.put(R.id.ll_group_location, 7);
        sViewsWithIds.put(R.id.ll_group_more_house, 8);
        sViewsWithIds.put(R.id.ll_group_rent_list, 9);
        sViewsWithIds.put(R.id.map_image, 10);
        sViewsWithIds.put(R.id.rl_group_pic, 11);
        sViewsWithIds.put(R.id.rv_check_in_list, 12);
        sViewsWithIds.put(R.id.rv_equipment, 13);
        sViewsWithIds.put(R.id.rv_rent_list, 14);
        sViewsWithIds.put(R.id.tv_apartment_des, 15);
        sViewsWithIds.put(R.id.tv_apartment_name, 16);
        sViewsWithIds.put(R.id.tv_contact_apartment, 17);
        sViewsWithIds.put(R.id.tv_content, 18);
        sViewsWithIds.put(R.id.tv_full_house, 19);
        sViewsWithIds.put(R.id.tv_more_house, 20);
        sViewsWithIds.put(R.id.tv_pic_index, 21);
        sViewsWithIds.put(R.id.tv_rent_list, 22);
        sViewsWithIds.put(R.id.tv_title, 23);
        sViewsWithIds.put(R.id.vp_pic, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySfapartmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is one slot per mapped id plus slot 0; the count must grow with the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySfapartmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root LinearLayout's tag is cleared; setRootTag then stores this binding on the root
        // view so later bind calls on it can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used here; 0x1 is enough to make hasPendingBindings true.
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
        // Any variable id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock; with no expressions, clearing them
        // is the whole pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
