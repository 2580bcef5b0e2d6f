/*
 * Abstract holder for the fragment_decorate_detail layout, exposing twenty-one views as final
 * fields. These include a NestedScrollView container, two RecyclerViews (mImgList and mSameCase),
 * a HouseDraweeView, two LinearLayouts, an ImageView, a plain divider View and fourteen TextViews.
 * The protected constructor stores each view exactly as passed. The static inflate overloads call
 * DataBindingUtil.inflate with this layout's resource ID, and the bind overloads wrap a view that
 * is already inflated. Forms without a component use DataBindingUtil.getDefaultComponent(), and
 * each one casts the result to this type.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class FragmentDecorateDetailBinding extends ViewDataBinding {
  /**
   * One of two LinearLayout fields, the other being mSameLayout; they are typed as LinearLayout,
   * so their children can be changed directly.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView mApply;

  @NonNull
  public final TextView mArea;

  @NonNull
  public final ImageView mBack;

  @NonNull
  public final TextView mCall;

  @NonNull
  public final TextView mCompany;

  /**
   * The NestedScrollView field; it is the only scroll container among the fields.
   */
  @NonNull
  public final NestedScrollView mContainer;

  @NonNull
  public final TextView mDecorateType;

  /**
   * Typed only as View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View mDivider;

  @NonNull
  public final HouseDraweeView mFront;

  @NonNull
  public final TextView mHouseName;

  /**
   * Both this field and mSameCase are RecyclerViews; each needs a LayoutManager and an adapter
   * from the caller before it shows items.
   */
  @NonNull
  public final RecyclerView mImgList;

  @NonNull
  public final TextView mInfotype;

  @NonNull
  public final TextView mRoom;

  @NonNull
  public final RecyclerView mSameCase;

  @NonNull
  public final TextView mSameCompany;

  @NonNull
  public final LinearLayout mSameLayout;

  @NonNull
  public final TextView mShare;

  @NonNull
  public final TextView mStyle;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView mWayName;

  /**
   * The twenty-one view parameters are in alphabetical order of field name, starting with bottom
   * and ending with mWayName; a subclass must pass each view in this position, or the wrong view
   * ends up in a field.
   */
  protected FragmentDecorateDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout bottom, TextView mApply, TextView mArea, ImageView mBack, TextView mCall, TextView mCompany, NestedScrollView mContainer, TextView mDecorateType, View mDivider, HouseDraweeView mFront, TextView mHouseName, RecyclerView mImgList, TextView mInfotype, TextView mRoom, RecyclerView mSameCase, TextView mSameCompany, LinearLayout mSameLayout, TextView mShare, TextView mStyle, TextView mTitle, TextView mWayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.mApply = mApply;
    this.mArea = mArea;
    this.mBack = mBack;
    this.mCall = mCall;
    this.mCompany = mCompany;
    this.mContainer = mContainer;
    this.mDecorateType = mDecorateType;
    this.mDivider = mDivider;
    this.mFront = mFront;
    this.mHouseName = mHouseName;
    this.mImgList = mImgList;
    this.mInfotype = mInfotype;
    this.mRoom = mRoom;
    this.mSameCase = mSameCase;
    this.mSameCompany = mSameCompany;
    this.mSameLayout = mSameLayout;
    this.mShare = mShare;
    this.mStyle = mStyle;
    this.mTitle = mTitle;
    this.mWayName = mWayName;
  }

  @NonNull
  public static FragmentDecorateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so this matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDecorateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params; with true, the view is also added
    // to root. In a fragment's onCreateView the container is normally passed with false.
    return (FragmentDecorateDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_decorate_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDecorateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDecorateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false gives a detached root whose XML layout attributes are not applied,
    // so the caller must add it to a container.
    return (FragmentDecorateDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_decorate_detail, null, false, component);
  }

  public static FragmentDecorateDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDecorateDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from fragment_decorate_detail and that the binding
    // found for it is of this type.
    return (FragmentDecorateDetailBinding)bind(component, view, com.jalrarix.library.R.layout.fragment_decorate_detail);
  }
}
