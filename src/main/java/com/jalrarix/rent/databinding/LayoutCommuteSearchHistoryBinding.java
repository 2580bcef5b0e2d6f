/*
 * Typed access to the views of layout_commute_search_history: a divider, a delete icon, the root
 * ConstraintLayout and a RecyclerView, each a final field. The inflate overloads create the tree
 * through DataBindingUtil, and the three-argument and one-argument forms supply the default
 * component. The bind overloads wrap a view that already exists and cast the result to this type.
 * LayoutCommuteSearchHistoryBindingImpl locates the four views and passes them to the protected
 * constructor.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

public abstract class LayoutCommuteSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Root container of the layout; the subclass passes slot 0 of the mapped views here.
   */
  @NonNull
  public final ConstraintLayout layoutHistory;

  @NonNull
  public final RecyclerView rvSearchHistory;

  /**
   * Stores the located views in alphabetical field order. The subclass supplies 0 as the count of
   * observable fields.
   */
  protected LayoutCommuteSearchHistoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivDelete, ConstraintLayout layoutHistory,
      RecyclerView rvSearchHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivDelete = ivDelete;
    this.layoutHistory = layoutHistory;
    this.rvSearchHistory = rvSearchHistory;
  }

  @NonNull
  public static LayoutCommuteSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and inflates the same layout as the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommuteSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast narrows DataBindingUtil's generic result. If attachToRoot is false, root is used
    // only for layout parameters.
    return (LayoutCommuteSearchHistoryBinding)DataBindingUtil.<LayoutCommuteSearchHistoryBinding>inflate(inflater, R.layout.layout_commute_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommuteSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommuteSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the new tree stays detached from any hierarchy.
    return (LayoutCommuteSearchHistoryBinding)DataBindingUtil.<LayoutCommuteSearchHistoryBinding>inflate(inflater, R.layout.layout_commute_search_history, null, false, component);
  }

  public static LayoutCommuteSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutCommuteSearchHistoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view should have been inflated from layout_commute_search_history, because that resource
    // id is passed to the lookup.
    return (LayoutCommuteSearchHistoryBinding)bind(component, view, R.layout.layout_commute_search_history);
  }
}
