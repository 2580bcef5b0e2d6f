/*
 * Declares the typed binding for the sent house-card row layout, exposing the included avatar and
 * date bindings and the bubble view. The message and handler live in bindable fields that a
 * subclass fills through the abstract setters. Static inflate and bind methods create or attach an
 * instance for R.layout.adapter_send_housecard.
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

public abstract class AdapterSendHousecardBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final RelativeLayout bubble;

  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Views arrive already mapped by the subclass. Both includes are registered as contained
   * bindings of this one, while the bubble is a plain view reference.
   */
  protected AdapterSendHousecardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      ViewMsgitemDateBinding auroraTvMsgitemDate, RelativeLayout bubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
  }

  public abstract void setImMessage(@Nullable IMMessage imMessage);

  /**
   * Returns the last value stored by the subclass's setter, or null before any call.
   */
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
  public static AdapterSendHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component take the default one from DataBindingUtil and delegate to
    // the deprecated variants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendHousecardBinding>inflateInternal(inflater, R.layout.adapter_send_housecard, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendHousecardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is a detached row the caller must add to a view group
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSendHousecardBinding>inflateInternal(inflater, R.layout.adapter_send_housecard, null, false, component);
  }

  public static AdapterSendHousecardBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from adapter_send_housecard rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendHousecardBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSendHousecardBinding)bind(component, view, R.layout.adapter_send_housecard);
  }
}
