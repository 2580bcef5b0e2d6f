/*
 * Holds typed references to the eight views of the item_features_live layout: seven TextViews and
 * one HouseDraweeView. Static factories either inflate the layout or wrap a view already inflated
 * from it. The shorter inflate overloads delegate to the four-argument one, and bind(View)
 * delegates to bind(View, component), each passing DataBindingUtil's default component when none
 * is given. A subclass finds the views and hands them over through the protected constructor.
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
 * Generated-form binding for item_features_live.xml: the views with ids, no variables.
 */
public abstract class ItemFeaturesLiveBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView mAfter;

  @NonNull
  public final android.widget.TextView mBefore;

  @NonNull
  public final android.widget.TextView mCount;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mImg;

  @NonNull
  public final android.widget.TextView mLiveing;

  @NonNull
  public final android.widget.TextView mName;

  @NonNull
  public final android.widget.TextView mTime;

  @NonNull
  public final android.widget.TextView mTitle;

  /**
   * Parameters come in name order (mAfter, mBefore, mCount, mImg, mLiveing, mName, mTime, mTitle),
   * not layout order, so a subclass must match them by name.
   */
  protected ItemFeaturesLiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mAfter, android.widget.TextView mBefore, android.widget.TextView mCount, com.jalrarix.library.networkimage.HouseDraweeView mImg, android.widget.TextView mLiveing, android.widget.TextView mName, android.widget.TextView mTime, android.widget.TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAfter = mAfter;
    this.mBefore = mBefore;
    this.mCount = mCount;
    this.mImg = mImg;
    this.mLiveing = mLiveing;
    this.mName = mName;
    this.mTime = mTime;
    this.mTitle = mTitle;
  }

  @NonNull
  public static ItemFeaturesLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_features_live through DataBindingUtil; the downcast throws
   * ClassCastException if the binding made for that layout is not of this type.
   */
  @NonNull
  public static ItemFeaturesLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemFeaturesLiveBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_features_live, root, attachToRoot, component);
  }

  /**
   * With a null root and attachToRoot false, the returned root view has no parent until the caller
   * adds it, for example as a list item.
   */
  @NonNull
  public static ItemFeaturesLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeaturesLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view already inflated from item_features_live instead of inflating a new one, using
   * ViewDataBinding's static bind with this layout id.
   */
  public static ItemFeaturesLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemFeaturesLiveBinding) bind(component, view, R.layout.item_features_live);
  }
}
