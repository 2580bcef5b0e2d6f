/*
 * Base type for the item_block_huxing binding, reached through static factories rather than its
 * constructor. Each inflate overload passes R.layout.item_block_huxing to DataBindingUtil, and
 * each bind overload looks up the binding for an existing view; both return a subclass such as
 * ItemBlockHuxingBindingImpl, typed as this class. Every overload without a DataBindingComponent
 * fills in DataBindingUtil.getDefaultComponent(). The layout exposes no views as fields.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;

/**
 * Binding for item_block_huxing.
 */
public abstract class ItemBlockHuxingBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * ItemBlockHuxingBindingImpl passes 0.
   */
  protected ItemBlockHuxingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBlockHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemBlockHuxingBinding>inflate(inflater, R.layout.item_block_huxing, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBlockHuxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the returned root carries no container layout params until
    // the caller adds it somewhere.
    return DataBindingUtil.<ItemBlockHuxingBinding>inflate(inflater, R.layout.item_block_huxing, null, false, bindingComponent);
  }

  public static ItemBlockHuxingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBlockHuxingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for this layout id on view; the cast expects view to have been inflated
    // from item_block_huxing.
    return (ItemBlockHuxingBinding)bind(bindingComponent, view, R.layout.item_block_huxing);
  }
}
