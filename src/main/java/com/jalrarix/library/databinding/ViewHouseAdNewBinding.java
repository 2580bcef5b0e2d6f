/*
 * Holds the Banner and the close ImageView of the view_house_ad_new layout in final fields that
 * only the constructor assigns. Each inflate overload resolves to DataBindingUtil.inflate with
 * R.layout.view_house_ad_new and casts the result, so the data binding runtime picks the concrete
 * class. The bind overloads attach to a tree that is already inflated. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(). The fields and layout differ from
 * the view_house_ad binding only in the layout id used.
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
import com.van.banner.Banner;

public abstract class ViewHouseAdNewBinding extends ViewDataBinding {
  @NonNull
  public final Banner adBanner;

  @NonNull
  public final ImageView houseAdClose;

  /**
   * Takes the views found by a subclass in the inflated tree and hands _localFieldCount to
   * ViewDataBinding as is.
   */
  protected ViewHouseAdNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Banner adBanner, ImageView houseAdClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.houseAdClose = houseAdClose;
  }

  @NonNull
  public static ViewHouseAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only provides
   * layout parameters when it is non-null.
   */
  @NonNull
  public static ViewHouseAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewHouseAdNewBinding) DataBindingUtil.inflate(inflater, R.layout.view_house_ad_new, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHouseAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing null and false leaves the new tree detached and without layout parameters from any
   * parent.
   */
  @NonNull
  public static ViewHouseAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewHouseAdNewBinding) DataBindingUtil.inflate(inflater, R.layout.view_house_ad_new, null, false, component);
  }

  public static ViewHouseAdNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the static ViewDataBinding.bind with R.layout.view_house_ad_new. The cast is valid only
   * for a view from that layout.
   */
  public static ViewHouseAdNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewHouseAdNewBinding)bind(component, view, com.jalrarix.library.R.layout.view_house_ad_new);
  }
}
