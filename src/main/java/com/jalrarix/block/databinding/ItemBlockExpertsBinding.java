/*
 * Abstract binding for item_block_experts. It declares no view fields, so it exposes only the root
 * view through ViewDataBinding. Its inflate overloads fill in DataBindingUtil's default component
 * when none is given, and they inflate with R.layout.item_block_experts either into a parent or
 * detached. Its bind overloads cast what ViewDataBinding.bind returns for that layout id.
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
 * Binding for item_block_experts.
 */
public abstract class ItemBlockExpertsBinding extends ViewDataBinding {
  /**
   * Takes only the root view and the observed-field count, because the layout exposes no id'd
   * child views.
   */
  protected ItemBlockExpertsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBlockExpertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards root and attachToRoot, so the view is attached to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemBlockExpertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemBlockExpertsBinding>inflate(inflater, R.layout.item_block_experts, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemBlockExpertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and attachToRoot false, so the returned root is detached.
   */
  @NonNull
  public static ItemBlockExpertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemBlockExpertsBinding>inflate(inflater, R.layout.item_block_experts, null, false, bindingComponent);
  }

  public static ItemBlockExpertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of an item_block_experts layout.
   */
  public static ItemBlockExpertsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemBlockExpertsBinding)bind(bindingComponent, view, R.layout.item_block_experts);
  }
}
