/*
 * Abstract binding type for the dialog_buy_refresh_time_wheel layout. It exposes three TextViews
 * and two WheelPicker views as public final fields that the protected constructor sets once. The
 * static inflate overloads load that layout, optionally into a parent, and the bind overloads wrap
 * a view already inflated from it. Overloads without a DataBindingComponent pass the default one,
 * and each casts the library's result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aigestudio.wheelpicker.WheelPicker;
import com.jalrarix.library.R;

public abstract class DialogBuyRefreshTimeWheelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvColon;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * wp1 and wp2 are both WheelPicker, so nothing in their types tells them apart; only their
   * position in the constructor does.
   */
  @NonNull
  public final WheelPicker wp1;

  @NonNull
  public final WheelPicker wp2;

  /**
   * Parameters follow the fields' alphabetical order, not the order of the views in the layout.
   */
  protected DialogBuyRefreshTimeWheelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvColon, TextView tvConfirm, TextView tvTitle, WheelPicker wp1, WheelPicker wp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvColon = tvColon;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.wp1 = wp1;
    this.wp2 = wp2;
  }

  @NonNull
  public static DialogBuyRefreshTimeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBuyRefreshTimeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogBuyRefreshTimeWheelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_buy_refresh_time_wheel, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBuyRefreshTimeWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBuyRefreshTimeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller gets a detached root.
    return (DialogBuyRefreshTimeWheelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_buy_refresh_time_wheel, null, false, component);
  }

  public static DialogBuyRefreshTimeWheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogBuyRefreshTimeWheelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from dialog_buy_refresh_time_wheel.
    return (DialogBuyRefreshTimeWheelBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_buy_refresh_time_wheel);
  }
}
