/*
 * Base type for a tip row layout: one date child binding and a tip TextView, with a single
 * bindable IMMessage whose setter a subclass supplies. The static inflate and bind methods all
 * target adapter_tip, either inflating a new tree or wrapping a view that already exists.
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
import com.lanberen.nimuilibrary.R;

public abstract class AdapterTipBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final TextView tvTip;

  @Bindable
  protected IMMessage mImMessage;

  /**
   * The date child is registered as contained, so its rebinds go through this binding.
   */
  protected AdapterTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemDateBinding auroraTvMsgitemDate, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.tvTip = tvTip;
  }

  /**
   * Abstract so the subclass can mark the change and schedule a rebind. getImMessage returns the
   * last value stored.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  @NonNull
  public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTipBinding>inflateInternal(inflater, R.layout.adapter_tip, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the row is inflated detached for the caller to add.
    return ViewDataBinding.<AdapterTipBinding>inflateInternal(inflater, R.layout.adapter_tip, null, false, component);
  }

  public static AdapterTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTipBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from adapter_tip instead of creating a new tree.
    return (AdapterTipBinding)bind(component, view, R.layout.adapter_tip);
  }
}
