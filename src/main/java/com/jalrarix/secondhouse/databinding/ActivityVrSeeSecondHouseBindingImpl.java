package com.jalrarix.secondhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.BR;
import com.jalrarix.secondhouse.R;

public class ActivityVrSeeSecondHouseBindingImpl extends ActivityVrSeeSecondHouseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_banner, 1);
        sViewsWithIds.put(R.id.ad_photo, 2);
        sViewsWithIds.put(R.id.black_alpha_view, 3);
        sViewsWithIds.put(R.id.bottom_toolbar, 4);
        sViewsWithIds.put(R.id.btn_to_top, 5);
        sViewsWithIds.put(R.id.cl_history_search, 6);
        sViewsWithIds.put(R.id.commit_message, 7);
        sViewsWithIds.put(R.id.edit_reason, 8);
        sViewsWithIds.put(R.id.error_retry, 9);
        sViewsWithIds.put(R.id.et_search, 10);
        sViewsWithIds.put(R.id.filter_container, 11);
        sViewsWithIds.put(R.id.filter_container_wrapper, 12);
        sViewsWithIds.put(R.id.floating, 13);
        sViewsWithIds.put(R.id.fragment_search_edit_text_del, 14);
        sViewsWithIds.put(R.id.fragment_search_history_container, 15);
        sViewsWithIds.put(R.id.hdv_bg, 16);
        sViewsWithIds.put(R.id.head_view, 17);
        sViewsWithIds.put(R.id.id_flowlayout, 18);
        sViewsWithIds.put(R.id.imageview_back, 19);
        sViewsWithIds.put(R.id.iv_close_tuijian, 20);
        sViewsWithIds.put(R.id.iv_guidance, 21);
        sViewsWithIds.put(R.id.iv_loading_bg, 22);
        sViewsWithIds.put(R.id.iv_msg, 23);
        sViewsWithIds.put(R.id.iv_red_packet_close, 24);
        sViewsWithIds.put(R.id.iv_search_clear, 25);
        sViewsWithIds.put(R.id.iv_tuijian, 26);
        sViewsWithIds.put(R.id.iv_zx_master, 27);
        sViewsWithIds.put(R.id.lay_home_ad, 28);
        sViewsWithIds.put(R.id.layout_filter_container, 29);
        sViewsWithIds.put(R.id.lin_map, 30);
        sViewsWithIds.put(R.id.lin_msg, 31);
        sViewsWithIds.put(R.id.ll_hot_search, 32);
        sViewsWithIds.put(R.id.ll_youtui, 33);
        sViewsWithIds.put(R.id.m_list_layout, 34);
        sViewsWithIds.put(R.id.m_marquee_layout, 35);
        sViewsWithIds.put(R.id.m_red_packet, 36);
        sViewsWithIds.put(R.id.m_unread_count, 37);
        sViewsWithIds.put(R.id.nodata_layout, 38);
        sViewsWithIds.put(R.id.recyclerview_content, 39);
        sViewsWithIds.put(R.id.report_gridview, 40);
        sViewsWithIds.put(R.id.rl_sucess_collect, 41);
        sViewsWithIds.put(R.id.rl_top_bg, 42);
        sViewsWithIds.put(R.id.rl_tuijian, 43);
        sViewsWithIds.put(R.id.rv_history_search, 44);
        sViewsWithIds.put(R.id.rv_search_list, 45);
        sViewsWithIds.put(R.id.scroll_view, 46);
        sViewsWithIds.put(R.id.search_bar_layout, 47);
        sViewsWithIds.put(R.id.search_text, 48);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 49);
        sViewsWithIds.put(R.id.textview_right, 50);
        sViewsWithIds.put(R.id.tv_cancel, 51);
        sViewsWithIds.put(R.id.tv_history_clear, 52);
        sViewsWithIds.put(R.id.upload_image, 53);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVrSeeSecondHouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private ActivityVrSeeSecondHouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.van.banner.Banner) bindings[1]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[16]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[17]
            , (android.widget.ListView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[36]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (android.widget.ListView) bindings[40]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[47]
            , (android.widget.EditText) bindings[48]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.ListView) bindings[53]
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
