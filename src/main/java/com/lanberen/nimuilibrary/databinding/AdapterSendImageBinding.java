/*
 * Declares the typed handle for the sent-image chat row. It exposes public fields for the avatar
 * and date include bindings, the photo view and the bubble, plus two bindable variables. Static
 * inflate and bind methods create or attach an instance for the adapter_send_image layout. The
 * concrete setters, which must record the value and schedule a rebind, live in a subclass.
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

public abstract class AdapterSendImageBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto;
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
   * _localFieldCount goes to the base class, which tracks that many observed fields. Only the two
   * include bindings are registered as contained; the photo and the bubble are plain views.
   */
  protected AdapterSendImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      android.widget.RelativeLayout bubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemPhoto = auroraIvMsgitemPhoto;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
  }
  /**
   * Implementations store the value and request a rebind; this getter only reads the field and may
   * return null before anything is set.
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
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendImageBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_image, root, attachToRoot, component);
  }
  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static AdapterSendImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendImageBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.adapter_send_image, null, false, component);
  }
  /**
   * Wraps a view already inflated from this layout using the default component; the cast expects a
   * binding of this type for adapter_send_image.
   */
  public static AdapterSendImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static AdapterSendImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSendImageBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.adapter_send_image);
  }
}
