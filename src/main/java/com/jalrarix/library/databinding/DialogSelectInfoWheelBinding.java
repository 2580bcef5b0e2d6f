/*
 * Abstract holder for the dialog_select_info_wheel layout, with nine final view fields. These are
 * three WheelPicker columns, a RadioGroup with two TextViews named rbCheck1 and rbCheck2, a
 * SelectInfoTopItem, and confirm and description TextViews. The protected constructor stores each
 * view as passed. The static inflate and bind overloads send this layout's resource ID to
 * DataBindingUtil, use the default component when none is given, and cast the result.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aigestudio.wheelpicker.WheelPicker;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.rent.SelectInfoTopItem;

public abstract class DialogSelectInfoWheelBinding extends ViewDataBinding {
  @NonNull
  public final TextView rbCheck1;

  @NonNull
  public final TextView rbCheck2;

  @NonNull
  public final RadioGroup rgCheck;

  @NonNull
  public final SelectInfoTopItem sitBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final WheelPicker wp1;

  @NonNull
  public final WheelPicker wp2;

  @NonNull
  public final WheelPicker wp3;

  /**
   * The parameters come in alphabetical order of field name, not layout order; a subclass must
   * pass each view in this position, or a cast mismatch fails at runtime.
   */
  protected DialogSelectInfoWheelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView rbCheck1, TextView rbCheck2, RadioGroup rgCheck, SelectInfoTopItem sitBar, TextView tvConfirm, TextView tvDes, WheelPicker wp1, WheelPicker wp2, WheelPicker wp3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbCheck1 = rbCheck1;
    this.rbCheck2 = rbCheck2;
    this.rgCheck = rgCheck;
    this.sitBar = sitBar;
    this.tvConfirm = tvConfirm;
    this.tvDes = tvDes;
    this.wp1 = wp1;
    this.wp2 = wp2;
    this.wp3 = wp3;
  }

  @NonNull
  public static DialogSelectInfoWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so this behaves the same as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root is used only to build layout params for the new view; when
    // it is true, the view is added to root.
    return (DialogSelectInfoWheelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_wheel, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectInfoWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false yields an unattached root whose XML layout attributes are not
    // applied, so the caller adds it to a container.
    return (DialogSelectInfoWheelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_wheel, null, false, component);
  }

  public static DialogSelectInfoWheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSelectInfoWheelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For a view already inflated from dialog_select_info_wheel; the cast assumes the binding
    // found for that view is of this type.
    return (DialogSelectInfoWheelBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_select_info_wheel);
  }
}
