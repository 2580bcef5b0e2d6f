/*
 * Declares the view and child-binding references for the office home screen, along with the ways
 * to create them. The public final fields are filled once by the constructor, from a subclass that
 * has located each view. The four included bindings are also registered as children of this
 * binding. The static inflate overloads build the layout through DataBindingUtil, and bind
 * attaches a binding to a view already inflated from it; overloads without a component use the
 * default one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

import jellyrefresh.JellyRefreshLayout;

/**
 * Abstract: the fields are set by a subclass constructor and do not change afterwards.
 */
public abstract class ActivityRentOfficeHomeBinding extends ViewDataBinding {

  @NonNull
  public final Button btnLeft;
  @NonNull
  public final ImageView btnMsg;
  /**
   * The four Layout fields hold included bindings rather than views; the views inside each include
   * are reached through that binding.
   */
  @NonNull
  public final LayoutOfficeListBuildingBinding groupOfficeListBuilding;
  @NonNull
  public final LayoutOfficeListOfficeBinding groupOfficeListOffice;
  @NonNull
  public final LayoutOfficeNewsBinding groupOfficeNews;
  @NonNull
  public final LayoutOfficeSearchHotBinding groupOfficeSearchHot;
  @NonNull
  public final RelativeLayout headView;
  @NonNull
  public final ImageView ivNodata;
  @NonNull
  public final LinearLayout llDataGroup;
  @NonNull
  public final ConstraintLayout llSearchGroup;
  @NonNull
  public final TextView mUnreadCount;
  @NonNull
  public final LinearLayout noDataGroup;
  @NonNull
  public final JellyRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvItemBar;
  @NonNull
  public final TextView tvCenter;
  @NonNull
  public final TextView tvNodata;
  @NonNull
  public final TextView tvSearch;

  /**
   * localFieldCount is the number of observed children the subclass tracks. Each
   * setContainedBinding call links an include to this binding, so the include's changes and rebind
   * requests reach this one.
   */
  protected ActivityRentOfficeHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , Button btnLeft
      , ImageView btnMsg
      , LayoutOfficeListBuildingBinding groupOfficeListBuilding
      , LayoutOfficeListOfficeBinding groupOfficeListOffice
      , LayoutOfficeNewsBinding groupOfficeNews
      , LayoutOfficeSearchHotBinding groupOfficeSearchHot
      , RelativeLayout headView
      , ImageView ivNodata
      , LinearLayout llDataGroup
      , ConstraintLayout llSearchGroup
      , TextView mUnreadCount
      , LinearLayout noDataGroup
      , JellyRefreshLayout refreshLayout
      , RecyclerView rvItemBar
      , TextView tvCenter
      , TextView tvNodata
      , TextView tvSearch
  ) {
    super(bindingComponent, root, localFieldCount);
    this.btnLeft = btnLeft;
    this.btnMsg = btnMsg;
    this.groupOfficeListBuilding = groupOfficeListBuilding;
    setContainedBinding(this.groupOfficeListBuilding);
    this.groupOfficeListOffice = groupOfficeListOffice;
    setContainedBinding(this.groupOfficeListOffice);
    this.groupOfficeNews = groupOfficeNews;
    setContainedBinding(this.groupOfficeNews);
    this.groupOfficeSearchHot = groupOfficeSearchHot;
    setContainedBinding(this.groupOfficeSearchHot);
    this.headView = headView;
    this.ivNodata = ivNodata;
    this.llDataGroup = llDataGroup;
    this.llSearchGroup = llSearchGroup;
    this.mUnreadCount = mUnreadCount;
    this.noDataGroup = noDataGroup;
    this.refreshLayout = refreshLayout;
    this.rvItemBar = rvItemBar;
    this.tvCenter = tvCenter;
    this.tvNodata = tvNodata;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root is not attached and gets no
    // layout parameters from a parent.
    return (com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_office_home, null, false, bindingComponent);
  }

  @NonNull
  public static com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the same default component choice, but with a parent that supplies layout parameters;
    // the root is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_office_home, root, attachToRoot, bindingComponent);
  }

  /**
   * The view should be the root of an inflated activity_rent_office_home layout, since bind is
   * asked to match it against that layout id.
   */
  public static com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (com.jalrarix.rent.databinding.ActivityRentOfficeHomeBinding)bind(bindingComponent, view, R.layout.activity_rent_office_home);
  }
}
