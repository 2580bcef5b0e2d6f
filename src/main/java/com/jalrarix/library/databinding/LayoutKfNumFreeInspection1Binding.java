/*
 * Exposes two TextViews of a layout as final typed fields, tvFreeInspection1 and tvKfNum1. The
 * static inflate overloads build the tree, supplying the default DataBindingUtil component and,
 * where no parent is given, a null parent without attaching. bind wraps a view that already
 * exists. Every path ends in DataBindingUtil or the base class, and the result is cast to this
 * type, so the layout id passed in each must be the one this class belongs to.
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
import com.jalrarix.library.R;

public abstract class LayoutKfNumFreeInspection1Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvFreeInspection1;

  @NonNull
  public final TextView tvKfNum1;

  /**
   * The subclass passes the TextView from slot 1 as tvFreeInspection1 and the one from slot 2 as
   * tvKfNum1.
   */
  protected LayoutKfNumFreeInspection1Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvFreeInspection1, TextView tvKfNum1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFreeInspection1 = tvFreeInspection1;
    this.tvKfNum1 = tvKfNum1;
  }

  @NonNull
  public static LayoutKfNumFreeInspection1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutKfNumFreeInspection1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutKfNumFreeInspection1Binding) DataBindingUtil.inflate(inflater, R.layout.layout_kf_num_free_inspection_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutKfNumFreeInspection1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which may be null if the app never set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutKfNumFreeInspection1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutKfNumFreeInspection1Binding) DataBindingUtil.inflate(inflater, R.layout.layout_kf_num_free_inspection_1, null, false, component);
  }

  public static LayoutKfNumFreeInspection1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutKfNumFreeInspection1Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutKfNumFreeInspection1Binding)bind(component, view, com.jalrarix.library.R.layout.layout_kf_num_free_inspection_1);
  }
}
