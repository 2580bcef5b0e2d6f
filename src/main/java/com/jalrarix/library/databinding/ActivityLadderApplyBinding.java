/*
 * Declares the typed view fields for the ladder-apply layout and the static entry points that
 * create or attach a binding for it. The inflate overloads all end in DataBindingUtil.inflate with
 * the activity_ladder_apply layout, and the overloads without a component pass the default one.
 * bind(view) likewise defaults the component and then hands the existing view to ViewDataBinding's
 * bind with the same layout id. The concrete subclass receives the views found in the inflated
 * tree and passes them up through the protected constructor, and this class stores each one in a
 * final public field.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityLadderApplyBinding extends ViewDataBinding {
  /**
   * Each public field is set once in the constructor and marked NonNull, so every view in the
   * layout must carry its id for the subclass to supply it.
   */
  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line31;

  @NonNull
  public final TextView mAgreement;

  @NonNull
  public final CheckBox mAgreementCheckBox;

  @NonNull
  public final TextView mApply;

  @NonNull
  public final ImageView mClear;

  @NonNull
  public final HeadNavigateViewNew mNavagator;

  @NonNull
  public final ConstraintLayout mPaytypeLayout;

  @NonNull
  public final EditText mPhone;

  @NonNull
  public final TextView mPrice;

  @NonNull
  public final ConstraintLayout mPriceLayout;

  @NonNull
  public final RadioButton mRadioBtn;

  @NonNull
  public final TextView mTip;

  @NonNull
  public final TextView tag1;

  /**
   * Parameters arrive in alphabetical field order; the subclass is responsible for passing the
   * right view into each position, since two same-typed neighbours such as line1 and line31 cannot
   * be told apart by the compiler.
   */
  protected ActivityLadderApplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView line1, TextView line31, TextView mAgreement, CheckBox mAgreementCheckBox,
      TextView mApply, ImageView mClear, HeadNavigateViewNew mNavagator,
      ConstraintLayout mPaytypeLayout, EditText mPhone, TextView mPrice,
      ConstraintLayout mPriceLayout, RadioButton mRadioBtn, TextView mTip, TextView tag1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.line31 = line31;
    this.mAgreement = mAgreement;
    this.mAgreementCheckBox = mAgreementCheckBox;
    this.mApply = mApply;
    this.mClear = mClear;
    this.mNavagator = mNavagator;
    this.mPaytypeLayout = mPaytypeLayout;
    this.mPhone = mPhone;
    this.mPrice = mPrice;
    this.mPriceLayout = mPriceLayout;
    this.mRadioBtn = mRadioBtn;
    this.mTip = mTip;
    this.tag1 = tag1;
  }

  /**
   * With a parent given and attachToRoot true, the inflated tree is added to that parent; with
   * false, the parent only supplies layout parameters.
   */
  @NonNull
  public static ActivityLadderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLadderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the generated mapper returning this layout's binding class for
    // activity_ladder_apply.
    return (ActivityLadderApplyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ladder_apply, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLadderApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static ActivityLadderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityLadderApplyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ladder_apply, null, false, component);
  }

  public static ActivityLadderApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view tree that has already been inflated instead of creating one; the view must
   * be the root of activity_ladder_apply for the cast to hold.
   */
  public static ActivityLadderApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityLadderApplyBinding)bind(component, view, com.jalrarix.library.R.layout.activity_ladder_apply);
  }
}
