/*
 * Abstract binding type for the btn_tab_switch layout. It holds the layout's two TextViews,
 * averageCapital and averageInterest, as public final fields set once by the protected
 * constructor. The static inflate and bind overloads all end in DataBindingUtil.inflate or the
 * base bind for this layout, filling in the default DataBindingComponent where the caller gives
 * none. Each casts the result to this type.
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

public abstract class BtnTabSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView averageCapital;

  @NonNull
  public final TextView averageInterest;

  /**
   * The concrete subclass supplies both views, already looked up by id, in this parameter order.
   */
  protected BtnTabSwitchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView averageCapital, TextView averageInterest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageCapital = averageCapital;
    this.averageInterest = averageInterest;
  }

  @NonNull
  public static BtnTabSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BtnTabSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return (BtnTabSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.btn_tab_switch, root, attachToRoot, component);
  }

  @NonNull
  public static BtnTabSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BtnTabSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (BtnTabSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.btn_tab_switch, null, false, component);
  }

  public static BtnTabSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BtnTabSwitchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view's root was inflated from btn_tab_switch.
    return (BtnTabSwitchBinding)bind(component, view, com.jalrarix.library.R.layout.btn_tab_switch);
  }
}
