/*
 * Gives typed entry points for the viewpager_banner layout. Each inflate overload passes that
 * layout id to DataBindingUtil and casts the result, and the overloads without a component use the
 * default one. bind attaches to a view already inflated from the layout instead of inflating a new
 * one.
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

public abstract class ViewpagerBannerBinding extends ViewDataBinding {
  /**
   * Hands the local field count, meaning how many observable fields the binding tracks, straight
   * to ViewDataBinding.
   */
  protected ViewpagerBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewpagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, using the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewpagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewpagerBannerBinding) DataBindingUtil.inflate(inflater, R.layout.viewpager_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ViewpagerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewpagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attaching, so layout params that a parent would supply are
    // not applied to the root.
    return (ViewpagerBannerBinding) DataBindingUtil.inflate(inflater, R.layout.viewpager_banner, null, false, component);
  }

  public static ViewpagerBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewpagerBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // ViewDataBinding's static bind maps the view against viewpager_banner with the given
    // component; the result is cast to this type.
    return (ViewpagerBannerBinding)bind(component, view, com.jalrarix.library.R.layout.viewpager_banner);
  }
}
