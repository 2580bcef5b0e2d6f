/*
 * Gives typed, non-null access to the three views of the item_ad_image_view layout that carry ids,
 * and builds a binding either by inflating that layout or by attaching to a view already inflated
 * from it. Every inflate and bind overload ends in DataBindingUtil or ViewDataBinding with the
 * same layout id. The concrete binding object returned there fills in these fields. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class ItemAdImageViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView adXiaoxu;

  @NonNull
  public final HouseDraweeView imageAd;

  @NonNull
  public final ImageButton imageAdCloseBtn;

  /**
   * The concrete binding calls this after it has found the views, passing them in this order; the
   * fields are final, so they stay fixed for the binding's lifetime.
   */
  protected ItemAdImageViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView adXiaoxu, HouseDraweeView imageAd, ImageButton imageAdCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adXiaoxu = adXiaoxu;
    this.imageAd = imageAd;
    this.imageAdCloseBtn = imageAdCloseBtn;
  }

  @NonNull
  public static ItemAdImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Following LayoutInflater's rules, root supplies layout parameters for the new view and becomes
   * its parent only when attachToRoot is true.
   */
  @NonNull
  public static ItemAdImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemAdImageViewBinding>inflate(inflater, R.layout.item_ad_image_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ItemAdImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemAdImageViewBinding>inflate(inflater, R.layout.item_ad_image_view, null, false, component);
  }

  public static ItemAdImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to be the root of an inflated item_ad_image_view layout; the result is
   * cast to this type because the lookup is keyed by that layout id.
   */
  public static ItemAdImageViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemAdImageViewBinding)bind(component, view, R.layout.item_ad_image_view);
  }
}
