/*
 * Declares the typed holder for the adapter_nimcontact row, exposing an avatar SimpleDraweeView
 * and a name TextView plus two bindable variables, a NimUserInfo and an EventImpl. A subclass
 * implements the setters. The static inflate overloads build the row from its layout id, and bind
 * attaches to an existing view, with the short forms supplying DataBindingUtil's default
 * component.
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

public abstract class AdapterNimcontactBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivNimcontactAvatar;

  @NonNull
  public final android.widget.TextView tvNimcontactName;

  /**
   * The subclass setter writes this field and marks it dirty; the getter returns it unchanged, or
   * null before any set.
   */
  @Bindable
  protected com.netease.nimlib.sdk.uinfo.model.NimUserInfo mNimUserInfo;

  /**
   * Stored and dirty-flagged like the user info, so setting it also triggers a rebind in the
   * subclass.
   */
  @Bindable
  protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

  /**
   * Receives the two views the subclass mapped, avatar first and name second.
   */
  protected AdapterNimcontactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.drawee.view.SimpleDraweeView ivNimcontactAvatar,
      android.widget.TextView tvNimcontactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNimcontactAvatar = ivNimcontactAvatar;
    this.tvNimcontactName = tvNimcontactName;
  }

  public abstract void setNimUserInfo(@Nullable com.netease.nimlib.sdk.uinfo.model.NimUserInfo nimUserInfo);

  @Nullable
  public com.netease.nimlib.sdk.uinfo.model.NimUserInfo getNimUserInfo() {
    return mNimUserInfo;
  }

  public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl);

  @Nullable
  public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root serves only for layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterNimcontactBinding>inflateInternal(inflater, R.layout.adapter_nimcontact, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row has no container layout params.
    return ViewDataBinding.<AdapterNimcontactBinding>inflateInternal(inflater, R.layout.adapter_nimcontact, null, false, component);
  }

  public static AdapterNimcontactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterNimcontactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from adapter_nimcontact.
    return (AdapterNimcontactBinding)bind(component, view, R.layout.adapter_nimcontact);
  }
}
