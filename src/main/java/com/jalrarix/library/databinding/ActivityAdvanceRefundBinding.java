/*
 * Gives typed, final references to the views of the activity_advance_refund layout, so callers
 * reach the loan inputs, option groups, date and rate rows and the calculate button as fields. The
 * static inflate overloads create a new tree through DataBindingUtil, and the bind overloads wrap
 * one that already exists. Both cast the result to this abstract type, which a concrete subclass
 * fills through the protected constructor. Overloads lacking a DataBindingComponent forward
 * DataBindingUtil.getDefaultComponent() to the fuller form, so each route ends in a single call on
 * the same layout id.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

/**
 * Abstract, so instances only come from a subclass that has mapped every view; the 31 view fields
 * are final and assigned once.
 */
public abstract class ActivityAdvanceRefundBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCalculate;

  /**
   * directAmount is a RelativeLayout container, not an input, so text is read through
   * etUserBusinessMoney rather than this field.
   */
  @NonNull
  public final RelativeLayout directAmount;

  @NonNull
  public final EditText etUserBusinessMoney;

  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * The four inc-prefixed fields are ImageViews, separate from the TextViews such as tvDate that
   * sit beside them in the same rows.
   */
  @NonNull
  public final ImageView incLoanDate;

  @NonNull
  public final ImageView incLoanDateFinal;

  @NonNull
  public final ImageView incLoanRateBusiness;

  @NonNull
  public final ImageView incLoanYearBusiness;

  @NonNull
  public final RadioButton radioBusiness;

  @NonNull
  public final RadioButton radioComputeAmount;

  @NonNull
  public final RadioGroup radioGroupDealWay;

  @NonNull
  public final RadioGroup radioGroupLoanWay;

  /**
   * Despite its name this is a LinearLayout, not a RadioGroup, so it gives no check-change
   * callback or single-selection behaviour of its own.
   */
  @NonNull
  public final LinearLayout radioGroupRepayWay;

  /**
   * radioRepayAll and radioRepaySome are CheckBoxes inside that LinearLayout, so the platform does
   * not uncheck one when the other is checked.
   */
  @NonNull
  public final CheckBox radioRepayAll;

  @NonNull
  public final CheckBox radioRepaySome;

  /**
   * radioWayOne and radioWayTwo are RadioButtons, in contrast to the repay CheckBoxes above.
   */
  @NonNull
  public final RadioButton radioWayOne;

  @NonNull
  public final RadioButton radioWayTwo;

  @NonNull
  public final EditText repayNum;

  @NonNull
  public final TextView repayNumUnit;

  @NonNull
  public final RelativeLayout rlDealWay;

  @NonNull
  public final RelativeLayout rlLoanRange;

  @NonNull
  public final RelativeLayout rlLoanRates;

  @NonNull
  public final RelativeLayout rlRepayDateFinal;

  @NonNull
  public final RelativeLayout rlRepayDateFirst;

  @NonNull
  public final TextView textDealWay;

  @NonNull
  public final TextView textRepayWay;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateFinal;

  @NonNull
  public final TextView tvUserBusinessLoanRate;

  @NonNull
  public final TextView tvUserBusinessLoanYear;

  /**
   * Parameters are positional and alphabetical by field name; with 31 views, many of them
   * TextView, RelativeLayout or ImageView, swapping two of the same type still compiles but puts
   * the wrong view in a field, so a subclass must keep this exact order.
   */
  protected ActivityAdvanceRefundBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnCalculate, RelativeLayout directAmount,
      EditText etUserBusinessMoney, HeadNavigateViewNew headView, ImageView incLoanDate,
      ImageView incLoanDateFinal, ImageView incLoanRateBusiness, ImageView incLoanYearBusiness,
      RadioButton radioBusiness, RadioButton radioComputeAmount, RadioGroup radioGroupDealWay,
      RadioGroup radioGroupLoanWay, LinearLayout radioGroupRepayWay, CheckBox radioRepayAll,
      CheckBox radioRepaySome, RadioButton radioWayOne, RadioButton radioWayTwo,
      EditText repayNum, TextView repayNumUnit, RelativeLayout rlDealWay,
      RelativeLayout rlLoanRange, RelativeLayout rlLoanRates, RelativeLayout rlRepayDateFinal,
      RelativeLayout rlRepayDateFirst, TextView textDealWay, TextView textRepayWay,
      TextView textView4, TextView tvDate, TextView tvDateFinal, TextView tvUserBusinessLoanRate,
      TextView tvUserBusinessLoanYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCalculate = btnCalculate;
    this.directAmount = directAmount;
    this.etUserBusinessMoney = etUserBusinessMoney;
    this.headView = headView;
    this.incLoanDate = incLoanDate;
    this.incLoanDateFinal = incLoanDateFinal;
    this.incLoanRateBusiness = incLoanRateBusiness;
    this.incLoanYearBusiness = incLoanYearBusiness;
    this.radioBusiness = radioBusiness;
    this.radioComputeAmount = radioComputeAmount;
    this.radioGroupDealWay = radioGroupDealWay;
    this.radioGroupLoanWay = radioGroupLoanWay;
    this.radioGroupRepayWay = radioGroupRepayWay;
    this.radioRepayAll = radioRepayAll;
    this.radioRepaySome = radioRepaySome;
    this.radioWayOne = radioWayOne;
    this.radioWayTwo = radioWayTwo;
    this.repayNum = repayNum;
    this.repayNumUnit = repayNumUnit;
    this.rlDealWay = rlDealWay;
    this.rlLoanRange = rlLoanRange;
    this.rlLoanRates = rlLoanRates;
    this.rlRepayDateFinal = rlRepayDateFinal;
    this.rlRepayDateFirst = rlRepayDateFirst;
    this.textDealWay = textDealWay;
    this.textRepayWay = textRepayWay;
    this.textView4 = textView4;
    this.tvDate = tvDate;
    this.tvDateFinal = tvDateFinal;
    this.tvUserBusinessLoanRate = tvUserBusinessLoanRate;
    this.tvUserBusinessLoanYear = tvUserBusinessLoanYear;
  }

  @NonNull
  public static ActivityAdvanceRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdvanceRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil maps this layout id to the concrete subclass;
    // attachToRoot decides whether the new tree is added to root or root only lends layout params.
    return (ActivityAdvanceRefundBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_advance_refund, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvanceRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdvanceRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree without parent layout params,
    // so the caller must add getRoot() to a container itself.
    return (ActivityAdvanceRefundBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_advance_refund, null, false, component);
  }

  public static ActivityAdvanceRefundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of a tree inflated from activity_advance_refund, because the
   * binding class is found by that layout id before the cast.
   */
  public static ActivityAdvanceRefundBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityAdvanceRefundBinding)bind(component, view, R.layout.activity_advance_refund);
  }
}
