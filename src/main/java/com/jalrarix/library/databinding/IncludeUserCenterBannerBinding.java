/*
 * Declares an IndicatorView and a Banner from one layout as public fields, both filled once by the
 * protected constructor that a subclass calls. The static inflate overloads create the
 * include_user_center_banner layout through DataBindingUtil, with or without a parent. The bind
 * overloads wrap an existing view of it. Overloads without a component use DataBindingUtil's
 * default one, and the library's result is cast to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.IndicatorView;
import com.van.banner.Banner;

public abstract class IncludeUserCenterBannerBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final Banner mBanner;

  /**
   * The subclass passes the indicator before the banner. Their types differ, so a swapped pair
   * fails to compile instead of assigning the wrong view.
   */
  protected IncludeUserCenterBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, IndicatorView indicator, Banner mBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.mBanner = mBanner;
  }

  @NonNull
  public static IncludeUserCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeUserCenterBannerBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_banner, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeUserCenterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view hierarchy itself.
    return (IncludeUserCenterBannerBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_banner, null, false, component);
  }

  public static IncludeUserCenterBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeUserCenterBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeUserCenterBannerBinding)bind(component, view, com.jalrarix.library.R.layout.include_user_center_banner);
  }
}
