/*
 * Holds typed references to the seven views of the dialog_ladder_apply layout: a CheckBox, a
 * TextView, an EditText and four views typed only as View. Callers get an instance through
 * inflate, which builds the tree, or through bind, which adopts an existing one. Overloads without
 * a component use the DataBindingUtil default. Because mApply, mCheck, mClear and mClose are plain
 * View fields, any widget class can sit at those ids without changing this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class DialogLadderApplyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox mAgreementCheckBox;

  @NonNull
  public final TextView mAgreementText;

  @NonNull
  public final View mApply;

  @NonNull
  public final View mCheck;

  @NonNull
  public final View mClear;

  @NonNull
  public final View mClose;

  @NonNull
  public final EditText mPhone;

  /**
   * Parameter order is alphabetical by field name; the implementation must supply each view in
   * exactly that order.
   */
  protected DialogLadderApplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox mAgreementCheckBox, TextView mAgreementText, View mApply, View mCheck, View mClear, View mClose, EditText mPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAgreementCheckBox = mAgreementCheckBox;
    this.mAgreementText = mAgreementText;
    this.mApply = mApply;
    this.mCheck = mCheck;
    this.mClear = mClear;
    this.mClose = mClose;
    this.mPhone = mPhone;
  }

  @NonNull
  public static DialogLadderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless it was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLadderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogLadderApplyBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_ladder_apply, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLadderApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLadderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and attachToRoot false: the caller is responsible for attaching the returned
    // root.
    return (DialogLadderApplyBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_ladder_apply, null, false, component);
  }

  public static DialogLadderApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLadderApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when view was inflated from dialog_ladder_apply.
    return (DialogLadderApplyBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_ladder_apply);
  }
}
