/*
 * Gives typed access to the views of the activity_rent_search layout: a HeadNavigateViewNew
 * header, a search field with clear and cancel controls, a TagFlowLayout, a history section, a
 * result list and a divider view. The static inflate overloads create a tree from the layout
 * resource, and the bind overloads wrap a tree that is already inflated. Overloads without a
 * component use DataBindingUtil's default one. A concrete subclass must resolve each view and pass
 * it to the protected constructor, so every field is set once and stays fixed.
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

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;
import com.jalrarix.rent.R;

/**
 * Two of the fields use library view classes, HeadNavigateViewNew and TagFlowLayout, so casts in a
 * subclass must use those exact types.
 */
public abstract class ActivityRentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHistorySearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final LinearLayout llHotSearch;

  @NonNull
  public final RecyclerView rvHistorySearch;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHistoryClear;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final View viewLine;

  /**
   * Parameter order must match the subclass call; the two RecyclerView and three TextView
   * arguments could be swapped without a type error.
   */
  protected ActivityRentSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHistorySearch, EditText etSearch,
      HeadNavigateViewNew headView, TagFlowLayout idFlowlayout, ImageView ivSearchClear,
      LinearLayout llHotSearch, RecyclerView rvHistorySearch, RecyclerView rvSearchList,
      TextView tvCancel, TextView tvHistoryClear, TextView tvHistoryTitle, View viewLine) {
    // _localFieldCount sets how many observable objects the parent tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHistorySearch = clHistorySearch;
    this.etSearch = etSearch;
    this.headView = headView;
    this.idFlowlayout = idFlowlayout;
    this.ivSearchClear = ivSearchClear;
    this.llHotSearch = llHotSearch;
    this.rvHistorySearch = rvHistorySearch;
    this.rvSearchList = rvSearchList;
    this.tvCancel = tvCancel;
    this.tvHistoryClear = tvHistoryClear;
    this.tvHistoryTitle = tvHistoryTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityRentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so both forms end in one DataBindingUtil call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new tree becomes a child of root; when it is false, root only
    // supplies layout parameters, and a null root supplies none.
    return (ActivityRentSearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Gives a tree with no parent; the caller must attach binding.getRoot() before it is shown.
    return (ActivityRentSearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_search, null, false, component);
  }

  public static ActivityRentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from activity_rent_search, or the result cannot
    // be cast to this type.
    return (ActivityRentSearchBinding)bind(component, view, R.layout.activity_rent_search);
  }
}
