/*
 * Gives typed access to the views of the view_house_ad layout: a Banner and a close ImageView,
 * held in final fields that only the constructor sets. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.view_house_ad and casts the result, so the data binding
 * runtime decides which concrete subclass is built. The bind overloads wrap a view tree that
 * already exists instead of inflating a new one. Overloads that take no DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.van.banner.Banner;

public abstract class ViewHouseAdBinding extends ViewDataBinding {
  @NonNull
  public final Banner adBanner;

  @NonNull
  public final ImageView houseAdClose;

  /**
   * Subclasses pass in the views they found in the inflated tree. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ViewHouseAdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Banner adBanner, ImageView houseAdClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.houseAdClose = houseAdClose;
  }

  @NonNull
  public static ViewHouseAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the new tree is added to root; with
   * false, a non-null root only supplies layout parameters.
   */
  @NonNull
  public static ViewHouseAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewHouseAdBinding) DataBindingUtil.inflate(inflater, R.layout.view_house_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHouseAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the new tree is neither attached to a
   * container nor given layout parameters from one.
   */
  @NonNull
  public static ViewHouseAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewHouseAdBinding) DataBindingUtil.inflate(inflater, R.layout.view_house_ad, null, false, component);
  }

  public static ViewHouseAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Relies on ViewDataBinding.bind with this layout's id. The cast holds only if the view was
   * inflated from R.layout.view_house_ad.
   */
  public static ViewHouseAdBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewHouseAdBinding)bind(component, view, com.jalrarix.library.R.layout.view_house_ad);
  }
}
