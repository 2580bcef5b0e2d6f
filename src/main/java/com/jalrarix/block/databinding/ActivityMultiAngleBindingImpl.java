package com.jalrarix.block.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.BR;
import com.jalrarix.block.R;

public class ActivityMultiAngleBindingImpl extends ActivityMultiAngleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.album_view, 1);
        sViewsWithIds.put(R.id.b_other_view, 2);
        sViewsWithIds.put(R.id.banner_ad, 3);
        sViewsWithIds.put(R.id.block_address, 4);
        sViewsWithIds.put(R.id.block_barea, 5);
        sViewsWithIds.put(R.id.block_bparking, 6);
        sViewsWithIds.put(R.id.block_bankuai, 7);
        sViewsWithIds.put(R.id.block_buildarea, 8);
        sViewsWithIds.put(R.id.block_green, 9);
        sViewsWithIds.put(R.id.block_house_ratio, 10);
        sViewsWithIds.put(R.id.block_name, 11);
        sViewsWithIds.put(R.id.block_name_chart, 12);
        sViewsWithIds.put(R.id.block_plot_ratio, 13);
        sViewsWithIds.put(R.id.block_street, 14);
        sViewsWithIds.put(R.id.block_turn_time, 15);
        sViewsWithIds.put(R.id.bottom_lay_placer, 16);
        sViewsWithIds.put(R.id.bottom_toolbar, 17);
        sViewsWithIds.put(R.id.gridview, 18);
        sViewsWithIds.put(R.id.h_price_trend_graph, 19);
        sViewsWithIds.put(R.id.head_view, 20);
        sViewsWithIds.put(R.id.iv_back, 21);
        sViewsWithIds.put(R.id.iv_down, 22);
        sViewsWithIds.put(R.id.iv_dwjd_anchor, 23);
        sViewsWithIds.put(R.id.iv_mulu, 24);
        sViewsWithIds.put(R.id.iv_share, 25);
        sViewsWithIds.put(R.id.lay_bottom_bar, 26);
        sViewsWithIds.put(R.id.lay_dwjd_anchor, 27);
        sViewsWithIds.put(R.id.lay_huxing, 28);
        sViewsWithIds.put(R.id.lay_loudong, 29);
        sViewsWithIds.put(R.id.lay_renthouse_recom, 30);
        sViewsWithIds.put(R.id.lay_secondhouse_recom, 31);
        sViewsWithIds.put(R.id.lay_xqjd, 32);
        sViewsWithIds.put(R.id.ll_sell_find_house, 33);
        sViewsWithIds.put(R.id.ll_xuequ, 34);
        sViewsWithIds.put(R.id.ly_block_map, 35);
        sViewsWithIds.put(R.id.ly_map_bus_metro_other, 36);
        sViewsWithIds.put(R.id.m_add_group_layout, 37);
        sViewsWithIds.put(R.id.m_area, 38);
        sViewsWithIds.put(R.id.m_detail_first, 39);
        sViewsWithIds.put(R.id.m_detail_layout, 40);
        sViewsWithIds.put(R.id.m_experts_layout, 41);
        sViewsWithIds.put(R.id.m_list, 42);
        sViewsWithIds.put(R.id.m_navagator, 43);
        sViewsWithIds.put(R.id.m_photo_layout, 44);
        sViewsWithIds.put(R.id.m_yezhushuo_layout, 45);
        sViewsWithIds.put(R.id.map_tv, 46);
        sViewsWithIds.put(R.id.nodata_layout, 47);
        sViewsWithIds.put(R.id.person_detail_tv, 48);
        sViewsWithIds.put(R.id.person_photo, 49);
        sViewsWithIds.put(R.id.price_trend_container, 50);
        sViewsWithIds.put(R.id.project_introduct_view, 51);
        sViewsWithIds.put(R.id.recycler_view, 52);
        sViewsWithIds.put(R.id.rl_around_school, 53);
        sViewsWithIds.put(R.id.rl_second_bus, 54);
        sViewsWithIds.put(R.id.rl_second_metro, 55);
        sViewsWithIds.put(R.id.rl_second_other, 56);
        sViewsWithIds.put(R.id.rv_list, 57);
        sViewsWithIds.put(R.id.scroll_view, 58);
        sViewsWithIds.put(R.id.second_bus_tv, 59);
        sViewsWithIds.put(R.id.second_metro_tv, 60);
        sViewsWithIds.put(R.id.star_bar, 61);
        sViewsWithIds.put(R.id.street_name_chart, 62);
        sViewsWithIds.put(R.id.text_district, 63);
        sViewsWithIds.put(R.id.tv_area, 64);
        sViewsWithIds.put(R.id.tv_block_address, 65);
        sViewsWithIds.put(R.id.tv_block_company, 66);
        sViewsWithIds.put(R.id.tv_block_developers, 67);
        sViewsWithIds.put(R.id.tv_block_fees, 68);
        sViewsWithIds.put(R.id.tv_block_type, 69);
        sViewsWithIds.put(R.id.tv_dwjd_anchor, 70);
        sViewsWithIds.put(R.id.tv_im, 71);
        sViewsWithIds.put(R.id.tv_tt_title, 72);
        sViewsWithIds.put(R.id.zx_call_img, 73);
        sViewsWithIds.put(R.id.zx_im_img, 74);
        sViewsWithIds.put(R.id.zx_person_name, 75);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMultiAngleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 76, sIncludes, sViewsWithIds));
    }
    private ActivityMultiAngleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.ListView) bindings[18]
            , (android.view.View) bindings[19]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[41]
            , (android.widget.ListView) bindings[42]
            , (com.google.android.material.tabs.TabLayout) bindings[43]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.view.View) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[49]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.core.widget.NestedScrollView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.RatingBar) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[72]
            , (android.view.View) bindings[73]
            , (android.view.View) bindings[74]
            , (android.widget.TextView) bindings[75]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
