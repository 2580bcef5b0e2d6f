/*
 * Gives typed access to the views of the activity_rent_office_search layout: a search field with a
 * clear icon and a cancel label, a hot search list, a history section and a result list. The
 * static inflate overloads create a fresh tree from the layout resource, and the bind overloads
 * wrap an existing one. Both fill in DataBindingUtil's default component when none is given. The
 * concrete subclass resolves each view and passes it to the protected constructor, so every field
 * is set once and never changes.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;
import com.jalrarix.rent.view.recyclerview.SwipeRecyclerView;

/**
 * Holds three list views: the history list is the project's SwipeRecyclerView, while the hot
 * search and result lists are plain RecyclerViews.
 */
public abstract class ActivityRentOfficeSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHistorySearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final LinearLayout llHotSearch;

  @NonNull
  public final LinearLayout llNoHistory;

  @NonNull
  public final SwipeRecyclerView rvHistorySearch;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHistoryClear;

  @NonNull
  public final TextView tvHistoryTitle;

  /**
   * Parameter order must match the subclass call exactly; the two LinearLayout, two RecyclerView
   * and three TextView arguments could be swapped without any type error.
   */
  protected ActivityRentOfficeSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHistorySearch, EditText etSearch,
      ImageView ivSearchClear, LinearLayout llHotSearch, LinearLayout llNoHistory,
      SwipeRecyclerView rvHistorySearch, RecyclerView rvHotSearch, RecyclerView rvSearchList,
      TextView tvCancel, TextView tvHistoryClear, TextView tvHistoryTitle) {
    // The subclass passes zero here, because no observable objects are tracked for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHistorySearch = clHistorySearch;
    this.etSearch = etSearch;
    this.ivSearchClear = ivSearchClear;
    this.llHotSearch = llHotSearch;
    this.llNoHistory = llNoHistory;
    this.rvHistorySearch = rvHistorySearch;
    this.rvHotSearch = rvHotSearch;
    this.rvSearchList = rvSearchList;
    this.tvCancel = tvCancel;
    this.tvHistoryClear = tvHistoryClear;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @NonNull
  public static ActivityRentOfficeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads end in one DataBindingUtil call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentOfficeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root still supplies layout parameters for the new tree
    // but does not receive it as a child.
    return (ActivityRentOfficeSearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_office_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentOfficeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentOfficeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give a detached tree; the caller must attach binding.getRoot() to
    // show it.
    return (ActivityRentOfficeSearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_office_search, null, false, component);
  }

  public static ActivityRentOfficeSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentOfficeSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from activity_rent_office_search, or the cast
    // to this type cannot hold.
    return (ActivityRentOfficeSearchBinding)bind(component, view, R.layout.activity_rent_office_search);
  }
}
