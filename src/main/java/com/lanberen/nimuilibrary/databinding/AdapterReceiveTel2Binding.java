/*
 * Declares the abstract binding for the received chat row built from the adapter_receive_tel2
 * layout. It exposes the included avatar, date and display-name sub-bindings, the text views
 * tvTel2Commit and tvTel2Desp, and two bindable variables: a message and an event handler. Every
 * static inflate or bind overload ends in that same layout, either inflating it or wrapping a view
 * that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component. The setters are abstract, so the implementing class decides how a new value marks the
 * row dirty and schedules a rebind.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveTel2Binding extends ViewDataBinding {

  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  @NonNull
  public final TextView tvTel2Commit;

  @NonNull
  public final TextView tvTel2Desp;

  /**
   * Handler used when tvTel2Commit is clicked and handed on to the avatar sub-binding; while it is
   * null, clicks do nothing.
   */
  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Message shown by this row; the same reference is pushed into every included sub-binding when
   * bindings run.
   */
  @Bindable
  protected IMMessage mImMessage;

  protected AdapterReceiveTel2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName, TextView tvTel2Commit,
      TextView tvTel2Desp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Registering each included binding as contained ties it to this binding so its refreshes are
    // driven from here.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
    // The two text views are plain views, so unlike the included layouts they need no
    // contained-binding registration.
    this.tvTel2Commit = tvTel2Commit;
    this.tvTel2Desp = tvTel2Desp;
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
  public static AdapterReceiveTel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both share one layout
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReceiveTel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the resource and creates its binding; the cast assumes this layout
    // maps to this binding type.
    return ViewDataBinding.<AdapterReceiveTel2Binding>inflateInternal(inflater, R.layout.adapter_receive_tel2, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveTel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReceiveTel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<AdapterReceiveTel2Binding>inflateInternal(inflater, R.layout.adapter_receive_tel2, null, false, component);
  }

  public static AdapterReceiveTel2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveTel2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_receive_tel2.
    return (AdapterReceiveTel2Binding) bind(component, view, R.layout.adapter_receive_tel2);
  }
}
