/*
 * Exposes the home find-house layout's 26 views with ids as final fields: a RadioGroup, five
 * RadioButtons, four plain Views, a ProgressBar, two ConstraintLayouts, eight TextViews, two
 * ImageViews, two HouseDraweeViews and a TagFlowLayout. Callers get an instance through the
 * inflate overloads, which all end in DataBindingUtil.inflate for home_find_house_nj, or through
 * bind for a tree already inflated. The concrete subclass fills every field once, and none changes
 * afterwards.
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
 * Generated-form binding for home_find_house_nj.xml: the views with ids, no variables.
 */
public abstract class HomeFindHouseNjBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * divider2, divider3 and findOne.
   */
  @NonNull
  public final android.view.View divider1;

  @NonNull
  public final android.view.View divider2;

  @NonNull
  public final android.view.View divider3;

  @NonNull
  public final android.view.View findOne;

  @NonNull
  public final android.widget.TextView mBtn;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mFindImg;

  @NonNull
  public final android.widget.TextView mFindTitle;

  /**
   * mGroup and the five RadioButton fields are each mapped separately, so code can reach the group
   * or any single button without a lookup.
   */
  @NonNull
  public final android.widget.RadioGroup mGroup;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mHouseImg;

  @NonNull
  public final android.widget.TextView mName;

  @NonNull
  public final android.widget.TextView mPrice;

  /**
   * mPublishHouseLayout and mSellHouseLayout share a type, so swapping their constructor arguments
   * would still type-check but bind each name to the other view.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mPublishHouseLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mSellHouseLayout;

  @NonNull
  public final android.widget.TextView mStatus;

  @NonNull
  public final android.widget.ImageView mStatusImg;

  /**
   * A TagFlowLayout held like any other view; this binding sets none of its contents.
   */
  @NonNull
  public final com.jalrarix.library.ui.views.TagFlowLayout mTags;

  @NonNull
  public final android.widget.TextView mTime;

  @NonNull
  public final android.widget.TextView mTsw;

  @NonNull
  public final android.widget.TextView mView;

  @NonNull
  public final android.widget.ProgressBar progressSecondFind;

  @NonNull
  public final android.widget.RadioButton rbHelpSell;

  @NonNull
  public final android.widget.RadioButton rbNewHouse;

  @NonNull
  public final android.widget.RadioButton rbPlaceholder;

  @NonNull
  public final android.widget.RadioButton rbRent;

  @NonNull
  public final android.widget.RadioButton rbSecondHouse;

  @NonNull
  public final android.widget.ImageView selectImage;

  /**
   * All 26 views arrive here in field-name order, which differs from slot order in the subclass.
   * Several share a type (eight TextViews, five RadioButtons, four plain Views), so type checks
   * would not catch a misplaced argument.
   */
  protected HomeFindHouseNjBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.view.View divider1, android.view.View divider2, android.view.View divider3, android.view.View findOne, android.widget.TextView mBtn, com.jalrarix.library.networkimage.HouseDraweeView mFindImg, android.widget.TextView mFindTitle, android.widget.RadioGroup mGroup, com.jalrarix.library.networkimage.HouseDraweeView mHouseImg, android.widget.TextView mName, android.widget.TextView mPrice, androidx.constraintlayout.widget.ConstraintLayout mPublishHouseLayout, androidx.constraintlayout.widget.ConstraintLayout mSellHouseLayout, android.widget.TextView mStatus, android.widget.ImageView mStatusImg, com.jalrarix.library.ui.views.TagFlowLayout mTags, android.widget.TextView mTime, android.widget.TextView mTsw, android.widget.TextView mView, android.widget.ProgressBar progressSecondFind, android.widget.RadioButton rbHelpSell, android.widget.RadioButton rbNewHouse, android.widget.RadioButton rbPlaceholder, android.widget.RadioButton rbRent, android.widget.RadioButton rbSecondHouse, android.widget.ImageView selectImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.findOne = findOne;
    this.mBtn = mBtn;
    this.mFindImg = mFindImg;
    this.mFindTitle = mFindTitle;
    this.mGroup = mGroup;
    this.mHouseImg = mHouseImg;
    this.mName = mName;
    this.mPrice = mPrice;
    this.mPublishHouseLayout = mPublishHouseLayout;
    this.mSellHouseLayout = mSellHouseLayout;
    this.mStatus = mStatus;
    this.mStatusImg = mStatusImg;
    this.mTags = mTags;
    this.mTime = mTime;
    this.mTsw = mTsw;
    this.mView = mView;
    this.progressSecondFind = progressSecondFind;
    this.rbHelpSell = rbHelpSell;
    this.rbNewHouse = rbNewHouse;
    this.rbPlaceholder = rbPlaceholder;
    this.rbRent = rbRent;
    this.rbSecondHouse = rbSecondHouse;
    this.selectImage = selectImage;
  }

  @NonNull
  public static HomeFindHouseNjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFindHouseNjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The root and attachToRoot arguments pass straight through to the library, which adds the
    // root to the parent only when attachToRoot is true.
    return (HomeFindHouseNjBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_find_house_nj, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFindHouseNjBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller decides where to add it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFindHouseNjBinding bind(@NonNull View view) {
    // Reads the default component at call time, so a component set later through DataBindingUtil
    // still applies.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFindHouseNjBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Maps the views under the given root by id; the layout id tells the library which binding to
    // build.
    return (HomeFindHouseNjBinding) bind(component, view, R.layout.home_find_house_nj);
  }
}
