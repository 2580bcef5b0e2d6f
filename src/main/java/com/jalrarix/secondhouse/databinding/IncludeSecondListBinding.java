/*
 * Gives typed, final references to the id-carrying parts of the include_second_list layout: plain
 * views, an AppBarLayout, a FrameLayout, a RecyclerView, a SwipeRefreshLayout, and two included
 * layouts exposed as bindings of their own. The inflate overloads all end in
 * DataBindingUtil.inflate with this layout id, and the bind overloads wrap a tree already inflated
 * from it. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent(). The
 * subclass constructor fills every field once.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.R;

/**
 * Binding for include_second_list.
 */
public abstract class IncludeSecondListBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View blackAlphaView;

  @NonNull
  public final android.widget.FrameLayout fragmentGuessContainer;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout mAppbar;

  /**
   * Holds the binding of an included layout, not a view. Its views are reached through its own
   * fields, and its root through getRoot().
   */
  @NonNull
  public final com.jalrarix.secondhouse.databinding.IncludeSecondListHeadBinding mHeadLayout;

  @NonNull
  public final android.view.View nodataLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewContent;

  /**
   * Also the binding of an included layout, whose class is in the com.jalrarix.library package.
   */
  @NonNull
  public final com.jalrarix.library.databinding.ViewSearchBarSecondBinding secondSearchResultSearchBarLayout;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Arguments are matched by position. blackAlphaView and nodataLayout are both plain View, so
   * swapping them would still compile and wire the wrong view.
   */
  protected IncludeSecondListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View blackAlphaView, android.widget.FrameLayout fragmentGuessContainer, com.google.android.material.appbar.AppBarLayout mAppbar, com.jalrarix.secondhouse.databinding.IncludeSecondListHeadBinding mHeadLayout, android.view.View nodataLayout, androidx.recyclerview.widget.RecyclerView recyclerviewContent, com.jalrarix.library.databinding.ViewSearchBarSecondBinding secondSearchResultSearchBarLayout, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackAlphaView = blackAlphaView;
    this.fragmentGuessContainer = fragmentGuessContainer;
    this.mAppbar = mAppbar;
    this.mHeadLayout = mHeadLayout;
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.secondSearchResultSearchBarLayout = secondSearchResultSearchBarLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static IncludeSecondListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the tree joins root, yet the binding returned is for the inflated
   * layout.
   */
  @NonNull
  public static IncludeSecondListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeSecondListBinding>inflate(inflater, R.layout.include_second_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeSecondListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, so the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static IncludeSecondListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeSecondListBinding>inflate(inflater, R.layout.include_second_list, null, false, bindingComponent);
  }

  public static IncludeSecondListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a tree already inflated from include_second_list.
   */
  public static IncludeSecondListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeSecondListBinding)bind(bindingComponent, view, R.layout.include_second_list);
  }
}
