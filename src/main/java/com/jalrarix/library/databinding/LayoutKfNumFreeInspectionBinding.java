/*
 * Gives callers final typed references to two TextViews, tvFreeInspection and tvKfNum, from one
 * layout. Four static inflate overloads differ only in whether the caller supplies a parent and
 * attachToRoot, and a binding component. Missing values become a null parent, false and
 * DataBindingUtil's default component, and bind covers a view that is already inflated. In each
 * case DataBindingUtil or the base class builds the subclass, which looks up both views and passes
 * them in.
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

public abstract class LayoutKfNumFreeInspectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFreeInspection;

  @NonNull
  public final TextView tvKfNum;

  /**
   * Arguments arrive in field order, with the subclass giving slot 1 as tvFreeInspection and slot
   * 2 as tvKfNum.
   */
  protected LayoutKfNumFreeInspectionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvFreeInspection, TextView tvKfNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFreeInspection = tvFreeInspection;
    this.tvKfNum = tvKfNum;
  }

  @NonNull
  public static LayoutKfNumFreeInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutKfNumFreeInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passes this class's layout id so the returned object can be cast to this type.
    return (LayoutKfNumFreeInspectionBinding) DataBindingUtil.inflate(inflater, R.layout.layout_kf_num_free_inspection, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutKfNumFreeInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutKfNumFreeInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutKfNumFreeInspectionBinding) DataBindingUtil.inflate(inflater, R.layout.layout_kf_num_free_inspection, null, false, component);
  }

  public static LayoutKfNumFreeInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutKfNumFreeInspectionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutKfNumFreeInspectionBinding)bind(component, view, com.jalrarix.library.R.layout.layout_kf_num_free_inspection);
  }
}
