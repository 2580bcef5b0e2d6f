/*
 * Abstract data binding for the home_mypublish layout that exposes the twelve id-bearing child
 * views of that layout as final fields. Static inflate and bind factories either load the layout
 * or attach to an existing view, and always pass a DataBindingComponent, using the default one
 * when none is given. The generated subclass looks the views up in the view tree and hands them to
 * the constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.TagFlowLayout;
import com.jalrarix.newhouse.R;

public abstract class HomeMypublishBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and holds the child with the matching id, cast
   * to its view type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView mHide;

  @NonNull
  public final HouseDraweeView mImg;

  @NonNull
  public final TextView mName;

  @NonNull
  public final TextView mPrice;

  @NonNull
  public final TextView mStatus;

  @NonNull
  public final ImageView mStatusImg;

  @NonNull
  public final TagFlowLayout mTags;

  @NonNull
  public final TextView mTime;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView mTsw;

  @NonNull
  public final TextView mView;

  /**
   * The views arrive in the alphabetical order of the field names, not in their order in the
   * layout, and HomeMypublishBindingImpl maps its slots to this order.
   */
  protected HomeMypublishBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView mHide, HouseDraweeView mImg, TextView mName, TextView mPrice,
      TextView mStatus, ImageView mStatusImg, TagFlowLayout mTags, TextView mTime, TextView mTitle,
      TextView mTsw, TextView mView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.mHide = mHide;
    this.mImg = mImg;
    this.mName = mName;
    this.mPrice = mPrice;
    this.mStatus = mStatus;
    this.mStatusImg = mStatusImg;
    this.mTags = mTags;
    this.mTime = mTime;
    this.mTitle = mTitle;
    this.mTsw = mTsw;
    this.mView = mView;
  }

  /**
   * Delegates with DataBindingUtil's default component.
   */
  @NonNull
  public static HomeMypublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMypublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HomeMypublishBinding)DataBindingUtil.inflate(inflater, R.layout.home_mypublish, root, attachToRoot, component);
  }

  @NonNull
  public static HomeMypublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller adds the root view itself.
   */
  @NonNull
  public static HomeMypublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (HomeMypublishBinding)DataBindingUtil.inflate(inflater, R.layout.home_mypublish, null, false, component);
  }

  public static HomeMypublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from home_mypublish, and the result is cast to this type.
   */
  public static HomeMypublishBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HomeMypublishBinding)bind(component, view, R.layout.home_mypublish);
  }
}
