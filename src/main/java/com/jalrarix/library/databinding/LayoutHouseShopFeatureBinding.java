/*
 * Exposes a RecyclerView and two TextViews from one layout as final typed fields. Callers get an
 * instance through the inflate overloads, which fall back to the default DataBindingUtil component
 * and to a null parent with attachToRoot false when those are not given. Callers can also use bind
 * for a view inflated elsewhere. DataBindingUtil or the base class then builds the matching
 * subclass, which supplies the three views to the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class LayoutHouseShopFeatureBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFeatureShop;

  @NonNull
  public final TextView tvFeatureDesc;

  @NonNull
  public final TextView tvFeatureTitle;

  /**
   * Parameters follow alphabetical field order, not layout order. The subclass maps its array
   * slots to them, so rvFeatureShop comes from slot 3 and tvFeatureTitle from slot 1.
   */
  protected LayoutHouseShopFeatureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFeatureShop, TextView tvFeatureDesc, TextView tvFeatureTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFeatureShop = rvFeatureShop;
    this.tvFeatureDesc = tvFeatureDesc;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @NonNull
  public static LayoutHouseShopFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHouseShopFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutHouseShopFeatureBinding) DataBindingUtil.inflate(inflater, R.layout.layout_house_shop_feature, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHouseShopFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHouseShopFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same as the four-argument inflate with no parent; the result is not attached to any view.
    return (LayoutHouseShopFeatureBinding) DataBindingUtil.inflate(inflater, R.layout.layout_house_shop_feature, null, false, component);
  }

  public static LayoutHouseShopFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutHouseShopFeatureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutHouseShopFeatureBinding)bind(component, view, com.jalrarix.library.R.layout.layout_house_shop_feature);
  }
}
