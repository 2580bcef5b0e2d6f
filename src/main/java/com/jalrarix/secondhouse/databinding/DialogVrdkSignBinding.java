/*
 * Gives typed, final references to the two id-carrying views of the dialog_vrdk_sign layout, an
 * ImageView and a plain View. The inflate overloads all end in DataBindingUtil.inflate with this
 * layout id, and the bind overloads wrap an already inflated tree. A missing DataBindingComponent
 * defaults to DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.R;

/**
 * Binding for dialog_vrdk_sign.
 */
public abstract class DialogVrdkSignBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivGuidance;

  @NonNull
  public final android.view.View scrollView;

  /**
   * Views are matched by position, and _localFieldCount counts the observable fields the subclass
   * watches.
   */
  protected DialogVrdkSignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView ivGuidance, android.view.View scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuidance = ivGuidance;
    this.scrollView = scrollView;
  }

  @NonNull
  public static DialogVrdkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the tree joins root, but the binding returned is for the inflated
   * layout.
   */
  @NonNull
  public static DialogVrdkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogVrdkSignBinding>inflate(inflater, R.layout.dialog_vrdk_sign, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogVrdkSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static DialogVrdkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DialogVrdkSignBinding>inflate(inflater, R.layout.dialog_vrdk_sign, null, false, bindingComponent);
  }

  public static DialogVrdkSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a tree already inflated from dialog_vrdk_sign.
   */
  public static DialogVrdkSignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogVrdkSignBinding)bind(bindingComponent, view, R.layout.dialog_vrdk_sign);
  }
}
