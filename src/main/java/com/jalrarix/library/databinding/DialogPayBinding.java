/*
 * Exposes the fourteen views of the dialog_pay layout as typed final fields and offers static
 * factories that return a binding for that layout. The fields include two container layouts,
 * mPayInfoLayout and mPaySuccessLayout, the RadioGroup mPaytypeGroup with its two RadioButtons,
 * and three SpannableTextView fields from the library's own views package. Each inflate overload
 * ends in DataBindingUtil.inflate with R.layout.dialog_pay, and each bind overload attaches to a
 * view already inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.SpannableTextView;

/**
 * Abstract, so a subclass must find every view and pass it to the protected constructor; each
 * field is final and set only there. The layout's root is not among the fields.
 */
public abstract class DialogPayBinding extends ViewDataBinding {
  @NonNull
  public final TextView line1;

  @NonNull
  public final RadioButton mAlipay;

  @NonNull
  public final ImageView mClose;

  @NonNull
  public final View mDivider;

  @NonNull
  public final TextView mInvoice;

  @NonNull
  public final TextView mPay;

  @NonNull
  public final ConstraintLayout mPayInfoLayout;

  @NonNull
  public final LinearLayout mPaySuccessLayout;

  @NonNull
  public final RadioGroup mPaytypeGroup;

  @NonNull
  public final SpannableTextView mPrice;

  @NonNull
  public final SpannableTextView mTipLine1;

  @NonNull
  public final SpannableTextView mTipLine2;

  @NonNull
  public final TextView mUnit;

  @NonNull
  public final RadioButton mWechat;

  /**
   * The fourteen view parameters follow the fields' alphabetical order, line1 first and mWechat
   * last, not the layout's order, so a subclass must pass views in this sequence. Several share a
   * type, such as three SpannableTextView and two RadioButton, so the compiler will not catch a
   * swap. localFieldCount is forwarded to ViewDataBinding as the number of observable fields it
   * tracks.
   */
  protected DialogPayBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView line1, RadioButton mAlipay, ImageView mClose, View mDivider,
      TextView mInvoice, TextView mPay, ConstraintLayout mPayInfoLayout,
      LinearLayout mPaySuccessLayout, RadioGroup mPaytypeGroup, SpannableTextView mPrice,
      SpannableTextView mTipLine1, SpannableTextView mTipLine2, TextView mUnit,
      RadioButton mWechat) {
    super(bindingComponent, root, localFieldCount);
    this.line1 = line1;
    this.mAlipay = mAlipay;
    this.mClose = mClose;
    this.mDivider = mDivider;
    this.mInvoice = mInvoice;
    this.mPay = mPay;
    this.mPayInfoLayout = mPayInfoLayout;
    this.mPaySuccessLayout = mPaySuccessLayout;
    this.mPaytypeGroup = mPaytypeGroup;
    this.mPrice = mPrice;
    this.mTipLine1 = mTipLine1;
    this.mTipLine2 = mTipLine2;
    this.mUnit = mUnit;
    this.mWechat = mWechat;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds only the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout params. The cast relies on the binding made for R.layout.dialog_pay being of this
    // type.
    return (DialogPayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_pay, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false returns a detached root view that has no parent to resolve its
    // layout params against until it is added somewhere.
    return (DialogPayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_pay, null, false, bindingComponent);
  }

  public static DialogPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view rather than inflating; the view is expected to be the root of a
    // dialog_pay layout, and the same layout id drives the cast.
    return (DialogPayBinding)bind(bindingComponent, view, R.layout.dialog_pay);
  }
}
