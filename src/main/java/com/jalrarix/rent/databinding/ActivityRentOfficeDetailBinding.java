/*
 * Gives typed access to the office rental detail screen. It combines plain views, such as the
 * title, tags, location, update time, selection image, scroll area, bottom toolbar and floating
 * pop view, with the bindings of ten included sub-layouts. These sub-layouts cover the collapsing
 * header, base info, building, two service blocks, specification, description, map, complaint and
 * nearby sections. Instances come from the static inflate methods for
 * R.layout.activity_rent_office_detail or from bind on an existing view. The constructor stores
 * each view and registers each included binding as contained by this one, so their pending work is
 * driven through this binding.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.NestScrollViewHorzFling;
import com.jalrarix.rent.R;
import com.jalrarix.rent.view.RentDetailBottomToolbarView;

/**
 * Abstract because DataBindingUtil returns the concrete subclass that locates the views and the
 * included bindings.
 */
public abstract class ActivityRentOfficeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AutoLineFeedLayout alflTags;

  @NonNull
  public final RentDetailBottomToolbarView bottomToolbar;

  @NonNull
  public final QuickAskFloatingPopView floating;

  /**
   * This is a binding for an included section, not a view; its own fields reach that section's
   * views.
   */
  @NonNull
  public final LayoutOfficeDetailNearlyBinding groupOfficeNearly;

  @NonNull
  public final TextView houseTitle;

  /**
   * Has the same type as includeCompanyService because one service sub-layout is included twice,
   * so only the field name tells the two copies apart.
   */
  @NonNull
  public final LayoutOfficePartServiceBinding includeBaseService;

  @NonNull
  public final LayoutOfficePartServiceBinding includeCompanyService;

  @NonNull
  public final LayoutCollapseToolBarOfficeDetailBinding includeHead;

  @NonNull
  public final LayoutOfficeBaseInfoBinding includeOfficeBaseInfo;

  @NonNull
  public final LayoutOfficeBuildingBinding includeOfficeBuilding;

  @NonNull
  public final LayoutOfficeComplaintBinding includeOfficeComplaint;

  @NonNull
  public final LayoutOfficeDetailPartSpecificationBinding includeOfficeDetailPartSpecification;

  @NonNull
  public final LayoutOfficeHouseDesBinding includeOfficeHouseDes;

  @NonNull
  public final LayoutOfficeMapBinding includeOfficeMap;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final HouseDraweeView ivStrictSelection;

  @NonNull
  public final NestScrollViewHorzFling scrollView;

  @NonNull
  public final TextView tvBlockName;

  @NonNull
  public final TextView tvTitleLocation;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Called only by subclasses with views and included bindings already built from the inflated
   * tree; _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected ActivityRentOfficeDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AutoLineFeedLayout alflTags,
      RentDetailBottomToolbarView bottomToolbar, QuickAskFloatingPopView floating,
      LayoutOfficeDetailNearlyBinding groupOfficeNearly, TextView houseTitle,
      LayoutOfficePartServiceBinding includeBaseService,
      LayoutOfficePartServiceBinding includeCompanyService,
      LayoutCollapseToolBarOfficeDetailBinding includeHead,
      LayoutOfficeBaseInfoBinding includeOfficeBaseInfo,
      LayoutOfficeBuildingBinding includeOfficeBuilding,
      LayoutOfficeComplaintBinding includeOfficeComplaint,
      LayoutOfficeDetailPartSpecificationBinding includeOfficeDetailPartSpecification,
      LayoutOfficeHouseDesBinding includeOfficeHouseDes,
      LayoutOfficeMapBinding includeOfficeMap, ImageView ivLocation,
      HouseDraweeView ivStrictSelection, NestScrollViewHorzFling scrollView, TextView tvBlockName,
      TextView tvTitleLocation, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alflTags = alflTags;
    this.bottomToolbar = bottomToolbar;
    this.floating = floating;
    this.groupOfficeNearly = groupOfficeNearly;
    // Each included binding is registered as contained right after it is assigned; without this,
    // that section would schedule its own rebinds apart from this binding.
    setContainedBinding(this.groupOfficeNearly);
    this.houseTitle = houseTitle;
    this.includeBaseService = includeBaseService;
    setContainedBinding(this.includeBaseService);
    this.includeCompanyService = includeCompanyService;
    // Both service copies are registered separately, since each one is its own binding object.
    setContainedBinding(this.includeCompanyService);
    this.includeHead = includeHead;
    setContainedBinding(this.includeHead);
    this.includeOfficeBaseInfo = includeOfficeBaseInfo;
    setContainedBinding(this.includeOfficeBaseInfo);
    this.includeOfficeBuilding = includeOfficeBuilding;
    setContainedBinding(this.includeOfficeBuilding);
    this.includeOfficeComplaint = includeOfficeComplaint;
    setContainedBinding(this.includeOfficeComplaint);
    this.includeOfficeDetailPartSpecification = includeOfficeDetailPartSpecification;
    setContainedBinding(this.includeOfficeDetailPartSpecification);
    this.includeOfficeHouseDes = includeOfficeHouseDes;
    setContainedBinding(this.includeOfficeHouseDes);
    this.includeOfficeMap = includeOfficeMap;
    setContainedBinding(this.includeOfficeMap);
    this.ivLocation = ivLocation;
    this.ivStrictSelection = ivStrictSelection;
    this.scrollView = scrollView;
    this.tvBlockName = tvBlockName;
    this.tvTitleLocation = tvTitleLocation;
    this.tvUpdateTime = tvUpdateTime;
  }

  @NonNull
  public static ActivityRentOfficeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentOfficeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return (ActivityRentOfficeDetailBinding)DataBindingUtil.<ActivityRentOfficeDetailBinding>inflate(inflater, R.layout.activity_rent_office_detail, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityRentOfficeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentOfficeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    return (ActivityRentOfficeDetailBinding)DataBindingUtil.<ActivityRentOfficeDetailBinding>inflate(inflater, R.layout.activity_rent_office_detail, root, attachToRoot, _bindingComponent);
  }

  public static ActivityRentOfficeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentOfficeDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // Finds or creates the binding for a view inflated from activity_rent_office_detail; the cast
    // relies on that layout id mapping to this type.
    return (ActivityRentOfficeDetailBinding)bind(_bindingComponent, view, R.layout.activity_rent_office_detail);
  }
}
