/*
 * Gives typed access to the views of the fragment_house_shop layout: two placeholder views, two
 * RecyclerViews, a SwipeRefreshLayout and the binding of an included no-data layout. The static
 * inflate overloads build that layout through DataBindingUtil, and the bind overloads wrap a view
 * already inflated from it. Each overload without a component argument passes the default
 * DataBindingComponent. A subclass calls the protected constructor with views it has already
 * located in the layout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jalrarix.library.R;

public abstract class FragmentHouseShopBinding extends ViewDataBinding {
  @NonNull
  public final View bottomAdPlacer;

  @NonNull
  public final View bottomLayPlacer;

  @NonNull
  public final RecyclerView pullToRefreshContent;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NoDataBindingBinding vNodata;

  protected FragmentHouseShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View bottomAdPlacer, View bottomLayPlacer, RecyclerView pullToRefreshContent, RecyclerView rvOrder, SwipeRefreshLayout swipeRefreshLayout, NoDataBindingBinding vNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAdPlacer = bottomAdPlacer;
    this.bottomLayPlacer = bottomLayPlacer;
    this.pullToRefreshContent = pullToRefreshContent;
    this.rvOrder = rvOrder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.vNodata = vNodata;
    // Registers the included no-data binding as a child of this one, so the framework handles its
    // bindings as part of this binding's pass.
    setContainedBinding(this.vNodata);
  }

  @NonNull
  public static FragmentHouseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHouseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root gives the new tree its layout parameters; with attachToRoot true the tree is
    // also added to root.
    return (FragmentHouseShopBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_house_shop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHouseShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHouseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root is not attached anywhere and has no container
    // layout parameters; the caller must add it.
    return (FragmentHouseShopBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_house_shop, null, false, component);
  }

  public static FragmentHouseShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHouseShopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects which binding the framework builds for a view already inflated from
    // fragment_house_shop.
    return (FragmentHouseShopBinding)bind(component, view, com.jalrarix.library.R.layout.fragment_house_shop);
  }
}
