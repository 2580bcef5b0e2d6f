/*
 * Base type for the layout_block_renthouse_recom binding, exposing its RecyclerView and its "more"
 * TextView as final fields. The static inflate overloads inflate that layout through
 * DataBindingUtil, and the bind overloads attach to an already inflated view; each returns a
 * subclass typed as this class. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(). LayoutBlockRenthouseRecomBindingImpl looks up both views
 * by id and passes them to the protected constructor.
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
 * Binding for layout_block_renthouse_recom.
 */
public abstract class LayoutBlockRenthouseRecomBinding extends ViewDataBinding {
  /**
   * The view found under rv_renthouse_recom, slot 1 in the subclass's lookup.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRenthouseRecom;

  /**
   * The TextView found under tv_renthouse_recom_more, slot 2 in the subclass's lookup.
   */
  @NonNull
  public final android.widget.TextView tvRenthouseRecomMore;

  /**
   * The views come in already found, so their order here must match the order the subclass passes
   * slots 1 and 2.
   */
  protected LayoutBlockRenthouseRecomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvRenthouseRecom, android.widget.TextView tvRenthouseRecomMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRenthouseRecom = rvRenthouseRecom;
    this.tvRenthouseRecomMore = tvRenthouseRecomMore;
  }

  @NonNull
  public static LayoutBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id is fixed here, so every inflate overload produces this one layout.
    return DataBindingUtil.<LayoutBlockRenthouseRecomBinding>inflate(inflater, R.layout.layout_block_renthouse_recom, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching; the root gets container layout params only
    // when the caller adds it.
    return DataBindingUtil.<LayoutBlockRenthouseRecomBinding>inflate(inflater, R.layout.layout_block_renthouse_recom, null, false, bindingComponent);
  }

  public static LayoutBlockRenthouseRecomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBlockRenthouseRecomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns the binding for this layout on view; the cast expects view to have been inflated
    // from layout_block_renthouse_recom.
    return (LayoutBlockRenthouseRecomBinding)bind(bindingComponent, view, R.layout.layout_block_renthouse_recom);
  }
}
