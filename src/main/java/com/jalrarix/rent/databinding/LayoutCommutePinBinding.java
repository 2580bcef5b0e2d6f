/*
 * Typed view holder for layout_commute_pin. It exposes the root LinearLayout, an indicator
 * LinearLayout and three TextViews as final fields, all filled once at construction. inflate
 * creates a fresh tree from the layout, defaulting to DataBindingUtil's default component when the
 * caller gives none. bind wraps a view that already exists. LayoutCommutePinBindingImpl resolves
 * the views and calls the protected constructor.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public abstract class LayoutCommutePinBinding extends ViewDataBinding {
  /**
   * Root of the layout; the subclass takes it from slot 0 of the mapped views.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * The parameters follow the alphabetical field order, not the order of the views in the layout.
   * The subclass passes 0 observable fields.
   */
  protected LayoutCommutePinBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout header, LinearLayout llIndicator, TextView tvDuration,
      TextView tvTitle, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.llIndicator = llIndicator;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public static LayoutCommutePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so both paths inflate the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommutePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The root is used for layout parameters and, only if attachToRoot is true, as the parent the
    // new tree is added to.
    return (LayoutCommutePinBinding)DataBindingUtil.<LayoutCommutePinBinding>inflate(inflater, R.layout.layout_commute_pin, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommutePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommutePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the returned root has no parent until the caller adds it.
    return (LayoutCommutePinBinding)DataBindingUtil.<LayoutCommutePinBinding>inflate(inflater, R.layout.layout_commute_pin, null, false, component);
  }

  public static LayoutCommutePinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutCommutePinBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Meant for a view inflated from layout_commute_pin, whose layout id is passed to the lookup.
    return (LayoutCommutePinBinding)bind(component, view, R.layout.layout_commute_pin);
  }
}
