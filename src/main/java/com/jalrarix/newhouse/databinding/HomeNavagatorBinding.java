/*
 * Gives typed access to the eight id-bearing views of home_navagator, mostly ImageViews and
 * TextViews plus a LinearLayout and a MarqueeView, and provides static factories to inflate the
 * layout or bind to an existing view. The inflate overloads converge on the four-argument form,
 * which inflates R.layout.home_navagator through DataBindingUtil with the given or default
 * component and casts. The bind overloads do the same through ViewDataBinding.bind. The concrete
 * subclass passes every view to the protected constructor, which sets each final field exactly
 * once.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for home_navagator.xml: the views with ids, no variables.
 */
public abstract class HomeNavagatorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgScan;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.LinearLayout llCount;

  @NonNull
  public final android.widget.ImageView mMap;

  @NonNull
  public final android.widget.ImageView mTvCityArrow;

  @NonNull
  public final com.jalrarix.library.ui.views.MarqueeView mqHint;

  @NonNull
  public final android.widget.TextView tvCity;

  @NonNull
  public final android.widget.TextView tvSearch;

  /**
   * Parameters are in alphabetical field order; the subclass must supply them in that order,
   * already cast.
   */
  protected HomeNavagatorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgScan, android.widget.ImageView ivBg, android.widget.LinearLayout llCount, android.widget.ImageView mMap, android.widget.ImageView mTvCityArrow, com.jalrarix.library.ui.views.MarqueeView mqHint, android.widget.TextView tvCity, android.widget.TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgScan = imgScan;
    this.ivBg = ivBg;
    this.llCount = llCount;
    this.mMap = mMap;
    this.mTvCityArrow = mTvCityArrow;
    this.mqHint = mqHint;
    this.tvCity = tvCity;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static HomeNavagatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent when the caller does not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeNavagatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If the binding created for this layout is some other type, this cast throws
    // ClassCastException.
    return (HomeNavagatorBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_navagator, root, attachToRoot, component);
  }

  @NonNull
  public static HomeNavagatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached to any container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeNavagatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeNavagatorBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated, identified by this layout's id, and narrows the
    // result.
    return (HomeNavagatorBinding) bind(component, view, R.layout.home_navagator);
  }
}
