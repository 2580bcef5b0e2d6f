/*
 * Declares typed references to the views of the activity_new_shop_mall_list layout and static
 * factories that inflate that layout or bind a view that is already inflated. The inflate
 * overloads resolve to DataBindingUtil.inflate and the bind overloads to ViewDataBinding.bind,
 * both keyed on R.layout.activity_new_shop_mall_list, so the library returns its concrete subclass
 * for that layout. That subclass passes the already-cast views into the protected constructor,
 * whose parameters are in alphabetical order of field name rather than layout order. Once stored,
 * every field is final and the binding declares no variables.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.HomeWrapContentGridView;
import com.jalrarix.library.ui.views.MarqueeView;
import com.van.banner.Banner;

public abstract class ActivityNewShopMallListBinding extends ViewDataBinding {

    /**
     * The banner widget comes from the com.van.banner library; if the layout swaps it for another
     * widget class, this field type, the constructor parameter and the subclass cast must change
     * together.
     */
    @NonNull
    public final Banner adBanner;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout clSearch;

    @NonNull
    public final HomeWrapContentGridView gvView;

    /**
     * The four hdvTuijian fields share one type, and their numbers follow the ids hdv_tuijian_1 to
     * _4. In the layout the _4 group comes before _3, so numbering does not match on-screen order.
     */
    @NonNull
    public final HouseDraweeView hdvTuijian1;

    @NonNull
    public final HouseDraweeView hdvTuijian2;

    @NonNull
    public final HouseDraweeView hdvTuijian3;

    @NonNull
    public final HouseDraweeView hdvTuijian4;

    /**
     * HeadNavigateViewNew is a project view class; only its declared type is relied on here.
     */
    @NonNull
    public final HeadNavigateViewNew headView;

    @NonNull
    public final ImageButton houseAdClose;

    @NonNull
    public final RelativeLayout houseAdContainer;

    @NonNull
    public final LinearLayout llMessage;

    @NonNull
    public final MarqueeView marqueeView;

    @NonNull
    public final ImageView newsImg;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View nodataLayout;

    /**
     * Four RadioButton fields share one type, so a swapped argument in the constructor would still
     * compile yet bind the wrong button.
     */
    @NonNull
    public final RadioButton rbRentShangpu;

    @NonNull
    public final RadioButton rbRentXiezilou;

    @NonNull
    public final RadioButton rbShopShangpu;

    @NonNull
    public final RadioButton rbShopXiezilou;

    /**
     * recyclerviewContent, rvArea and rvPrice are all RecyclerViews; keeping their constructor
     * positions straight matters for the same reason as the buttons.
     */
    @NonNull
    public final RecyclerView recyclerviewContent;

    @NonNull
    public final RadioGroup rg;

    /**
     * Five RelativeLayout fields (rlTuijian and rlTuijian1 to 4) follow the same id-based
     * numbering as the image views.
     */
    @NonNull
    public final RelativeLayout rlTuijian;

    @NonNull
    public final RelativeLayout rlTuijian1;

    @NonNull
    public final RelativeLayout rlTuijian2;

    @NonNull
    public final RelativeLayout rlTuijian3;

    @NonNull
    public final RelativeLayout rlTuijian4;

    @NonNull
    public final RecyclerView rvArea;

    @NonNull
    public final RecyclerView rvPrice;

    /**
     * Holds the refresh container; its child list is recyclerviewContent, whose slot follows it in
     * the subclass's table.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Eight TextView fields come in a row from tvBtnSearch to tvTuijian4; this is the largest
     * group of same-typed parameters.
     */
    @NonNull
    public final TextView tvBtnSearch;

    @NonNull
    public final TextView tvDsc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTitleRv;

    @NonNull
    public final TextView tvTuijian1;

    @NonNull
    public final TextView tvTuijian2;

    @NonNull
    public final TextView tvTuijian3;

    @NonNull
    public final TextView tvTuijian4;

    /**
     * Arguments are taken by position with no checks. With 37 views, many of the same type, the
     * order here has to match the subclass's super call exactly.
     */
    protected ActivityNewShopMallListBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, Banner adBanner, AppBarLayout appBar, ConstraintLayout clSearch,
            HomeWrapContentGridView gvView, HouseDraweeView hdvTuijian1,
            HouseDraweeView hdvTuijian2, HouseDraweeView hdvTuijian3, HouseDraweeView hdvTuijian4,
            HeadNavigateViewNew headView, ImageButton houseAdClose,
            RelativeLayout houseAdContainer, LinearLayout llMessage, MarqueeView marqueeView,
            ImageView newsImg, View nodataLayout, RadioButton rbRentShangpu,
            RadioButton rbRentXiezilou, RadioButton rbShopShangpu, RadioButton rbShopXiezilou,
            RecyclerView recyclerviewContent, RadioGroup rg, RelativeLayout rlTuijian,
            RelativeLayout rlTuijian1, RelativeLayout rlTuijian2, RelativeLayout rlTuijian3,
            RelativeLayout rlTuijian4, RecyclerView rvArea, RecyclerView rvPrice,
            SwipeRefreshLayout swipeRefreshLayout, TextView tvBtnSearch, TextView tvDsc,
            TextView tvName, TextView tvTitleRv, TextView tvTuijian1, TextView tvTuijian2,
            TextView tvTuijian3, TextView tvTuijian4) {
        // _localFieldCount is 0 from the subclass, because this layout has no observable fields or
        // included bindings to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.appBar = appBar;
        this.clSearch = clSearch;
        this.gvView = gvView;
        this.hdvTuijian1 = hdvTuijian1;
        this.hdvTuijian2 = hdvTuijian2;
        this.hdvTuijian3 = hdvTuijian3;
        this.hdvTuijian4 = hdvTuijian4;
        this.headView = headView;
        this.houseAdClose = houseAdClose;
        this.houseAdContainer = houseAdContainer;
        this.llMessage = llMessage;
        this.marqueeView = marqueeView;
        this.newsImg = newsImg;
        this.nodataLayout = nodataLayout;
        this.rbRentShangpu = rbRentShangpu;
        this.rbRentXiezilou = rbRentXiezilou;
        this.rbShopShangpu = rbShopShangpu;
        this.rbShopXiezilou = rbShopXiezilou;
        this.recyclerviewContent = recyclerviewContent;
        this.rg = rg;
        this.rlTuijian = rlTuijian;
        this.rlTuijian1 = rlTuijian1;
        this.rlTuijian2 = rlTuijian2;
        this.rlTuijian3 = rlTuijian3;
        this.rlTuijian4 = rlTuijian4;
        this.rvArea = rvArea;
        this.rvPrice = rvPrice;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvBtnSearch = tvBtnSearch;
        this.tvDsc = tvDsc;
        this.tvName = tvName;
        this.tvTitleRv = tvTitleRv;
        this.tvTuijian1 = tvTuijian1;
        this.tvTuijian2 = tvTuijian2;
        this.tvTuijian3 = tvTuijian3;
        this.tvTuijian4 = tvTuijian4;
    }

    @NonNull
    public static ActivityNewShopMallListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null if none was
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewShopMallListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Gives the layout parameters from root to the inflated root; when attachToRoot is true
        // the view is also added to root.
        return DataBindingUtil.<ActivityNewShopMallListBinding>inflate(inflater, R.layout.activity_new_shop_mall_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewShopMallListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the returned root has default layout parameters and
        // is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewShopMallListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false means the caller must add the returned root to a container
        // before it is shown.
        return DataBindingUtil.<ActivityNewShopMallListBinding>inflate(inflater, R.layout.activity_new_shop_mall_list, null, false, bindingComponent);
    }

    public static ActivityNewShopMallListBinding bind(@NonNull View view) {
        // Wraps a view inflated without data binding, such as one from setContentView with a plain
        // layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewShopMallListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the class mapped to this layout id extends this type; the base bind
        // decides which class is built.
        return (ActivityNewShopMallListBinding)bind(bindingComponent, view, R.layout.activity_new_shop_mall_list);
    }
}
