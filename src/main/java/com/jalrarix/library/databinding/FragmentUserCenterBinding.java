/*
 * Abstract binding for the fragment_user_center layout that exposes five plain views and four
 * included-layout bindings as final fields, set once by its constructor. The static inflate
 * overloads build the tree from that layout through DataBindingUtil, and the bind overloads wrap
 * an existing view. Overloads without a component delegate using DataBindingUtil's default
 * component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class FragmentUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final IncludeUserCenterBannerBinding mBannerLayout;

  @NonNull
  public final IncludeUserCenterHeaderBinding mHeadLayout;

  @NonNull
  public final IncludeUserCenterMenuBinding mMenuLayout;

  @NonNull
  public final RelativeLayout mNavagatorLayout;

  @NonNull
  public final Button mNavagatorMsg;

  @NonNull
  public final Button mNavagatorSetting;

  @NonNull
  public final NestedScrollView mScrollView;

  @NonNull
  public final IncludeUserCenterWikiBinding mWikiLayout;

  /**
   * Each included binding is passed to setContainedBinding right after its field is assigned,
   * which makes this binding their container; the plain views are only stored.
   */
  protected FragmentUserCenterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView,
      IncludeUserCenterBannerBinding mBannerLayout, IncludeUserCenterHeaderBinding mHeadLayout,
      IncludeUserCenterMenuBinding mMenuLayout, RelativeLayout mNavagatorLayout, Button mNavagatorMsg,
      Button mNavagatorSetting, NestedScrollView mScrollView,
      IncludeUserCenterWikiBinding mWikiLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mBannerLayout = mBannerLayout;
    setContainedBinding(this.mBannerLayout);
    this.mHeadLayout = mHeadLayout;
    setContainedBinding(this.mHeadLayout);
    this.mMenuLayout = mMenuLayout;
    setContainedBinding(this.mMenuLayout);
    this.mNavagatorLayout = mNavagatorLayout;
    this.mNavagatorMsg = mNavagatorMsg;
    this.mNavagatorSetting = mNavagatorSetting;
    this.mScrollView = mScrollView;
    this.mWikiLayout = mWikiLayout;
    // All four included bindings are registered before the constructor returns, so a subclass can
    // rely on them from the line after its super call.
    setContainedBinding(this.mWikiLayout);
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated tree to root. root may be null, in which case no parent
    // layout params apply.
    return DataBindingUtil.<FragmentUserCenterBinding>inflate(inflater, R.layout.fragment_user_center, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Always detached: it passes a null parent and false, leaving the caller to add the returned
    // root to a container.
    return DataBindingUtil.<FragmentUserCenterBinding>inflate(inflater, R.layout.fragment_user_center, null, false, bindingComponent);
  }

  public static FragmentUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserCenterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding through ViewDataBinding for the fragment_user_center layout id; the
    // cast relies on view's tree having come from that layout.
    return (FragmentUserCenterBinding)bind(bindingComponent, view, R.layout.fragment_user_center);
  }
}
