/*
 * Declares the ladder-detail screen binding: eight child bindings for included layouts plus three
 * plain views, a navigation header and two expandable text views. The protected constructor stores
 * each one in a final field and registers each child binding with this one through
 * setContainedBinding. The plain views are stored but not registered. The static inflate overloads
 * go through DataBindingUtil with the activity_ladder_detail layout, and those without a component
 * use the default one. bind attaches to an existing view tree of that layout, and the concrete
 * subclass supplies the views and child bindings it finds there.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse;

public abstract class ActivityLadderDetailBinding extends ViewDataBinding {
  /**
   * Fields typed as Include...Binding are bindings of included layouts, not views; their own
   * fields give access to the views inside each include.
   */
  @NonNull
  public final IncludeLadderDetailBottomBinding mBottomLayout;

  @NonNull
  public final IncludeLadderDatailGiftBinding mGiftLayout;

  @NonNull
  public final IncludeLadderDetailHuxingBinding mHuxingLayout;

  @NonNull
  public final IncludeLadderDetailImgGroupBinding mImgLayout;

  @NonNull
  public final IncludeLadderDetailLoupanBinding mLoupanLayout;

  @NonNull
  public final HeadNavigateViewNew mNavagator;

  @NonNull
  public final IncludeLadderDetailNewsBinding mNewsLayout;

  @NonNull
  public final IncludeLadderDetailProgessBinding mProgressLayout;

  @NonNull
  public final ExpandableTextViewSecondSellHouse mShuoming;

  @NonNull
  public final IncludeLadderDetailTextDetailBinding mTextLayout;

  @NonNull
  public final ExpandableTextViewSecondSellHouse mZhuyi;

  /**
   * The third argument is the number of observed local fields, and the subclass passes one per
   * included binding.
   */
  protected ActivityLadderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      IncludeLadderDetailBottomBinding mBottomLayout, IncludeLadderDatailGiftBinding mGiftLayout,
      IncludeLadderDetailHuxingBinding mHuxingLayout, IncludeLadderDetailImgGroupBinding mImgLayout,
      IncludeLadderDetailLoupanBinding mLoupanLayout, HeadNavigateViewNew mNavagator,
      IncludeLadderDetailNewsBinding mNewsLayout, IncludeLadderDetailProgessBinding mProgressLayout,
      ExpandableTextViewSecondSellHouse mShuoming, IncludeLadderDetailTextDetailBinding mTextLayout,
      ExpandableTextViewSecondSellHouse mZhuyi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBottomLayout = mBottomLayout;
    // setContainedBinding makes this binding the child's parent, so the child's rebind requests
    // are handled through this binding; each include field is registered right after it is
    // assigned.
    setContainedBinding(this.mBottomLayout);
    this.mGiftLayout = mGiftLayout;
    setContainedBinding(this.mGiftLayout);
    this.mHuxingLayout = mHuxingLayout;
    setContainedBinding(this.mHuxingLayout);
    this.mImgLayout = mImgLayout;
    setContainedBinding(this.mImgLayout);
    this.mLoupanLayout = mLoupanLayout;
    setContainedBinding(this.mLoupanLayout);
    // The header and the two expandable text views are ordinary views, so they are assigned
    // without registration.
    this.mNavagator = mNavagator;
    this.mNewsLayout = mNewsLayout;
    setContainedBinding(this.mNewsLayout);
    this.mProgressLayout = mProgressLayout;
    setContainedBinding(this.mProgressLayout);
    this.mShuoming = mShuoming;
    this.mTextLayout = mTextLayout;
    setContainedBinding(this.mTextLayout);
    this.mZhuyi = mZhuyi;
  }

  @NonNull
  public static ActivityLadderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLadderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityLadderDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ladder_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLadderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLadderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attachment, so the caller must add the returned root view to a container.
    return (ActivityLadderDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ladder_detail, null, false, component);
  }

  public static ActivityLadderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLadderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an already-inflated activity_ladder_detail tree; passing a view from another layout
    // makes the cast fail.
    return (ActivityLadderDetailBinding)bind(component, view, com.jalrarix.library.R.layout.activity_ladder_detail);
  }
}
