/*
 * Gives typed, non-null access to the title, description, split line and card views of the
 * item_block_dwjd layout, and builds a binding by inflating that layout or by attaching to a view
 * already inflated from it. Each inflate and bind overload passes the same layout id to
 * DataBindingUtil or ViewDataBinding. The concrete binding object created there fills in these
 * fields. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class ItemBlockDwjdBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vCard;

  @NonNull
  public final View vSplit;

  /**
   * Takes the views in the same order as the fields; vCard is the layout's root and vSplit is
   * typed only as View.
   */
  protected ItemBlockDwjdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvDesc, TextView tvTitle, LinearLayout vCard, View vSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vCard = vCard;
    this.vSplit = vSplit;
  }

  @NonNull
  public static ItemBlockDwjdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated card is added to root; otherwise root only supplies its
   * layout parameters.
   */
  @NonNull
  public static ItemBlockDwjdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemBlockDwjdBinding>inflate(inflater, R.layout.item_block_dwjd, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockDwjdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned card is not attached to anything.
   */
  @NonNull
  public static ItemBlockDwjdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemBlockDwjdBinding>inflate(inflater, R.layout.item_block_dwjd, null, false, component);
  }

  public static ItemBlockDwjdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only for a view inflated from item_block_dwjd, since the lookup and the cast use that
   * layout id.
   */
  public static ItemBlockDwjdBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemBlockDwjdBinding)bind(component, view, R.layout.item_block_dwjd);
  }
}
