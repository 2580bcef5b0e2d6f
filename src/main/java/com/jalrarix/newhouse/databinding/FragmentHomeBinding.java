/*
 * Abstract holder of typed references to the views in the fragment_home layout, with static
 * factories that inflate that layout or bind an already inflated view. The protected constructor
 * receives each view from the concrete binding and stores it in a final field. It also registers
 * the included navigator binding as contained, so that binding is tied to this one. Every inflate
 * overload ends in the four-argument inflate, and every bind overload ends in ViewDataBinding.bind
 * with the same layout resource.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.smartrefresh.SmartRefreshLayout;
import com.jalrarix.library.ui.views.smartrefresh.header.ClassicsHeader;
import com.jalrarix.library.ui.views.smartrefresh.header.TwoLevelHeader;
import com.jalrarix.newhouse.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTologin;

  @NonNull
  public final ClassicsHeader classics;

  @NonNull
  public final HouseDraweeView floatCmdRedPacket;

  @NonNull
  public final HouseDraweeView floatMarketAd;

  @NonNull
  public final TwoLevelHeader header;

  @NonNull
  public final HomeNavagatorBinding homeNavagator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final ImageView ivSecondFloor;

  /**
   * Declared as a TextView, unlike the ImageView fields around it.
   */
  @NonNull
  public final TextView ivTologin;

  @NonNull
  public final ImageView mToTop;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rlCount;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView secondFloor;

  @NonNull
  public final FrameLayout secondFloorContent;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final View viewShadow;

  /**
   * The subclass passes the views in this exact parameter order; _localFieldCount sets how many
   * observed local fields the base class tracks.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTologin, ClassicsHeader classics, HouseDraweeView floatCmdRedPacket,
      HouseDraweeView floatMarketAd, TwoLevelHeader header, HomeNavagatorBinding homeNavagator,
      ImageView ivClose, ImageView ivMy, ImageView ivNodata, ImageView ivSecondFloor,
      TextView ivTologin, ImageView mToTop, NestedScrollView nestScrollView,
      LinearLayout noDataLayout, SmartRefreshLayout refreshLayout, LinearLayout rlCount,
      LinearLayout rootLayout, ImageView secondFloor, FrameLayout secondFloorContent,
      TextView tvNodata, View viewShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTologin = clTologin;
    this.classics = classics;
    this.floatCmdRedPacket = floatCmdRedPacket;
    this.floatMarketAd = floatMarketAd;
    this.header = header;
    this.homeNavagator = homeNavagator;
    // Registers the included navigator binding as contained in this one, which makes it a child of
    // this binding.
    setContainedBinding(this.homeNavagator);
    this.ivClose = ivClose;
    this.ivMy = ivMy;
    this.ivNodata = ivNodata;
    this.ivSecondFloor = ivSecondFloor;
    this.ivTologin = ivTologin;
    this.mToTop = mToTop;
    this.nestScrollView = nestScrollView;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
    this.rlCount = rlCount;
    this.rootLayout = rootLayout;
    this.secondFloor = secondFloor;
    this.secondFloorContent = secondFloorContent;
    this.tvNodata = tvNodata;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the returned root is not attached to any parent and
    // is not measured against one.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_home and casts the result; the cast holds only because DataBindingUtil
    // maps this layout to a subclass of this type.
    return (FragmentHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view that is already inflated; the default binding component is used.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Passing the layout id lets the library check that the view was inflated from fragment_home
    // before it returns the binding.
    return (FragmentHomeBinding)bind(bindingComponent, view, R.layout.fragment_home);
  }
}
