/*
 * Abstract binding for fragment_house_base, the house-detail screen. It holds 26 final fields: 10
 * plain views and 16 bindings of included layouts, all handed in already cast by a subclass
 * constructor. The constructor stores each one, and it registers every included binding with
 * setContainedBinding so that child is tied to this binding. The static inflate overloads delegate
 * to DataBindingUtil.inflate with this layout id, filling in the default component or a null
 * parent when omitted. bind wraps a view that is already inflated. Each entry point casts the
 * library's result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.view.ScrollViewHorzFling;

public abstract class FragmentHouseBaseBinding extends ViewDataBinding {
  /**
   * Plain View fields such as this one give callers only View members, such as visibility, without
   * knowing the concrete widget type.
   */
  @NonNull
  public final View basicInfo;

  @NonNull
  public final View bottomAdPlacer;

  @NonNull
  public final View bottomLayPlacer;

  @NonNull
  public final LinearLayout container;

  /**
   * This field and the other fields typed as bindings wrap included layouts, so their own views
   * are reached through them rather than directly from this class.
   */
  @NonNull
  public final LayoutNewHouseTopAlbumNewBinding houseAlbum;

  @NonNull
  public final LayoutAgentMoreBinding includeAgentMore;

  @NonNull
  public final ImageView ivShopMarket;

  @NonNull
  public final IncludeNewHouseDetailLadderBinding ladderLay;

  @NonNull
  public final LayoutNewHouseConsultantBinding layHouseConsultant;

  @NonNull
  public final LayoutNewHouseLouDongNewBinding layHouseDistribution;

  @NonNull
  public final FrameLayout layoutNewHouseComment;

  @NonNull
  public final LayoutNewHouseShopBinding layoutShopDistribution;

  @NonNull
  public final LinearLayout llAgentDetailLayout;

  @NonNull
  public final LayoutHotShopBinding lvShopDistribution;

  @NonNull
  public final IncluleNewhouse400TelBinding m400TelLayout;

  @NonNull
  public final IncludeNewHouseDetailDecorateBinding mDecorateLayout;

  @NonNull
  public final IncludeNewHouseDetailDecorate1Binding mDecorateLayout1;

  @NonNull
  public final LayoutNewhouseDetailFbsBinding mFbsLayout;

  @NonNull
  public final IncludeNewhouseLiveBinding mLiveLayout;

  @NonNull
  public final IncludeNewhouseRankBinding mRankLayout;

  @NonNull
  public final IncludeNewHouseDetailSameDistHouseBinding mSameDistLayout;

  @NonNull
  public final View noticeLay;

  @NonNull
  public final IncludeNewHouseDetailNzgfjBinding nzgfjLay;

  /**
   * A ScrollViewHorzFling rather than a standard scroll view, so scroll behaviour comes from that
   * class.
   */
  @NonNull
  public final ScrollViewHorzFling scrollContent;

  @NonNull
  public final ShopDetailPreferentialBinding shopOnSale;

  @NonNull
  public final TextView tvNewhouseDisclaimer;

  protected FragmentHouseBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View basicInfo, View bottomAdPlacer, View bottomLayPlacer,
      LinearLayout container, LayoutNewHouseTopAlbumNewBinding houseAlbum,
      LayoutAgentMoreBinding includeAgentMore, ImageView ivShopMarket,
      IncludeNewHouseDetailLadderBinding ladderLay,
      LayoutNewHouseConsultantBinding layHouseConsultant,
      LayoutNewHouseLouDongNewBinding layHouseDistribution, FrameLayout layoutNewHouseComment,
      LayoutNewHouseShopBinding layoutShopDistribution, LinearLayout llAgentDetailLayout,
      LayoutHotShopBinding lvShopDistribution, IncluleNewhouse400TelBinding m400TelLayout,
      IncludeNewHouseDetailDecorateBinding mDecorateLayout,
      IncludeNewHouseDetailDecorate1Binding mDecorateLayout1,
      LayoutNewhouseDetailFbsBinding mFbsLayout, IncludeNewhouseLiveBinding mLiveLayout,
      IncludeNewhouseRankBinding mRankLayout,
      IncludeNewHouseDetailSameDistHouseBinding mSameDistLayout, View noticeLay,
      IncludeNewHouseDetailNzgfjBinding nzgfjLay, ScrollViewHorzFling scrollContent,
      ShopDetailPreferentialBinding shopOnSale, TextView tvNewhouseDisclaimer) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.basicInfo = basicInfo;
    this.bottomAdPlacer = bottomAdPlacer;
    this.bottomLayPlacer = bottomLayPlacer;
    this.container = container;
    this.houseAlbum = houseAlbum;
    // Each included binding is passed to setContainedBinding right after it is assigned, which
    // makes this binding its container, so the child's rebind requests are routed through this
    // one. All 16 binding fields get this call, and none of the 10 plain views do.
    setContainedBinding(this.houseAlbum);
    this.includeAgentMore = includeAgentMore;
    setContainedBinding(this.includeAgentMore);
    this.ivShopMarket = ivShopMarket;
    this.ladderLay = ladderLay;
    setContainedBinding(this.ladderLay);
    this.layHouseConsultant = layHouseConsultant;
    setContainedBinding(this.layHouseConsultant);
    this.layHouseDistribution = layHouseDistribution;
    setContainedBinding(this.layHouseDistribution);
    this.layoutNewHouseComment = layoutNewHouseComment;
    this.layoutShopDistribution = layoutShopDistribution;
    // The assignments keep the fields' declaration order, alternating views and registered
    // bindings. A new included binding needs both the assignment and its setContainedBinding call.
    setContainedBinding(this.layoutShopDistribution);
    this.llAgentDetailLayout = llAgentDetailLayout;
    this.lvShopDistribution = lvShopDistribution;
    setContainedBinding(this.lvShopDistribution);
    this.m400TelLayout = m400TelLayout;
    setContainedBinding(this.m400TelLayout);
    this.mDecorateLayout = mDecorateLayout;
    setContainedBinding(this.mDecorateLayout);
    this.mDecorateLayout1 = mDecorateLayout1;
    setContainedBinding(this.mDecorateLayout1);
    this.mFbsLayout = mFbsLayout;
    setContainedBinding(this.mFbsLayout);
    this.mLiveLayout = mLiveLayout;
    setContainedBinding(this.mLiveLayout);
    this.mRankLayout = mRankLayout;
    setContainedBinding(this.mRankLayout);
    this.mSameDistLayout = mSameDistLayout;
    setContainedBinding(this.mSameDistLayout);
    this.noticeLay = noticeLay;
    this.nzgfjLay = nzgfjLay;
    setContainedBinding(this.nzgfjLay);
    this.scrollContent = scrollContent;
    this.shopOnSale = shopOnSale;
    // shopOnSale is the last included binding registered; the disclaimer TextView after it is a
    // plain view.
    setContainedBinding(this.shopOnSale);
    this.tvNewhouseDisclaimer = tvNewhouseDisclaimer;
  }

  @NonNull
  public static FragmentHouseBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHouseBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and is left without the new
    // view as a child.
    return (FragmentHouseBaseBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_house_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHouseBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHouseBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and no attachment, so the caller must add the root view to a
    // container.
    return (FragmentHouseBaseBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_house_base, null, false, component);
  }

  public static FragmentHouseBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHouseBaseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for an existing view under this layout id; the cast assumes the view
    // was inflated from fragment_house_base.
    return (FragmentHouseBaseBinding)bind(component, view, R.layout.fragment_house_base);
  }
}
