/*
 * Gives typed access to the activity_look_roommate_detail layout. Six of its fields are nested
 * bindings for included sub-layouts: bottom, extra, head, recommend, specification and title. The
 * other three are plain views: a LinearLayout, a Banner and a TextView. The constructor registers
 * each nested binding with setContainedBinding as it stores it. Each static inflate or bind
 * overload that takes no component uses DataBindingUtil's default component and forwards to the
 * overload that does, which loads R.layout.activity_look_roommate_detail.
 */
package com.jalrarix.rent.databinding;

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

import com.jalrarix.rent.R;
import com.van.banner.Banner;

public abstract class ActivityLookRoommateDetailBinding extends ViewDataBinding {
  /**
   * Binding for the included bottom sub-layout; its views are reached through its own fields.
   */
  @NonNull
  public final LayoutLookRoommateDetailBottomBinding includeBotttom;

  @NonNull
  public final LayoutLookRoommateDetailPartExtraBinding includeExtra;

  @NonNull
  public final LayoutLookRoommateDetailHeadBinding includeHead;

  @NonNull
  public final LayoutLookRoommateDetailPartRecommendBinding includeRecommend;

  @NonNull
  public final LayoutLookRoommateDetailPartSpecificationBinding includeSpecification;

  @NonNull
  public final LayoutLookRoommateDetailPartTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llRecommendGroup;

  /**
   * A Banner view, not a nested binding, so it is stored without setContainedBinding.
   */
  @NonNull
  public final Banner photoAlbum;

  @NonNull
  public final TextView tvExpectations;

  protected ActivityLookRoommateDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LayoutLookRoommateDetailBottomBinding includeBotttom,
      LayoutLookRoommateDetailPartExtraBinding includeExtra,
      LayoutLookRoommateDetailHeadBinding includeHead,
      LayoutLookRoommateDetailPartRecommendBinding includeRecommend,
      LayoutLookRoommateDetailPartSpecificationBinding includeSpecification,
      LayoutLookRoommateDetailPartTitleBinding includeTitle, LinearLayout llRecommendGroup,
      Banner photoAlbum, TextView tvExpectations) {
    // _localFieldCount is the number of observable slots the concrete subclass asks the base class
    // to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeBotttom = includeBotttom;
    // Registers the include as a child of this binding; each of the six includes is stored and
    // registered in this same way.
    setContainedBinding(this.includeBotttom);
    this.includeExtra = includeExtra;
    setContainedBinding(this.includeExtra);
    this.includeHead = includeHead;
    setContainedBinding(this.includeHead);
    this.includeRecommend = includeRecommend;
    setContainedBinding(this.includeRecommend);
    this.includeSpecification = includeSpecification;
    setContainedBinding(this.includeSpecification);
    this.includeTitle = includeTitle;
    setContainedBinding(this.includeTitle);
    // The remaining fields are plain views and need no registration.
    this.llRecommendGroup = llRecommendGroup;
    this.photoAlbum = photoAlbum;
    this.tvExpectations = tvExpectations;
  }

  @NonNull
  public static ActivityLookRoommateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLookRoommateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view itself.
    return DataBindingUtil.<ActivityLookRoommateDetailBinding>inflate(inflater, R.layout.activity_look_roommate_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLookRoommateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLookRoommateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the view starts detached and gets no
    // parent layout parameters.
    return DataBindingUtil.<ActivityLookRoommateDetailBinding>inflate(inflater, R.layout.activity_look_roommate_detail, null, false, component);
  }

  public static ActivityLookRoommateDetailBinding bind(@NonNull View view) {
    // Uses the default component and forwards to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLookRoommateDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the hierarchy under view was inflated from activity_look_roommate_detail.
    return (ActivityLookRoommateDetailBinding)bind(component, view, R.layout.activity_look_roommate_detail);
  }
}
