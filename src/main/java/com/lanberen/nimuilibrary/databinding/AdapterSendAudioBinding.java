/*
 * Declares the typed binding for the sent-audio row layout. It exposes the two included row
 * bindings, the bubble and the voice icon, and keeps the message and handler in bindable fields
 * that a subclass fills through the abstract setters. Static inflate and bind methods produce an
 * instance for R.layout.adapter_send_audio.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterSendAudioBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Holds the last value given to the subclass's setImMessage; getImMessage returns it, or null
   * when none was set.
   */
  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Views arrive already mapped by the subclass. Each include is registered with this binding as
   * its container, while the bubble and icon are plain view references.
   */
  protected AdapterSendAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      RelativeLayout bubble, ImageView ivVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
    this.ivVoice = ivVoice;
  }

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
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; attachToRoot decides whether the row is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSendAudioBinding>inflateInternal(inflater, R.layout.adapter_send_audio, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned row is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSendAudioBinding>inflateInternal(inflater, R.layout.adapter_send_audio, null, false, component);
  }

  public static AdapterSendAudioBinding bind(@NonNull View view) {
    // Binds a view already inflated from adapter_send_audio instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSendAudioBinding)bind(component, view, R.layout.adapter_send_audio);
  }
}
