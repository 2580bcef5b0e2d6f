/*
 * Declares the binding for the adapter_tipwithtext layout: it exposes the included date header
 * binding, the tvTip TextView and the bindable message. Its inflate and bind factories return the
 * concrete binding for that layout. The message setter is abstract so the subclass can record
 * dirty state and schedule a rebind.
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

public abstract class AdapterTipwithtextBinding extends ViewDataBinding {
  @NonNull
  public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final android.widget.TextView tvTip;

  @Bindable
  protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;

  protected AdapterTipwithtextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
      android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    // Registered as a child right after assignment so the header is bound along with the row.
    setContainedBinding(this.auroraTvMsgitemDate);
    this.tvTip = tvTip;
  }

  public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage);

  @Nullable
  public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
    return mImMessage;
  }

  @NonNull
  public static AdapterTipwithtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload below with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTipwithtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates adapter_tipwithtext and creates its binding, and with attachToRoot
    // true the view is added to root.
    return ViewDataBinding.<AdapterTipwithtextBinding>inflateInternal(inflater, R.layout.adapter_tipwithtext, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTipwithtextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTipwithtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the view without a parent and without attaching it.
    return ViewDataBinding.<AdapterTipwithtextBinding>inflateInternal(inflater, R.layout.adapter_tipwithtext, null, false, component);
  }

  public static AdapterTipwithtextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTipwithtextBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the binding for a view inflated from adapter_tipwithtext, and the cast depends
    // on that layout id.
    return (AdapterTipwithtextBinding)bind(component, view, R.layout.adapter_tipwithtext);
  }
}
