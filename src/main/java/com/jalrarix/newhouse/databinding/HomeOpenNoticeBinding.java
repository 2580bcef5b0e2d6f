/*
 * Stores typed references to the ten id-bearing views of home_open_notice and exposes static
 * factories to inflate the layout or bind to a view that already exists. These views are three
 * HouseDraweeViews, two ImageViews, a LinearLayout and four TextViews, held as public final
 * fields. Every inflate path ends at the four-argument overload, which inflates
 * R.layout.home_open_notice with DataBindingUtil and casts to this type. The bind paths go through
 * ViewDataBinding.bind with the same id. The concrete subclass supplies all ten views through the
 * protected constructor.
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
 * Generated-form binding for home_open_notice.xml: the views with ids, no variables.
 */
public abstract class HomeOpenNoticeBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView draw1;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView draw2;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView draw3;

  @NonNull
  public final android.widget.ImageView imgMore1;

  @NonNull
  public final android.widget.ImageView imgMore2;

  @NonNull
  public final android.widget.LinearLayout llOpenNotice3;

  @NonNull
  public final android.widget.TextView tvName1;

  @NonNull
  public final android.widget.TextView tvName2;

  @NonNull
  public final android.widget.TextView tvName3;

  @NonNull
  public final android.widget.TextView tvOpenSubTitle;

  /**
   * Takes the ten views in alphabetical field order, draw1 to tvOpenSubTitle; the caller is
   * responsible for matching each slot to the right parameter.
   */
  protected HomeOpenNoticeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView draw1, com.jalrarix.library.networkimage.HouseDraweeView draw2, com.jalrarix.library.networkimage.HouseDraweeView draw3, android.widget.ImageView imgMore1, android.widget.ImageView imgMore2, android.widget.LinearLayout llOpenNotice3, android.widget.TextView tvName1, android.widget.TextView tvName2, android.widget.TextView tvName3, android.widget.TextView tvOpenSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draw1 = draw1;
    this.draw2 = draw2;
    this.draw3 = draw3;
    this.imgMore1 = imgMore1;
    this.imgMore2 = imgMore2;
    this.llOpenNotice3 = llOpenNotice3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvOpenSubTitle = tvOpenSubTitle;
  }

  @NonNull
  public static HomeOpenNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeOpenNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The result is cast from ViewDataBinding; a binding of another type for this layout id would
    // throw ClassCastException.
    return (HomeOpenNoticeBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_open_notice, root, attachToRoot, component);
  }

  @NonNull
  public static HomeOpenNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the caller gets an unattached root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeOpenNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeOpenNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses this layout's id to bind the given view and casts the result.
    return (HomeOpenNoticeBinding) bind(component, view, R.layout.home_open_notice);
  }
}
