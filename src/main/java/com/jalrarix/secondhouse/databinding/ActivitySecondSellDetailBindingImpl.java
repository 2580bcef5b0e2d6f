/*
 * Wires the view tree of the second-hand sell detail screen into the fields of
 * ActivitySecondSellDetailBinding, and drives the two layouts that screen includes. The static
 * block tells mapBindings which of the 116 slots each view and each included binding lands in. The
 * constructor casts those slots into the base class's fields and keeps the root, the two include
 * containers and the two child bindings in private fields. The layout has no variables or
 * observable fields of its own, so invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings mostly forward to the two child bindings. mDirtyFlags is guarded by the instance
 * lock and only marks whether a pass is pending.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for this layout. The base class declares the public view fields, and this class
 * supplies the mapping from slots to fields plus the rebind cycle.
 */
public class ActivitySecondSellDetailBindingImpl extends ActivitySecondSellDetailBinding {

    /**
     * Describes the two include sites. For each one it gives the slot of the container view, the
     * tag name of the included layout, the slot its binding takes, and its layout resource.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slot numbers, so mapBindings can place views that carry an id but
     * no binding tag. Slots 5 through 115 are filled here; slots 0 to 4 come from the root, the
     * tagged containers and the includes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 116 is the total slot count, running from 0 for the root to 115. It must match the count
        // the public constructor passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(116);
        // The view in slot 2 holds the second_house_detail_price include, and that include's
        // binding goes into slot 3. The constructor later reads slot 2 as mboundView2 and slot 3
        // as mboundView21.
        sIncludes.setIncludes(2, 
            new String[] {"second_house_detail_price"},
            new int[] {3},
            new int[] {com.jalrarix.secondhouse.R.layout.second_house_detail_price});
        // The view in slot 1 holds layout_ye_zhu_shuo_second, and its binding goes into slot 4.
        // These are read back as mboundView1 and mboundView11.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ye_zhu_shuo_second"},
            new int[] {4},
            new int[] {com.jalrarix.secondhouse.R.layout.layout_ye_zhu_shuo_second});
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings writes each matched view into the array at its slot, so every number here
        // must stay below 116, the array size. For example, R.id.scrollView lands in slot 5, which
        // the constructor casts to HeadZoomScrollView.
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.scrollView, 5);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_content, 6);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_photos, 7);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.photo_album, 8);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.pic360_tag, 9);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.room_type, 10);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.vr_image, 11);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_vrkanfang, 12);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_vr_jiangfang_right, 13);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_jiangfang, 14);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.iv_second_ad, 15);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.second_fxk_rl, 16);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.logo_fxk, 17);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_title, 18);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_connect_huimai_im, 19);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_connect1, 20);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.line_down_payments, 21);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_down_payments, 22);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_down_payment, 23);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.detail_loan, 24);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.viewline_vrdk, 25);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_daikan, 26);
        // Slot 27 (alfl_tags) is the first view handed to the super constructor, as an
        // AutoLineFeedLayout. The argument order there follows the base constructor, not these
        // slot numbers.
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.alfl_tags, 27);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_unit_price, 28);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_forward, 29);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_floor, 30);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_floor_consult, 31);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_Renovation, 32);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.text_districk, 33);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_year, 34);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_type, 35);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.mright, 36);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_show_priceterm, 37);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_priceterm, 38);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.priceterm, 39);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_consult_me, 40);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_publish_time, 41);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_update_time, 42);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_connect_huimai_im2, 43);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_connect2, 44);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.block_layout, 45);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_bolck_name, 46);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.block_name, 47);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_around_school, 48);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_around_school, 49);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.llXuequ, 50);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ly_around_metro, 51);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_around_metro, 52);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_around_metro_name, 53);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.layout_fang_bo_shi, 54);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.fang_bo_shi, 55);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_remark_view, 56);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_house_detail_consult, 57);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_tip, 58);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tip_title, 59);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.price_trend_container, 60);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.price_trend_layout, 61);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_jiage, 62);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_house_detail_jiage_zixun, 63);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.wanna_assess, 64);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.price_ly, 65);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.h_price_trend_graph, 66);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.block_name_chart, 67);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.street_name_chart, 68);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ly_map_bus_metro_other, 69);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ly_block_map, 70);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.title_block_address_layout, 71);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.group_title, 72);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_block_address, 73);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.block_address_layout, 74);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.map_image, 75);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.map_tv, 76);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_navigation, 77);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_second_bus, 78);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.bus_img, 79);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.second_bus_tv, 80);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_second_metro, 81);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.metro_img, 82);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.second_metro_tv, 83);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_second_other, 84);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.img_other, 85);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.b_other_view, 86);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_lianxi_jingjiren, 87);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ly_house_block, 88);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_block, 89);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.house_sell_count, 90);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.same_block_house_list, 91);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.secondhouse_disclaimer, 92);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_day_egg, 93);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_egg_task, 94);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_num, 95);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.iv_progress, 96);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_caidan, 97);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.bottom_toolbar, 98);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.head_layout, 99);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.toolbar, 100);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_title, 101);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tool_line, 102);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.rl_sucess_collect, 103);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_my_collect, 104);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_vrdaikan, 105);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_youtui, 106);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_agree, 107);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_hint, 108);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_hint_content, 109);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.tv_bzts, 110);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.ll_hint_im, 111);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.iv_im_guide_1, 112);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.iv_im_guide_2, 113);
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.m_red_packet, 114);
        // floating takes slot 115, the highest index. This keeps every slot one below the 116
        // given to IncludedLayouts and mapBindings.
        sViewsWithIds.put(com.jalrarix.secondhouse.R.id.floating, 115);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Container in slot 1 for the layout_ye_zhu_shuo_second include. Unlike the other kept views,
     * its tag is set to "content" rather than cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Child binding of layout_ye_zhu_shuo_second, taken from slot 4. Invalidation, pending checks,
     * lifecycle owner changes and execution here are all passed on to it.
     */
    @Nullable
    private final com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBinding mboundView11;
    /**
     * Container in slot 2 for the second_house_detail_price include; its tag is cleared after
     * mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Child binding of second_house_detail_price, taken from slot 3. It is forwarded to in the
     * same way as mboundView11, and always ahead of it.
     */
    @Nullable
    private final com.jalrarix.library.databinding.SecondHouseDetailPriceBinding mboundView21;
    // state
    private long mDirtyFlags = -1L;
    /**
     * Public entry point. mapBindings walks the inflated tree from root and returns a 116-element
     * array filled through sIncludes and sViewsWithIds, which the private constructor then
     * unpacks.
     */
    public ActivitySecondSellDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 116, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. The 0 passed to super is the local field count, since this
     * layout declares no observable fields to track.
     */
    private ActivitySecondSellDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order. For instance, bindings[27]
        // (alfl_tags) comes first and bindings[64] (wanna_assess) comes last. If a view in the
        // layout has a type other than its cast, construction fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.views.AutoLineFeedLayout) bindings[27]
            , (com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse) bindings[86]
            , (android.widget.RelativeLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[67]
            , (com.jalrarix.library.ui.views.SecondDetailBottomTelToolbarView) bindings[98]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[55]
            , (com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView) bindings[115]
            , (android.widget.TextView) bindings[72]
            , (com.github.mikephil.charting.charts.LineChart) bindings[66]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[49]
            , (android.widget.RelativeLayout) bindings[89]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[41]
            , (com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse) bindings[56]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[90]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[18]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[112]
            , (android.widget.ImageView) bindings[113]
            , (android.widget.ImageView) bindings[96]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[15]
            , (android.widget.LinearLayout) bindings[54]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[108]
            , (android.widget.LinearLayout) bindings[109]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[106]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[43]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[114]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.TextView) bindings[76]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.TextView) bindings[36]
            , (com.van.banner.Banner) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[93]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[78]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.RelativeLayout) bindings[84]
            , (android.widget.RelativeLayout) bindings[103]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.TextView) bindings[10]
            , (com.jalrarix.core.view.NoScrollListView) bindings[91]
            , (com.jalrarix.library.ui.views.HeadZoomScrollView) bindings[5]
            , (android.widget.TextView) bindings[80]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[59]
            , (android.widget.LinearLayout) bindings[71]
            , (android.view.View) bindings[102]
            , (androidx.appcompat.widget.Toolbar) bindings[100]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[25]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[11]
            , (android.widget.TextView) bindings[64]
            );
        // Slots 0, 1 and 2 have no entry in sViewsWithIds, so mapBindings found them through their
        // binding tags. Setting the tag to null on the root and slot 2 removes those markers once
        // they have been read.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slot 1 is given the string "content" instead of null. A tag lookup on this container
        // therefore finds that value, not the binding marker.
        this.mboundView1.setTag("content");
        this.mboundView11 = (com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBinding) bindings[4];
        // Registers this binding as the container of the child, so the child's rebind requests are
        // routed through this binding's scheduling. The same is done for mboundView21 below.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.jalrarix.library.databinding.SecondHouseDetailPriceBinding) bindings[3];
        setContainedBinding(this.mboundView21);
        // Stores this binding on the root view, so later lookups by view, such as
        // DataBindingUtil.getBinding or bind, return this instance instead of building another.
        setRootTag(root);
        // Marks this binding and both children dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 under the lock, then invalidates both child bindings, then
     * asks for a rebind. The children are invalidated first so that each has its own pending work
     * when the coming pass forwards to it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView21.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding's own flag is non-zero, or while either included binding
     * still has pending work. The lock covers only the read of mDirtyFlags; the child checks run
     * outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored. The method returns true for any id
     * and value passed in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * After setting the owner here, passes the same owner to both included bindings.
     * Lifecycle-aware observation in those layouts then follows the same owner as this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Always returns false, because with a local field count of 0 there is no observed field whose
     * change could mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the dirty flags under the lock, so a request that arrives during the pass
     * sets a fresh flag for the next one. This layout has no expressions to evaluate, so the pass
     * consists only of running the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the price include first, then the layout_ye_zhu_shuo_second include. Each call runs
        // that child's pending bindings, so any work queued by invalidateAll or setLifecycleOwner
        // reaches the included views.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView11);
    }
}
