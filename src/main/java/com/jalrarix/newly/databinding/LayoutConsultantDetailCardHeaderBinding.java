/*
 * Gives typed access to the twelve views of the layout_consultant_detail_card_header layout: two
 * HouseDraweeView images, a LinearLayout and nine TextViews, each held in a final non-null field.
 * The subclass constructor fills the fields once from the views the data binding library finds,
 * and nothing here changes them later. The inflate overloads create the tree and its binding
 * together, and the bind overloads wrap a tree that already exists. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.jalrarix.newly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.R;

/**
 * Binding for layout_consultant_detail_card_header.
 */
public abstract class LayoutConsultantDetailCardHeaderBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView consultantIdentity;

  @NonNull
  public final android.widget.LinearLayout layoutConsultantCardHeaderBottom;

  /**
   * Shares its HouseDraweeView type with consultantIdentity, so the two can only be told apart by
   * field name and slot.
   */
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mImg;

  @NonNull
  public final android.widget.TextView tvActiveNum;

  @NonNull
  public final android.widget.TextView tvActiveTxt;

  @NonNull
  public final android.widget.TextView tvConsultantLevel;

  @NonNull
  public final android.widget.TextView tvConsultantName;

  @NonNull
  public final android.widget.TextView tvConsultantSign;

  @NonNull
  public final android.widget.TextView tvResponseRateNum;

  @NonNull
  public final android.widget.TextView tvResponseRateTxt;

  @NonNull
  public final android.widget.TextView tvThumbNum;

  @NonNull
  public final android.widget.TextView tvThumbTxt;

  /**
   * Parameter order follows the field order and the slots 1 to 12 the subclass passes. Nine
   * TextViews and two HouseDraweeViews share types, so a reordering among them would compile and
   * silently put views in the wrong fields.
   */
  protected LayoutConsultantDetailCardHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView consultantIdentity, android.widget.LinearLayout layoutConsultantCardHeaderBottom, com.jalrarix.library.networkimage.HouseDraweeView mImg, android.widget.TextView tvActiveNum, android.widget.TextView tvActiveTxt, android.widget.TextView tvConsultantLevel, android.widget.TextView tvConsultantName, android.widget.TextView tvConsultantSign, android.widget.TextView tvResponseRateNum, android.widget.TextView tvResponseRateTxt, android.widget.TextView tvThumbNum, android.widget.TextView tvThumbTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultantIdentity = consultantIdentity;
    this.layoutConsultantCardHeaderBottom = layoutConsultantCardHeaderBottom;
    this.mImg = mImg;
    this.tvActiveNum = tvActiveNum;
    this.tvActiveTxt = tvActiveTxt;
    this.tvConsultantLevel = tvConsultantLevel;
    this.tvConsultantName = tvConsultantName;
    this.tvConsultantSign = tvConsultantSign;
    this.tvResponseRateNum = tvResponseRateNum;
    this.tvResponseRateTxt = tvResponseRateTxt;
    this.tvThumbNum = tvThumbNum;
    this.tvThumbTxt = tvThumbTxt;
  }

  @NonNull
  public static LayoutConsultantDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null the tree is not attached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutConsultantDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutConsultantDetailCardHeaderBinding>inflate(inflater, R.layout.layout_consultant_detail_card_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutConsultantDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutConsultantDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is detached from any parent, so the caller must add the root view to a hierarchy
    // before it is shown.
    return DataBindingUtil.<LayoutConsultantDetailCardHeaderBinding>inflate(inflater, R.layout.layout_consultant_detail_card_header, null, false, bindingComponent);
  }

  public static LayoutConsultantDetailCardHeaderBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutConsultantDetailCardHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutConsultantDetailCardHeaderBinding)bind(bindingComponent, view, R.layout.layout_consultant_detail_card_header);
  }
}
