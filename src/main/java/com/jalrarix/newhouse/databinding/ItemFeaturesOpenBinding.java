/*
 * Gives typed access to the eight views of the item_features_open layout: seven TextViews, among
 * them separate count, count-unit, price and price-unit views, and one HouseDraweeView. Static
 * factories either inflate the layout or wrap a view already inflated from it. The shorter
 * overloads delegate to the fullest inflate and bind with DataBindingUtil's default component. A
 * concrete subclass supplies the views through the protected constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for item_features_open.xml: the views with ids, no variables.
 */
public abstract class ItemFeaturesOpenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView mCount;

  @NonNull
  public final android.widget.TextView mCountUnit;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mImg;

  @NonNull
  public final android.widget.TextView mName;

  @NonNull
  public final android.widget.TextView mPrice;

  @NonNull
  public final android.widget.TextView mPriceUnit;

  @NonNull
  public final android.widget.TextView mTime;

  @NonNull
  public final android.widget.TextView mTitle;

  /**
   * Parameters run in name order (mCount, mCountUnit, mImg, mName, mPrice, mPriceUnit, mTime,
   * mTitle), which differs from the layout's slot order, so arguments must be matched by name.
   */
  protected ItemFeaturesOpenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mCount, android.widget.TextView mCountUnit, com.jalrarix.library.networkimage.HouseDraweeView mImg, android.widget.TextView mName, android.widget.TextView mPrice, android.widget.TextView mPriceUnit, android.widget.TextView mTime, android.widget.TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCount = mCount;
    this.mCountUnit = mCountUnit;
    this.mImg = mImg;
    this.mName = mName;
    this.mPrice = mPrice;
    this.mPriceUnit = mPriceUnit;
    this.mTime = mTime;
    this.mTitle = mTitle;
  }

  @NonNull
  public static ItemFeaturesOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_features_open through DataBindingUtil, with a null component meaning no
   * custom component; the cast throws ClassCastException if the binding made for that layout is
   * another type.
   */
  @NonNull
  public static ItemFeaturesOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemFeaturesOpenBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_features_open, root, attachToRoot, component);
  }

  /**
   * The root view comes back without a parent, so the caller must attach it, for instance from a
   * list adapter.
   */
  @NonNull
  public static ItemFeaturesOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeaturesOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view already inflated from item_features_open rather than creating one, through
   * ViewDataBinding's static bind with this layout id.
   */
  public static ItemFeaturesOpenBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemFeaturesOpenBinding) bind(component, view, R.layout.item_features_open);
  }
}
