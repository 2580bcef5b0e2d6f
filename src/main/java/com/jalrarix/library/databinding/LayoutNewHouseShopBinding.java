/*
 * Gives typed access to six views of the shop layout: two LinearLayouts, an arrow ImageView, a
 * ShopMarkerView and two TextViews. It also offers static inflate and bind helpers. Each inflate
 * overload inflates layout_new_house_shop through DataBindingUtil and uses the default component
 * when the caller gives none. Each bind overload wraps a view tree that already exists. A subclass
 * passes the six views to the protected constructor, which stores them in final public fields, so
 * they stay fixed for the life of the binding.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.markerphotoview.ShopMarkerView;

public abstract class LayoutNewHouseShopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout houseShopLayout;

  @NonNull
  public final LinearLayout layShopDistributionDesc;

  @NonNull
  public final ImageView moreFlatsRightArrow;

  @NonNull
  public final ShopMarkerView shopMallMarkerView;

  @NonNull
  public final TextView tvDistributionTitle;

  @NonNull
  public final TextView tvShopDesc;

  /**
   * The view parameters are stored in the order they are declared. LayoutNewHouseShopBindingImpl
   * fills them from slots 1 to 6 and passes 0 as _localFieldCount.
   */
  protected LayoutNewHouseShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout houseShopLayout, LinearLayout layShopDistributionDesc, ImageView moreFlatsRightArrow, ShopMarkerView shopMallMarkerView, TextView tvDistributionTitle, TextView tvShopDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.houseShopLayout = houseShopLayout;
    this.layShopDistributionDesc = layShopDistributionDesc;
    this.moreFlatsRightArrow = moreFlatsRightArrow;
    this.shopMallMarkerView = shopMallMarkerView;
    this.tvDistributionTitle = tvDistributionTitle;
    this.tvShopDesc = tvShopDesc;
  }

  /**
   * root may be null, and attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static LayoutNewHouseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the resource id is fixed to layout_new_house_shop.
    return (LayoutNewHouseShopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_shop, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must add the returned
   * root view.
   */
  @NonNull
  public static LayoutNewHouseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutNewHouseShopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_shop, null, false, component);
  }

  /**
   * Uses the default component from DataBindingUtil.
   */
  public static LayoutNewHouseShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call is given this layout's id, and its result is cast to this type.
   */
  public static LayoutNewHouseShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseShopBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_shop);
  }
}
