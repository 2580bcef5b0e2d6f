/*
 * Declares the typed handle for the sent-location chat row. It exposes public fields for the
 * avatar and date include bindings and the bubble, plus two bindable variables read by plain
 * getters. Static inflate and bind methods create or attach an instance for the
 * adapter_send_location layout. The setters are abstract, and an implementation must store the
 * value and schedule a rebind.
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

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;

public abstract class AdapterSendLocationBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;
  @NonNull
  public final android.widget.RelativeLayout bubble;
  // variables
  @Bindable
  protected EventImpl mEventImpl;
  @Bindable
  protected IMMessage mImMessage;

  /**
   * _localFieldCount is handed to the base class for field observation. The avatar and date
   * bindings are registered as contained so they follow this binding, while the bubble is a plain
   * view.
   */
  protected AdapterSendLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      android.widget.RelativeLayout bubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
  }
  /**
   * The getters below only return the stored fields, which stay null until a setter runs.
   */
  public abstract void setEventImpl(@Nullable EventImpl eventImpl);
  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }
  public abstract void setImMessage(@Nullable IMMessage imMessage);
  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }
  @NonNull
  public static AdapterSendLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static AdapterSendLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendLocationBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_location, root, attachToRoot, component);
  }
  @NonNull
  public static AdapterSendLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static AdapterSendLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendLocationBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_location, null, false, component);
  }
  /**
   * Wraps a view already inflated from this layout using the default component; the cast expects a
   * binding of this type for adapter_send_location.
   */
  public static AdapterSendLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static AdapterSendLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSendLocationBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_send_location);
  }
}
