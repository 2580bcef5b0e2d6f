/*
 * Abstract binding for the adapter_history_audio layout that exposes two views, bubble and
 * ivVoice, and holds two nullable variables, an IMMessage and an EventImpl. A subclass hands both
 * views to the constructor and implements the two setters. The static inflate and bind helpers fix
 * the layout id to adapter_history_audio. The forms without a component use DataBindingUtil's
 * default one, and the forms that take the component as Object are deprecated.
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

public abstract class AdapterHistoryAudioBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and public final, so callers can reach the bubble container
   * directly.
   */
  @NonNull
  public final RelativeLayout bubble;

  /**
   * In the shown implementation, this view's tag is overwritten with "iv_anim_" plus the message
   * uuid on every rebind triggered by the message.
   */
  @NonNull
  public final ImageView ivVoice;

  /**
   * The message being shown; it stays null until setImMessage is called.
   */
  @Bindable
  protected IMMessage mImMessage;

  /**
   * The shown implementation only stores this value and marks nothing dirty, so setting it alone
   * never causes a rebind.
   */
  @Bindable
  protected EventImpl mEventImpl;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  protected AdapterHistoryAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bubble, ImageView ivVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubble = bubble;
    this.ivVoice = ivVoice;
  }

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  public abstract void setImMessage(@Nullable IMMessage imMessage);

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @NonNull
  public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through with the chosen component.
    return ViewDataBinding.<AdapterHistoryAudioBinding>inflateInternal(inflater, R.layout.adapter_history_audio, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterHistoryAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and does not attach the inflated view.
    return ViewDataBinding.<AdapterHistoryAudioBinding>inflateInternal(inflater, R.layout.adapter_history_audio, null, false, component);
  }

  public static AdapterHistoryAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static AdapterHistoryAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the binding found for the view is not of this type.
    return (AdapterHistoryAudioBinding)bind(component, view, R.layout.adapter_history_audio);
  }
}
