/*
 * Gives typed access to the views of the activity_second_sell_detail layout through a
 * ViewDataBinding subclass, so screen code reads each view from a public final field instead of
 * looking it up by id. Callers get an instance from one of the static inflate overloads, which
 * inflate that layout resource through DataBindingUtil, or from bind, which wraps a view that
 * already holds the layout. Every path settles on a DataBindingComponent, and the overloads
 * without one pass DataBindingUtil.getDefaultComponent(). The protected constructor takes every
 * view as a positional argument and stores it in the matching field, so the view set is fixed once
 * the binding exists and is only read afterwards.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse;
import com.jalrarix.library.ui.views.HeadZoomScrollView;
import com.jalrarix.library.ui.views.SecondDetailBottomTelToolbarView;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.secondhouse.R;
import com.van.banner.Banner;

/**
 * Abstract, so an instance exists only through a subclass calling the protected constructor. Every
 * field below is public, final and assigned exactly once in that constructor, which means no field
 * can be swapped for another view later; to show different content, change the view's state rather
 * than the reference.
 */
public abstract class ActivitySecondSellDetailBinding extends ViewDataBinding {

    /**
     * Fields are declared in alphabetical order of their names, and the constructor's parameter
     * list and assignment block follow the same order, which makes the three lists easy to compare
     * when adding or removing a view.
     */
    @NonNull
    public final AutoLineFeedLayout alflTags;
    @NonNull
    public final ExpandableTextViewSecondSellHouse bOtherView;
    @NonNull
    public final RelativeLayout blockAddressLayout;
    @NonNull
    public final LinearLayout blockLayout;
    @NonNull
    public final TextView blockName;
    @NonNull
    public final TextView blockNameChart;
    @NonNull
    public final SecondDetailBottomTelToolbarView bottomToolbar;
    @NonNull
    public final ImageView busImg;
    @NonNull
    public final TextView detailLoan;
    @NonNull
    public final Button fangBoShi;
    @NonNull
    public final QuickAskFloatingPopView floating;
    @NonNull
    public final TextView groupTitle;
    /**
     * A LineChart from the MPAndroidChart library; this class only holds the reference, so its
     * data, axes and styling must be set by whoever owns the binding.
     */
    @NonNull
    public final LineChart hPriceTrendGraph;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final TextView houseAroundMetro;
    @NonNull
    public final TextView houseAroundMetroName;
    @NonNull
    public final TextView houseAroundSchool;
    @NonNull
    public final RelativeLayout houseBlock;
    @NonNull
    public final TextView houseBolckName;
    @NonNull
    public final TextView houseDownPayment;
    @NonNull
    public final TextView houseFloor;
    @NonNull
    public final TextView houseFloorConsult;
    @NonNull
    public final TextView houseForward;
    @NonNull
    public final TextView housePublishTime;
    @NonNull
    public final ExpandableTextViewSecondSellHouse houseRemarkView;
    @NonNull
    public final TextView houseRenovation;
    @NonNull
    public final TextView houseSellCount;
    @NonNull
    public final SpannableTextView houseTitle;
    @NonNull
    public final TextView houseType;
    @NonNull
    public final TextView houseUnitPrice;
    @NonNull
    public final TextView houseUpdateTime;
    @NonNull
    public final TextView houseYear;
    @NonNull
    public final ImageView imgOther;
    @NonNull
    public final ImageView ivImGuide1;
    @NonNull
    public final ImageView ivImGuide2;
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final HouseDraweeView ivSecondAd;
    @NonNull
    public final LinearLayout layoutFangBoShi;
    @NonNull
    public final View lineDownPayments;
    @NonNull
    public final LinearLayout llCaidan;
    @NonNull
    public final LinearLayout llDaikan;
    @NonNull
    public final LinearLayout llEggTask;
    @NonNull
    public final LinearLayout llHint;
    @NonNull
    public final LinearLayout llHintContent;
    @NonNull
    public final ConstraintLayout llHintIm;
    @NonNull
    public final LinearLayout llLianxiJingjiren;
    @NonNull
    public final LinearLayout llShowPriceterm;
    @NonNull
    public final LinearLayout llVrJiangfangRight;
    @NonNull
    public final LinearLayout llXuequ;
    @NonNull
    public final LinearLayout llYoutui;
    @NonNull
    public final ImageView logoFxk;
    @NonNull
    public final LinearLayout lyAroundMetro;
    @NonNull
    public final LinearLayout lyBlockMap;
    @NonNull
    public final LinearLayout lyHouseBlock;
    @NonNull
    public final LinearLayout lyMapBusMetroOther;
    /**
     * Stored from the constructor parameter mConnectNumberTv1, and mConnect2 from
     * mConnectNumberTv2; the field names differ from the parameter names, so search by field name
     * when tracing where a view comes from.
     */
    @NonNull
    public final TextView mConnect1;
    @NonNull
    public final TextView mConnect2;
    /**
     * Both are LinearLayouts filled from the parameters mConnectNumberTv3 and mConnectNumberTv4 in
     * that order, so mConnectHuimaiIm receives the third and mConnectHuimaiIm2 the fourth of that
     * run of arguments.
     */
    @NonNull
    public final LinearLayout mConnectHuimaiIm;
    @NonNull
    public final LinearLayout mConnectHuimaiIm2;
    @NonNull
    public final HouseDraweeView mRedPacket;
    @NonNull
    public final ImageView mapImage;
    @NonNull
    public final TextView mapTv;
    @NonNull
    public final ImageView metroImg;
    @NonNull
    public final TextView mright;
    /**
     * A Banner view holding the photo area's pager; like every field here it is a plain reference,
     * so adapter, indicator and autoplay setup live outside this class.
     */
    @NonNull
    public final Banner photoAlbum;
    @NonNull
    public final ImageView pic360Tag;
    @NonNull
    public final LinearLayout priceLy;
    @NonNull
    public final LinearLayout priceTrendContainer;
    @NonNull
    public final RelativeLayout priceTrendLayout;
    @NonNull
    public final TextView priceterm;
    @NonNull
    public final LinearLayout rlAroundSchool;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final RelativeLayout rlDayEgg;
    @NonNull
    public final RelativeLayout rlDownPayments;
    @NonNull
    public final RelativeLayout rlPhotos;
    @NonNull
    public final RelativeLayout rlSecondBus;
    @NonNull
    public final RelativeLayout rlSecondMetro;
    @NonNull
    public final RelativeLayout rlSecondOther;
    @NonNull
    public final RelativeLayout rlSucessCollect;
    @NonNull
    public final RelativeLayout rlTip;
    @NonNull
    public final TextView roomType;
    /**
     * A NoScrollListView sitting inside the scrollView field below; its items come from whatever
     * adapter the owning code attaches.
     */
    @NonNull
    public final NoScrollListView sameBlockHouseList;
    @NonNull
    public final HeadZoomScrollView scrollView;
    @NonNull
    public final TextView secondBusTv;
    @NonNull
    public final RelativeLayout secondFxkRl;
    @NonNull
    public final TextView secondMetroTv;
    @NonNull
    public final TextView secondhouseDisclaimer;
    @NonNull
    public final TextView streetNameChart;
    @NonNull
    public final TextView textDistrick;
    @NonNull
    public final TextView tipTitle;
    @NonNull
    public final LinearLayout titleBlockAddressLayout;
    @NonNull
    public final View toolLine;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvBlockAddress;
    @NonNull
    public final TextView tvBzts;
    @NonNull
    public final TextView tvConsultMe;
    /**
     * Assigned from the constructor parameter tvHouseDetailConsult2, the one field in the TextView
     * run whose parameter carries a numeric suffix.
     */
    @NonNull
    public final TextView tvHouseDetailConsult;
    @NonNull
    public final TextView tvHouseDetailJiageZixun;
    @NonNull
    public final TextView tvJiage;
    @NonNull
    public final TextView tvJiangfang;
    @NonNull
    public final TextView tvMyCollect;
    @NonNull
    public final TextView tvNavigation;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPriceterm;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVrdaikan;
    @NonNull
    public final TextView tvVrkanfang;
    @NonNull
    public final View viewlineVrdk;
    @NonNull
    public final HouseDraweeView vrImage;
    @NonNull
    public final TextView wannaAssess;

    /**
     * Every view arrives as a positional argument, so the caller must pass them in exactly this
     * order. Long runs of adjacent TextView, LinearLayout and RelativeLayout parameters mean that
     * swapping two same-typed arguments still compiles and silently binds the wrong view to a
     * field. _bindingComponent and _localFieldCount go straight to ViewDataBinding, which uses the
     * count to size its tracking of observable variables.
     */
    protected ActivitySecondSellDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AutoLineFeedLayout alflTags, ExpandableTextViewSecondSellHouse bOtherView,
            RelativeLayout blockAddressLayout, LinearLayout blockLayout, TextView blockName, TextView blockNameChart,
            SecondDetailBottomTelToolbarView bottomToolbar, ImageView busImg, TextView detailLoan, Button fangBoShi,
            QuickAskFloatingPopView floating, TextView groupTitle, LineChart hPriceTrendGraph,
            RelativeLayout headLayout, TextView houseAroundMetro, TextView houseAroundMetroName,
            TextView houseAroundSchool, RelativeLayout houseBlock, TextView houseBolckName,
            TextView houseDownPayment, TextView houseFloor, TextView houseFloorConsult, TextView houseForward,
            TextView housePublishTime, ExpandableTextViewSecondSellHouse houseRemarkView,
            TextView houseRenovation, TextView houseSellCount, SpannableTextView houseTitle, TextView houseType,
            TextView houseUnitPrice, TextView houseUpdateTime, TextView houseYear, ImageView imgOther,
            ImageView ivImGuide1, ImageView ivImGuide2, ImageView ivProgress, HouseDraweeView ivSecondAd,
            LinearLayout layoutFangBoShi, View lineDownPayments, LinearLayout llCaidan, LinearLayout llDaikan,
            LinearLayout llEggTask, LinearLayout llHint, LinearLayout llHintContent, ConstraintLayout llHintIm,
            LinearLayout llLianxiJingjiren, LinearLayout llShowPriceterm, LinearLayout llVrJiangfangRight,
            LinearLayout llXuequ, LinearLayout llYoutui, ImageView logoFxk, LinearLayout lyAroundMetro,
            LinearLayout lyBlockMap, LinearLayout lyHouseBlock, LinearLayout lyMapBusMetroOther, TextView mConnectNumberTv1,
            TextView mConnectNumberTv2, LinearLayout mConnectNumberTv3, LinearLayout mConnectNumberTv4,
            HouseDraweeView mRedPacket, ImageView mapImage, TextView mapTv, ImageView metroImg, TextView mright,
            Banner photoAlbum, ImageView pic360Tag, LinearLayout priceLy, LinearLayout priceTrendContainer,
            RelativeLayout priceTrendLayout, TextView priceterm, LinearLayout rlAroundSchool, RelativeLayout rlContent,
            RelativeLayout rlDayEgg, RelativeLayout rlDownPayments, RelativeLayout rlPhotos,
            RelativeLayout rlSecondBus, RelativeLayout rlSecondMetro, RelativeLayout rlSecondOther,
            RelativeLayout rlSucessCollect, RelativeLayout rlTip, TextView roomType,
            NoScrollListView sameBlockHouseList, HeadZoomScrollView scrollView, TextView secondBusTv,
            RelativeLayout secondFxkRl, TextView secondMetroTv, TextView secondhouseDisclaimer,
            TextView streetNameChart, TextView textDistrick, TextView tipTitle, LinearLayout titleBlockAddressLayout,
            View toolLine, Toolbar toolbar, TextView tvAgree, TextView tvBlockAddress, TextView tvBzts,
            TextView tvConsultMe, TextView tvHouseDetailConsult2, TextView tvHouseDetailJiageZixun,
            TextView tvJiage, TextView tvJiangfang, TextView tvMyCollect, TextView tvNavigation, TextView tvNum,
            TextView tvPriceterm, TextView tvTitle, TextView tvVrdaikan, TextView tvVrkanfang, View viewlineVrdk,
            HouseDraweeView vrImage, TextView wannaAssess) {
        // The language requires the super call first, and ViewDataBinding keeps the root view and
        // component from it before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies one parameter into its field; adding a view to the layout means
        // adding a field, a parameter and an assignment at matching positions in all three lists.
        this.alflTags = alflTags;
        this.bOtherView = bOtherView;
        this.blockAddressLayout = blockAddressLayout;
        this.blockLayout = blockLayout;
        this.blockName = blockName;
        this.blockNameChart = blockNameChart;
        this.bottomToolbar = bottomToolbar;
        this.busImg = busImg;
        this.detailLoan = detailLoan;
        this.fangBoShi = fangBoShi;
        this.floating = floating;
        this.groupTitle = groupTitle;
        this.hPriceTrendGraph = hPriceTrendGraph;
        this.headLayout = headLayout;
        this.houseAroundMetro = houseAroundMetro;
        this.houseAroundMetroName = houseAroundMetroName;
        this.houseAroundSchool = houseAroundSchool;
        this.houseBlock = houseBlock;
        this.houseBolckName = houseBolckName;
        this.houseDownPayment = houseDownPayment;
        this.houseFloor = houseFloor;
        this.houseFloorConsult = houseFloorConsult;
        this.houseForward = houseForward;
        this.housePublishTime = housePublishTime;
        this.houseRemarkView = houseRemarkView;
        this.houseRenovation = houseRenovation;
        this.houseSellCount = houseSellCount;
        this.houseTitle = houseTitle;
        this.houseType = houseType;
        this.houseUnitPrice = houseUnitPrice;
        this.houseUpdateTime = houseUpdateTime;
        this.houseYear = houseYear;
        this.imgOther = imgOther;
        this.ivImGuide1 = ivImGuide1;
        this.ivImGuide2 = ivImGuide2;
        this.ivProgress = ivProgress;
        this.ivSecondAd = ivSecondAd;
        this.layoutFangBoShi = layoutFangBoShi;
        this.lineDownPayments = lineDownPayments;
        this.llCaidan = llCaidan;
        this.llDaikan = llDaikan;
        this.llEggTask = llEggTask;
        this.llHint = llHint;
        this.llHintContent = llHintContent;
        this.llHintIm = llHintIm;
        this.llLianxiJingjiren = llLianxiJingjiren;
        this.llShowPriceterm = llShowPriceterm;
        this.llVrJiangfangRight = llVrJiangfangRight;
        this.llXuequ = llXuequ;
        this.llYoutui = llYoutui;
        this.logoFxk = logoFxk;
        this.lyAroundMetro = lyAroundMetro;
        this.lyBlockMap = lyBlockMap;
        this.lyHouseBlock = lyHouseBlock;
        this.lyMapBusMetroOther = lyMapBusMetroOther;
        // The four assignments from here on map differently named parameters to fields:
        // mConnectNumberTv1 and mConnectNumberTv2 become mConnect1 and mConnect2.
        this.mConnect1 = mConnectNumberTv1;
        this.mConnect2 = mConnectNumberTv2;
        // mConnectNumberTv3 and mConnectNumberTv4 are LinearLayout parameters, and they land in
        // mConnectHuimaiIm and mConnectHuimaiIm2 respectively.
        this.mConnectHuimaiIm = mConnectNumberTv3;
        this.mConnectHuimaiIm2 = mConnectNumberTv4;
        this.mRedPacket = mRedPacket;
        this.mapImage = mapImage;
        this.mapTv = mapTv;
        this.metroImg = metroImg;
        this.mright = mright;
        this.photoAlbum = photoAlbum;
        this.pic360Tag = pic360Tag;
        this.priceLy = priceLy;
        this.priceTrendContainer = priceTrendContainer;
        this.priceTrendLayout = priceTrendLayout;
        this.priceterm = priceterm;
        this.rlAroundSchool = rlAroundSchool;
        this.rlContent = rlContent;
        this.rlDayEgg = rlDayEgg;
        this.rlDownPayments = rlDownPayments;
        this.rlPhotos = rlPhotos;
        this.rlSecondBus = rlSecondBus;
        this.rlSecondMetro = rlSecondMetro;
        this.rlSecondOther = rlSecondOther;
        this.rlSucessCollect = rlSucessCollect;
        this.rlTip = rlTip;
        this.roomType = roomType;
        this.sameBlockHouseList = sameBlockHouseList;
        this.scrollView = scrollView;
        this.secondBusTv = secondBusTv;
        this.secondFxkRl = secondFxkRl;
        this.secondMetroTv = secondMetroTv;
        this.secondhouseDisclaimer = secondhouseDisclaimer;
        this.streetNameChart = streetNameChart;
        this.textDistrick = textDistrick;
        this.tipTitle = tipTitle;
        this.titleBlockAddressLayout = titleBlockAddressLayout;
        this.toolLine = toolLine;
        this.toolbar = toolbar;
        this.tvAgree = tvAgree;
        this.tvBlockAddress = tvBlockAddress;
        this.tvBzts = tvBzts;
        this.tvConsultMe = tvConsultMe;
        // tvHouseDetailConsult2 is stored under the field name tvHouseDetailConsult without the
        // suffix.
        this.tvHouseDetailConsult = tvHouseDetailConsult2;
        this.tvHouseDetailJiageZixun = tvHouseDetailJiageZixun;
        this.tvJiage = tvJiage;
        this.tvJiangfang = tvJiangfang;
        this.tvMyCollect = tvMyCollect;
        this.tvNavigation = tvNavigation;
        this.tvNum = tvNum;
        this.tvPriceterm = tvPriceterm;
        this.tvTitle = tvTitle;
        this.tvVrdaikan = tvVrdaikan;
        this.tvVrkanfang = tvVrkanfang;
        this.viewlineVrdk = viewlineVrdk;
        this.vrImage = vrImage;
        this.wannaAssess = wannaAssess;
    }

    /**
     * Convenience overload that forwards to the four-argument inflate with
     * DataBindingUtil.getDefaultComponent(). With a non-null root and attachToRoot false,
     * LayoutInflater uses root only to build the layout params of the inflated root view; with
     * attachToRoot true the view is also added to root.
     */
    @NonNull
    public static ActivitySecondSellDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component keeps this overload's result identical to calling the
        // four-argument version with getDefaultComponent() yourself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySecondSellDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The explicit type argument makes DataBindingUtil.inflate return this binding type
        // directly, so no cast is needed; the layout id is fixed here, so every inflate overload
        // produces the same view tree.
        return DataBindingUtil.<ActivitySecondSellDetailBinding>inflate(inflater, R.layout.activity_second_sell_detail, root, attachToRoot, component);
    }

    /**
     * Overload for callers with no parent view, such as an activity that later passes the
     * binding's root to setContentView; it forwards with the default component.
     */
    @NonNull
    public static ActivitySecondSellDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload below, which supplies the null parent and false
        // attach flag.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySecondSellDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false means the inflated root gets no layout params from
        // a container; they are assigned only once the caller adds the view somewhere.
        return DataBindingUtil.<ActivitySecondSellDetailBinding>inflate(inflater, R.layout.activity_second_sell_detail, null, false, component);
    }

    public static ActivitySecondSellDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySecondSellDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // ViewDataBinding's static bind returns the base type, so the result is cast to this
        // class; the layout id passed here must match the one the view was inflated from, since it
        // is what selects the binding for that view tree.
        return (ActivitySecondSellDetailBinding)bind(component, view, R.layout.activity_second_sell_detail);
    }
}
