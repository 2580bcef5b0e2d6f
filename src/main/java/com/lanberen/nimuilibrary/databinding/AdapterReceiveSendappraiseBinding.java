/*
 * Holds the views of the adapter_receive_sendappraise layout: a text view for the appraisal, plus
 * included date and avatar layouts. It also holds the IM message and event handler bound to them.
 * The constructor stores the views handed in by the subclass and registers the two included
 * bindings as contained. The static inflate and bind methods create or attach an instance for
 * R.layout.adapter_receive_sendappraise, using the default component unless one is given. The
 * subclass implements the setters and the rebinding.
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

public abstract class AdapterReceiveSendappraiseBinding extends ViewDataBinding {
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final android.widget.TextView tvAppraise;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  protected AdapterReceiveSendappraiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      android.widget.TextView tvAppraise) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    // Registers the date binding as contained, so its rebinds are driven by this binding.
    setContainedBinding(this.auroraTvMsgitemDate);
    this.tvAppraise = tvAppraise;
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
  public static AdapterReceiveSendappraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveSendappraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReceiveSendappraiseBinding>inflateInternal(inflater, R.layout.adapter_receive_sendappraise, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReceiveSendappraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterReceiveSendappraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the view.
    return ViewDataBinding.<AdapterReceiveSendappraiseBinding>inflateInternal(inflater, R.layout.adapter_receive_sendappraise, null, false, component);
  }

  public static AdapterReceiveSendappraiseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReceiveSendappraiseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view is the root of this layout.
    return (AdapterReceiveSendappraiseBinding)bind(component, view, R.layout.adapter_receive_sendappraise);
  }
}
