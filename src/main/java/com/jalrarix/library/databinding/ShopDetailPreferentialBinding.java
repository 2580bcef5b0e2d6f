/*
 * Exposes the five id-bearing views of the shop_detail_preferential layout as typed final fields,
 * including a Button and the LinearLayout that is the layout's root. Callers get an instance from
 * the static inflate overloads, which build a new tree, or from the bind overloads, which wrap a
 * tree already inflated from this layout. All of them end in DataBindingUtil with the layout id,
 * which constructs the concrete subclass that fills the fields.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class ShopDetailPreferentialBinding extends ViewDataBinding {
  @NonNull
  public final TextView shopPreferential;

  @NonNull
  public final Button shopPreferentialBuy;

  @NonNull
  public final TextView shopPreferentialDes;

  /**
   * The subclass fills this from slot 0, the layout's root, so it is the same view that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout shopPreferentialLay;

  @NonNull
  public final TextView shopPreferentialPrice;

  /**
   * Subclasses must pass views in this exact order. The three TextView parameters share a type, so
   * swapping two of them would still compile but wire the wrong view to a field.
   */
  protected ShopDetailPreferentialBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView shopPreferential, Button shopPreferentialBuy,
      TextView shopPreferentialDes, LinearLayout shopPreferentialLay,
      TextView shopPreferentialPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shopPreferential = shopPreferential;
    this.shopPreferentialBuy = shopPreferentialBuy;
    this.shopPreferentialDes = shopPreferentialDes;
    this.shopPreferentialLay = shopPreferentialLay;
    this.shopPreferentialPrice = shopPreferentialPrice;
  }

  @NonNull
  public static ShopDetailPreferentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopDetailPreferentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root may be null; attachToRoot only matters when root is not null.
    return DataBindingUtil.<ShopDetailPreferentialBinding>inflate(inflater, R.layout.shop_detail_preferential, root, attachToRoot, component);
  }

  @NonNull
  public static ShopDetailPreferentialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopDetailPreferentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root has no layout params until the caller adds it to a
    // container.
    return DataBindingUtil.<ShopDetailPreferentialBinding>inflate(inflater, R.layout.shop_detail_preferential, null, false, component);
  }

  public static ShopDetailPreferentialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShopDetailPreferentialBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the library's ViewDataBinding result. The layout id selects which binding class the
    // library constructs for view.
    return (ShopDetailPreferentialBinding)bind(component, view, R.layout.shop_detail_preferential);
  }
}
