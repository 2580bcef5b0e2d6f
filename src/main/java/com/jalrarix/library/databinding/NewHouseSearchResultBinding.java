/*
 * Declares typed references to the views of the new_house_search_result layout, three of which are
 * bindings of included layouts, plus static inflate and bind entry points. The protected
 * constructor stores all twenty references and links each included binding to this one with
 * setContainedBinding, so an include's rebind requests go through this parent. The inflate and
 * bind overloads differ only in the parent view, attach flag and DataBindingComponent they pass
 * on; each ends in one DataBindingUtil or ViewDataBinding call with the layout id.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.FloatingPopView;

public abstract class NewHouseSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final View adDivider;

  @NonNull
  public final ImageView btnToTop;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final RelativeLayout filterContainerWrapper;

  @NonNull
  public final FloatingPopView floating;

  @NonNull
  public final ImageView fragmentSearchEditTextDel;

  @NonNull
  public final FrameLayout fragmentSearchHistoryContainer;

  @NonNull
  public final LinearLayout headLayout;

  /**
   * A child binding rather than a view; its views are reached through its own fields.
   */
  @NonNull
  public final ViewNewHouseListAdBinding houseAdContainer;

  @NonNull
  public final LinearLayout idNewhouselistTopview;

  @NonNull
  public final ItemAdImageViewBinding imageAdLayout;

  @NonNull
  public final ImageView imageviewBack;

  @NonNull
  public final LinearLayout layoutFilterContainer;

  @NonNull
  public final LinearLayout layoutHouseList;

  @NonNull
  public final View mDivider;

  /**
   * The included list binding, linked to this binding in the constructor.
   */
  @NonNull
  public final IncludeNewhouseListBinding mListLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TextView textviewRight;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the field order; the Impl passes each one from its mapped slot array.
   */
  protected NewHouseSearchResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View adDivider, ImageView btnToTop, RelativeLayout filterContainer,
      RelativeLayout filterContainerWrapper, FloatingPopView floating,
      ImageView fragmentSearchEditTextDel, FrameLayout fragmentSearchHistoryContainer,
      LinearLayout headLayout, ViewNewHouseListAdBinding houseAdContainer,
      LinearLayout idNewhouselistTopview, ItemAdImageViewBinding imageAdLayout,
      ImageView imageviewBack, LinearLayout layoutFilterContainer, LinearLayout layoutHouseList,
      View mDivider, IncludeNewhouseListBinding mListLayout, LinearLayout searchLayout,
      EditText searchText, TextView textviewRight, TextView titleText) {
    // _localFieldCount covers the observed included bindings; the Impl passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.adDivider = adDivider;
    this.btnToTop = btnToTop;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.floating = floating;
    this.fragmentSearchEditTextDel = fragmentSearchEditTextDel;
    this.fragmentSearchHistoryContainer = fragmentSearchHistoryContainer;
    this.headLayout = headLayout;
    this.houseAdContainer = houseAdContainer;
    // Linking must follow the assignment: the child records this binding as its container, so its
    // rebinds run as part of this binding's pass.
    setContainedBinding(this.houseAdContainer);
    this.idNewhouselistTopview = idNewhouselistTopview;
    this.imageAdLayout = imageAdLayout;
    setContainedBinding(this.imageAdLayout);
    this.imageviewBack = imageviewBack;
    this.layoutFilterContainer = layoutFilterContainer;
    this.layoutHouseList = layoutHouseList;
    this.mDivider = mDivider;
    this.mListLayout = mListLayout;
    setContainedBinding(this.mListLayout);
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.textviewRight = textviewRight;
    this.titleText = titleText;
  }

  @NonNull
  public static NewHouseSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHouseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the root's layout_ attributes are not applied.
    return (NewHouseSearchResultBinding)DataBindingUtil.inflate(inflater, R.layout.new_house_search_result, null, false, bindingComponent);
  }

  @NonNull
  public static NewHouseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHouseSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root gives layout params; the view joins root only if attachToRoot is true.
    return (NewHouseSearchResultBinding)DataBindingUtil.inflate(inflater, R.layout.new_house_search_result, root, attachToRoot, bindingComponent);
  }

  public static NewHouseSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewHouseSearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated new_house_search_result layout.
    return (NewHouseSearchResultBinding)bind(bindingComponent, view, R.layout.new_house_search_result);
  }
}
