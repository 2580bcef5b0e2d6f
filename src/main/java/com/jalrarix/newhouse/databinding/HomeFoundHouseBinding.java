/*
 * Holds typed references to the six id-bearing views of the home_found_house layout and offers
 * static entry points that either inflate that layout or attach to a view that is already
 * inflated. Every inflate overload funnels into the four-argument one, which asks DataBindingUtil
 * to inflate R.layout.home_found_house and casts the result. Both bind overloads funnel into
 * ViewDataBinding.bind with the same layout id. The concrete subclass supplies the views through
 * the protected constructor, so each field is set once and never reassigned.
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
 * Generated-form binding for home_found_house.xml: the views with ids, no variables.
 */
public abstract class HomeFoundHouseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout lyFindHouse;

  @NonNull
  public final android.widget.RadioButton mNewBtn;

  @NonNull
  public final android.widget.RadioButton mRentBtn;

  @NonNull
  public final android.widget.RadioButton mSecondBtn;

  @NonNull
  public final android.widget.RadioGroup rgFindTab;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFindHouse;

  /**
   * Receives each view already cast by the subclass; _localFieldCount goes straight to
   * ViewDataBinding, and the implementation in this package passes 0 because nothing is observed.
   */
  protected HomeFoundHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout lyFindHouse, android.widget.RadioButton mNewBtn, android.widget.RadioButton mRentBtn, android.widget.RadioButton mSecondBtn, android.widget.RadioGroup rgFindTab, androidx.recyclerview.widget.RecyclerView rvFindHouse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyFindHouse = lyFindHouse;
    this.mNewBtn = mNewBtn;
    this.mRentBtn = mRentBtn;
    this.mSecondBtn = mSecondBtn;
    this.rgFindTab = rgFindTab;
    this.rvFindHouse = rvFindHouse;
  }

  @NonNull
  public static HomeFoundHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent so callers without a custom component get the
    // same path as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFoundHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while the binding registered for R.layout.home_found_house is a
    // HomeFoundHouseBinding; any other type would throw ClassCastException here.
    return (HomeFoundHouseBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_found_house, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFoundHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and the caller must add it
    // to a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFoundHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFoundHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for this layout id on the given view and narrows it to this
    // type.
    return (HomeFoundHouseBinding) bind(component, view, R.layout.home_found_house);
  }
}
