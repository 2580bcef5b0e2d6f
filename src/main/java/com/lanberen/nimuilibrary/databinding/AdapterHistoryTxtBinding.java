/*
 * Typed binding for the text row in the history list. It holds the message and event-handler
 * variables and provides static factories that inflate or bind adapter_history_txt. It exposes no
 * view fields, because the row's bound views are private to the concrete subclass. The abstract
 * setters let that subclass mark dirty bits and schedule rebinds, while the getters return the
 * last value stored.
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

public abstract class AdapterHistoryTxtBinding extends ViewDataBinding {
  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * Takes only the observed-field count, since this layout exposes no public views.
   */
  protected AdapterHistoryTxtBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static AdapterHistoryTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the row to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHistoryTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHistoryTxtBinding>inflateInternal(inflater, R.layout.adapter_history_txt, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHistoryTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterHistoryTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<AdapterHistoryTxtBinding>inflateInternal(inflater, R.layout.adapter_history_txt, null, false, component);
  }

  public static AdapterHistoryTxtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHistoryTxtBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from adapter_history_txt for the cast to hold.
    return (AdapterHistoryTxtBinding)bind(component, view, R.layout.adapter_history_txt);
  }
}
