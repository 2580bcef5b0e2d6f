/*
 * Base type for radio_group_line_btn that exposes its RadioGroup as a public final field and
 * offers static factories that inflate the layout or bind an existing view of it. The protected
 * constructor receives the RadioGroup from the subclass after the view lookup. Factory overloads
 * without a DataBindingComponent use DataBindingUtil's default component and delegate to the
 * overloads that take one.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class RadioGroupLineBtnBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * radioGroup is the view the subclass finds in bindings slot 1.
   */
  protected RadioGroupLineBtnBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static RadioGroupLineBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioGroupLineBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root, while the
    // returned binding still wraps the inflated layout's own root view.
    return (RadioGroupLineBtnBinding) DataBindingUtil.inflate(inflater, R.layout.radio_group_line_btn, root, attachToRoot, component);
  }

  @NonNull
  public static RadioGroupLineBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioGroupLineBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (RadioGroupLineBtnBinding) DataBindingUtil.inflate(inflater, R.layout.radio_group_line_btn, null, false, component);
  }

  public static RadioGroupLineBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RadioGroupLineBtnBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RadioGroupLineBtnBinding)bind(component, view, com.jalrarix.library.R.layout.radio_group_line_btn);
  }
}
