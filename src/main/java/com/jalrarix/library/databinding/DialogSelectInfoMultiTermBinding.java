/*
 * Abstract holder for the dialog_select_info_multi_term layout, exposing its RecyclerView and
 * confirm TextView as final fields that the protected constructor sets once. Callers get an
 * instance from the static inflate or bind overloads, which all reach DataBindingUtil with this
 * layout's resource ID and cast the result to this type. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). DialogSelectInfoMultiTermBindingImpl calls the
 * constructor with the views it finds in the tree.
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

public abstract class DialogSelectInfoMultiTermBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final TextView tvConfirm;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the two views are stored exactly as
   * passed.
   */
  protected DialogSelectInfoMultiTermBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSelect, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSelect = rvSelect;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogSelectInfoMultiTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoMultiTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters for the new view; with true,
    // the view is also added to root.
    return (DialogSelectInfoMultiTermBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_multi_term, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectInfoMultiTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectInfoMultiTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the returned root has no parent and its XML layout attributes
    // are not turned into layout params, so the caller must add it to a container.
    return (DialogSelectInfoMultiTermBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_info_multi_term, null, false, component);
  }

  public static DialogSelectInfoMultiTermBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSelectInfoMultiTermBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // This works on a view already inflated from dialog_select_info_multi_term, and the cast
    // assumes the binding found for it is of this type.
    return (DialogSelectInfoMultiTermBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_select_info_multi_term);
  }
}
