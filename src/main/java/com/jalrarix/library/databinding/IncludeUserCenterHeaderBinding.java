/*
 * Gives typed, final access to eighteen views of the include_user_center_header layout: nine
 * TextViews, five LinearLayouts, three ImageViews and one HouseDraweeView. Callers get an instance
 * from the static inflate overloads, which inflate the layout through DataBindingUtil, or from
 * bind, which wraps a view that is already inflated. In both cases a concrete subclass finds the
 * views and passes them to the protected constructor. Every overload that takes no component
 * argument uses DataBindingUtil.getDefaultComponent().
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
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class IncludeUserCenterHeaderBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and never reassigned. Names that share a prefix,
   * such as mBrowser and mBrowserLayout, are separate views with separate ids, typed TextView and
   * LinearLayout.
   */
  @NonNull
  public final TextView mBrowser;

  @NonNull
  public final LinearLayout mBrowserLayout;

  @NonNull
  public final TextView mCoin;

  @NonNull
  public final LinearLayout mCoinLayout;

  @NonNull
  public final TextView mCollection;

  @NonNull
  public final LinearLayout mCollectionLayout;

  @NonNull
  public final HouseDraweeView mImg;

  @NonNull
  public final TextView mInvite;

  @NonNull
  public final ImageView mInviteImg;

  @NonNull
  public final ImageView mMsg;

  @NonNull
  public final TextView mNickname;

  @NonNull
  public final TextView mPersonInfo;

  @NonNull
  public final TextView mRelease;

  @NonNull
  public final LinearLayout mReleaseLayout;

  @NonNull
  public final ImageView mSetting;

  @NonNull
  public final TextView mSignTip;

  @NonNull
  public final TextView mSubcribe;

  @NonNull
  public final LinearLayout mSubcribeLayout;

  /**
   * Stores the views in parameter order. Nine parameters are TextViews and five are LinearLayouts,
   * so a caller that swaps two of the same type still compiles but fills the wrong fields.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected IncludeUserCenterHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView mBrowser, LinearLayout mBrowserLayout, TextView mCoin, LinearLayout mCoinLayout, TextView mCollection, LinearLayout mCollectionLayout, HouseDraweeView mImg, TextView mInvite, ImageView mInviteImg, ImageView mMsg, TextView mNickname, TextView mPersonInfo, TextView mRelease, LinearLayout mReleaseLayout, ImageView mSetting, TextView mSignTip, TextView mSubcribe, LinearLayout mSubcribeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBrowser = mBrowser;
    this.mBrowserLayout = mBrowserLayout;
    this.mCoin = mCoin;
    this.mCoinLayout = mCoinLayout;
    this.mCollection = mCollection;
    this.mCollectionLayout = mCollectionLayout;
    this.mImg = mImg;
    this.mInvite = mInvite;
    this.mInviteImg = mInviteImg;
    this.mMsg = mMsg;
    this.mNickname = mNickname;
    this.mPersonInfo = mPersonInfo;
    this.mRelease = mRelease;
    this.mReleaseLayout = mReleaseLayout;
    this.mSetting = mSetting;
    this.mSignTip = mSignTip;
    this.mSubcribe = mSubcribe;
    this.mSubcribeLayout = mSubcribeLayout;
  }

  @NonNull
  public static IncludeUserCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root supplies only layout parameters. When it is true, the new
    // view is also added to root. The cast holds only if DataBindingUtil builds a subclass of this
    // type for include_user_center_header.
    return (IncludeUserCenterHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeUserCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload below, so the view gets no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a view with no parent layout parameters. The
    // caller must add getRoot() to a container itself.
    return (IncludeUserCenterHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_header, null, false, component);
  }

  public static IncludeUserCenterHeaderBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeUserCenterHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the base class which binding to build for the view. A view inflated from
    // another layout does not match it.
    return (IncludeUserCenterHeaderBinding)bind(component, view, com.jalrarix.library.R.layout.include_user_center_header);
  }
}
