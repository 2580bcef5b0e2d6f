/*
 * Exposes the five views of the item_block_secondhouse_recom layout as final fields, plus static
 * factories that inflate that layout or bind to an existing view of it. Every factory ends in
 * DataBindingUtil with R.layout.item_block_secondhouse_recom and casts the returned
 * ViewDataBinding to this type. The overloads without a component use the default
 * DataBindingComponent. The protected constructor only stores the views it is given, so a subclass
 * is in charge of finding them in the tree.
 */
package com.jalrarix.block.databinding;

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

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

/**
 * Abstract, so instances come from inflate or bind; the concrete view lookup is in
 * ItemBlockSecondhouseRecomBindingImpl.
 */
public abstract class ItemBlockSecondhouseRecomBinding extends ViewDataBinding {
  @NonNull
  public final TextView secondhouseRecomDesc;

  /**
   * The image view; HouseDraweeView lives in the networkimage library, not in android.widget.
   */
  @NonNull
  public final HouseDraweeView secondhouseRecomImg;

  @NonNull
  public final TextView secondhouseRecomName;

  @NonNull
  public final TextView secondhouseRecomTotalPrice;

  /**
   * The root container; the subclass passes in slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout vCard;

  /**
   * The views arrive in alphabetical order by field name; each argument must match its field or
   * the view fields will point at the wrong widgets.
   */
  protected ItemBlockSecondhouseRecomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView secondhouseRecomDesc, HouseDraweeView secondhouseRecomImg,
      TextView secondhouseRecomName, TextView secondhouseRecomTotalPrice, LinearLayout vCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondhouseRecomDesc = secondhouseRecomDesc;
    this.secondhouseRecomImg = secondhouseRecomImg;
    this.secondhouseRecomName = secondhouseRecomName;
    this.secondhouseRecomTotalPrice = secondhouseRecomTotalPrice;
    this.vCard = vCard;
  }

  @NonNull
  public static ItemBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true the new view is added to root; the cast depends on this layout
    // resolving to this binding type.
    return (ItemBlockSecondhouseRecomBinding)DataBindingUtil.inflate(inflater, R.layout.item_block_secondhouse_recom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockSecondhouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and false, so the view comes back detached and without a parent.
    return (ItemBlockSecondhouseRecomBinding)DataBindingUtil.inflate(inflater, R.layout.item_block_secondhouse_recom, null, false, component);
  }

  public static ItemBlockSecondhouseRecomBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBlockSecondhouseRecomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Reuses a view already inflated from item_block_secondhouse_recom instead of creating a new
    // one.
    return (ItemBlockSecondhouseRecomBinding)bind(component, view, R.layout.item_block_secondhouse_recom);
  }
}
