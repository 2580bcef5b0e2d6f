/*
 * Exposes the named views of the find-house layout: a radio group with three buttons, a selection
 * image area, a find prompt with image, title and button, a published-house block with its image,
 * texts, tag flow and status image, and a sell-house block. The static inflate and bind overloads
 * fill in the default component when none is given and all resolve to R.layout.home_find_house.
 * The concrete subclass finds the 22 views and passes them through the protected constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.RoundedImageView;
import com.jalrarix.library.ui.views.TagFlowLayout;
import com.jalrarix.newhouse.R;

public abstract class HomeFindHouseBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View findOne;

  /**
   * This is also the layout's root; the subclass fills it from slot 0 instead of keeping a
   * separate root field.
   */
  @NonNull
  public final LinearLayout homeFindHouse;

  @NonNull
  public final TextView mBtn;

  @NonNull
  public final RadioButton mFind1;

  @NonNull
  public final RadioButton mFind2;

  @NonNull
  public final RadioButton mFind3;

  @NonNull
  public final HouseDraweeView mFindImg;

  @NonNull
  public final TextView mFindTitle;

  @NonNull
  public final RadioGroup mGroup;

  @NonNull
  public final HouseDraweeView mHouseImg;

  @NonNull
  public final TextView mName;

  @NonNull
  public final TextView mPrice;

  @NonNull
  public final ConstraintLayout mPublishHouseLayout;

  /**
   * Filled from slot 1, a view the subclass finds without an entry in its id table.
   */
  @NonNull
  public final ConstraintLayout mSellHouseLayout;

  @NonNull
  public final TextView mStatus;

  @NonNull
  public final ImageView mStatusImg;

  @NonNull
  public final TagFlowLayout mTags;

  @NonNull
  public final TextView mTime;

  @NonNull
  public final TextView mTsw;

  @NonNull
  public final TextView mView;

  @NonNull
  public final RoundedImageView selectImage;

  @NonNull
  public final RelativeLayout selectLv;

  /**
   * Parameters follow field order, and many share a type: eight TextViews, three RadioButtons, two
   * HouseDraweeViews and two ConstraintLayouts. A swapped argument in the subclass would still
   * compile and silently hand the wrong view to a field, so the subclass call must match this
   * order exactly.
   */
  protected HomeFindHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View findOne, LinearLayout homeFindHouse, TextView mBtn, RadioButton mFind1,
      RadioButton mFind2, RadioButton mFind3, HouseDraweeView mFindImg, TextView mFindTitle,
      RadioGroup mGroup, HouseDraweeView mHouseImg, TextView mName, TextView mPrice,
      ConstraintLayout mPublishHouseLayout, ConstraintLayout mSellHouseLayout, TextView mStatus,
      ImageView mStatusImg, TagFlowLayout mTags, TextView mTime, TextView mTsw, TextView mView,
      RoundedImageView selectImage, RelativeLayout selectLv) {
    // The local field count is passed on for ViewDataBinding's observer setup. This layout's
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.findOne = findOne;
    this.homeFindHouse = homeFindHouse;
    this.mBtn = mBtn;
    this.mFind1 = mFind1;
    this.mFind2 = mFind2;
    this.mFind3 = mFind3;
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
    this.selectImage = selectImage;
    this.selectLv = selectLv;
  }

  @NonNull
  public static HomeFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null parent gives the root its layout params, and attachToRoot true also adds it to
    // that parent.
    return (HomeFindHouseBinding) DataBindingUtil.inflate(inflater, R.layout.home_find_house, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFindHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and no attach, the caller must add the returned root to a hierarchy.
    return (HomeFindHouseBinding) DataBindingUtil.inflate(inflater, R.layout.home_find_house, null, false, component);
  }

  public static HomeFindHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFindHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Returns the existing or a new binding for a view inflated from home_find_house. The cast
    // assumes the view came from that layout.
    return (HomeFindHouseBinding)bind(component, view, R.layout.home_find_house);
  }
}
