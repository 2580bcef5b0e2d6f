/*
 * Declares five views of one layout as public fields: an ImageView, a HouseDraweeView, two
 * TextViews and a LinearLayout. A subclass supplies them through the protected constructor. The
 * static inflate overloads create the layout through DataBindingUtil, and the bind overloads wrap
 * an existing view of that layout. Any overload without a component uses DataBindingUtil's default
 * one and casts the library's result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class IncludeNewhouseLiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mLiveAnim;

  @NonNull
  public final HouseDraweeView mLiveImg;

  @NonNull
  public final TextView mLiveStatus;

  @NonNull
  public final LinearLayout mLiveStatusLayout;

  @NonNull
  public final TextView mLiveTitle;

  /**
   * The fields are final and set only here, so the views a caller reads stay the same for the life
   * of the binding.
   */
  protected IncludeNewhouseLiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView mLiveAnim, HouseDraweeView mLiveImg, TextView mLiveStatus, LinearLayout mLiveStatusLayout, TextView mLiveTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLiveAnim = mLiveAnim;
    this.mLiveImg = mLiveImg;
    this.mLiveStatus = mLiveStatus;
    this.mLiveStatusLayout = mLiveStatusLayout;
    this.mLiveTitle = mLiveTitle;
  }

  @NonNull
  public static IncludeNewhouseLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads that take a parent end here. The overloads without one pass a null
   * parent and attachToRoot false instead.
   */
  @NonNull
  public static IncludeNewhouseLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeNewhouseLiveBinding) DataBindingUtil.inflate(inflater, R.layout.include_newhouse_live, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewhouseLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (IncludeNewhouseLiveBinding) DataBindingUtil.inflate(inflater, R.layout.include_newhouse_live, null, false, component);
  }

  /**
   * Returns the binding for a view that already exists instead of inflating a new one, still using
   * the default component.
   */
  public static IncludeNewhouseLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewhouseLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeNewhouseLiveBinding)bind(component, view, com.jalrarix.library.R.layout.include_newhouse_live);
  }
}
