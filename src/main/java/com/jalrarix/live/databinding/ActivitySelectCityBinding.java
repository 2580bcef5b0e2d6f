/*
 * Holds typed references to the head view and the two RecyclerViews of the activity_select_city
 * layout, and creates or attaches that binding. Overloads that take no component substitute
 * DataBindingUtil's default component and forward to an overload that inflates
 * R.layout.activity_select_city. The bind overloads attach to a view already inflated from that
 * layout. Every path returns the result cast to this type.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.live.R;

public abstract class ActivitySelectCityBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final RecyclerView mHotGrid;

  @NonNull
  public final RecyclerView mOtherGrid;

  /**
   * Takes views the subclass has already located in the inflated tree. The fields are final, so
   * callers can keep and reuse them for the binding's whole life, for example to set adapters on
   * mHotGrid and mOtherGrid.
   */
  protected ActivitySelectCityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, RecyclerView mHotGrid,
      RecyclerView mOtherGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mHotGrid = mHotGrid;
    this.mOtherGrid = mOtherGrid;
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only provides layout parameters, and the caller decides
    // where to add the returned root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((ActivitySelectCityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_select_city, root, attachToRoot, component));
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The null parent means the root view's layout parameters are not resolved against any
    // container.
    return ((ActivitySelectCityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_select_city, null, false, component));
  }

  public static ActivitySelectCityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectCityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySelectCityBinding)bind(component, view, R.layout.activity_select_city);
  }
}
