/*
 * Exposes the home banner layout's nine views with ids through final fields, among them a Banner,
 * an IndicatorView, three ImageViews and a zoom RelativeLayout. Static inflate and bind overloads
 * create a binding for this layout. The shorter forms supply the default component, a null parent
 * or false for attachToRoot before delegating to the full forms.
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
 * Generated-form binding for home_banner.xml: the views with ids, no variables.
 */
public abstract class HomeBannerBinding extends ViewDataBinding {
  @NonNull
  public final com.van.banner.Banner adBanner;

  @NonNull
  public final android.widget.ImageView adImgHolder;

  @NonNull
  public final android.widget.ImageView adTagNew;

  @NonNull
  public final android.widget.TextView adXiaoxu;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView hdZoom;

  @NonNull
  public final com.jalrarix.library.ui.views.IndicatorView indicator;

  @NonNull
  public final android.widget.ImageView ivBannerBg;

  @NonNull
  public final android.widget.RelativeLayout rlZoom;

  @NonNull
  public final android.widget.TextView tvZoom;

  /**
   * Takes nine views in field-name order. Passing the ImageViews in swapped places would still
   * type-check and silently mix up adImgHolder, adTagNew and ivBannerBg, so this order and the
   * subclass's argument order must match.
   */
  protected HomeBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.van.banner.Banner adBanner, android.widget.ImageView adImgHolder, android.widget.ImageView adTagNew, android.widget.TextView adXiaoxu, com.jalrarix.library.networkimage.HouseDraweeView hdZoom, com.jalrarix.library.ui.views.IndicatorView indicator, android.widget.ImageView ivBannerBg, android.widget.RelativeLayout rlZoom, android.widget.TextView tvZoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.adImgHolder = adImgHolder;
    this.adTagNew = adTagNew;
    this.adXiaoxu = adXiaoxu;
    this.hdZoom = hdZoom;
    this.indicator = indicator;
    this.ivBannerBg = ivBannerBg;
    this.rlZoom = rlZoom;
    this.tvZoom = tvZoom;
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Creates the views and the binding in one call; attachToRoot true adds the root to the given
    // parent.
    return (HomeBannerBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_banner, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeBannerBinding bind(@NonNull View view) {
    // Maps an existing view tree rather than inflating a new one; the views found become this
    // binding's fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding's static bind with the home_banner id, then narrows the result.
    return (HomeBannerBinding) bind(component, view, R.layout.home_banner);
  }
}
