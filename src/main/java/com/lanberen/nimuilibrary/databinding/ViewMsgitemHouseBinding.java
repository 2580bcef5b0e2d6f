/*
 * Ties the view_msgitem_house layout, a picture plus three text views, to an IMMessage and an
 * EventImpl. The four views are exposed as final public fields, so callers can reach them without
 * lookups. The static inflate and bind methods return a binding for the layout. The abstract
 * setters are implemented by the concrete subclass, which fills all four views from the message in
 * one call.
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

public abstract class ViewMsgitemHouseBinding extends ViewDataBinding {
  /**
   * Fresco SimpleDraweeView for the card picture. The subclass sets it together with the title,
   * description and price texts.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivMsgitemHousePic;

  @NonNull
  public final android.widget.TextView tvMsgitemHouseDesc;

  @NonNull
  public final android.widget.TextView tvMsgitemHousePrice;

  @NonNull
  public final android.widget.TextView tvMsgitemHouseTitle;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * The subclass finds the views in the layout and passes them in. They are assigned once here and
   * marked non-null.
   */
  protected ViewMsgitemHouseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.drawee.view.SimpleDraweeView ivMsgitemHousePic,
      android.widget.TextView tvMsgitemHouseDesc,
      android.widget.TextView tvMsgitemHousePrice,
      android.widget.TextView tvMsgitemHouseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMsgitemHousePic = ivMsgitemHousePic;
    this.tvMsgitemHouseDesc = tvMsgitemHouseDesc;
    this.tvMsgitemHousePrice = tvMsgitemHousePrice;
    this.tvMsgitemHouseTitle = tvMsgitemHouseTitle;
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
  public static ViewMsgitemHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingComponent held as the default by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMsgitemHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_msgitem_house. When attachToRoot is false, root only provides layout
    // params.
    return ViewDataBinding.<ViewMsgitemHouseBinding>inflateInternal(inflater, R.layout.view_msgitem_house, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMsgitemHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMsgitemHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so the root view is returned unattached and without parent layout params.
    return ViewDataBinding.<ViewMsgitemHouseBinding>inflateInternal(inflater, R.layout.view_msgitem_house, null, false, component);
  }

  public static ViewMsgitemHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMsgitemHouseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_msgitem_house; the result is cast to this binding type.
    return (ViewMsgitemHouseBinding)bind(component, view, R.layout.view_msgitem_house);
  }
}
