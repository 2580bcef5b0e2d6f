/*
 * Holds typed references to three views of a layout, a LinearLayout, a RecyclerView and a
 * RelativeLayout, so callers reach them without findViewById. Instances come from the static
 * inflate and bind overloads. When the caller omits them, these fill in the default
 * DataBindingUtil component or a null parent, and they leave DataBindingUtil or the base class to
 * choose and construct the concrete subclass. The view fields are final, so they point at the same
 * views for the binding's whole life.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class LayoutHotShopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layShopDistribution;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlMoreShopDistribution;

  /**
   * The subclass passes the views it pulled from the mapped array, and their order here must match
   * its super call.
   */
  protected LayoutHotShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout layShopDistribution, RecyclerView recyclerView, RelativeLayout rlMoreShopDistribution) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layShopDistribution = layShopDistribution;
    this.recyclerView = recyclerView;
    this.rlMoreShopDistribution = rlMoreShopDistribution;
  }

  @NonNull
  public static LayoutHotShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHotShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated tree is added to root as well as returned through
    // the binding.
    return (LayoutHotShopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_hot_shop, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHotShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHotShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutHotShopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_hot_shop, null, false, component);
  }

  public static LayoutHotShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutHotShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutHotShopBinding)bind(component, view, com.jalrarix.library.R.layout.layout_hot_shop);
  }
}
