/*
 * Keeps typed handles to the nine id-bearing views of home_price_trend, eight TextViews and one
 * LinearLayout, and supplies static ways to inflate the layout or bind to a view that already
 * exists. The inflate overloads delegate downward to the four-argument form, filling in the
 * default DataBindingComponent and, for the one-argument form, a null parent with attachToRoot
 * false. That form inflates R.layout.home_price_trend through DataBindingUtil and casts the
 * result. The concrete subclass hands the views to the protected constructor, which sets each
 * final field once.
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
 * Generated-form binding for home_price_trend.xml: the views with ids, no variables.
 */
public abstract class HomePriceTrendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView mCount;

  @NonNull
  public final android.widget.TextView mCountDesc;

  @NonNull
  public final android.widget.TextView mCountUnit;

  @NonNull
  public final android.widget.TextView mPrice;

  @NonNull
  public final android.widget.LinearLayout mPriceTrendLayout;

  @NonNull
  public final android.widget.TextView mPriceUnit;

  @NonNull
  public final android.widget.TextView mTitle;

  @NonNull
  public final android.widget.TextView mTrend;

  @NonNull
  public final android.widget.TextView tvHousePrice;

  /**
   * Expects the views in alphabetical field order, from mCount to tvHousePrice, already cast to
   * these types.
   */
  protected HomePriceTrendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mCount, android.widget.TextView mCountDesc, android.widget.TextView mCountUnit, android.widget.TextView mPrice, android.widget.LinearLayout mPriceTrendLayout, android.widget.TextView mPriceUnit, android.widget.TextView mTitle, android.widget.TextView mTrend, android.widget.TextView tvHousePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCount = mCount;
    this.mCountDesc = mCountDesc;
    this.mCountUnit = mCountUnit;
    this.mPrice = mPrice;
    this.mPriceTrendLayout = mPriceTrendLayout;
    this.mPriceUnit = mPriceUnit;
    this.mTitle = mTitle;
    this.mTrend = mTrend;
    this.tvHousePrice = tvHousePrice;
  }

  @NonNull
  public static HomePriceTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default DataBindingComponent so this overload and the four-argument one share
    // one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomePriceTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates this layout's id and narrows the result; any other binding type would throw
    // ClassCastException.
    return (HomePriceTrendBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_price_trend, root, attachToRoot, component);
  }

  @NonNull
  public static HomePriceTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, since no parent container is supplied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomePriceTrendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomePriceTrendBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a view that already exists under this layout's id and narrows the result.
    return (HomePriceTrendBinding) bind(component, view, R.layout.home_price_trend);
  }
}
