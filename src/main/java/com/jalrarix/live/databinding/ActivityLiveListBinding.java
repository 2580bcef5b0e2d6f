/*
 * Abstract data-binding class for the activity_live_list layout that exposes nine of its views as
 * final public fields. The layout consists of a header, a city row, a search box with a clear
 * button, and a refreshable grid with empty and no-more labels. The static inflate and bind
 * overloads without a DataBindingComponent pass DataBindingUtil's default component to the full
 * overload. The full overloads inflate or bind with the fixed layout id and cast the result. The
 * concrete ActivityLiveListBindingImpl finds the views and passes them to the constructor.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.live.R;

import jellyrefresh.JellyRefreshLayout;

public abstract class ActivityLiveListBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final TextView mCity;

  @NonNull
  public final LinearLayout mCityLayout;

  @NonNull
  public final ImageView mClear;

  @NonNull
  public final TextView mEmpty;

  @NonNull
  public final RecyclerView mGrid;

  @NonNull
  public final TextView mNomore;

  @NonNull
  public final JellyRefreshLayout mRefresh;

  @NonNull
  public final EditText mSearch;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the implementation
   * passes 0. Every view argument is stored as-is into the matching field.
   */
  protected ActivityLiveListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, TextView mCity,
      LinearLayout mCityLayout, ImageView mClear, TextView mEmpty, RecyclerView mGrid,
      TextView mNomore, JellyRefreshLayout mRefresh, EditText mSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mCity = mCity;
    this.mCityLayout = mCityLayout;
    this.mClear = mClear;
    this.mEmpty = mEmpty;
    this.mGrid = mGrid;
    this.mNomore = mNomore;
    this.mRefresh = mRefresh;
    this.mSearch = mSearch;
  }

  @NonNull
  public static ActivityLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil chooses the binding class from R.layout.activity_live_list; the cast only
    // narrows the declared type.
    return (ActivityLiveListBinding)DataBindingUtil.<ActivityLiveListBinding>inflate(inflater, R.layout.activity_live_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves the inflated root unattached, with no layout
    // params taken from a parent.
    return (ActivityLiveListBinding)DataBindingUtil.<ActivityLiveListBinding>inflate(inflater, R.layout.activity_live_list, null, false, bindingComponent);
  }

  public static ActivityLiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view given must be the root of an inflated activity_live_list layout, because binding is
    // looked up by that layout id.
    return (ActivityLiveListBinding)bind(bindingComponent, view, R.layout.activity_live_list);
  }
}
