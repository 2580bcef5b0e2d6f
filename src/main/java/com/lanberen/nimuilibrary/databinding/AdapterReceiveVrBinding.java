/*
 * Abstract data-binding class for the adapter_receive_vr layout. It exposes the three included
 * sub-bindings (avatar, date, display name) and holds the two bindable variables, an EventImpl and
 * an IMMessage. The setters are abstract, so a concrete subclass decides how a new value is
 * scheduled into the views, while the getters just return the protected fields. The static inflate
 * and bind factories create or attach an instance for that layout; the overloads without a
 * component pass DataBindingUtil's default component.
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
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveVrBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  @Bindable
  protected EventImpl mEventImpl;

  @Bindable
  protected IMMessage mImMessage;

  /**
   * Each included binding is registered with setContainedBinding right after assignment, which
   * makes this binding its container so the two are handled as one unit.
   */
  protected AdapterReceiveVrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
  }

  /**
   * Subclasses must store the value in mEventImpl and schedule a rebind; getEventImpl below only
   * reads the field and never triggers binding.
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

  /**
   * Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent(), so callers
   * need not supply a component.
   */
  @NonNull
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_receive_vr, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReceiveVrBinding>inflateInternal(inflater, R.layout.adapter_receive_vr, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add binding.getRoot() to a
   * container itself.
   */
  @NonNull
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_receive_vr, null, false, component)
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterReceiveVrBinding>inflateInternal(inflater, R.layout.adapter_receive_vr, null, false, component);
  }

  /**
   * Attaches to a view already inflated from adapter_receive_vr. The cast in the two-argument
   * overload assumes the view really is that layout.
   */
  public static AdapterReceiveVrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AdapterReceiveVrBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterReceiveVrBinding)bind(component, view, R.layout.adapter_receive_vr);
  }
}
