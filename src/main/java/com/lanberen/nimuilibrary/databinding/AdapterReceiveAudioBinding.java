/*
 * Provides a typed binding for the adapter_receive_audio row layout. It holds the row's directly
 * used views (read-status icon, bubble, voice icon) and three included sub-bindings for avatar,
 * date and display name, plus two bindable variables: an EventImpl handler and the IMMessage being
 * shown. Callers get an instance from inflate, which inflates the layout, or from bind, which
 * wraps an already inflated view; every overload ends in ViewDataBinding's own inflate or bind
 * logic. The variable setters are abstract and are supplied by a concrete subclass, while the
 * getters only read the protected fields.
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

public abstract class AdapterReceiveAudioBinding extends ViewDataBinding {
  /**
   * Included sub-binding; the constructor passes it to setContainedBinding so it is tracked as a
   * child of this binding rather than as a plain view.
   */
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ImageView auroraIvMsgitemReadStatus;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final ImageView ivVoice;

  @Bindable
  protected EventImpl mEventImpl;

  @Bindable
  protected IMMessage mImMessage;

  /**
   * _localFieldCount tells the base class how many observable local fields to track; the view
   * arguments arrive already resolved from the inflated layout.
   */
  protected AdapterReceiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ImageView auroraIvMsgitemReadStatus,
      ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName, RelativeLayout bubble,
      ImageView ivVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Only the three includes are registered as contained bindings; the plain views assigned below
    // need no registration.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraIvMsgitemReadStatus = auroraIvMsgitemReadStatus;
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
    this.bubble = bubble;
    this.ivVoice = ivVoice;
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
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the row goes.
    return ViewDataBinding.<AdapterReceiveAudioBinding>inflateInternal(inflater, R.layout.adapter_receive_audio, null, false, component);
  }

  @NonNull
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot true the inflated row
    // is added to root.
    return ViewDataBinding.<AdapterReceiveAudioBinding>inflateInternal(inflater, R.layout.adapter_receive_audio, root, attachToRoot, component);
  }

  public static AdapterReceiveAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AdapterReceiveAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the base bind with this layout id, so the view passed in is expected to be the root of
    // an adapter_receive_audio layout.
    return (AdapterReceiveAudioBinding)bind(component, view, R.layout.adapter_receive_audio);
  }
}
