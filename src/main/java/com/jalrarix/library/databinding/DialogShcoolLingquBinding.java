/*
 * Abstract holder for the dialog_shcool_lingqu layout, exposing a SpannableTextView named st and
 * the tvAgree and tvNo TextViews as final fields. The protected constructor stores the views a
 * subclass finds. The static inflate overloads reach DataBindingUtil.inflate with this layout's
 * resource ID, and the bind overloads wrap a view that is already inflated; the forms without a
 * component use DataBindingUtil.getDefaultComponent(). Every factory casts the result to this
 * type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.SpannableTextView;

public abstract class DialogShcoolLingquBinding extends ViewDataBinding {
  @NonNull
  public final SpannableTextView st;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNo;

  /**
   * The views are stored as passed; _localFieldCount goes straight to ViewDataBinding.
   */
  protected DialogShcoolLingquBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SpannableTextView st, TextView tvAgree, TextView tvNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.st = st;
    this.tvAgree = tvAgree;
    this.tvNo = tvNo;
  }

  @NonNull
  public static DialogShcoolLingquBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShcoolLingquBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root gives only layout params; with true, the inflated view is also
    // added to root.
    return (DialogShcoolLingquBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_shcool_lingqu, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShcoolLingquBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShcoolLingquBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false returns a detached root whose XML layout attributes are not
    // applied; the caller must attach it.
    return (DialogShcoolLingquBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_shcool_lingqu, null, false, component);
  }

  public static DialogShcoolLingquBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogShcoolLingquBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from dialog_shcool_lingqu and that its binding is of
    // this type.
    return (DialogShcoolLingquBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_shcool_lingqu);
  }
}
