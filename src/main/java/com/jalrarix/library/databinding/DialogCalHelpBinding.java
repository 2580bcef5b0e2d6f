/*
 * Gives typed access to the views of the dialog_cal_help layout, here a single LinearLayout held
 * in llBottomClose. The inflate overloads build a new view tree from that layout, while bind wraps
 * a tree that already exists, and both go through DataBindingUtil so the concrete binding is
 * picked by the layout id. Overloads that take no DataBindingComponent fill in DataBindingUtil's
 * default one.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class DialogCalHelpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomClose;

  /**
   * The implementation passes the view it found for ll_bottom_close; it is stored once and the
   * field is final.
   */
  protected DialogCalHelpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout llBottomClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomClose = llBottomClose;
  }

  @NonNull
  public static DialogCalHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCalHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogCalHelpBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_cal_help, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCalHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCalHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container
    // and is returned unattached.
    return (DialogCalHelpBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_cal_help, null, false, component);
  }

  public static DialogCalHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogCalHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Creates no views: the given view must already be the root of a dialog_cal_help tree, and the
    // cast depends on the layout id resolving to this binding type.
    return (DialogCalHelpBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_cal_help);
  }
}
