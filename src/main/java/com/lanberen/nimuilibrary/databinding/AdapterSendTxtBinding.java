/*
 * Declares the binding for the adapter_send_txt layout. It exposes public handles to an included
 * avatar binding, an included date binding and the bubble layout, and holds the bindable IMMessage
 * and EventImpl that a concrete subclass applies to the views. The static inflate and bind methods
 * create an instance, or attach one to an existing view, through ViewDataBinding, using either the
 * default component or one given by the caller.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterSendTxtBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final RelativeLayout bubble;

  /**
   * Written by the subclass setter and read back by getImMessage; it may be null.
   */
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks.
   */
  protected AdapterSendTxtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      RelativeLayout bubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Registers each included binding as contained in this one, so it is treated as part of this
    // binding.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
  }

  /**
   * An implementation must store the value, mark it dirty and request a rebind; a null message is
   * allowed.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @NonNull
  public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_send_txt. With attachToRoot false the row is not added to root, though root
    // can still supply layout params.
    return ViewDataBinding.<AdapterSendTxtBinding>inflateInternal(inflater, R.layout.adapter_send_txt, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view has no layout params from a container.
    return ViewDataBinding.<AdapterSendTxtBinding>inflateInternal(inflater, R.layout.adapter_send_txt, null, false, component);
  }

  public static AdapterSendTxtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendTxtBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from adapter_send_txt; the cast is needed because the
    // base bind returns a general binding type.
    return (AdapterSendTxtBinding)bind(component, view, R.layout.adapter_send_txt);
  }
}
