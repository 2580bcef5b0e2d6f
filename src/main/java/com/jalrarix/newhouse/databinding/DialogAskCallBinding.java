/*
 * Binding for the dialog_ask_call layout that exposes its two text views. Every inflate and bind
 * overload ends in DataBindingUtil or ViewDataBinding with that layout id, using the default
 * binding component when none is passed.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

public abstract class DialogAskCallBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the view lookup in DialogAskCallBindingImpl, the view with id m_agree;
   * mRefuse comes from slot 2, the view with id m_refuse.
   */
  @NonNull
  public final TextView mAgree;

  @NonNull
  public final TextView mRefuse;

  protected DialogAskCallBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView mAgree, TextView mRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAgree = mAgree;
    this.mRefuse = mRefuse;
  }

  /**
   * attachToRoot true adds the inflated view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static DialogAskCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAskCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogAskCallBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_ask_call, root, attachToRoot, component);
  }

  /**
   * With no parent, layout parameters that depend on a parent are not resolved and the view is not
   * attached.
   */
  @NonNull
  public static DialogAskCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAskCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (DialogAskCallBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_ask_call, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_ask_call layout.
   */
  public static DialogAskCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogAskCallBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (DialogAskCallBinding)bind(component, view, R.layout.dialog_ask_call);
  }
}
