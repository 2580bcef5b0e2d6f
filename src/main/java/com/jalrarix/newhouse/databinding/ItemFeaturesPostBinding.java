/*
 * Gives typed access to the five views of the item_features_post layout, four TextViews and one
 * HouseDraweeView, held as final fields set by the protected constructor. Static factories either
 * inflate the layout or attach to a view already inflated from it. The shorter overloads delegate
 * to the fullest inflate and bind, filling in DataBindingUtil's default component when none is
 * passed.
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
 * Generated-form binding for item_features_post.xml: the views with ids, no variables.
 */
public abstract class ItemFeaturesPostBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView mCount;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mImg;

  @NonNull
  public final android.widget.TextView mName;

  @NonNull
  public final android.widget.TextView mTime;

  @NonNull
  public final android.widget.TextView mTitle;

  /**
   * Parameters are in name order (mCount, mImg, mName, mTime, mTitle), so a subclass must match
   * its found views to them by name, not by layout position.
   */
  protected ItemFeaturesPostBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mCount, com.jalrarix.library.networkimage.HouseDraweeView mImg, android.widget.TextView mName, android.widget.TextView mTime, android.widget.TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCount = mCount;
    this.mImg = mImg;
    this.mName = mName;
    this.mTime = mTime;
    this.mTitle = mTitle;
  }

  @NonNull
  public static ItemFeaturesPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_features_post through DataBindingUtil; the downcast throws
   * ClassCastException if the binding created for that layout is not this class or a subclass.
   */
  @NonNull
  public static ItemFeaturesPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemFeaturesPostBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_features_post, root, attachToRoot, component);
  }

  /**
   * Passes a null root and attachToRoot false, leaving the returned root view without a parent
   * until the caller adds it.
   */
  @NonNull
  public static ItemFeaturesPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeaturesPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from item_features_post instead of inflating a new one,
   * using ViewDataBinding's static bind with this layout id.
   */
  public static ItemFeaturesPostBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemFeaturesPostBinding) bind(component, view, R.layout.item_features_post);
  }
}
