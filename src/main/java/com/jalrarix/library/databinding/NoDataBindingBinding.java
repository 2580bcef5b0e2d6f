/*
 * Declares typed references to five views of the no_data_binding layout, plus static entry points
 * that inflate the layout or bind an existing root view. Every overload ends in one call with
 * R.layout.no_data_binding; they differ only in the parent, attach flag and DataBindingComponent.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class NoDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNodata;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvNodata1;

  /**
   * There are no included bindings, so the views are only stored; _localFieldCount goes to the
   * base class unchanged.
   */
  protected NoDataBindingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnNodata, ImageView ivNodata, LinearLayout noDataLayout, TextView tvNodata,
      TextView tvNodata1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNodata = btnNodata;
    this.ivNodata = ivNodata;
    this.noDataLayout = noDataLayout;
    this.tvNodata = tvNodata;
    this.tvNodata1 = tvNodata1;
  }

  @NonNull
  public static NoDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the root's layout_ attributes are not applied and nothing is attached.
    return (NoDataBindingBinding)DataBindingUtil.inflate(inflater, R.layout.no_data_binding, null, false, bindingComponent);
  }

  @NonNull
  public static NoDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root gives layout params; the view is added to it only when attachToRoot is true.
    return (NoDataBindingBinding)DataBindingUtil.inflate(inflater, R.layout.no_data_binding, root, attachToRoot, bindingComponent);
  }

  public static NoDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NoDataBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated no_data_binding layout.
    return (NoDataBindingBinding)bind(bindingComponent, view, R.layout.no_data_binding);
  }
}
