/*
 * Declares the typed binding for the adapter_receive_tel layout. It holds three nested item
 * bindings (avatar, date, display name), three text views, and two bindable variables: the message
 * and the event handler. Callers get an instance from an inflate or bind factory, then set both
 * variables, and the concrete subclass turns those setters into view updates. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with the same layout id; they differ only in parent,
 * attach flag and binding component.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveTelBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  @NonNull
  public final TextView tvTelCommit;

  @NonNull
  public final TextView tvTelDesp;

  @NonNull
  public final TextView tvTelRefuse;

  /**
   * Holds the message. The subclass setter stores it here before flagging it dirty, and
   * getImMessage reads it back.
   */
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Each nested binding is registered with setContainedBinding right after it is assigned, so this
   * binding treats it as its child. The three TextViews are plain views and are not registered.
   * _localFieldCount tells the base class how many observed fields to allocate listeners for.
   */
  protected AdapterReceiveTelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName, TextView tvTelCommit,
      TextView tvTelDesp, TextView tvTelRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
    this.tvTelCommit = tvTelCommit;
    this.tvTelDesp = tvTelDesp;
    this.tvTelRefuse = tvTelRefuse;
  }

  /**
   * Abstract because setting the value must also mark it dirty and request a rebind, which the
   * subclass does.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. This is the non-deprecated way to inflate into a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReceiveTelBinding>inflateInternal(inflater, R.layout.adapter_receive_tel, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReceiveTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<AdapterReceiveTelBinding>inflateInternal(inflater, R.layout.adapter_receive_tel, null, false, component);
  }

  public static AdapterReceiveTelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveTelBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id, so the cast holds only for a view inflated from adapter_receive_tel.
    return (AdapterReceiveTelBinding)bind(component, view, R.layout.adapter_receive_tel);
  }
}
