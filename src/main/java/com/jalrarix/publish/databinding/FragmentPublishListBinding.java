/*
 * Gives calling code typed, final references to five views of the fragment_publish_list layout:
 * two TextViews, a FrameLayout and two LinearLayouts. The static inflate and bind methods pass
 * that layout id to the data binding library. The library builds the concrete subclass, which
 * locates the views and passes them to the protected constructor for storage. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public abstract class FragmentPublishListBinding extends ViewDataBinding {
  @NonNull
  public final TextView mKnowMore;

  @NonNull
  public final FrameLayout mListLayout;

  /**
   * A LinearLayout, while mTipTv is a TextView; the two names differ only by the suffix.
   */
  @NonNull
  public final LinearLayout mTip;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final LinearLayout mWxBind;

  /**
   * The arguments follow the field order. mTip and mWxBind are both LinearLayouts, so swapping
   * them still compiles but binds the wrong views.
   */
  protected FragmentPublishListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView mKnowMore, FrameLayout mListLayout, LinearLayout mTip,
      TextView mTipTv, LinearLayout mWxBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mKnowMore = mKnowMore;
    this.mListLayout = mListLayout;
    this.mTip = mTip;
    this.mTipTv = mTipTv;
    this.mWxBind = mWxBind;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentPublishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishListBinding>inflate(inflater, R.layout.fragment_publish_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPublishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishListBinding>inflate(inflater, R.layout.fragment_publish_list, null, false, component);
  }

  /**
   * Wraps an existing root inflated from this layout instead of inflating a new tree.
   */
  public static FragmentPublishListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Narrows the ViewDataBinding that the base bind returns to this type.
    return (FragmentPublishListBinding)bind(component, view, R.layout.fragment_publish_list);
  }
}
