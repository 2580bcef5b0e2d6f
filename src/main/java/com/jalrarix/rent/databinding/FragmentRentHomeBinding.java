/*
 * Holds typed references to the views of the rent home layout. These include the app bar, a tab
 * layout, two view pagers, a swipe-refresh container, search groups in three variants, message and
 * no-data views, and the bindings of three included layouts. A subclass passes everything through
 * the protected constructor, which stores each reference and registers each included binding with
 * this one. The static inflate and bind overloads return the binding for fragment_rent_home, using
 * DataBindingUtil's default component unless another is supplied.
 */
package com.jalrarix.rent.databinding;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.views.HomeWrapContentViewPager;
import com.jalrarix.library.ui.views.IndicatorView;
import com.jalrarix.rent.R;
import com.jalrarix.rent.view.RentHomeSwipeRefreshLayout;
import com.jalrarix.rent.view.tablayout.TabLayout;

public abstract class FragmentRentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLeft;

  @NonNull
  public final CoordinatorLayout dataGroup;

  /**
   * This is the binding of an included layout rather than a plain view, and its views are reached
   * through this object.
   */
  @NonNull
  public final LayoutRentBannerBinding groupRentBanner;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ImageView ivImZuboshi;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSearchIconFloat;

  @NonNull
  public final ImageView ivSearchIconTitle;

  @NonNull
  public final LinearLayout llCommuteFind;

  @NonNull
  public final LinearLayout llMapFind;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final RelativeLayout llSearchGroup;

  @NonNull
  public final RelativeLayout llSearchGroupFloat;

  @NonNull
  public final RelativeLayout llSearchGroupTitle;

  @NonNull
  public final AppBarLayout mAppbar;

  @NonNull
  public final TextView mUnreadCount;

  @NonNull
  public final LinearLayout noDataGroup;

  /**
   * Also an included-layout binding, as is rentVideoLiveKfEntrance below.
   */
  @NonNull
  public final LayoutRentLiveKfModuleBinding rentLiveKfModule;

  @NonNull
  public final LayoutRentVideoLiveKfEntranceBinding rentVideoLiveKfEntrance;

  @NonNull
  public final RentHomeSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchFloat;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final HomeWrapContentViewPager vpCategory;

  @NonNull
  public final NoScrollViewPager vpContainer;

  /**
   * Parameters follow alphabetical field order. Many views share a type (six TextViews, five
   * ImageViews, four LinearLayouts and four RelativeLayouts), so a subclass that swaps two
   * arguments still compiles, and the order must be checked against the field names.
   */
  protected FragmentRentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnLeft, CoordinatorLayout dataGroup, LayoutRentBannerBinding groupRentBanner,
      RelativeLayout headView, IndicatorView indicator, ImageView ivImZuboshi, ImageView ivNodata,
      ImageView ivSearchIcon, ImageView ivSearchIconFloat, ImageView ivSearchIconTitle,
      LinearLayout llCommuteFind, LinearLayout llMapFind, LinearLayout llMsg,
      RelativeLayout llSearchGroup, RelativeLayout llSearchGroupFloat,
      RelativeLayout llSearchGroupTitle, AppBarLayout mAppbar, TextView mUnreadCount,
      LinearLayout noDataGroup, LayoutRentLiveKfModuleBinding rentLiveKfModule,
      LayoutRentVideoLiveKfEntranceBinding rentVideoLiveKfEntrance,
      RentHomeSwipeRefreshLayout swipeRefreshLayout, TabLayout tablayout, TextView tvCenter,
      TextView tvNodata, TextView tvSearch, TextView tvSearchFloat, TextView tvSearchTitle,
      HomeWrapContentViewPager vpCategory, NoScrollViewPager vpContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.dataGroup = dataGroup;
    this.groupRentBanner = groupRentBanner;
    // Records this binding as the container of the included banner binding. The ViewDataBinding
    // base class then forwards the child's rebind requests to this binding.
    setContainedBinding(this.groupRentBanner);
    this.headView = headView;
    this.indicator = indicator;
    this.ivImZuboshi = ivImZuboshi;
    this.ivNodata = ivNodata;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSearchIconFloat = ivSearchIconFloat;
    this.ivSearchIconTitle = ivSearchIconTitle;
    this.llCommuteFind = llCommuteFind;
    this.llMapFind = llMapFind;
    this.llMsg = llMsg;
    this.llSearchGroup = llSearchGroup;
    this.llSearchGroupFloat = llSearchGroupFloat;
    this.llSearchGroupTitle = llSearchGroupTitle;
    this.mAppbar = mAppbar;
    this.mUnreadCount = mUnreadCount;
    this.noDataGroup = noDataGroup;
    this.rentLiveKfModule = rentLiveKfModule;
    // Same registration for the live module binding. Each included binding needs it, or its rebind
    // requests would not reach this binding.
    setContainedBinding(this.rentLiveKfModule);
    this.rentVideoLiveKfEntrance = rentVideoLiveKfEntrance;
    setContainedBinding(this.rentVideoLiveKfEntrance);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tablayout = tablayout;
    this.tvCenter = tvCenter;
    this.tvNodata = tvNodata;
    this.tvSearch = tvSearch;
    this.tvSearchFloat = tvSearchFloat;
    this.tvSearchTitle = tvSearchTitle;
    this.vpCategory = vpCategory;
    this.vpContainer = vpContainer;
  }

  @NonNull
  public static FragmentRentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate path ends in the four-argument
    // overload or its unattached counterpart.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root. The binding is still made for
    // the inflated layout, not for root itself.
    return (FragmentRentHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_rent_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // There is no parent, so the root's XML layout parameters are not applied until the caller
    // adds the view to a container.
    return (FragmentRentHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_rent_home, null, false, component);
  }

  public static FragmentRentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should be the root of fragment_rent_home, since this layout id chooses the binding
    // class that is returned.
    return (FragmentRentHomeBinding)bind(component, view, R.layout.fragment_rent_home);
  }
}
