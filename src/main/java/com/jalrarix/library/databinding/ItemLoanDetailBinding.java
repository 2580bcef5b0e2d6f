/*
 * Gives typed access to the five text views of the item_loan_detail layout. The binding is built
 * either by inflating that layout or by wrapping a view already inflated from it. Every inflate
 * overload ends in DataBindingUtil.inflate with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. Overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * which is null unless a default was set. The library's result is cast to this type.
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

public abstract class ItemLoanDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvColumn1;

  @NonNull
  public final TextView tvColumn2;

  @NonNull
  public final TextView tvColumn3;

  @NonNull
  public final TextView tvColumn4;

  @NonNull
  public final TextView tvColumn5;

  /**
   * The five views arrive already cast from the mapped view array and stay fixed for the binding's
   * lifetime; _localFieldCount goes to the parent unchanged.
   */
  protected ItemLoanDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvColumn1, TextView tvColumn2, TextView tvColumn3, TextView tvColumn4, TextView tvColumn5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvColumn1 = tvColumn1;
    this.tvColumn2 = tvColumn2;
    this.tvColumn3 = tvColumn3;
    this.tvColumn4 = tvColumn4;
    this.tvColumn5 = tvColumn5;
  }

  @NonNull
  public static ItemLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot true, the new view is added to root; otherwise root,
    // if given, only supplies layout parameters.
    return (ItemLoanDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_loan_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means the inflated root gets no container layout parameters until it is added
    // somewhere.
    return (ItemLoanDetailBinding) DataBindingUtil.inflate(inflater, R.layout.item_loan_detail, null, false, component);
  }

  public static ItemLoanDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLoanDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_loan_detail layout, since the
    // library's result is cast to this type.
    return (ItemLoanDetailBinding)bind(component, view, com.jalrarix.library.R.layout.item_loan_detail);
  }
}
