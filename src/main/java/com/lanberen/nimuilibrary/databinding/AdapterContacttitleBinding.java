/*
 * Abstract binding for the adapter_contacttitle layout that holds one nullable string, desp, and
 * exposes no view fields. Every static inflate and bind helper ends in ViewDataBinding's
 * inflateInternal or bind with that fixed layout id, so callers never pass the layout themselves.
 * The overloads without a component argument fill in DataBindingUtil's default component, and the
 * overloads that take it as Object are deprecated. Subclasses implement setDesp, which is where a
 * new value reaches the views.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.R;

public abstract class AdapterContacttitleBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setDesp and is returned unchanged by getDesp, so it reads null
   * until a value is set.
   */
  @Bindable
  protected String mDesp;

  protected AdapterContacttitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getDesp() {
    return mDesp;
  }

  /**
   * The shown implementation stores the value in mDesp, sets a dirty bit, notifies listeners and
   * schedules a rebind.
   */
  public abstract void setDesp(@Nullable String desp);

  @NonNull
  public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterContacttitleBinding>inflateInternal(inflater, R.layout.adapter_contacttitle, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterContacttitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the new view is not attached to
    // anything.
    return ViewDataBinding.<AdapterContacttitleBinding>inflateInternal(inflater, R.layout.adapter_contacttitle, null, false, component);
  }

  public static AdapterContacttitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static AdapterContacttitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view is of this type; any other binding type
    // throws ClassCastException here.
    return (AdapterContacttitleBinding)bind(component, view, R.layout.adapter_contacttitle);
  }
}
