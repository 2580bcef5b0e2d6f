/*
 * Exposes the eight id-bearing views of the header_loan_rates layout, two EditText inputs and six
 * TextView labels, as final fields. A caller can obtain this either by inflating the layout or by
 * binding a tree that already exists. The overloads mirror those of every layout binding: shorter
 * forms supply DataBindingUtil's default component, and the single-argument inflate also supplies
 * a detached, unattached parent.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class HeaderLoanRatesBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMultiple;

  @NonNull
  public final EditText etRate;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvCustomRate;

  @NonNull
  public final TextView tvMultiSign;

  @NonNull
  public final TextView tvMultiTip;

  @NonNull
  public final TextView tvPercentSign;

  @NonNull
  public final TextView tvRateCustom;

  /**
   * Views arrive in alphabetical field order, so the subclass must pass etMultiple first and
   * tvRateCustom last; because six of them are TextViews, a swap would compile unnoticed.
   */
  protected HeaderLoanRatesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etMultiple, EditText etRate, TextView tvCustom,
      TextView tvCustomRate, TextView tvMultiSign, TextView tvMultiTip, TextView tvPercentSign,
      TextView tvRateCustom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMultiple = etMultiple;
    this.etRate = etRate;
    this.tvCustom = tvCustom;
    this.tvCustomRate = tvCustomRate;
    this.tvMultiSign = tvMultiSign;
    this.tvMultiTip = tvMultiTip;
    this.tvPercentSign = tvPercentSign;
    this.tvRateCustom = tvRateCustom;
  }

  @NonNull
  public static HeaderLoanRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderLoanRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on DataBindingUtil creating the binding class registered for
    // header_loan_rates.
    return (HeaderLoanRatesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.header_loan_rates, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderLoanRatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderLoanRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent and false yields a detached tree, which the caller must attach.
    return (HeaderLoanRatesBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.header_loan_rates, null, false, component);
  }

  public static HeaderLoanRatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated header_loan_rates tree.
   */
  public static HeaderLoanRatesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HeaderLoanRatesBinding)bind(component, view, R.layout.header_loan_rates);
  }
}
