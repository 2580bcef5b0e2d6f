/*
 * Holds typed references to the views of the include_newhouse_list layout, among them two nested
 * bindings for its head and its search bar, plus static inflate and bind entry points. A subclass
 * maps the layout and passes all twelve items to the protected constructor. The constructor stores
 * them and registers both nested bindings as contained, so their rebind requests flow through this
 * binding. The inflate overloads delegate to DataBindingUtil with the layout id and cast the
 * result.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.library.R;

public abstract class IncludeNewhouseListBinding extends ViewDataBinding {
  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final TextView conditionHint;

  @NonNull
  public final LinearLayout idNewhouselistFilterview;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView loadingtxt;

  @NonNull
  public final AppBarLayout mAppbar;

  /**
   * A nested binding for include_newhouse_list_head rather than a plain view; searchBarLayout is
   * likewise a nested binding.
   */
  @NonNull
  public final IncludeNewhouseListHeadBinding mHeadLayout;

  @NonNull
  public final View nodataLayout;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final RecyclerView recyclerviewContent;

  @NonNull
  public final ViewSearchBarNewHouseBinding searchBarLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in the matching position; swapping two TextViews would still compile but wire the wrong
   * views.
   */
  protected IncludeNewhouseListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View blackAlphaView, TextView conditionHint, LinearLayout idNewhouselistFilterview,
      RelativeLayout loadingLayout, TextView loadingtxt, AppBarLayout mAppbar,
      IncludeNewhouseListHeadBinding mHeadLayout, View nodataLayout, ProgressBar pbStatus,
      RecyclerView recyclerviewContent, ViewSearchBarNewHouseBinding searchBarLayout,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackAlphaView = blackAlphaView;
    this.conditionHint = conditionHint;
    this.idNewhouselistFilterview = idNewhouselistFilterview;
    this.loadingLayout = loadingLayout;
    this.loadingtxt = loadingtxt;
    this.mAppbar = mAppbar;
    this.mHeadLayout = mHeadLayout;
    // Makes this binding the container of mHeadLayout, so a rebind the head asks for is routed
    // here instead of being scheduled on its own.
    setContainedBinding(this.mHeadLayout);
    this.nodataLayout = nodataLayout;
    this.pbStatus = pbStatus;
    this.recyclerviewContent = recyclerviewContent;
    this.searchBarLayout = searchBarLayout;
    // Links the search bar the same way, so its bindings run as part of this binding's passes.
    setContainedBinding(this.searchBarLayout);
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static IncludeNewhouseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (IncludeNewhouseListBinding)DataBindingUtil.inflate(inflater, R.layout.include_newhouse_list, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewhouseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give an unattached view with no parent layout parameters.
    return (IncludeNewhouseListBinding)DataBindingUtil.inflate(inflater, R.layout.include_newhouse_list, null, false, component);
  }

  public static IncludeNewhouseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewhouseListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view inflated from include_newhouse_list, using the
    // given component.
    return (IncludeNewhouseListBinding)bind(component, view, R.layout.include_newhouse_list);
  }
}
