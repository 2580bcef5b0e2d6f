/*
 * Base type for the layout_block_loudong binding, whose one exposed view is the RecyclerView
 * rvLoudong. The static inflate overloads inflate that layout through DataBindingUtil, and the
 * bind overloads wrap a view that is already inflated; each returns a subclass typed as this
 * class. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 * LayoutBlockLoudongBindingImpl finds the RecyclerView by id and passes it to the protected
 * constructor.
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
 * Binding for layout_block_loudong.
 */
public abstract class LayoutBlockLoudongBinding extends ViewDataBinding {
  /**
   * Set once by the constructor to the view the subclass found under rv_loudong; being final, it
   * cannot be swapped after binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLoudong;

  /**
   * The subclass passes the RecyclerView in, so this class never searches the view tree itself.
   */
  protected LayoutBlockLoudongBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvLoudong) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLoudong = rvLoudong;
  }

  @NonNull
  public static LayoutBlockLoudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockLoudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null; when attachToRoot is false the view is only given root's layout params,
    // not added to it.
    return DataBindingUtil.<LayoutBlockLoudongBinding>inflate(inflater, R.layout.layout_block_loudong, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBlockLoudongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBlockLoudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root has no container layout params until the
    // caller adds it.
    return DataBindingUtil.<LayoutBlockLoudongBinding>inflate(inflater, R.layout.layout_block_loudong, null, false, bindingComponent);
  }

  public static LayoutBlockLoudongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBlockLoudongBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Finds the binding for layout_block_loudong on view; the cast assumes view came from that
    // layout.
    return (LayoutBlockLoudongBinding)bind(bindingComponent, view, R.layout.layout_block_loudong);
  }
}
