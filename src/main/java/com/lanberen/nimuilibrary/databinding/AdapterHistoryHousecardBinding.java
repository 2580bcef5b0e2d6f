/*
 * Abstract binding for the adapter_history_housecard layout that holds a nullable IMMessage and
 * EventImpl but exposes no view fields. Subclasses pass only the root view up through the
 * constructor and implement the two setters. The static inflate helpers call
 * ViewDataBinding.inflateInternal with adapter_history_housecard, and bind casts whatever binding
 * the view maps to. Overloads without a component use DataBindingUtil's default component, while
 * the ones that take it as Object are deprecated.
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

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterHistoryHousecardBinding extends ViewDataBinding {
  /**
   * The message for this card; getImMessage returns it directly, and it is null until a subclass
   * stores one.
   */
  @Bindable
  protected IMMessage mImMessage;

  /**
   * Returned unchanged by getEventImpl, and null until set.
   */
  @Bindable
  protected EventImpl mEventImpl;

  /**
   * No views are handed in here, so any view access goes through a subclass or getRoot().
   */
  protected AdapterHistoryHousecardBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  /**
   * Whether setting the message causes a rebind is up to the subclass; this class only reads the
   * stored field.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @NonNull
  public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHistoryHousecardBinding>inflateInternal(inflater, R.layout.adapter_history_housecard, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AdapterHistoryHousecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is not attached.
    return ViewDataBinding.<AdapterHistoryHousecardBinding>inflateInternal(inflater, R.layout.adapter_history_housecard, null, false, component);
  }

  public static AdapterHistoryHousecardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static AdapterHistoryHousecardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws ClassCastException if the view's binding is of another type.
    return (AdapterHistoryHousecardBinding)bind(component, view, R.layout.adapter_history_housecard);
  }
}
