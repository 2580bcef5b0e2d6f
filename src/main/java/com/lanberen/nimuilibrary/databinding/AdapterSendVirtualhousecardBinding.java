/*
 * Declares the binding for the adapter_send_virtualhousecard layout. It exposes public handles to
 * the included avatar and date bindings, the bubble layout and the card's TextView, and holds the
 * bindable IMMessage and EventImpl that a concrete subclass must apply through the abstract
 * setters. The static inflate overloads create the view tree from the layout, and the bind
 * overloads attach to a tree that already exists. Each overload routes through ViewDataBinding
 * with the default component or one the caller gives.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterSendVirtualhousecardBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final RelativeLayout bubble;

  /**
   * Exposed so callers can read or style the card text directly.
   */
  @NonNull
  public final TextView tvSendVirtualhousecard;

  @Bindable
  protected IMMessage mImMessage;

  @Bindable
  protected EventImpl mEventImpl;

  /**
   * _localFieldCount is passed to the base class, which tracks that many observed fields for the
   * subclass.
   */
  protected AdapterSendVirtualhousecardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
      ViewMsgitemDateBinding auroraTvMsgitemDate, RelativeLayout bubble,
      TextView tvSendVirtualhousecard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    // Each included binding is registered as contained in this one, so it is treated as part of
    // this binding.
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.bubble = bubble;
    this.tvSendVirtualhousecard = tvSendVirtualhousecard;
  }

  /**
   * An implementation must store the message, mark it dirty and request a rebind; null is allowed.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  /**
   * An implementation stores the handler in the same way; null is allowed.
   */
  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @NonNull
  public static AdapterSendVirtualhousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendVirtualhousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated row is not added to root, though root can still supply
    // layout params.
    return ViewDataBinding.<AdapterSendVirtualhousecardBinding>inflateInternal(inflater, R.layout.adapter_send_virtualhousecard, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSendVirtualhousecardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSendVirtualhousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent view and without attaching.
    return ViewDataBinding.<AdapterSendVirtualhousecardBinding>inflateInternal(inflater, R.layout.adapter_send_virtualhousecard, null, false, component);
  }

  public static AdapterSendVirtualhousecardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSendVirtualhousecardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout; the cast narrows the base class
    // result.
    return (AdapterSendVirtualhousecardBinding)bind(component, view, R.layout.adapter_send_virtualhousecard);
  }
}
