/*
 * Ties the view_msgitem_send_oper layout to an IMMessage and an EventImpl, and exposes the
 * read-state TextView as a final field. The static inflate and bind methods return a binding for
 * the layout. Callers then set the variables, which the concrete subclass turns into a visibility
 * update of that TextView.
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

public abstract class ViewMsgitemSendOperBinding extends ViewDataBinding {
  /**
   * The subclass passes this view to BindingAdapters.changeReadedVisibility on each bind.
   */
  @NonNull
  public final android.widget.TextView tvMsgitemReaded;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * Receives the TextView already found in the layout by the subclass; it is assigned once.
   */
  protected ViewMsgitemSendOperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvMsgitemReaded) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsgitemReaded = tvMsgitemReaded;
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
  public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_msgitem_send_oper. With attachToRoot false, root only provides layout
    // params.
    return ViewDataBinding.<ViewMsgitemSendOperBinding>inflateInternal(inflater, R.layout.view_msgitem_send_oper, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMsgitemSendOperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned unattached.
    return ViewDataBinding.<ViewMsgitemSendOperBinding>inflateInternal(inflater, R.layout.view_msgitem_send_oper, null, false, component);
  }

  public static ViewMsgitemSendOperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMsgitemSendOperBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from view_msgitem_send_oper; the result is cast to this
    // binding type.
    return (ViewMsgitemSendOperBinding)bind(component, view, R.layout.view_msgitem_send_oper);
  }
}
