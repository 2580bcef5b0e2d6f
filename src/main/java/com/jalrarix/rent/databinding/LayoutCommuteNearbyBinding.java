/*
 * Typed holder for the views of the layout_commute_nearby layout: a divider, a delete icon, the
 * root ConstraintLayout and a RecyclerView, each exposed as a final field. The static inflate
 * overloads build the view tree through DataBindingUtil and fall back to the default binding
 * component when none is given. The bind overloads attach to a view that was already inflated from
 * the same layout. LayoutCommuteNearbyBindingImpl finds the views and passes them to the protected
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

public abstract class LayoutCommuteNearbyBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Root view of the layout; the subclass fills it from slot 0 of the mapped view array.
   */
  @NonNull
  public final ConstraintLayout nearby;

  @NonNull
  public final RecyclerView rvNearby;

  /**
   * Takes views the subclass has already located. _localFieldCount is the number of observable
   * fields tracked, and the subclass passes 0.
   */
  protected LayoutCommuteNearbyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivDelete, ConstraintLayout nearby,
      RecyclerView rvNearby) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivDelete = ivDelete;
    this.nearby = nearby;
    this.rvNearby = rvNearby;
  }

  @NonNull
  public static LayoutCommuteNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root supplies only layout parameters. The cast is needed because
   * DataBindingUtil returns the generic binding type.
   */
  @NonNull
  public static LayoutCommuteNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutCommuteNearbyBinding)DataBindingUtil.<LayoutCommuteNearbyBinding>inflate(inflater, R.layout.layout_commute_nearby, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommuteNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommuteNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // hierarchy itself.
    return (LayoutCommuteNearbyBinding)DataBindingUtil.<LayoutCommuteNearbyBinding>inflate(inflater, R.layout.layout_commute_nearby, null, false, component);
  }

  public static LayoutCommuteNearbyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutCommuteNearbyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from layout_commute_nearby, because that layout id is passed to the
    // lookup.
    return (LayoutCommuteNearbyBinding)bind(component, view, R.layout.layout_commute_nearby);
  }
}
