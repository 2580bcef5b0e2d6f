/*
 * Exposes four views of the item_shop_distribution layout: a HouseDraweeView, a plain View and two
 * text views. The binding comes from inflating that layout or from wrapping an existing view.
 * Inflate overloads end in DataBindingUtil.inflate with R.layout.item_shop_distribution, and bind
 * overloads end in ViewDataBinding.bind. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The result is cast to this type, and all four fields are
 * fixed at construction.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class ItemShopDistributionBinding extends ViewDataBinding {
  @NonNull
  public final HouseDraweeView drawView;

  /**
   * Typed only as View, so callers get View methods without a cast.
   */
  @NonNull
  public final View itemShopDistribution;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order drawView, itemShopDistribution, tvDesc, tvTitle must match the order in
   * which the subclass reads the mapped slots.
   */
  protected ItemShopDistributionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HouseDraweeView drawView, View itemShopDistribution, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawView = drawView;
    this.itemShopDistribution = itemShopDistribution;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemShopDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShopDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot true the view is added to root; otherwise root, if
    // any, only supplies layout parameters.
    return (ItemShopDistributionBinding) DataBindingUtil.inflate(inflater, R.layout.item_shop_distribution, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShopDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShopDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root has no container layout parameters yet.
    return (ItemShopDistributionBinding) DataBindingUtil.inflate(inflater, R.layout.item_shop_distribution, null, false, component);
  }

  public static ItemShopDistributionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemShopDistributionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should be the root of an item_shop_distribution layout, as the result is cast to
    // this type.
    return (ItemShopDistributionBinding)bind(component, view, com.jalrarix.library.R.layout.item_shop_distribution);
  }
}
