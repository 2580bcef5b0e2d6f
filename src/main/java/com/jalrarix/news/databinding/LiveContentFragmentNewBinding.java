/*
 * Declares the typed binding for the live_content_fragment_new layout. It exposes five views by
 * id: a back-to-top view, a TextView and View pair named mDikuaiSelected and mDikuaiSelector, a
 * swipe-refresh container and a sticky-header list. Each inflate overload passes the layout id to
 * DataBindingUtil.inflate, and bind wraps a view already inflated from this layout.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.R;

/**
 * Binding for live_content_fragment_new.
 */
public abstract class LiveContentFragmentNewBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers can rely only on View methods such as visibility and click
   * listeners.
   */
  @NonNull
  public final android.view.View activityDetailLiveBtnBackTop;

  /**
   * A TextView, unlike mDikuaiSelector below, which is a plain View.
   */
  @NonNull
  public final android.widget.TextView mDikuaiSelected;

  @NonNull
  public final android.view.View mDikuaiSelector;

  /**
   * The refresh container from the swipyrefreshlayout library, exposed with its concrete type so
   * its refresh callbacks can be set.
   */
  @NonNull
  public final com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout refreshLayout;

  /**
   * A list view from the jalrarix library with sticky section headers.
   */
  @NonNull
  public final com.jalrarix.library.ui.views.stickyheaderslistview.StickyListHeadersListView stickyListview;

  protected LiveContentFragmentNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View activityDetailLiveBtnBackTop, android.widget.TextView mDikuaiSelected, android.view.View mDikuaiSelector, com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout refreshLayout, com.jalrarix.library.ui.views.stickyheaderslistview.StickyListHeadersListView stickyListview) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned in parameter order; the subclass must pass the views in that same order.
    this.activityDetailLiveBtnBackTop = activityDetailLiveBtnBackTop;
    this.mDikuaiSelected = mDikuaiSelected;
    this.mDikuaiSelector = mDikuaiSelector;
    this.refreshLayout = refreshLayout;
    this.stickyListview = stickyListview;
  }

  @NonNull
  public static LiveContentFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent is null unless DataBindingUtil.setDefaultComponent set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveContentFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Adds the view to root only when attachToRoot is true; otherwise root only shapes the layout
    // params.
    return DataBindingUtil.<LiveContentFragmentNewBinding>inflate(inflater, R.layout.live_content_fragment_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveContentFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveContentFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent leaves the XML root's layout_ attributes unapplied.
    return DataBindingUtil.<LiveContentFragmentNewBinding>inflate(inflater, R.layout.live_content_fragment_new, null, false, bindingComponent);
  }

  public static LiveContentFragmentNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveContentFragmentNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Throws ClassCastException if the view's binding is of another layout type.
    return (LiveContentFragmentNewBinding)bind(bindingComponent, view, R.layout.live_content_fragment_new);
  }
}
