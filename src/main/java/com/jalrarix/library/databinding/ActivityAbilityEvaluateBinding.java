/*
 * Gives typed, final references to the views of the activity_ability_evaluate layout, so callers
 * use fields instead of id lookups. The static inflate overloads build a new view tree through
 * DataBindingUtil, and the bind overloads wrap a tree that already exists. Both cast the result to
 * this abstract type, whose concrete subclass fills the fields through the protected constructor.
 * Overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent() on to the
 * fuller overload, so every route ends in one inflate or bind call on the same layout id.
 */
package com.jalrarix.library.databinding;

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

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

/**
 * Abstract, so an instance only comes from a subclass that has already found every view; each
 * field is assigned once in the constructor.
 */
public abstract class ActivityAbilityEvaluateBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaUnit;

  @NonNull
  public final TextView btnCalculate;

  @NonNull
  public final TextView downPaymentUnit;

  @NonNull
  public final EditText etDownPaymentMoney;

  @NonNull
  public final EditText etHouseArea;

  /**
   * Unlike the other et-prefixed fields this one is a plain TextView, so no EditText methods are
   * available through it.
   */
  @NonNull
  public final TextView etLoanPeriod;

  @NonNull
  public final EditText etRepayPerMonth;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ImageView imgLoanPeriod;

  @NonNull
  public final LinearLayout llResultLay;

  @NonNull
  public final TextView smallUnit;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvGross;

  @NonNull
  public final TextView tvGrossMoney;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Arguments are positional: a subclass must pass the views in exactly this order, and because
   * many share the TextView type, two swapped TextViews would still compile and land in each
   * other's fields.
   */
  protected ActivityAbilityEvaluateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView areaUnit, TextView btnCalculate, TextView downPaymentUnit,
      EditText etDownPaymentMoney, EditText etHouseArea, TextView etLoanPeriod,
      EditText etRepayPerMonth, HeadNavigateViewNew headView, ImageView imgLoanPeriod,
      LinearLayout llResultLay, TextView smallUnit, TextView tvArea, TextView tvGross,
      TextView tvGrossMoney, TextView tvUnitPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaUnit = areaUnit;
    this.btnCalculate = btnCalculate;
    this.downPaymentUnit = downPaymentUnit;
    this.etDownPaymentMoney = etDownPaymentMoney;
    this.etHouseArea = etHouseArea;
    this.etLoanPeriod = etLoanPeriod;
    this.etRepayPerMonth = etRepayPerMonth;
    this.headView = headView;
    this.imgLoanPeriod = imgLoanPeriod;
    this.llResultLay = llResultLay;
    this.smallUnit = smallUnit;
    this.tvArea = tvArea;
    this.tvGross = tvGross;
    this.tvGrossMoney = tvGrossMoney;
    this.tvUnitPrice = tvUnitPrice;
  }

  @NonNull
  public static ActivityAbilityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAbilityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil resolves this layout id to this binding's concrete
    // subclass; with attachToRoot true the new tree is added to root, with false root only
    // supplies layout params.
    return (ActivityAbilityEvaluateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_ability_evaluate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAbilityEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAbilityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the tree is neither attached nor given parent
    // layout params, so the caller must put getRoot() into a container itself.
    return (ActivityAbilityEvaluateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_ability_evaluate, null, false, component);
  }

  public static ActivityAbilityEvaluateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of a tree inflated from activity_ability_evaluate, because the
   * binding class is chosen by that layout id before the cast.
   */
  public static ActivityAbilityEvaluateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityAbilityEvaluateBinding)bind(component, view, R.layout.activity_ability_evaluate);
  }
}
