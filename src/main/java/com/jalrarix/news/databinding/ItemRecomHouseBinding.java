/*
 * Declares the typed binding for the item_recom_house layout. Each inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and bind wraps a view that was already inflated.
 * The layout exposes no view by id, so the type adds only these factories to ViewDataBinding.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.R;

/**
 * Binding for item_recom_house.
 */
public abstract class ItemRecomHouseBinding extends ViewDataBinding {
  protected ItemRecomHouseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the base class's table of observed fields; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecomHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecomHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies the layout params, and the view is added to it only when attachToRoot is true.
    return DataBindingUtil.<ItemRecomHouseBinding>inflate(inflater, R.layout.item_recom_house, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemRecomHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecomHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the XML root's layout_ attributes have nothing to apply to and the view is
    // returned unattached.
    return DataBindingUtil.<ItemRecomHouseBinding>inflate(inflater, R.layout.item_recom_house, null, false, bindingComponent);
  }

  public static ItemRecomHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecomHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Fails with ClassCastException if the view's binding belongs to another layout type.
    return (ItemRecomHouseBinding)bind(bindingComponent, view, R.layout.item_recom_house);
  }
}
