/*
 * Holds typed references to the fourteen id-bearing views of the second_house_detail_price layout,
 * so callers reach its text, image and row views without searching the tree. The static inflate
 * overloads build a new view tree from the layout resource, and the bind overloads wrap a tree
 * already inflated from it. Each path ends in DataBindingUtil with this layout id, which creates
 * the concrete subclass whose constructor fills the final fields. Overloads without a component
 * fall back to the default component.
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
import com.jalrarix.library.ui.views.DrawLineTextView;

public abstract class SecondHouseDetailPriceBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailHouseTypeShort;

  @NonNull
  public final TextView houseArea;

  @NonNull
  public final ImageView ivPriceIm;

  @NonNull
  public final LinearLayout llNomal;

  @NonNull
  public final LinearLayout llYoulifang;

  @NonNull
  public final LinearLayout secondModel;

  @NonNull
  public final LinearLayout thirdModel;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvJiangjia;

  /**
   * Typed as DrawLineTextView rather than TextView, so the view found for tv_yuanjia must be that
   * class or a subclass for the subclass's cast to succeed.
   */
  @NonNull
  public final DrawLineTextView tvYuanjia;

  @NonNull
  public final TextView txtToatlePrice;

  /**
   * Only subclasses call this, passing views already found in the inflated tree in this fixed
   * order. _localFieldCount is the number of observed fields the subclass tracks. Because the
   * fields are final, they keep pointing at the views of the one tree this instance was made for.
   */
  protected SecondHouseDetailPriceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView detailHouseTypeShort, TextView houseArea, ImageView ivPriceIm,
      LinearLayout llNomal, LinearLayout llYoulifang, LinearLayout secondModel,
      LinearLayout thirdModel, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tvJiangjia, DrawLineTextView tvYuanjia, TextView txtToatlePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailHouseTypeShort = detailHouseTypeShort;
    this.houseArea = houseArea;
    this.ivPriceIm = ivPriceIm;
    this.llNomal = llNomal;
    this.llYoulifang = llYoulifang;
    this.secondModel = secondModel;
    this.thirdModel = thirdModel;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvJiangjia = tvJiangjia;
    this.tvYuanjia = tvYuanjia;
    this.txtToatlePrice = txtToatlePrice;
  }

  /**
   * Uses the default component, so adapters registered app-wide through DataBindingUtil stay in
   * effect.
   */
  @NonNull
  public static SecondHouseDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecondHouseDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true and root is not null, the new tree becomes a child of root. With a
    // null root the flag has no effect.
    return DataBindingUtil.<SecondHouseDetailPriceBinding>inflate(inflater, R.layout.second_house_detail_price, root, attachToRoot, component);
  }

  @NonNull
  public static SecondHouseDetailPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SecondHouseDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and no attach, so the returned root has no layout params until the caller
    // adds it to a container.
    return DataBindingUtil.<SecondHouseDetailPriceBinding>inflate(inflater, R.layout.second_house_detail_price, null, false, component);
  }

  public static SecondHouseDetailPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SecondHouseDetailPriceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind returns ViewDataBinding, so the cast narrows it. The layout id tells the
    // library which binding class to build for view.
    return (SecondHouseDetailPriceBinding)bind(component, view, R.layout.second_house_detail_price);
  }
}
