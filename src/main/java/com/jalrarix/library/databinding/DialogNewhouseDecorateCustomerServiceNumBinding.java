/*
 * Exposes the three text views of the dialog_newhouse_decorate_customer_service_num layout as
 * typed final fields and offers static factories that return a binding for that layout. Each
 * inflate overload ends in DataBindingUtil.inflate with that layout id, and each bind overload
 * attaches to a view already inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Abstract, so a subclass must find the three views and pass them to the protected constructor;
 * the fields are final and set only there.
 */
public abstract class DialogNewhouseDecorateCustomerServiceNumBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopyWxNum;

  /**
   * Views are taken in the fields' alphabetical order, tvCancel, tvContent, then tvCopyWxNum, so a
   * subclass must pass them in that sequence. localFieldCount is forwarded to ViewDataBinding as
   * the number of observable fields it tracks.
   */
  protected DialogNewhouseDecorateCustomerServiceNumBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, TextView tvCancel, TextView tvContent, TextView tvCopyWxNum) {
    super(bindingComponent, root, localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvCopyWxNum = tvCopyWxNum;
  }

  @NonNull
  public static DialogNewhouseDecorateCustomerServiceNumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewhouseDecorateCustomerServiceNumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout params. The cast relies on the binding made for this layout id being of this type.
    return (DialogNewhouseDecorateCustomerServiceNumBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_newhouse_decorate_customer_service_num, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogNewhouseDecorateCustomerServiceNumBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortest form: no parent, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewhouseDecorateCustomerServiceNumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false returns a detached root view that has no parent to resolve its
    // layout params against until it is added somewhere.
    return (DialogNewhouseDecorateCustomerServiceNumBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_newhouse_decorate_customer_service_num, null, false, bindingComponent);
  }

  public static DialogNewhouseDecorateCustomerServiceNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNewhouseDecorateCustomerServiceNumBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view rather than inflating; the view is expected to be the root of this
    // layout, and the same layout id drives the cast.
    return (DialogNewhouseDecorateCustomerServiceNumBinding)bind(bindingComponent, view, R.layout.dialog_newhouse_decorate_customer_service_num);
  }
}
