/*
 * Gives typed access to thirteen views of the activity_office_building_list layout: two plain
 * Views, a Button, an ImageView, a ConstraintLayout, three RelativeLayouts, three LinearLayouts
 * and two TextViews. Each view is handed to the constructor and kept in a final field. Callers
 * obtain an instance in one of two ways: inflate that layout id through DataBindingUtil, or bind
 * an already inflated view. The default DataBindingComponent is used when none is supplied.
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

import com.jalrarix.rent.R;

/**
 * Abstract; the object returned by inflate or bind is a subclass, cast to this type, that resolves
 * the views and passes them to the constructor.
 */
public abstract class ActivityOfficeBuildingListBinding extends ViewDataBinding {

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final RelativeLayout filterContainerWrapper;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final LinearLayout layoutFilterContainer;

  @NonNull
  public final LinearLayout llBusinessCooperation;

  @NonNull
  public final LinearLayout mListContainer;

  @NonNull
  public final TextView mUnreadCount;

  /**
   * Also typed as plain View.
   */
  @NonNull
  public final View sx;

  @NonNull
  public final TextView tvSearch;

  /**
   * Views must be passed in field-name order. Three arguments are RelativeLayouts, three are
   * LinearLayouts, and two each are Views and TextViews, so a swapped pair of the same type
   * compiles but binds the wrong view. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityOfficeBuildingListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View blackAlphaView, Button btnLeft, ImageView btnMsg,
      ConstraintLayout content, RelativeLayout filterContainer,
      RelativeLayout filterContainerWrapper, RelativeLayout headView,
      LinearLayout layoutFilterContainer, LinearLayout llBusinessCooperation,
      LinearLayout mListContainer, TextView mUnreadCount, View sx, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackAlphaView = blackAlphaView;
    this.btnLeft = btnLeft;
    this.btnMsg = btnMsg;
    this.content = content;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.headView = headView;
    this.layoutFilterContainer = layoutFilterContainer;
    this.llBusinessCooperation = llBusinessCooperation;
    this.mListContainer = mListContainer;
    this.mUnreadCount = mUnreadCount;
    this.sx = sx;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityOfficeBuildingListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOfficeBuildingListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters to the top view; with true, the
    // hierarchy is added to root.
    return (ActivityOfficeBuildingListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_office_building_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfficeBuildingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOfficeBuildingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned view is detached and its XML layout parameters are
    // not resolved until it is added to one.
    return (ActivityOfficeBuildingListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_office_building_list, null, false, component);
  }

  public static ActivityOfficeBuildingListBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOfficeBuildingListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from activity_office_building_list; the layout id is what ties it to this
    // binding type.
    return (ActivityOfficeBuildingListBinding)bind(component, view, R.layout.activity_office_building_list);
  }
}
