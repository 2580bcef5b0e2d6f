/*
 * Gives typed access to the views of the find-house screen: a header, a scroll area with lists for
 * house type, rent type, budget and other options, a location row, an area picker and a submit
 * button. Callers get an instance from a static inflate method, which inflates
 * R.layout.activity_rent_find_house, or from bind on a view already inflated from that layout.
 * Each view field is filled once by the subclass constructor and is never reassigned.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.rentwant.FindHouseStreetView;
import com.jalrarix.rent.R;

/**
 * Abstract because DataBindingUtil returns the concrete subclass that locates the views, while
 * callers only see this type.
 */
public abstract class ActivityRentFindHouseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnToFindHouse;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final FindHouseStreetView hsvAreaSelect;

  /**
   * Root of the layout; the concrete binding takes it from slot 0 of its view array.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlLocationLayout;

  @NonNull
  public final RecyclerView rvBudget;

  @NonNull
  public final RecyclerView rvHouseType;

  @NonNull
  public final RecyclerView rvOther;

  @NonNull
  public final RecyclerView rvRentType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOtherTitle;

  /**
   * Called only by subclasses with views already found in the inflated tree; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected ActivityRentFindHouseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnToFindHouse, HeadNavigateViewNew headView,
      FindHouseStreetView hsvAreaSelect, LinearLayout llParent, NestedScrollView nestedScrollView,
      RelativeLayout rlLocationLayout, RecyclerView rvBudget, RecyclerView rvHouseType,
      RecyclerView rvOther, RecyclerView rvRentType, TextView tvLocation, TextView tvOtherTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToFindHouse = btnToFindHouse;
    this.headView = headView;
    this.hsvAreaSelect = hsvAreaSelect;
    this.llParent = llParent;
    this.nestedScrollView = nestedScrollView;
    this.rlLocationLayout = rlLocationLayout;
    this.rvBudget = rvBudget;
    this.rvHouseType = rvHouseType;
    this.rvOther = rvOther;
    this.rvRentType = rvRentType;
    this.tvLocation = tvLocation;
    this.tvOtherTitle = tvOtherTitle;
  }

  @NonNull
  public static ActivityRentFindHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against a container and the caller must add the returned root itself.
    return (ActivityRentFindHouseBinding)DataBindingUtil.<ActivityRentFindHouseBinding>inflate(inflater, R.layout.activity_rent_find_house, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityRentFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    return (ActivityRentFindHouseBinding)DataBindingUtil.<ActivityRentFindHouseBinding>inflate(inflater, R.layout.activity_rent_find_house, root, attachToRoot, _bindingComponent);
  }

  public static ActivityRentFindHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentFindHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // Finds or creates the binding for a view inflated from activity_rent_find_house; the cast
    // relies on that layout id mapping to this type.
    return (ActivityRentFindHouseBinding)bind(_bindingComponent, view, R.layout.activity_rent_find_house);
  }
}
