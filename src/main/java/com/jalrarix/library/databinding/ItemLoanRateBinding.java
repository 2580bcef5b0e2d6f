/*
 * Exposes the single text view of the item_loan_rate layout, building the binding by inflating
 * that layout or by wrapping an existing view. The inflate overloads end in
 * DataBindingUtil.inflate with R.layout.item_loan_rate, and the bind overloads end in
 * ViewDataBinding.bind. Overloads lacking a component use DataBindingUtil.getDefaultComponent().
 * The returned instance is cast to this type, and text is fixed once construction ends.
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

public abstract class ItemLoanRateBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  protected ItemLoanRateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    // Receives the view already cast from slot 1 of the mapped view array.
    this.text = text;
  }

  @NonNull
  public static ItemLoanRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoanRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root decides placement: with attachToRoot true and root non-null the view is added to it,
    // otherwise root only lends layout parameters.
    return (ItemLoanRateBinding) DataBindingUtil.inflate(inflater, R.layout.item_loan_rate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoanRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoanRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root starts without container layout parameters.
    return (ItemLoanRateBinding) DataBindingUtil.inflate(inflater, R.layout.item_loan_rate, null, false, component);
  }

  public static ItemLoanRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLoanRateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects the root view of an inflated item_loan_rate layout; the generic binding returned by
    // the library is cast to this type.
    return (ItemLoanRateBinding)bind(component, view, com.jalrarix.library.R.layout.item_loan_rate);
  }
}
