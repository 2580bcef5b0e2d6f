/*
 * Gives callers typed fields for the include_new_house_detail_decorate_1 layout: its title, more
 * text, divider, list, and a nested binding for the layout_kf_num_free_inspection_1 include. The
 * static inflate and bind overloads go through DataBindingUtil, which creates the concrete
 * subclass. That subclass passes the views it found and the already-built child binding to the
 * protected constructor.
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

public abstract class IncludeNewHouseDetailDecorate1Binding extends ViewDataBinding {
  @NonNull
  public final View divider11;

  /**
   * Holds the binding of the included layout rather than a view; the views inside the include are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutKfNumFreeInspection1Binding mDecorateKfNumFreeInspectionLayout1;

  @NonNull
  public final RecyclerView mDecorateLiat1;

  @NonNull
  public final TextView mDecorateMore1;

  @NonNull
  public final TextView mTitle1;

  protected IncludeNewHouseDetailDecorate1Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider11,
      LayoutKfNumFreeInspection1Binding mDecorateKfNumFreeInspectionLayout1,
      RecyclerView mDecorateLiat1, TextView mDecorateMore1, TextView mTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider11 = divider11;
    this.mDecorateKfNumFreeInspectionLayout1 = mDecorateKfNumFreeInspectionLayout1;
    // Marks this binding as the child's container. The concrete subclass also forwards
    // invalidateAll, hasPendingBindings and executeBindings to this child.
    setContainedBinding(this.mDecorateKfNumFreeInspectionLayout1);
    this.mDecorateLiat1 = mDecorateLiat1;
    this.mDecorateMore1 = mDecorateMore1;
    this.mTitle1 = mTitle1;
  }

  @NonNull
  public static IncludeNewHouseDetailDecorate1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload takes a custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailDecorate1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is false, the caller must add the returned root view to its parent.
    return (IncludeNewHouseDetailDecorate1Binding)DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_decorate_1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeNewHouseDetailDecorate1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailDecorate1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the XML root's layout params have no parent to be resolved
    // against.
    return (IncludeNewHouseDetailDecorate1Binding)DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_decorate_1, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static IncludeNewHouseDetailDecorate1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewHouseDetailDecorate1Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeNewHouseDetailDecorate1Binding)bind(bindingComponent, view, R.layout.include_new_house_detail_decorate_1);
  }
}
