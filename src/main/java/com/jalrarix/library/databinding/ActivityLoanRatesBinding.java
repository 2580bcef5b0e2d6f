/*
 * Typed holder for activity_loan_rates that exposes the header, a RecyclerView and a
 * HeaderLoanRatesBinding child binding. The protected constructor stores each argument and
 * registers the child with setContainedBinding right after storing it, which ties the child to
 * this binding. The static inflate and bind overloads all go through DataBindingUtil or
 * ViewDataBinding.bind with this layout resource, and they use the default component when none is
 * supplied.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityLoanRatesBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * A nested binding, not a View; reach its views through its own fields.
   */
  @NonNull
  public final HeaderLoanRatesBinding rateCustom;

  @NonNull
  public final RecyclerView rvRates;

  protected ActivityLoanRatesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadNavigateViewNew headView, HeaderLoanRatesBinding rateCustom, RecyclerView rvRates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.rateCustom = rateCustom;
    // Registers the stored child so that this binding is recorded as its container.
    setContainedBinding(this.rateCustom);
    this.rvRates = rvRates;
  }

  @NonNull
  public static ActivityLoanRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityLoanRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityLoanRatesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_loan_rates, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoanRatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoanRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching.
    return (ActivityLoanRatesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_loan_rates, null, false, component);
  }

  public static ActivityLoanRatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from activity_loan_rates.
   */
  public static ActivityLoanRatesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityLoanRatesBinding)bind(component, view, com.jalrarix.library.R.layout.activity_loan_rates);
  }
}
