/*
 * Wraps the view_search_bar_new_house layout, whose one named view, a NewHouseSearchBar, is kept
 * in the final field mRoot. Despite its name, mRoot is a child view and not the layout root. Each
 * inflate overload ends in DataBindingUtil.inflate with R.layout.view_search_bar_new_house and
 * casts the returned binding. The bind overloads build the binding over an already inflated view.
 * Overloads without a DataBindingComponent supply DataBindingUtil.getDefaultComponent(). The field
 * is assigned only in the constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.NewHouseSearchBar;

public abstract class ViewSearchBarNewHouseBinding extends ViewDataBinding {
  @NonNull
  public final NewHouseSearchBar mRoot;

  /**
   * Receives the search bar found by a subclass and forwards _localFieldCount to ViewDataBinding
   * unchanged.
   */
  protected ViewSearchBarNewHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NewHouseSearchBar mRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRoot = mRoot;
  }

  @NonNull
  public static ViewSearchBarNewHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true the tree joins root. If false, a non-null root only lends layout
   * parameters.
   */
  @NonNull
  public static ViewSearchBarNewHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewSearchBarNewHouseBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_bar_new_house, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSearchBarNewHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent: nothing is attached and no parent layout parameters are applied.
   */
  @NonNull
  public static ViewSearchBarNewHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewSearchBarNewHouseBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_bar_new_house, null, false, component);
  }

  public static ViewSearchBarNewHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Calls ViewDataBinding.bind with R.layout.view_search_bar_new_house. The cast depends on the
   * view having come from that layout.
   */
  public static ViewSearchBarNewHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewSearchBarNewHouseBinding)bind(component, view, com.jalrarix.library.R.layout.view_search_bar_new_house);
  }
}
