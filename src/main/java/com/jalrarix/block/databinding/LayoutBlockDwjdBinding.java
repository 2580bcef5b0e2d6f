/*
 * Exposes the views of layout_block_dwjd: an included IncludeHouseMasterNjBinding, a RecyclerView
 * and two TextViews. It also offers the usual inflate and bind factories for
 * R.layout.layout_block_dwjd. Unlike the plain item bindings, the constructor registers the
 * included binding as contained in this one, so the two bindings are tied together from
 * construction on. The factories without a component use the default DataBindingComponent, and
 * every factory casts what DataBindingUtil returns to this type.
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
 * Instances come from the factories; LayoutBlockDwjdBindingImpl maps the views and forwards
 * invalidation, pending checks and lifecycle owner to the included binding.
 */
public abstract class LayoutBlockDwjdBinding extends ViewDataBinding {
  @NonNull
  public final IncludeHouseMasterNjBinding layoutHouseMasterNj;

  @NonNull
  public final RecyclerView rvDwjd;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  /**
   * The parameters are alphabetical by field name; the subclass reorders its slots to match.
   */
  protected LayoutBlockDwjdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IncludeHouseMasterNjBinding layoutHouseMasterNj, RecyclerView rvDwjd,
      TextView tvMore, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHouseMasterNj = layoutHouseMasterNj;
    // Must run after the field is assigned, because it passes the stored included binding to
    // ViewDataBinding and links it to this binding.
    setContainedBinding(this.layoutHouseMasterNj);
    this.rvDwjd = rvDwjd;
    this.tvMore = tvMore;
    this.tvName = tvName;
  }

  @NonNull
  public static LayoutBlockDwjdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockDwjdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated tree is added to root.
    return (LayoutBlockDwjdBinding)DataBindingUtil.inflate(inflater, R.layout.layout_block_dwjd, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBlockDwjdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockDwjdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false return the tree detached.
    return (LayoutBlockDwjdBinding)DataBindingUtil.inflate(inflater, R.layout.layout_block_dwjd, null, false, component);
  }

  public static LayoutBlockDwjdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBlockDwjdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to an existing layout_block_dwjd view instead of inflating one.
    return (LayoutBlockDwjdBinding)bind(component, view, R.layout.layout_block_dwjd);
  }
}
