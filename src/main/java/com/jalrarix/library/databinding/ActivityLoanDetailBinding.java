/*
 * Typed holder for activity_loan_detail. It exposes a GridView, the header, a LinearLayout, a
 * RecyclerView and a RadioGroupLineBtnBinding, which is a child binding for an included layout
 * rather than a view. The constructor stores each argument and registers the child with
 * setContainedBinding, which records this binding as the child's container. The static inflate and
 * bind overloads all use this layout resource with DataBindingUtil, taking the default component
 * when none is passed.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityLoanDetailBinding extends ViewDataBinding {
  @NonNull
  public final GridView gvTabHeader;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout llRgbLayout;

  /**
   * Holds a binding rather than a View; reach the included views through its own fields.
   */
  @NonNull
  public final RadioGroupLineBtnBinding rglLayout;

  @NonNull
  public final RecyclerView rvTab;

  protected ActivityLoanDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, GridView gvTabHeader, HeadNavigateViewNew headView, LinearLayout llRgbLayout, RadioGroupLineBtnBinding rglLayout, RecyclerView rvTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvTabHeader = gvTabHeader;
    this.headView = headView;
    this.llRgbLayout = llRgbLayout;
    this.rglLayout = rglLayout;
    // Must come after the assignment above, because it registers the child that was just stored;
    // without this call the child would not be tied to this binding.
    setContainedBinding(this.rglLayout);
    this.rvTab = rvTab;
  }

  @NonNull
  public static ActivityLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityLoanDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_loan_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without attaching and with no parent; the caller adds the root.
   */
  @NonNull
  public static ActivityLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityLoanDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_loan_detail, null, false, component);
  }

  public static ActivityLoanDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoanDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityLoanDetailBinding)bind(component, view, com.jalrarix.library.R.layout.activity_loan_detail);
  }
}
