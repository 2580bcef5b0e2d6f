/*
 * Typed binding for the location row in the history list. It exposes the address text view, holds
 * the message and event-handler variables that a subclass sets, and offers static factories that
 * inflate or bind the adapter_history_location layout. Setters are abstract so the concrete
 * binding can mark dirty bits and schedule a rebind, while the getters return the last stored
 * value.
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

public abstract class AdapterHistoryLocationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLocationAddress;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * The subclass passes in the address view it found while mapping the layout, so the public field
   * is set before any binding runs.
   */
  protected AdapterHistoryLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvLocationAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLocationAddress = tvLocationAddress;
  }

  public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);

  @Nullable
  public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
    return mImMessage;
  }

  public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl);

  @Nullable
  public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterHistoryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. Passing attachToRoot as true adds the row
    // to root at once; list adapters pass false because they attach rows themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHistoryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHistoryLocationBinding>inflateInternal(inflater, R.layout.adapter_history_location, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHistoryLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHistoryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout params are not resolved against a
    // container.
    return ViewDataBinding.<AdapterHistoryLocationBinding>inflateInternal(inflater, R.layout.adapter_history_location, null, false, component);
  }

  public static AdapterHistoryLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHistoryLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast assumes that view came from
    // adapter_history_location.
    return (AdapterHistoryLocationBinding)bind(component, view, R.layout.adapter_history_location);
  }
}
