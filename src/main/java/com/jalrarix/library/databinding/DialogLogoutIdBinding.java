/*
 * Exposes the views of the dialog_logout_id layout as typed final fields and offers static
 * factories that return a binding for that layout. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.dialog_logout_id. Each bind overload attaches to a view
 * already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

/**
 * Abstract, so a subclass must look up the views and hand them in through the protected
 * constructor; the fields are final and set once there.
 */
public abstract class DialogLogoutIdBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Parameters follow the fields' alphabetical order, not the order of views in the layout, so a
   * subclass must pass its views in this sequence. localFieldCount is forwarded to ViewDataBinding
   * as the number of observable fields it tracks.
   */
  protected DialogLogoutIdBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Guideline guideLine, TextView tvCancle, TextView tvContent,
      TextView tvSure, TextView tvTitle, View viewLine) {
    super(bindingComponent, root, localFieldCount);
    this.guideLine = guideLine;
    this.tvCancle = tvCancle;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogLogoutIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; the result is the same as calling the four-argument form
    // with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout params. The cast relies on the binding created for this layout id being of this type.
    return (DialogLogoutIdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_logout_id, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogLogoutIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and has no parent to
    // resolve its layout params against until it is added somewhere.
    return (DialogLogoutIdBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_logout_id, null, false, bindingComponent);
  }

  public static DialogLogoutIdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLogoutIdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view instead of inflating; the view is expected to be the root of a
    // dialog_logout_id layout, and the same layout id drives the cast.
    return (DialogLogoutIdBinding)bind(bindingComponent, view, R.layout.dialog_logout_id);
  }
}
