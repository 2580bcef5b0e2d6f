/*
 * Abstract binding for the include_second_list_new layout. It holds typed references to the
 * layout's views and to two nested bindings, and it offers static inflate and bind factories that
 * ask DataBindingUtil for the concrete binding by layout id. The overloads that take no
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent() and delegate to the overloads
 * that take one. A subclass resolves the views and hands them to the constructor. The constructor
 * registers the header and search-bar bindings as contained bindings of this one.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.library.databinding.ViewSearchBarSecondNewBinding;
import com.jalrarix.secondhouse.R;

public abstract class IncludeSecondListNewBinding extends ViewDataBinding {
  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final FrameLayout fragmentGuessContainer;

  @NonNull
  public final AppBarLayout mAppbar;

  /**
   * Nested binding for the header include, not a plain view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final IncludeSecondListHeadNewBinding mHeadLayout;

  @NonNull
  public final View nodataLayout;

  @NonNull
  public final RecyclerView recyclerviewContent;

  /**
   * Nested binding for the search bar include; its type lives in the library module's databinding
   * package, not in this module.
   */
  @NonNull
  public final ViewSearchBarSecondNewBinding secondSearchResultSearchBarLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected IncludeSecondListNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View blackAlphaView, FrameLayout fragmentGuessContainer,
      AppBarLayout mAppbar, IncludeSecondListHeadNewBinding mHeadLayout, View nodataLayout,
      RecyclerView recyclerviewContent, ViewSearchBarSecondNewBinding secondSearchResultSearchBarLayout,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackAlphaView = blackAlphaView;
    this.fragmentGuessContainer = fragmentGuessContainer;
    this.mAppbar = mAppbar;
    this.mHeadLayout = mHeadLayout;
    // Each nested binding is registered right after its field is assigned, so the child records
    // this binding as its container before any rebind is requested.
    setContainedBinding(this.mHeadLayout);
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.secondSearchResultSearchBarLayout = secondSearchResultSearchBarLayout;
    setContainedBinding(this.secondSearchResultSearchBarLayout);
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static IncludeSecondListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root; with
    // false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSecondListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil choosing the binding class mapped to
    // R.layout.include_second_list_new.
    return (IncludeSecondListNewBinding)DataBindingUtil.<IncludeSecondListNewBinding>inflate(inflater, R.layout.include_second_list_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeSecondListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSecondListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing a null parent and false means the result is detached and gets no parent layout
    // params; the caller must add binding.getRoot() to a container itself.
    return (IncludeSecondListNewBinding)DataBindingUtil.<IncludeSecondListNewBinding>inflate(inflater, R.layout.include_second_list_new, null, false, bindingComponent);
  }

  public static IncludeSecondListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeSecondListNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to a view tree that is already inflated, so the view must be the root of an
    // include_second_list_new layout for the cast to hold.
    return (IncludeSecondListNewBinding)bind(bindingComponent, view, R.layout.include_second_list_new);
  }
}
