/*
 * Base type for the layout_block_secondhouse_recom binding, exposing its RecyclerView and its
 * "more" TextView as final fields. Views come from static factories: inflate builds the layout
 * through DataBindingUtil and bind wraps one that is already inflated, each returning a subclass
 * typed as this class. Each overload without a DataBindingComponent uses
 * DataBindingUtil.getDefaultComponent(). LayoutBlockSecondhouseRecomBindingImpl finds the two
 * views by id and hands them to the protected constructor.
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
 * Binding for layout_block_secondhouse_recom.
 */
public abstract class LayoutBlockSecondhouseRecomBinding extends ViewDataBinding {
  /**
   * The view found under rv_secondhouse_recom, taken from slot 1 by the subclass.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSecondhouseRecom;

  /**
   * The TextView found under tv_secondhouse_recom_more, taken from slot 2 by the subclass.
   */
  @NonNull
  public final android.widget.TextView tvSecondhouseRecomMore;

  /**
   * Both views are passed in by the subclass in slot order 1, 2, and this constructor only stores
   * them.
   */
  protected LayoutBlockSecondhouseRecomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvSecondhouseRecom, android.widget.TextView tvSecondhouseRecomMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSecondhouseRecom = rvSecondhouseRecom;
    this.tvSecondhouseRecomMore = tvSecondhouseRecomMore;
  }

  @NonNull
  public static LayoutBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the view is added to root; when false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Fixing the layout id here means every inflate overload builds
    // layout_block_secondhouse_recom.
    return DataBindingUtil.<LayoutBlockSecondhouseRecomBinding>inflate(inflater, R.layout.layout_block_secondhouse_recom, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the root has no container layout params until it is added.
    return DataBindingUtil.<LayoutBlockSecondhouseRecomBinding>inflate(inflater, R.layout.layout_block_secondhouse_recom, null, false, bindingComponent);
  }

  public static LayoutBlockSecondhouseRecomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBlockSecondhouseRecomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for this layout on view; the cast assumes view was inflated from
    // layout_block_secondhouse_recom.
    return (LayoutBlockSecondhouseRecomBinding)bind(bindingComponent, view, R.layout.layout_block_secondhouse_recom);
  }
}
