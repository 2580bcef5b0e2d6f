/*
 * Provides a typed binding for the adapter_receive_housecard row layout. It exposes only three
 * included sub-bindings (avatar, date, display name) and two bindable variables, an EventImpl
 * handler and the IMMessage shown in the row. Instances come from inflate, which inflates the
 * layout, or from bind, which wraps an existing view; every overload routes into ViewDataBinding.
 * The setters are abstract and left to a concrete subclass, and the getters only return the
 * protected fields.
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

public abstract class AdapterReceiveHousecardBinding extends ViewDataBinding {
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

  protected AdapterReceiveHousecardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    // Each include is registered with setContainedBinding so it is tracked as a child of this
    // binding; this layout exposes no plain view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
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
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the row afterwards.
    return ViewDataBinding.<AdapterReceiveHousecardBinding>inflateInternal(inflater, R.layout.adapter_receive_housecard, null, false, component);
  }

  @NonNull
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: when attachToRoot is true the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every overload yields an adapter_receive_housecard row.
    return ViewDataBinding.<AdapterReceiveHousecardBinding>inflateInternal(inflater, R.layout.adapter_receive_housecard, root, attachToRoot, component);
  }

  public static AdapterReceiveHousecardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AdapterReceiveHousecardBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the base bind with this layout id, so the view passed in is expected to be the root of
    // an adapter_receive_housecard layout.
    return (AdapterReceiveHousecardBinding)bind(component, view, R.layout.adapter_receive_housecard);
  }
}
