/*
 * Gives typed, final references to the eleven id-carrying views of the
 * activity_vr_see_second_house layout, among them a Banner, two RelativeLayouts, a LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout. Every inflate overload ends in DataBindingUtil.inflate
 * with this layout id, and the bind overloads wrap a tree already inflated from that layout.
 * Overloads that take no DataBindingComponent pass DataBindingUtil.getDefaultComponent(), so all
 * paths meet in the two methods that take one. The subclass constructor fills every field once.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.R;

/**
 * Binding for activity_vr_see_second_house.
 */
public abstract class ActivityVrSeeSecondHouseBinding extends ViewDataBinding {
  @NonNull
  public final com.van.banner.Banner adBanner;

  @NonNull
  public final android.view.View blackAlphaView;

  @NonNull
  public final android.widget.RelativeLayout filterContainer;

  @NonNull
  public final android.widget.RelativeLayout filterContainerWrapper;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final android.view.View layHomeAd;

  @NonNull
  public final android.widget.LinearLayout layoutFilterContainer;

  @NonNull
  public final android.view.View nodataLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewContent;

  @NonNull
  public final android.view.View searchBarLayout;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Views arrive by position, not by id, in the order the subclass found them. Four parameters are
   * plain View, so swapping two of them would still compile and silently point a field at the
   * wrong view. _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ActivityVrSeeSecondHouseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.van.banner.Banner adBanner, android.view.View blackAlphaView, android.widget.RelativeLayout filterContainer, android.widget.RelativeLayout filterContainerWrapper, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.view.View layHomeAd, android.widget.LinearLayout layoutFilterContainer, android.view.View nodataLayout, androidx.recyclerview.widget.RecyclerView recyclerviewContent, android.view.View searchBarLayout, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.blackAlphaView = blackAlphaView;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.headView = headView;
    this.layHomeAd = layHomeAd;
    this.layoutFilterContainer = layoutFilterContainer;
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.searchBarLayout = searchBarLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the tree is added to root, yet the returned binding is for the
   * inflated layout and not for root. A null root inflates without parent layout parameters.
   */
  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVrSeeSecondHouseBinding>inflate(inflater, R.layout.activity_vr_see_second_house, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with no parent, so the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVrSeeSecondHouseBinding>inflate(inflater, R.layout.activity_vr_see_second_house, null, false, bindingComponent);
  }

  public static ActivityVrSeeSecondHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses a tree already inflated from activity_vr_see_second_house rather than inflating
   * another.
   */
  public static ActivityVrSeeSecondHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityVrSeeSecondHouseBinding)bind(bindingComponent, view, R.layout.activity_vr_see_second_house);
  }
}
