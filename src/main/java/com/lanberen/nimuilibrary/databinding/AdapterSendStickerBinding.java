/*
 * Holds the views of the adapter_send_sticker layout: a Fresco SimpleDraweeView for the sticker
 * image, plus included avatar and date layouts. It also holds the IM message and event handler
 * they bind to. The subclass passes the views into the constructor, which registers the two
 * includes as contained bindings. The static inflate and bind overloads create or attach an
 * instance for R.layout.adapter_send_sticker, taking the default component when none is given. The
 * setters are abstract, and the getters return the last value set.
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

public abstract class AdapterSendStickerBinding extends ViewDataBinding {
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemSticker;

  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  protected AdapterSendStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemSticker,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Contained-binding registration for the avatar include.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemSticker = auroraIvMsgitemSticker;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    // The same registration for the date include; the sticker view needs none.
    setContainedBinding(this.auroraTvMsgitemDate);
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
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component before delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendStickerBinding>inflateInternal(inflater, R.layout.adapter_send_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the view.
    return ViewDataBinding.<AdapterSendStickerBinding>inflateInternal(inflater, R.layout.adapter_send_sticker, null, false, component);
  }

  public static AdapterSendStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout and casts the result to this type.
    return (AdapterSendStickerBinding)bind(component, view, R.layout.adapter_send_sticker);
  }
}
