/*
 * Exposes the RecyclerView of one layout as a public field and offers static factories that either
 * inflate that layout or wrap a view already inflated from it. Each inflate overload that lacks a
 * component falls back to DataBindingUtil's default component and ends in DataBindingUtil.inflate
 * with the same layout resource. Both bind overloads end in ViewDataBinding.bind with that
 * resource. The result is cast to this type, and the concrete subclass fills the field from the
 * view array it receives.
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

public abstract class IncludeNewHouseDetailSameDistHouseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mSameDistList;

  protected IncludeNewHouseDetailSameDistHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mSameDistList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mSameDistList = mSameDistList;
  }

  @NonNull
  public static IncludeNewHouseDetailSameDistHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters and the caller adds the view later.
   */
  @NonNull
  public static IncludeNewHouseDetailSameDistHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeNewHouseDetailSameDistHouseBinding) DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_same_dist_house, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewHouseDetailSameDistHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root has no parent and no layout parameters
   * taken from one until the caller places it.
   */
  @NonNull
  public static IncludeNewHouseDetailSameDistHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (IncludeNewHouseDetailSameDistHouseBinding) DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_same_dist_house, null, false, component);
  }

  public static IncludeNewHouseDetailSameDistHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewHouseDetailSameDistHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeNewHouseDetailSameDistHouseBinding)bind(component, view, com.jalrarix.library.R.layout.include_new_house_detail_same_dist_house);
  }
}
