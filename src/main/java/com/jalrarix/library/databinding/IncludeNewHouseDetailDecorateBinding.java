/*
 * Gives callers typed fields for the include_new_house_detail_decorate layout: its title, a Button
 * for more, a divider, a list, and a nested binding for the layout_kf_num_free_inspection include.
 * The static inflate and bind overloads go through DataBindingUtil, which creates the concrete
 * subclass. That subclass passes the views it found and the already-built child binding to the
 * protected constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;

public abstract class IncludeNewHouseDetailDecorateBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  /**
   * Holds the binding of the included layout rather than a view; the views inside the include are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutKfNumFreeInspectionBinding mDecorateKfNumFreeInspectionLayout;

  @NonNull
  public final RecyclerView mDecorateLiat;

  @NonNull
  public final Button mDecorateMore;

  @NonNull
  public final TextView mTitle;

  protected IncludeNewHouseDetailDecorateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider1,
      LayoutKfNumFreeInspectionBinding mDecorateKfNumFreeInspectionLayout,
      RecyclerView mDecorateLiat, Button mDecorateMore, TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.mDecorateKfNumFreeInspectionLayout = mDecorateKfNumFreeInspectionLayout;
    // Marks this binding as the child's container. The concrete subclass also forwards
    // invalidateAll, hasPendingBindings and executeBindings to this child.
    setContainedBinding(this.mDecorateKfNumFreeInspectionLayout);
    this.mDecorateLiat = mDecorateLiat;
    this.mDecorateMore = mDecorateMore;
    this.mTitle = mTitle;
  }

  @NonNull
  public static IncludeNewHouseDetailDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload takes a custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is false, the caller must add the returned root view to its parent.
    return (IncludeNewHouseDetailDecorateBinding)DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_decorate, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeNewHouseDetailDecorateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the XML root's layout params have no parent to be resolved
    // against.
    return (IncludeNewHouseDetailDecorateBinding)DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_decorate, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static IncludeNewHouseDetailDecorateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewHouseDetailDecorateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeNewHouseDetailDecorateBinding)bind(bindingComponent, view, R.layout.include_new_house_detail_decorate);
  }
}
