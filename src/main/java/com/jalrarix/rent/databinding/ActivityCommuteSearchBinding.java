/*
 * Gives typed access to the views of the activity_commute_search layout, with one public field per
 * view and a nested binding for each of its two included sub-layouts. Every static inflate or bind
 * overload that takes no component uses DataBindingUtil's default component and forwards to the
 * overload that does. Each path ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.activity_commute_search. The class is abstract and its constructor protected, so a
 * concrete subclass finds the views and passes them in.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

public abstract class ActivityCommuteSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final ImageView ivClear;

  /**
   * This is a binding object for the nearby sub-layout, not a plain view, so callers reach its
   * views through that binding's own fields.
   */
  @NonNull
  public final LayoutCommuteNearbyBinding layoutNearby;

  @NonNull
  public final LayoutCommuteSearchHistoryBinding layoutSearchHistory;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final RecyclerView rvDropdown;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGrantLocPermission;

  @NonNull
  public final TextView tvLoc;

  @NonNull
  public final TextView tvLocTitle;

  protected ActivityCommuteSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etAddress, ImageView ivClear,
      LayoutCommuteNearbyBinding layoutNearby, LayoutCommuteSearchHistoryBinding layoutSearchHistory,
      LinearLayout llInput, RecyclerView rvDropdown, TextView tvCancel, TextView tvGrantLocPermission,
      TextView tvLoc, TextView tvLocTitle) {
    // _localFieldCount tells the base class how many observable slots to track; the concrete class
    // passes 2, one for each included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.ivClear = ivClear;
    this.layoutNearby = layoutNearby;
    // Registering the included binding links it to this parent binding; the search-history binding
    // is registered the same way below.
    setContainedBinding(this.layoutNearby);
    this.layoutSearchHistory = layoutSearchHistory;
    setContainedBinding(this.layoutSearchHistory);
    this.llInput = llInput;
    this.rvDropdown = rvDropdown;
    this.tvCancel = tvCancel;
    this.tvGrantLocPermission = tvGrantLocPermission;
    this.tvLoc = tvLoc;
    this.tvLocTitle = tvLocTitle;
  }

  @NonNull
  public static ActivityCommuteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommuteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return DataBindingUtil.<ActivityCommuteSearchBinding>inflate(inflater, R.layout.activity_commute_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommuteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommuteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the view is detached and gets no
    // parent layout parameters.
    return DataBindingUtil.<ActivityCommuteSearchBinding>inflate(inflater, R.layout.activity_commute_search, null, false, component);
  }

  public static ActivityCommuteSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCommuteSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the hierarchy under view was inflated from activity_commute_search.
    return (ActivityCommuteSearchBinding)bind(component, view, R.layout.activity_commute_search);
  }
}
