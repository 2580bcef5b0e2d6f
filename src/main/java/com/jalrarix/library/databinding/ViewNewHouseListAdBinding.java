/*
 * Binds the view_new_house_list_ad layout and keeps three views in final fields: two ImageViews,
 * used as close control and fallback image, and an ImageCycleView. Every inflate overload reaches
 * DataBindingUtil.inflate with R.layout.view_new_house_list_ad and casts the result, so the data
 * binding runtime chooses the concrete class. The bind overloads wrap a tree that is already
 * inflated. Overloads lacking a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 * The field set is fixed at construction; there are no setters.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.cyclebanner.ImageCycleView;

public abstract class ViewNewHouseListAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView houseAdClose;

  @NonNull
  public final ImageView noAdImg;

  @NonNull
  public final ImageCycleView viewpagerLayout;

  /**
   * Subclasses pass the close image, the fallback image and the cycle view, in that order.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ViewNewHouseListAdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView houseAdClose, ImageView noAdImg, ImageCycleView viewpagerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.houseAdClose = houseAdClose;
    this.noAdImg = noAdImg;
    this.viewpagerLayout = viewpagerLayout;
  }

  @NonNull
  public static ViewNewHouseListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Standard inflater behavior: attachToRoot true adds the tree to root; false with a non-null
   * root only applies root's layout parameters.
   */
  @NonNull
  public static ViewNewHouseListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewNewHouseListAdBinding) DataBindingUtil.inflate(inflater, R.layout.view_new_house_list_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNewHouseListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false yields a detached tree with no parent-supplied layout
   * parameters.
   */
  @NonNull
  public static ViewNewHouseListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewNewHouseListAdBinding) DataBindingUtil.inflate(inflater, R.layout.view_new_house_list_ad, null, false, component);
  }

  public static ViewNewHouseListAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with R.layout.view_new_house_list_ad. The cast is sound only
   * for views from that layout.
   */
  public static ViewNewHouseListAdBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewNewHouseListAdBinding)bind(component, view, com.jalrarix.library.R.layout.view_new_house_list_ad);
  }
}
