/*
 * Declares the binding for the adapter_send_tel layout: it holds the included date header binding
 * and the bindable message and event-handler fields. Its factory methods inflate the layout, or
 * bind an existing view, and return the concrete binding. The setters are left abstract so the
 * subclass can mark its own dirty state and schedule a rebind, while the getters here just return
 * the stored fields.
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

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class AdapterSendTelBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @Bindable
  protected EventImpl mEventImpl;

  @Bindable
  protected IMMessage mImMessage;

  protected AdapterSendTelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemDateBinding auroraTvMsgitemDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    // Registers the include as a child so it is bound together with this row.
    setContainedBinding(this.auroraTvMsgitemDate);
  }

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
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates adapter_send_tel and builds the matching binding, and attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<AdapterSendTelBinding>inflateInternal(inflater, R.layout.adapter_send_tel, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSendTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the view itself.
    return ViewDataBinding.<AdapterSendTelBinding>inflateInternal(inflater, R.layout.adapter_send_tel, null, false, component);
  }

  public static AdapterSendTelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendTelBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for the adapter_send_tel layout id, and the cast assumes the view
    // was inflated from that layout.
    return (AdapterSendTelBinding)bind(component, view, R.layout.adapter_send_tel);
  }
}
