/*
 * Holds the ad image, its RelativeLayout container and a TextView for the home ad layout, plus
 * static factories. Each inflate overload fills in defaults and ends in the four-argument form,
 * which asks DataBindingUtil to inflate this layout and casts the result. The bind overloads do
 * the same for a view that is already inflated.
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
 * Generated-form binding for home_ad_image_view.xml: the views with ids, no variables.
 */
public abstract class HomeAdImageViewBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView imageAd;

  @NonNull
  public final android.widget.RelativeLayout layHomeAd;

  @NonNull
  public final android.widget.TextView tvXiaoxu;

  /**
   * Fields are set once here and stay final, so callers read the views straight from the binding
   * instead of calling findViewById.
   */
  protected HomeAdImageViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView imageAd, android.widget.RelativeLayout layHomeAd, android.widget.TextView tvXiaoxu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAd = imageAd;
    this.layHomeAd = layHomeAd;
    this.tvXiaoxu = tvXiaoxu;
  }

  @NonNull
  public static HomeAdImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HomeAdImageViewBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_ad_image_view, root, attachToRoot, component);
  }

  @NonNull
  public static HomeAdImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeAdImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeAdImageViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding's static bind with this layout id, then narrows the result to
    // this type.
    return (HomeAdImageViewBinding) bind(component, view, R.layout.home_ad_image_view);
  }
}
