/*
 * Provides typed fields for the RecyclerView and two TextViews of the dialog_select_info_list
 * layout. inflate builds the view tree from that layout and returns the binding attached to it,
 * while bind wraps a tree that was inflated elsewhere. Each overload without a
 * DataBindingComponent delegates to the one that takes it, passing DataBindingUtil's default.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class DialogSelectInfoListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDes;

  /**
   * Receives rvSelect, tvConfirm and tvDes in alphabetical field order; any subclass must pass the
   * matching views in that order.
   */
  protected DialogSelectInfoListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSelect, TextView tvConfirm, TextView tvDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSelect = rvSelect;
    this.tvConfirm = tvConfirm;
    this.tvDes = tvDes;
  }

  @NonNull
  public static DialogSelectInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot controls whether the result is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogSelectInfoListBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view is returned unattached and the caller must add it.
    return (DialogSelectInfoListBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_list, null, false, component);
  }

  public static DialogSelectInfoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSelectInfoListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must already be the root of a dialog_select_info_list tree; no views are created.
    return (DialogSelectInfoListBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_select_info_list);
  }
}
