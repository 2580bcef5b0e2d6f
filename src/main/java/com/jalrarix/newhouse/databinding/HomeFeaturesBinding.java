/*
 * Abstract data binding for the home_features layout that holds its single RecyclerView and offers
 * static factories that either inflate that layout or bind a view already inflated from it;
 * HomeFeaturesBindingImpl supplies the concrete behaviour.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.newhouse.R;

public abstract class HomeFeaturesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFeatureList;

  protected HomeFeaturesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFeatureList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFeatureList = rvFeatureList;
  }

  /**
   * Uses DataBindingUtil's default component and leaves the inflation to the overload below.
   */
  @NonNull
  public static HomeFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HomeFeaturesBinding)DataBindingUtil.inflate(inflater, R.layout.home_features, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the root view itself.
   */
  @NonNull
  public static HomeFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (HomeFeaturesBinding)DataBindingUtil.inflate(inflater, R.layout.home_features, null, false, component);
  }

  public static HomeFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from home_features, and the result is cast to this type.
   */
  public static HomeFeaturesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HomeFeaturesBinding)bind(component, view, R.layout.home_features);
  }
}
