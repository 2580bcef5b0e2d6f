/*
 * Gives typed access to the views of the activity_recent_open layout: a header view and a
 * RecyclerView, both held in final fields that the subclass constructor fills from the views the
 * data binding library finds. The inflate overloads create the view tree and its binding together,
 * and the bind overloads wrap a tree that already exists. Overloads lacking a component argument
 * forward DataBindingUtil.getDefaultComponent() to the overload that takes one.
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
 * Binding for activity_recent_open.
 */
public abstract class ActivityRecentOpenBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mList;

  /**
   * Parameters arrive in the order header then list; the subclass passes array slots 1 and 2 in
   * that order, and a swap would fail its casts at run time.
   */
  protected ActivityRecentOpenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView mList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mList = mList;
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityRecentOpenBinding>inflate(inflater, R.layout.activity_recent_open, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root is unattached and carries no parent
    // layout params.
    return DataBindingUtil.<ActivityRecentOpenBinding>inflate(inflater, R.layout.activity_recent_open, null, false, bindingComponent);
  }

  public static ActivityRecentOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRecentOpenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRecentOpenBinding)bind(bindingComponent, view, R.layout.activity_recent_open);
  }
}
