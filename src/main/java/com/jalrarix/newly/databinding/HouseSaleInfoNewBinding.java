/*
 * Gives typed access to the views of the house_sale_info_new layout: two plain Views,
 * bottomLayPlacer and nodataLayout, and a PullToRefreshListView, each held in a final field that
 * the subclass constructor fills. The inflate overloads create the tree and its binding together,
 * and the bind overloads wrap an existing tree. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.jalrarix.newly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.R;

/**
 * Binding for house_sale_info_new.
 */
public abstract class HouseSaleInfoNewBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers can change visibility or layout but need a cast for anything
   * more specific.
   */
  @NonNull
  public final android.view.View bottomLayPlacer;

  @NonNull
  public final com.jalrarix.core.view.pulltorefresh.PullToRefreshListView listView;

  @NonNull
  public final android.view.View nodataLayout;

  /**
   * The two View parameters share a type, so swapping them in the subclass call would compile and
   * put each view in the other's field.
   */
  protected HouseSaleInfoNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View bottomLayPlacer, com.jalrarix.core.view.pulltorefresh.PullToRefreshListView listView, android.view.View nodataLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayPlacer = bottomLayPlacer;
    this.listView = listView;
    this.nodataLayout = nodataLayout;
  }

  @NonNull
  public static HouseSaleInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseSaleInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root as the last step.
    return DataBindingUtil.<HouseSaleInfoNewBinding>inflate(inflater, R.layout.house_sale_info_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HouseSaleInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseSaleInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HouseSaleInfoNewBinding>inflate(inflater, R.layout.house_sale_info_new, null, false, bindingComponent);
  }

  public static HouseSaleInfoNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HouseSaleInfoNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HouseSaleInfoNewBinding)bind(bindingComponent, view, R.layout.house_sale_info_new);
  }
}
