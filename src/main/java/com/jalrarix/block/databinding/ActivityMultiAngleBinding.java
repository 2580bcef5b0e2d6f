/*
 * Declares typed references to the views of activity_multi_angle and the static entry points that
 * inflate or bind that layout. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_multi_angle, and the default DataBindingComponent is filled in when the caller
 * gives none. The bind overloads cast what ViewDataBinding.bind returns for the same layout id.
 * The fields are final and a subclass constructor sets them once, so they hold the views found
 * when the layout was mapped.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;

/**
 * Binding for activity_multi_angle.
 */
public abstract class ActivityMultiAngleBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is assigned once in the constructor and, being final, keeps
   * pointing at the same view for the life of the binding.
   */
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivMulu;

  @NonNull
  public final android.widget.ImageView ivShare;

  @NonNull
  public final android.view.View layBottomBar;

  @NonNull
  public final android.widget.TextView personDetailTv;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView personPhoto;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  @NonNull
  public final android.widget.RatingBar starBar;

  @NonNull
  public final android.view.View zxCallImg;

  @NonNull
  public final android.view.View zxImImg;

  @NonNull
  public final android.widget.TextView zxPersonName;

  /**
   * The eleven view arguments come in the same order as the fields are declared. _localFieldCount
   * is passed to ViewDataBinding as the number of observed fields.
   */
  protected ActivityMultiAngleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivMulu, android.widget.ImageView ivShare, android.view.View layBottomBar, android.widget.TextView personDetailTv, com.jalrarix.library.networkimage.HouseDraweeView personPhoto, androidx.recyclerview.widget.RecyclerView rvList, android.widget.RatingBar starBar, android.view.View zxCallImg, android.view.View zxImImg, android.widget.TextView zxPersonName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMulu = ivMulu;
    this.ivShare = ivShare;
    this.layBottomBar = layBottomBar;
    this.personDetailTv = personDetailTv;
    this.personPhoto = personPhoto;
    this.rvList = rvList;
    this.starBar = starBar;
    this.zxCallImg = zxCallImg;
    this.zxImImg = zxImImg;
    this.zxPersonName = zxPersonName;
  }

  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through unchanged, so the inflated view is added to root only
   * when attachToRoot is true.
   */
  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMultiAngleBinding>inflate(inflater, R.layout.activity_multi_angle, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot set to false, so the caller must attach the
   * returned root view itself.
   */
  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMultiAngleBinding>inflate(inflater, R.layout.activity_multi_angle, null, false, bindingComponent);
  }

  public static ActivityMultiAngleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of an activity_multi_angle layout.
   */
  public static ActivityMultiAngleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMultiAngleBinding)bind(bindingComponent, view, R.layout.activity_multi_angle);
  }
}
