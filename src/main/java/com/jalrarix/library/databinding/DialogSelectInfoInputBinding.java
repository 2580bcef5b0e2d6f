/*
 * Exposes the 25 views with ids in the dialog_select_info_input layout. They are a
 * SelectInfoTopItem bar, tvMethod1 to tvMethod5, eleven TextViews tvNum0 to tvNum9 plus tvNumDot,
 * a RadioGroup with two TextView fields rbCheck1 and rbCheck2, three RelativeLayouts, tvDes, and a
 * container typed as View. inflate builds the tree and bind wraps an existing one, and the
 * overloads lacking a component use DataBindingUtil's default. Every field is final and set once
 * by the constructor, so the binding refers only to the views of the tree it was made for.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.rent.SelectInfoTopItem;

public abstract class DialogSelectInfoInputBinding extends ViewDataBinding {
  /**
   * Typed only as View, so any view class at cl_group_method casts without error.
   */
  @NonNull
  public final View clGroupMethod;

  /**
   * rbCheck1 and rbCheck2 are typed TextView, so only TextView methods are available on them
   * without a further cast.
   */
  @NonNull
  public final TextView rbCheck1;

  @NonNull
  public final TextView rbCheck2;

  @NonNull
  public final RadioGroup rgCheck;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RelativeLayout rlConfirm;

  /**
   * The implementation casts slot 1 to SelectInfoTopItem from the ui.rent package, so the layout
   * must place that view class at sit_bar.
   */
  @NonNull
  public final SelectInfoTopItem sitBar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvMethod1;

  @NonNull
  public final TextView tvMethod2;

  @NonNull
  public final TextView tvMethod3;

  @NonNull
  public final TextView tvMethod4;

  @NonNull
  public final TextView tvMethod5;

  /**
   * tvNum0 to tvNum9 and tvNumDot are eleven separate fields rather than an array, so code that
   * handles them together must name each one.
   */
  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvNum5;

  @NonNull
  public final TextView tvNum6;

  @NonNull
  public final TextView tvNum7;

  @NonNull
  public final TextView tvNum8;

  @NonNull
  public final TextView tvNum9;

  @NonNull
  public final TextView tvNumDot;

  /**
   * Twenty-five views arrive in alphabetical field order, which differs from the slot order used
   * to find them; for example, clGroupMethod comes first but is slot 22.
   */
  protected DialogSelectInfoInputBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View clGroupMethod, TextView rbCheck1, TextView rbCheck2, RadioGroup rgCheck, RelativeLayout rlBack, RelativeLayout rlClose, RelativeLayout rlConfirm, SelectInfoTopItem sitBar, TextView tvDes, TextView tvMethod1, TextView tvMethod2, TextView tvMethod3, TextView tvMethod4, TextView tvMethod5, TextView tvNum0, TextView tvNum1, TextView tvNum2, TextView tvNum3, TextView tvNum4, TextView tvNum5, TextView tvNum6, TextView tvNum7, TextView tvNum8, TextView tvNum9, TextView tvNumDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGroupMethod = clGroupMethod;
    this.rbCheck1 = rbCheck1;
    this.rbCheck2 = rbCheck2;
    this.rgCheck = rgCheck;
    this.rlBack = rlBack;
    this.rlClose = rlClose;
    this.rlConfirm = rlConfirm;
    this.sitBar = sitBar;
    this.tvDes = tvDes;
    this.tvMethod1 = tvMethod1;
    this.tvMethod2 = tvMethod2;
    this.tvMethod3 = tvMethod3;
    this.tvMethod4 = tvMethod4;
    this.tvMethod5 = tvMethod5;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvNumDot = tvNumDot;
  }

  @NonNull
  public static DialogSelectInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null its layout params are applied to the new root; attachToRoot true also
    // adds the new root to it.
    return (DialogSelectInfoInputBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Equivalent to passing a null root and false: returns a detached tree.
    return (DialogSelectInfoInputBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_input, null, false, component);
  }

  public static DialogSelectInfoInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSelectInfoInputBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Adopts an existing tree whose root came from dialog_select_info_input; the cast fails for
    // another layout's binding.
    return (DialogSelectInfoInputBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_select_info_input);
  }
}
