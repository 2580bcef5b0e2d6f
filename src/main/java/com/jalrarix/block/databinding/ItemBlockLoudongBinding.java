/*
 * Gives typed access to the views of the item_block_loudong layout and the static ways to obtain
 * them. Each inflate or bind overload ends in DataBindingUtil with R.layout.item_block_loudong,
 * adding the default DataBindingComponent when none is passed, and casts the result to this type.
 * The view fields are final and set once by the constructor, which a subclass calls after it has
 * found the views.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

/**
 * Abstract, so callers only see the view fields; ItemBlockLoudongBindingImpl supplies the view
 * lookup and the pending-binding state.
 */
public abstract class ItemBlockLoudongBinding extends ViewDataBinding {
  @NonNull
  public final HouseDraweeView loudongUrl;

  @NonNull
  public final LinearLayout vCard;

  /**
   * The views are stored exactly as passed in, so the caller must already have found them in the
   * inflated tree; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemBlockLoudongBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HouseDraweeView loudongUrl, LinearLayout vCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loudongUrl = loudongUrl;
    this.vCard = vCard;
  }

  @NonNull
  public static ItemBlockLoudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockLoudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root; the cast assumes this layout
    // resolves to this binding type.
    return (ItemBlockLoudongBinding)DataBindingUtil.inflate(inflater, R.layout.item_block_loudong, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockLoudongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockLoudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the view comes back detached and never attached to a
    // parent.
    return (ItemBlockLoudongBinding)DataBindingUtil.inflate(inflater, R.layout.item_block_loudong, null, false, component);
  }

  public static ItemBlockLoudongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBlockLoudongBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to a view already inflated from item_block_loudong instead of inflating a new one.
    return (ItemBlockLoudongBinding)bind(component, view, R.layout.item_block_loudong);
  }
}
