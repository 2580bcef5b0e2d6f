/*
 * Binds the fragment_home_msgbox layout, which has no view fields and no variables. The inflate
 * overloads create the tree through DataBindingUtil and cast the base binding it returns, and the
 * bind overloads wrap an already inflated tree. Each overload without a DataBindingComponent uses
 * the default one.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for fragment_home_msgbox.xml: the views with ids, no variables.
 */
public abstract class FragmentHomeMsgboxBinding extends ViewDataBinding {
  protected FragmentHomeMsgboxBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentHomeMsgboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeMsgboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil resolves the binding class from the layout id, and the result is narrowed by
    // the cast.
    return (FragmentHomeMsgboxBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home_msgbox, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeMsgboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Null root and false: the tree comes back detached, with no parent layout parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeMsgboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeMsgboxBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a fragment_home_msgbox tree.
    return (FragmentHomeMsgboxBinding) bind(component, view, R.layout.fragment_home_msgbox);
  }
}
