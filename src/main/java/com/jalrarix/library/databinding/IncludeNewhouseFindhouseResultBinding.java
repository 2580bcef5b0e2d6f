/*
 * Declares six parts of one layout as public fields. Five of them are views of several kinds,
 * including an app bar, a refresh container and a RecyclerView, and the sixth is the binding of a
 * nested layout. A subclass supplies all six through the protected constructor. The static inflate
 * and bind overloads produce instances for the include_newhouse_findhouse_result resource through
 * DataBindingUtil and ViewDataBinding.bind. They substitute DataBindingUtil's default component
 * when the caller passes none.
 */
package com.jalrarix.library.databinding;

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
import com.jalrarix.library.R;

public abstract class IncludeNewhouseFindhouseResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentGuessFl;

  @NonNull
  public final AppBarLayout mAppbar;

  /**
   * Unlike the other fields, this is a binding object rather than a view, so its own views are
   * reached through its fields.
   */
  @NonNull
  public final IncludeNewhouseFindhouseResultHeadBinding mHeadLayout;

  /**
   * Typed only as View, so code that needs a particular subtype has to cast it.
   */
  @NonNull
  public final View nodataLayout;

  @NonNull
  public final RecyclerView recyclerviewContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected IncludeNewhouseFindhouseResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentGuessFl, AppBarLayout mAppbar, IncludeNewhouseFindhouseResultHeadBinding mHeadLayout, View nodataLayout, RecyclerView recyclerviewContent, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentGuessFl = fragmentGuessFl;
    this.mAppbar = mAppbar;
    this.mHeadLayout = mHeadLayout;
    // Registers the head binding as contained in this one, so the library schedules its rebinds
    // through this binding. The call passes the field, so it has to come after the assignment
    // above, or it would receive null.
    setContainedBinding(this.mHeadLayout);
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here. The cast relies on DataBindingUtil
   * returning the binding class registered for this layout resource.
   */
  @NonNull
  public static IncludeNewhouseFindhouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeNewhouseFindhouseResultBinding) DataBindingUtil.inflate(inflater, R.layout.include_newhouse_findhouse_result, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (IncludeNewhouseFindhouseResultBinding) DataBindingUtil.inflate(inflater, R.layout.include_newhouse_findhouse_result, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one, using the default
   * component.
   */
  public static IncludeNewhouseFindhouseResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewhouseFindhouseResultBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeNewhouseFindhouseResultBinding)bind(component, view, com.jalrarix.library.R.layout.include_newhouse_findhouse_result);
  }
}
