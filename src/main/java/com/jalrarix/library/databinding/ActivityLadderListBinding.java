/*
 * Typed holder for activity_ladder_list that exposes a RecyclerView, the header, the mNoDataLayout
 * LinearLayout and a JellyRefreshLayout. The four final fields are assigned once, in the protected
 * constructor, from views the subclass has located. Every static inflate and bind overload ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout resource. When no component is
 * given, they fill in DataBindingUtil's default component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import jellyrefresh.JellyRefreshLayout;

public abstract class ActivityLadderListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final HeadNavigateViewNew mNavagator;

  @NonNull
  public final LinearLayout mNoDataLayout;

  /**
   * Typed as JellyRefreshLayout, so this layout depends on the jellyrefresh package.
   */
  @NonNull
  public final JellyRefreshLayout mRefresh;

  /**
   * Parameters come in the order list, header, mNoDataLayout, refresh, which matches the field
   * declarations rather than the subclass's id table.
   */
  protected ActivityLadderListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mList, HeadNavigateViewNew mNavagator, LinearLayout mNoDataLayout, JellyRefreshLayout mRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mList = mList;
    this.mNavagator = mNavagator;
    this.mNoDataLayout = mNoDataLayout;
    this.mRefresh = mRefresh;
  }

  @NonNull
  public static ActivityLadderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated tree is added to root; if false, root is used, when
   * present, only for layout params.
   */
  @NonNull
  public static ActivityLadderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityLadderListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ladder_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLadderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLadderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityLadderListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ladder_list, null, false, component);
  }

  /**
   * Binds to an existing view of this layout, using the default component.
   */
  public static ActivityLadderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLadderListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityLadderListBinding)bind(component, view, com.jalrarix.library.R.layout.activity_ladder_list);
  }
}
