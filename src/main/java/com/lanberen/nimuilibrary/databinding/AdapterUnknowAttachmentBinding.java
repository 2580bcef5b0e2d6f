/*
 * Declares the binding for the adapter_unknow_attachment layout, the row used for a message whose
 * attachment has no dedicated view. It exposes the included avatar and date bindings, a TextView
 * for the notice and the bindable message and event-handler fields. Its inflate and bind factories
 * return the concrete binding for that layout. The two setters are abstract so the subclass can
 * mark dirty bits and request rebinds.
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

public abstract class AdapterUnknowAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;

  /**
   * Text view that holds the fixed notice text shown in place of the attachment.
   */
  @NonNull
  public final android.widget.TextView tvUnknownmessage;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  protected AdapterUnknowAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      android.widget.TextView tvUnknownmessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Each include is registered as a child right after assignment, so it is bound with the row.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.tvUnknownmessage = tvUnknownmessage;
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
  public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates adapter_unknow_attachment and builds the binding, and attachToRoot
    // decides whether the view joins root.
    return ViewDataBinding.<AdapterUnknowAttachmentBinding>inflateInternal(inflater, R.layout.adapter_unknow_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterUnknowAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the view.
    return ViewDataBinding.<AdapterUnknowAttachmentBinding>inflateInternal(inflater, R.layout.adapter_unknow_attachment, null, false, component);
  }

  public static AdapterUnknowAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterUnknowAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by the adapter_unknow_attachment layout id, and the cast assumes
    // the view came from it.
    return (AdapterUnknowAttachmentBinding)bind(component, view, R.layout.adapter_unknow_attachment);
  }
}
