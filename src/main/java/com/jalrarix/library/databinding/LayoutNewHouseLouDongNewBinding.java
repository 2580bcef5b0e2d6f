/*
 * Gives typed access to three views of layout_new_house_lou_dong_new: an info TextView, a
 * LinearLayout and a LouDongMarkerView. It also offers static inflate and bind helpers. The
 * inflate overloads call DataBindingUtil with that resource and use the default component when
 * none is given. The bind overloads wrap a view tree that already exists. A subclass passes the
 * three views to the protected constructor, which stores them in final public fields so they
 * cannot be replaced later.
 */
package com.jalrarix.library.databinding;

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
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.markerphotoview.LouDongMarkerView;

public abstract class LayoutNewHouseLouDongNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView louDongInfo;

  @NonNull
  public final LinearLayout louDongLayout;

  @NonNull
  public final LouDongMarkerView louDongMarkerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding; LayoutNewHouseLouDongNewBindingImpl passes
   * 0.
   */
  protected LayoutNewHouseLouDongNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView louDongInfo, LinearLayout louDongLayout, LouDongMarkerView louDongMarkerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.louDongInfo = louDongInfo;
    this.louDongLayout = louDongLayout;
    this.louDongMarkerView = louDongMarkerView;
  }

  /**
   * root may be null, and attachToRoot decides whether the inflated tree is added to it.
   */
  @NonNull
  public static LayoutNewHouseLouDongNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseLouDongNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the resource id is fixed to this layout.
    return (LayoutNewHouseLouDongNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_lou_dong_new, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseLouDongNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must place the root
   * view.
   */
  @NonNull
  public static LayoutNewHouseLouDongNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutNewHouseLouDongNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_lou_dong_new, null, false, component);
  }

  public static LayoutNewHouseLouDongNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call is given this layout's id, and its result is cast to this type.
   */
  public static LayoutNewHouseLouDongNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseLouDongNewBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_lou_dong_new);
  }
}
