/*
 * Declares the typed view fields for the office-building detail layout and the static entry points
 * that create a binding for it. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_rent_union_office_building_detail, and the overloads without a component fill
 * in DataBindingUtil.getDefaultComponent(). bind casts the result of ViewDataBinding.bind on a
 * view that already exists. The constructor takes the views a subclass has already looked up,
 * stores them, and registers the six included-layout bindings as its children.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.rent.R;

public abstract class ActivityRentUnionOfficeBuildingDetailBinding extends ViewDataBinding {
  @NonNull
  public final AutoLineFeedLayout alflTags;

  @NonNull
  public final TextView houseTitle;

  /**
   * Included layouts are held as their own binding objects, not as plain views, so their views are
   * reached through the fields of these bindings.
   */
  @NonNull
  public final LayoutBuildingOfficeBinding includeBuildingOffice;

  @NonNull
  public final LayoutCollapseToolBarBuildingDetailBinding includeHead;

  @NonNull
  public final LayoutUnionDetailPartDesBinding includeUnionDetailPartDes;

  @NonNull
  public final LayoutUnionDetailPartIntroduceBinding includeUnionDetailPartIntroduce;

  @NonNull
  public final LayoutUnionExtraBinding includeUnionExtra;

  @NonNull
  public final LayoutUnionOtherBinding includeUnionOther;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLocationIcon;

  @NonNull
  public final HouseDraweeView ivStrictSelection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitleLocation;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its storage for observed fields
   * from it; the subclass passes 6, one for each include.
   */
  protected ActivityRentUnionOfficeBuildingDetailBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AutoLineFeedLayout alflTags, TextView houseTitle,
      LayoutBuildingOfficeBinding includeBuildingOffice,
      LayoutCollapseToolBarBuildingDetailBinding includeHead,
      LayoutUnionDetailPartDesBinding includeUnionDetailPartDes,
      LayoutUnionDetailPartIntroduceBinding includeUnionDetailPartIntroduce,
      LayoutUnionExtraBinding includeUnionExtra, LayoutUnionOtherBinding includeUnionOther,
      ImageView ivLocation, ImageView ivLocationIcon, HouseDraweeView ivStrictSelection,
      NestedScrollView scrollView, TextView tvPrice, TextView tvTitleLocation) {
    // The superclass must be set up first, because setContainedBinding below works on state it
    // creates.
    super(_bindingComponent, _root, _localFieldCount);
    this.alflTags = alflTags;
    this.houseTitle = houseTitle;
    this.includeBuildingOffice = includeBuildingOffice;
    // setContainedBinding records this binding as the include's container, so a rebind that the
    // include requests is handled through this parent. Each of the six includes is registered
    // right after its field is assigned.
    setContainedBinding(this.includeBuildingOffice);
    this.includeHead = includeHead;
    setContainedBinding(this.includeHead);
    this.includeUnionDetailPartDes = includeUnionDetailPartDes;
    setContainedBinding(this.includeUnionDetailPartDes);
    this.includeUnionDetailPartIntroduce = includeUnionDetailPartIntroduce;
    setContainedBinding(this.includeUnionDetailPartIntroduce);
    this.includeUnionExtra = includeUnionExtra;
    setContainedBinding(this.includeUnionExtra);
    this.includeUnionOther = includeUnionOther;
    setContainedBinding(this.includeUnionOther);
    this.ivLocation = ivLocation;
    this.ivLocationIcon = ivLocationIcon;
    this.ivStrictSelection = ivStrictSelection;
    this.scrollView = scrollView;
    this.tvPrice = tvPrice;
    this.tvTitleLocation = tvTitleLocation;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies the
   * layout params.
   */
  @NonNull
  public static ActivityRentUnionOfficeBuildingDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentUnionOfficeBuildingDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast succeeds only because this layout's binding class is a subtype of this class; the
    // layout id must not be changed independently of it.
    return (ActivityRentUnionOfficeBuildingDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rent_union_office_building_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentUnionOfficeBuildingDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the overload below, but with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentUnionOfficeBuildingDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // With a null parent and no attach, the tree is created detached and has no parent layout
    // params.
    return (ActivityRentUnionOfficeBuildingDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rent_union_office_building_detail, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; no new views are created.
   */
  public static ActivityRentUnionOfficeBuildingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentUnionOfficeBuildingDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id passed here must match the one used by inflate, or the cast will not match the
    // view.
    return (ActivityRentUnionOfficeBuildingDetailBinding)bind(component, view, R.layout.activity_rent_union_office_building_detail);
  }
}
