/*
 * Gives typed access to the RecyclerView and title TextView of the dialog_list_select layout. A
 * caller creates it with inflate, which builds a new tree from the layout, or with bind, which
 * wraps a tree that already exists. Overloads lacking a DataBindingComponent pass
 * DataBindingUtil's default. This type sets no adapter or layout manager on the RecyclerView.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class DialogListSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvLoanRange;

  @NonNull
  public final TextView tvTitle;

  /**
   * rvLoanRange comes before tvTitle, as in field order; the implementation passes slots 1 and 2
   * in that order.
   */
  protected DialogListSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvLoanRange, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLoanRange = rvLoanRange;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the new root view even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogListSelectBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_list_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, LayoutInflater does not apply the XML root's layout params and the view is
    // not attached.
    return (DialogListSelectBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_list_select, null, false, component);
  }

  public static DialogListSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogListSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing dialog_list_select root; no new views are created.
    return (DialogListSelectBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_list_select);
  }
}
