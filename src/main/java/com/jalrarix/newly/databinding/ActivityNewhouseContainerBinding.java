/*
 * Gives typed access to the views of the activity_newhouse_container layout, here a single header
 * view held in a final field that the subclass constructor fills from the views the data binding
 * library finds. The inflate overloads create the view tree and its binding in one step, while the
 * bind overloads attach a binding to a tree that already exists. Every overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one,
 * so all paths end in DataBindingUtil.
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
 * Binding for activity_newhouse_container.
 */
public abstract class ActivityNewhouseContainerBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and declared non-null, so code may use it right after inflate
   * or bind returns.
   */
  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  protected ActivityNewhouseContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
  }

  @NonNull
  public static ActivityNewhouseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, nothing is attached whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewhouseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityNewhouseContainerBinding>inflate(inflater, R.layout.activity_newhouse_container, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityNewhouseContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewhouseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityNewhouseContainerBinding>inflate(inflater, R.layout.activity_newhouse_container, null, false, bindingComponent);
  }

  public static ActivityNewhouseContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNewhouseContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityNewhouseContainerBinding)bind(bindingComponent, view, R.layout.activity_newhouse_container);
  }
}
