/*
 * Gives typed, non-null access to the check box and name text of the item_dialog_select_info
 * layout, and builds a binding by inflating that layout or attaching to a view already inflated
 * from it. Every inflate and bind overload passes the same layout id to DataBindingUtil or
 * ViewDataBinding, and the concrete binding object created there fills in the two fields.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class ItemDialogSelectInfoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbState;

  @NonNull
  public final TextView tvName;

  /**
   * Receives the two views already found by the concrete binding; as final fields they stay fixed
   * for the binding's lifetime.
   */
  protected ItemDialogSelectInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbState, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbState = cbState;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDialogSelectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true it also becomes the parent of
   * the inflated row.
   */
  @NonNull
  public static ItemDialogSelectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemDialogSelectInfoBinding>inflate(inflater, R.layout.item_dialog_select_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDialogSelectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root view is unattached and must be added by
   * the caller.
   */
  @NonNull
  public static ItemDialogSelectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemDialogSelectInfoBinding>inflate(inflater, R.layout.item_dialog_select_info, null, false, component);
  }

  public static ItemDialogSelectInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated item_dialog_select_info layout, because the lookup
   * and the cast use that layout id.
   */
  public static ItemDialogSelectInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemDialogSelectInfoBinding)bind(component, view, R.layout.item_dialog_select_info);
  }
}
