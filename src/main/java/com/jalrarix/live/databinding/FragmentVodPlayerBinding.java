/*
 * Exposes the views of the fragment_vod_player layout. Twelve fields are plain views, and six are
 * nested bindings for included layouts such as the head, seekbar, bottom bar, section, discount
 * and callback dialog. The constructor stores each reference and links every nested binding to
 * this one, so one parent coordinates their rebinding. The inflate and bind overloads fill in
 * DataBindingUtil's default component when none is given, and every path casts the result for
 * R.layout.fragment_vod_player to this type.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;
import com.jalrarix.live.view.MessageBoardView;

public abstract class FragmentVodPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mAnimImg;

  /**
   * The included bottom bar is reached through its own binding, so its child views are fields of
   * IncludePlayerBottomBinding rather than of this class. The same holds for mCallbackLayout,
   * mDiscountLayout, mHead, mSectionLayout and mSeekbar.
   */
  @NonNull
  public final IncludePlayerBottomBinding mBottom;

  @NonNull
  public final LinearLayout mBottomLayout;

  @NonNull
  public final LinearLayout mCallbackDialog;

  @NonNull
  public final IncludeLiveingDialogBinding mCallbackLayout;

  @NonNull
  public final TextView mComein;

  @NonNull
  public final IncludeLivingDiscountBinding mDiscountLayout;

  @NonNull
  public final ConstraintLayout mEditLayout;

  @NonNull
  public final EditText mEdittext;

  @NonNull
  public final IncludePlayerHeadBinding mHead;

  @NonNull
  public final LinearLayout mHeadLayout;

  @NonNull
  public final MessageBoardView mMessageBoard;

  @NonNull
  public final LinearLayout mPkTip;

  @NonNull
  public final TextView mReplay;

  @NonNull
  public final IncludeLivingSectionBinding mSectionLayout;

  @NonNull
  public final IncludeVodSeekbarBinding mSeekbar;

  @NonNull
  public final LinearLayout mSeekbarLayout;

  @NonNull
  public final TextView mSend;

  /**
   * The argument order is alphabetical by field name and must match the cast order in the subclass
   * constructor; if two views of the same type were swapped, no cast would fail, but the wrong
   * view would sit in a field.
   */
  protected FragmentVodPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView mAnimImg, IncludePlayerBottomBinding mBottom,
      LinearLayout mBottomLayout, LinearLayout mCallbackDialog,
      IncludeLiveingDialogBinding mCallbackLayout, TextView mComein,
      IncludeLivingDiscountBinding mDiscountLayout, ConstraintLayout mEditLayout,
      EditText mEdittext, IncludePlayerHeadBinding mHead, LinearLayout mHeadLayout,
      MessageBoardView mMessageBoard, LinearLayout mPkTip, TextView mReplay,
      IncludeLivingSectionBinding mSectionLayout, IncludeVodSeekbarBinding mSeekbar,
      LinearLayout mSeekbarLayout, TextView mSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAnimImg = mAnimImg;
    this.mBottom = mBottom;
    // Registers the included binding as contained by this one. Each of the six nested bindings
    // gets the same call right after it is assigned, so rebind requests and pending work for all
    // of them are handled through this parent.
    setContainedBinding(this.mBottom);
    this.mBottomLayout = mBottomLayout;
    this.mCallbackDialog = mCallbackDialog;
    this.mCallbackLayout = mCallbackLayout;
    setContainedBinding(this.mCallbackLayout);
    this.mComein = mComein;
    this.mDiscountLayout = mDiscountLayout;
    setContainedBinding(this.mDiscountLayout);
    this.mEditLayout = mEditLayout;
    this.mEdittext = mEdittext;
    this.mHead = mHead;
    setContainedBinding(this.mHead);
    this.mHeadLayout = mHeadLayout;
    this.mMessageBoard = mMessageBoard;
    this.mPkTip = mPkTip;
    this.mReplay = mReplay;
    this.mSectionLayout = mSectionLayout;
    setContainedBinding(this.mSectionLayout);
    this.mSeekbar = mSeekbar;
    setContainedBinding(this.mSeekbar);
    this.mSeekbarLayout = mSeekbarLayout;
    this.mSend = mSend;
  }

  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout parameters, which suits a
    // fragment that hands the root view back to its host.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((FragmentVodPlayerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_vod_player, root, attachToRoot, component));
  }

  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent, so the root's layout parameters are not resolved against any
    // container.
    return ((FragmentVodPlayerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_vod_player, null, false, component));
  }

  public static FragmentVodPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVodPlayerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from fragment_vod_player, because the lookup is keyed to that layout ID
    // before the cast.
    return (FragmentVodPlayerBinding)bind(component, view, R.layout.fragment_vod_player);
  }
}
