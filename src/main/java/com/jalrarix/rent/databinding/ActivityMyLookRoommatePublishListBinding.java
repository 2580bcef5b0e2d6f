/*
 * Gives typed access to nine views of the activity_my_look_roommate_publish_list layout: two
 * LinearLayouts, a JellyRefreshLayout, a RecyclerView and five TextViews. The constructor stores
 * each view once in a final field. The static inflate and bind overloads obtain an instance for
 * that layout id through DataBindingUtil or ViewDataBinding, and fall back to the default
 * DataBindingComponent when none is given.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

import jellyrefresh.JellyRefreshLayout;

/**
 * Abstract; inflate and bind return a subclass that resolves the views and passes them up, cast to
 * this type.
 */
public abstract class ActivityMyLookRoommatePublishListBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llGroupDelete;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final JellyRefreshLayout mRef;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvClearInvalid;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvPublish;

  /**
   * Views must be passed in field-name order. Five arguments are TextViews and two are
   * LinearLayouts, so a swapped pair compiles but binds the wrong view.
   */
  protected ActivityMyLookRoommatePublishListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llGroupDelete, LinearLayout llNoData,
      JellyRefreshLayout mRef, RecyclerView rvList, TextView tvAllSelect, TextView tvClearInvalid,
      TextView tvDelete, TextView tvNodata, TextView tvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGroupDelete = llGroupDelete;
    this.llNoData = llNoData;
    this.mRef = mRef;
    this.rvList = rvList;
    this.tvAllSelect = tvAllSelect;
    this.tvClearInvalid = tvClearInvalid;
    this.tvDelete = tvDelete;
    this.tvNodata = tvNodata;
    this.tvPublish = tvPublish;
  }

  @NonNull
  public static ActivityMyLookRoommatePublishListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the hierarchy to root; false leaves it detached but still sizes the
    // top view with root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyLookRoommatePublishListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast depends on the library returning this binding type for this layout id.
    return (ActivityMyLookRoommatePublishListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_look_roommate_publish_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyLookRoommatePublishListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyLookRoommatePublishListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned hierarchy is detached and its top view's XML
    // layout parameters wait until it is added somewhere.
    return (ActivityMyLookRoommatePublishListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_look_roommate_publish_list, null, false, component);
  }

  public static ActivityMyLookRoommatePublishListBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyLookRoommatePublishListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from activity_my_look_roommate_publish_list; the layout id is what ties
    // it to this binding type.
    return (ActivityMyLookRoommatePublishListBinding)bind(component, view, R.layout.activity_my_look_roommate_publish_list);
  }
}
