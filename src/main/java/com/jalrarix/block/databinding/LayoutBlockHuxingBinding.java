/*
 * Exposes the four views of layout_block_huxing (a divider View, a RecyclerView and two TextViews)
 * as final fields, with static factories that inflate the layout or bind to an existing view of
 * it. Every factory ends in DataBindingUtil with R.layout.layout_block_huxing and casts the result
 * to this type. Overloads without a component use the default DataBindingComponent. The
 * constructor only stores the views it is given, so a subclass must find them in the tree.
 */
package com.jalrarix.block.databinding;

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

import com.jalrarix.block.R;

/**
 * Abstract, so callers see only the view fields and obtain instances through inflate or bind.
 */
public abstract class LayoutBlockHuxingBinding extends ViewDataBinding {
  @NonNull
  public final View huxingDivider;

  @NonNull
  public final RecyclerView rvHuxing;

  @NonNull
  public final TextView tvHuxingMore;

  @NonNull
  public final TextView tvHuxingName;

  /**
   * The views are taken alphabetically by field name; a subclass must pass each view in the
   * matching position.
   */
  protected LayoutBlockHuxingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View huxingDivider, RecyclerView rvHuxing, TextView tvHuxingMore,
      TextView tvHuxingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.huxingDivider = huxingDivider;
    this.rvHuxing = rvHuxing;
    this.tvHuxingMore = tvHuxingMore;
    this.tvHuxingName = tvHuxingName;
  }

  @NonNull
  public static LayoutBlockHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (LayoutBlockHuxingBinding)DataBindingUtil.inflate(inflater, R.layout.layout_block_huxing, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBlockHuxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and false: the tree comes back detached.
    return (LayoutBlockHuxingBinding)DataBindingUtil.inflate(inflater, R.layout.layout_block_huxing, null, false, component);
  }

  public static LayoutBlockHuxingBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBlockHuxingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from layout_block_huxing for the cast to this type to hold.
    return (LayoutBlockHuxingBinding)bind(component, view, R.layout.layout_block_huxing);
  }
}
