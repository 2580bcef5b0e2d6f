/*
 * Binding type for the include_liveing_dialog layout. It exposes the layout's m_callback view as
 * mCallback, and its static inflate and bind methods build or look up an instance through
 * DataBindingUtil, using the default DataBindingComponent when none is given.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;

/**
 * Binding for include_liveing_dialog.
 */
public abstract class IncludeLiveingDialogBinding extends ViewDataBinding {
  /**
   * The view with id m_callback. It is set once in the constructor.
   */
  @NonNull
  public final android.view.View mCallback;

  protected IncludeLiveingDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View mCallback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCallback = mCallback;
  }

  @NonNull
  public static IncludeLiveingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each overload without a component passes DataBindingUtil's default component on to the full
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLiveingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeLiveingDialogBinding>inflate(inflater, R.layout.include_liveing_dialog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeLiveingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLiveingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout is inflated with no parent, so it is not attached and no parent layout params are
    // applied to its root.
    return DataBindingUtil.<IncludeLiveingDialogBinding>inflate(inflater, R.layout.include_liveing_dialog, null, false, bindingComponent);
  }

  public static IncludeLiveingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLiveingDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an include_liveing_dialog layout; the cast depends on that.
    return (IncludeLiveingDialogBinding)bind(bindingComponent, view, R.layout.include_liveing_dialog);
  }
}
