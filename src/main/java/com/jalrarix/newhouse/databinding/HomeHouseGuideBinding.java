/*
 * Exposes the two id-bearing views of home_house_guide, a RecyclerView and a TextView, as final
 * fields, and provides static factories that inflate the layout or bind to an existing view. The
 * three-argument and one-argument inflate forms both end in the four-argument one with the default
 * DataBindingComponent, which inflates R.layout.home_house_guide through DataBindingUtil and casts
 * the result. The fields are filled once by the protected constructor that the concrete subclass
 * calls.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for home_house_guide.xml: the views with ids, no variables.
 */
public abstract class HomeHouseGuideBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGuideGrid;

  @NonNull
  public final android.widget.TextView tvMore;

  /**
   * The subclass passes the views already cast to the declared types, in the parameter order shown
   * here.
   */
  protected HomeHouseGuideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvGuideGrid, android.widget.TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGuideGrid = rvGuideGrid;
    this.tvMore = tvMore;
  }

  @NonNull
  public static HomeHouseGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeHouseGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Throws ClassCastException if the binding produced for this layout id is not a
    // HomeHouseGuideBinding.
    return (HomeHouseGuideBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_house_guide, root, attachToRoot, component);
  }

  @NonNull
  public static HomeHouseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the root unattached; adding it to the view
    // tree is left to the caller.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeHouseGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeHouseGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding.bind with this layout's id and narrows the returned binding.
    return (HomeHouseGuideBinding) bind(component, view, R.layout.home_house_guide);
  }
}
