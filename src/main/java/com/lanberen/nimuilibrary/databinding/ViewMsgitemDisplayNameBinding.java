/*
 * Ties the view_msgitem_display_name layout to two variables, an IMMessage and an EventImpl. The
 * static inflate and bind methods return a binding for that layout. Callers then hand over the
 * variables through the abstract setters, and the concrete subclass turns them into view updates.
 * The getters return whatever was last set, and null before any set.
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

/**
 * Keeps the two bindable variables in protected fields. The subclass setters write these fields,
 * so a getter sees a new value as soon as its setter returns, even though the view updates later.
 */
public abstract class ViewMsgitemDisplayNameBinding extends ViewDataBinding {
  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * _localFieldCount is the number of observable fields this binding watches. The subclass passes
   * 0.
   */
  protected ViewMsgitemDisplayNameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingComponent that DataBindingUtil currently holds as the default, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_msgitem_display_name. When attachToRoot is false, root only supplies
    // layout params and the view is not added to it.
    return ViewDataBinding.<ViewMsgitemDisplayNameBinding>inflateInternal(inflater, R.layout.view_msgitem_display_name, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMsgitemDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no parent layout params and is returned unattached.
    return ViewDataBinding.<ViewMsgitemDisplayNameBinding>inflateInternal(inflater, R.layout.view_msgitem_display_name, null, false, component);
  }

  public static ViewMsgitemDisplayNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMsgitemDisplayNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from view_msgitem_display_name. The result is cast to this
    // binding type.
    return (ViewMsgitemDisplayNameBinding)bind(component, view, R.layout.view_msgitem_display_name);
  }
}
