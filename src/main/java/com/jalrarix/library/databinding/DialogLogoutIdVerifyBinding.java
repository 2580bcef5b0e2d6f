/*
 * Exposes the ten views of the dialog_logout_id_verify layout as typed final fields and offers
 * static factories that return a binding for that layout. This includes the EditText etVerify, the
 * LinearLayout llVerifyNum, the timer text tvTimeNum and the spacer viewKongbai. The inflate
 * overloads end in DataBindingUtil.inflate with R.layout.dialog_logout_id_verify, and the bind
 * overloads attach to a view already inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

/**
 * Abstract, so a subclass must find the views and pass them to the protected constructor; every
 * field is final and set only there.
 */
public abstract class DialogLogoutIdVerifyBinding extends ViewDataBinding {
  @NonNull
  public final EditText etVerify;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout llVerifyNum;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTimeNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewKongbai;

  @NonNull
  public final View viewLine;

  /**
   * The ten view parameters follow the fields' alphabetical order, from etVerify to viewLine, not
   * the layout order, so a subclass must pass views in this sequence. localFieldCount is forwarded
   * to ViewDataBinding as the number of observable fields it tracks.
   */
  protected DialogLogoutIdVerifyBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, EditText etVerify, Guideline guideLine, LinearLayout llVerifyNum,
      TextView tvCancle, TextView tvContent, TextView tvSure, TextView tvTimeNum, TextView tvTitle,
      View viewKongbai, View viewLine) {
    super(bindingComponent, root, localFieldCount);
    this.etVerify = etVerify;
    this.guideLine = guideLine;
    this.llVerifyNum = llVerifyNum;
    this.tvCancle = tvCancle;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTimeNum = tvTimeNum;
    this.tvTitle = tvTitle;
    this.viewKongbai = viewKongbai;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogLogoutIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout params. The cast relies on the binding made for this layout id being of this type.
    return (DialogLogoutIdVerifyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_logout_id_verify, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogLogoutIdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false returns a detached root view that has no parent to resolve its
    // layout params against until it is added somewhere.
    return (DialogLogoutIdVerifyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_logout_id_verify, null, false, bindingComponent);
  }

  public static DialogLogoutIdVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLogoutIdVerifyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view rather than inflating; the view is expected to be the root of a
    // dialog_logout_id_verify layout, and the same layout id drives the cast.
    return (DialogLogoutIdVerifyBinding)bind(bindingComponent, view, R.layout.dialog_logout_id_verify);
  }
}
