/*
 * Declares the abstract binding for the received-sticker chat row built from the
 * adapter_receive_sticker layout. It exposes the included avatar, date and display-name
 * sub-bindings, the sticker image view, and two bindable variables: a message and an event
 * handler. Every static inflate or bind overload ends in that same layout, either inflating it or
 * wrapping a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component. The setters are abstract, so the implementing class decides
 * how a new value marks the row dirty and schedules a rebind.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveStickerBinding extends ViewDataBinding {

  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final SimpleDraweeView auroraIvMsgitemSticker;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  /**
   * Handler used by the row's long-press callback and handed on to the avatar sub-binding; while
   * it is null, long presses are ignored.
   */
  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Message shown by this row; the same reference is pushed into every included sub-binding when
   * bindings run.
   */
  @Bindable
  protected IMMessage mImMessage;

  protected AdapterReceiveStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, SimpleDraweeView auroraIvMsgitemSticker,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Registering each included binding as contained ties it to this binding so its refreshes are
    // driven from here; the sticker view is a plain view and needs no such call.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemSticker = auroraIvMsgitemSticker;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
  }

  /**
   * 获取mImMessage
   */
  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  /**
   * 设置mImMessage
   * @param ImMessage
   */
  public abstract void setImMessage(@Nullable IMMessage ImMessage);

  /**
   * 获取mEventImpl
   */
  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  /**
   * 设置mEventImpl
   * @param EventImpl
   */
  public abstract void setEventImpl(@Nullable EventImpl EventImpl);

  @NonNull
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both share one layout
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the resource and creates its binding; the cast assumes this layout
    // maps to this binding type.
    return ViewDataBinding.<AdapterReceiveStickerBinding>inflateInternal(inflater, R.layout.adapter_receive_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReceiveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<AdapterReceiveStickerBinding>inflateInternal(inflater, R.layout.adapter_receive_sticker, null, false, component);
  }

  public static AdapterReceiveStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_receive_sticker.
    return (AdapterReceiveStickerBinding) bind(component, view, R.layout.adapter_receive_sticker);
  }
}
