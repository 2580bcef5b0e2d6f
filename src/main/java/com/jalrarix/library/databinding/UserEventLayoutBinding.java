/*
 * Gives typed access to the seven id-bearing views of user_event_layout: a HeadNavigateViewNew, a
 * TabLayout, a JellyRefreshLayout, a RecyclerView, and a LinearLayout with an ImageView and a
 * TextView. The inflate overloads create the tree from the layout resource, and the bind overloads
 * wrap an existing one. Each resolves to DataBindingUtil with this layout id, which builds the
 * concrete subclass that fills the final fields.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

import jellyrefresh.JellyRefreshLayout;

public abstract class UserEventLayoutBinding extends ViewDataBinding {
  /**
   * HeadNavigateViewNew and JellyRefreshLayout are not framework widgets, so the layout must use
   * exactly these classes, or subclasses, for the subclass's casts to succeed.
   */
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final JellyRefreshLayout mRefresh;

  @NonNull
  public final TabLayout mTablayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView tvNodata;

  /**
   * Each argument is already a view from the inflated tree. The order here must match the order in
   * which the subclass passes them.
   */
  protected UserEventLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, ImageView ivNodata, RecyclerView mList,
      JellyRefreshLayout mRefresh, TabLayout mTablayout, LinearLayout noDataLayout,
      TextView tvNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.ivNodata = ivNodata;
    this.mList = mList;
    this.mRefresh = mRefresh;
    this.mTablayout = mTablayout;
    this.noDataLayout = noDataLayout;
    this.tvNodata = tvNodata;
  }

  @NonNull
  public static UserEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root.
   */
  @NonNull
  public static UserEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UserEventLayoutBinding>inflate(inflater, R.layout.user_event_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return DataBindingUtil.<UserEventLayoutBinding>inflate(inflater, R.layout.user_event_layout, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from user_event_layout.
   */
  public static UserEventLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserEventLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (UserEventLayoutBinding)bind(component, view, R.layout.user_event_layout);
  }
}
