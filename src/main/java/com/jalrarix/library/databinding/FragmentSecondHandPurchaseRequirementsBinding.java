/*
 * Exposes the views of the fragment_second_hand_purchase_requirements layout as final, typed
 * fields, and provides the entry points that produce a binding for it. Inflation goes through the
 * inflate overloads to DataBindingUtil, and an existing view goes through bind to ViewDataBinding.
 * Either way the library builds the concrete subclass, whose constructor hands the looked-up views
 * to the protected constructor here. Overloads that omit a DataBindingComponent substitute
 * DataBindingUtil.getDefaultComponent(), so the shorter forms each end in a form that takes a
 * component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jaygoo.widget.RangeSeekBar;

public abstract class FragmentSecondHandPurchaseRequirementsBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once by the constructor, so a binding always points
   * at the views of the tree it was created for.
   */
  @NonNull
  public final LinearLayout fblArea;

  @NonNull
  public final LinearLayout fblHouseType;

  @NonNull
  public final LinearLayout fblPurpose;

  @NonNull
  public final LinearLayout fblRoom;

  @NonNull
  public final ImageView ivLocClear;

  @NonNull
  public final ImageView ivLocIndicator;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLoc;

  @NonNull
  public final RelativeLayout rlAdditional;

  @NonNull
  public final RangeSeekBar rsbBudget;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAdditionalAdd;

  @NonNull
  public final TextView tvAdditionalEdit;

  @NonNull
  public final TextView tvBudget;

  @NonNull
  public final TextView tvFindHouse;

  @NonNull
  public final TextView tvFloor;

  @NonNull
  public final TextView tvHouseAge;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPref;

  /**
   * Only subclasses call this, and they must pass the views in this parameter order. Many
   * parameters share a type (nine TextViews and six LinearLayouts), so a swapped argument would
   * compile and run but wire the wrong widget to a field. The superclass receives the component,
   * root and local field count before any field is assigned.
   */
  protected FragmentSecondHandPurchaseRequirementsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout fblArea, LinearLayout fblHouseType, LinearLayout fblPurpose, LinearLayout fblRoom, ImageView ivLocClear, ImageView ivLocIndicator, LinearLayout llBottom, LinearLayout llLoc, RelativeLayout rlAdditional, RangeSeekBar rsbBudget, NestedScrollView scrollView, TextView tvAdditionalAdd, TextView tvAdditionalEdit, TextView tvBudget, TextView tvFindHouse, TextView tvFloor, TextView tvHouseAge, TextView tvLocation, TextView tvOther, TextView tvPref) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fblArea = fblArea;
    this.fblHouseType = fblHouseType;
    this.fblPurpose = fblPurpose;
    this.fblRoom = fblRoom;
    this.ivLocClear = ivLocClear;
    this.ivLocIndicator = ivLocIndicator;
    this.llBottom = llBottom;
    this.llLoc = llLoc;
    this.rlAdditional = rlAdditional;
    this.rsbBudget = rsbBudget;
    this.scrollView = scrollView;
    this.tvAdditionalAdd = tvAdditionalAdd;
    this.tvAdditionalEdit = tvAdditionalEdit;
    this.tvBudget = tvBudget;
    this.tvFindHouse = tvFindHouse;
    this.tvFloor = tvFloor;
    this.tvHouseAge = tvHouseAge;
    this.tvLocation = tvLocation;
    this.tvOther = tvOther;
    this.tvPref = tvPref;
  }

  @NonNull
  public static FragmentSecondHandPurchaseRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. When root is null, nothing is attached regardless of
    // attachToRoot, and the view gets no layout params from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSecondHandPurchaseRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil chooses the binding class for this layout resource, and the cast relies on
    // that class extending this one.
    return (FragmentSecondHandPurchaseRequirementsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_second_hand_purchase_requirements, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecondHandPurchaseRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSecondHandPurchaseRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return (FragmentSecondHandPurchaseRequirementsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_second_hand_purchase_requirements, null, false, component);
  }

  public static FragmentSecondHandPurchaseRequirementsBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSecondHandPurchaseRequirementsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id passed to ViewDataBinding.bind identifies which binding to build for the view,
    // so the view should come from this same layout for the cast to hold.
    return (FragmentSecondHandPurchaseRequirementsBinding)bind(component, view, com.jalrarix.library.R.layout.fragment_second_hand_purchase_requirements);
  }
}
