/*
 * Concrete binding for the shop-mall list layout. A static table maps 37 view ids to slots 2
 * through 38 of the array that mapBindings fills, while slots 0 and 1 are found by binding tags.
 * The constructor casts each slot into the parent's constructor, clears the two binding tags and
 * tags the root with this binding. The layout has no variables, observable fields or includes, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear the single dirty
 * bit, and no view values are ever written.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivityNewShopMallListBindingImpl extends ActivityNewShopMallListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets no include information and only walks ids and
        // tags.
        sIncludes = null;
        // Slots are numbered in layout order; if the layout is edited, these indices, the slot
        // count and the constructor casts must all be kept in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nodata_layout, 2);
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.house_ad_container, 5);
        sViewsWithIds.put(R.id.ad_banner, 6);
        sViewsWithIds.put(R.id.house_ad_close, 7);
        sViewsWithIds.put(R.id.gv_view, 8);
        sViewsWithIds.put(R.id.ll_message, 9);
        sViewsWithIds.put(R.id.news_img, 10);
        sViewsWithIds.put(R.id.marquee_view, 11);
        sViewsWithIds.put(R.id.cl_search, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
        sViewsWithIds.put(R.id.tv_dsc, 14);
        sViewsWithIds.put(R.id.tv_btn_search, 15);
        sViewsWithIds.put(R.id.rg, 16);
        sViewsWithIds.put(R.id.rb_shop_shangpu, 17);
        sViewsWithIds.put(R.id.rb_rent_shangpu, 18);
        sViewsWithIds.put(R.id.rb_shop_xiezilou, 19);
        sViewsWithIds.put(R.id.rb_rent_xiezilou, 20);
        sViewsWithIds.put(R.id.rl_tuijian, 21);
        sViewsWithIds.put(R.id.rl_tuijian_1, 22);
        sViewsWithIds.put(R.id.hdv_tuijian_1, 23);
        sViewsWithIds.put(R.id.tv_tuijian_1, 24);
        sViewsWithIds.put(R.id.rl_tuijian_2, 25);
        sViewsWithIds.put(R.id.hdv_tuijian_2, 26);
        sViewsWithIds.put(R.id.tv_tuijian_2, 27);
        // The rl_tuijian_4 group takes slots 28 to 30 before the _3 group's 31 to 33, which is why
        // hdvTuijian3 reads slot 32 and hdvTuijian4 reads slot 29 below.
        sViewsWithIds.put(R.id.rl_tuijian_4, 28);
        sViewsWithIds.put(R.id.hdv_tuijian_4, 29);
        sViewsWithIds.put(R.id.tv_tuijian_4, 30);
        sViewsWithIds.put(R.id.rl_tuijian_3, 31);
        sViewsWithIds.put(R.id.hdv_tuijian_3, 32);
        sViewsWithIds.put(R.id.tv_tuijian_3, 33);
        sViewsWithIds.put(R.id.rv_area, 34);
        sViewsWithIds.put(R.id.rv_price, 35);
        sViewsWithIds.put(R.id.tv_title_rv, 36);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 37);
        sViewsWithIds.put(R.id.recyclerview_content, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The inner RelativeLayout in slot 1 has no id, so it gets no public field and is held here
     * only for its tag to be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityNewShopMallListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is one more than the highest slot, 38 (recyclerview_content), so the array has room
        // for every index written.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityNewShopMallListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields; onFieldChange therefore never receives a real id.
        super(bindingComponent, root, 0
            , (com.van.banner.Banner) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.jalrarix.library.ui.views.HomeWrapContentGridView) bindings[8]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[23]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[26]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[32]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[29]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.jalrarix.library.ui.views.MarqueeView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[37]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            );
        // Clearing the binding tags on slots 0 and 1 after lookup leaves only the root tag set
        // below to identify this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a pass, although that pass writes no view values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout defines, so "all dirty" and "dirty" are the
                // same value.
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
        // No included bindings to ask, so only this binding's own flags decide the result.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and its value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock is the whole pass: with no bindings to apply, it only clears
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
