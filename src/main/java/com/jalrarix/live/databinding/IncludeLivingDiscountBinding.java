/*
 * Binding type for the include_living_discount layout. It exposes three views, mDiscountImg,
 * mDiscountName and mGetDiscount, and its static inflate and bind methods build or look up an
 * instance through DataBindingUtil, using the default DataBindingComponent when none is given.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;

/**
 * Binding for include_living_discount.
 */
public abstract class IncludeLivingDiscountBinding extends ViewDataBinding {
  /**
   * The image view with id m_discount_img. Like the two fields below, it is set once in the
   * constructor.
   */
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mDiscountImg;

  /**
   * The text view with id m_discount_name.
   */
  @NonNull
  public final android.widget.TextView mDiscountName;

  /**
   * The view with id m_get_discount, typed as a plain View.
   */
  @NonNull
  public final android.view.View mGetDiscount;

  protected IncludeLivingDiscountBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView mDiscountImg, android.widget.TextView mDiscountName, android.view.View mGetDiscount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDiscountImg = mDiscountImg;
    this.mDiscountName = mDiscountName;
    this.mGetDiscount = mGetDiscount;
  }

  @NonNull
  public static IncludeLivingDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each overload without a component passes DataBindingUtil's default component on to the full
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLivingDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeLivingDiscountBinding>inflate(inflater, R.layout.include_living_discount, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeLivingDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLivingDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout is inflated with no parent, so it is not attached and no parent layout params are
    // applied to its root.
    return DataBindingUtil.<IncludeLivingDiscountBinding>inflate(inflater, R.layout.include_living_discount, null, false, bindingComponent);
  }

  public static IncludeLivingDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLivingDiscountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an include_living_discount layout; the cast depends on that.
    return (IncludeLivingDiscountBinding)bind(bindingComponent, view, R.layout.include_living_discount);
  }
}
