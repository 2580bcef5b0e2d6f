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
 * Binding for activity_recent_open.
 */
public abstract class ActivityRecentOpenBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View appbar;

  @NonNull
  public final android.widget.TextView btnMsg;

  @NonNull
  public final android.widget.TextView btnShare;

  @NonNull
  public final android.widget.TextView btnSubMsg;

  @NonNull
  public final android.view.View consultantDetailHeadContent;

  @NonNull
  public final androidx.viewpager.widget.ViewPager contentLay;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final android.view.View headViewAppbar;

  @NonNull
  public final android.view.View mBottomLayout;

  @NonNull
  public final android.view.View mCall;

  @NonNull
  public final android.view.View mCallLayout;

  @NonNull
  public final android.view.View mEmpty;

  @NonNull
  public final android.view.View mIm;

  @NonNull
  public final android.view.View mImLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mList;

  @NonNull
  public final com.google.android.material.tabs.TabLayout mNavagator;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mRefresh;

  @NonNull
  public final android.view.View mShadow;

  @NonNull
  public final android.widget.TextView mUnreadCount;

  @NonNull
  public final android.view.View pullToRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewContent;

  @NonNull
  public final android.widget.RadioGroup rgFindTab;

  protected ActivityRecentOpenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View appbar, android.widget.TextView btnMsg, android.widget.TextView btnShare, android.widget.TextView btnSubMsg, android.view.View consultantDetailHeadContent, androidx.viewpager.widget.ViewPager contentLay, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.view.View headViewAppbar, android.view.View mBottomLayout, android.view.View mCall, android.view.View mCallLayout, android.view.View mEmpty, android.view.View mIm, android.view.View mImLayout, androidx.recyclerview.widget.RecyclerView mList, com.google.android.material.tabs.TabLayout mNavagator, androidx.swiperefreshlayout.widget.SwipeRefreshLayout mRefresh, android.view.View mShadow, android.widget.TextView mUnreadCount, android.view.View pullToRefreshLayout, androidx.recyclerview.widget.RecyclerView recyclerviewContent, android.widget.RadioGroup rgFindTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnMsg = btnMsg;
    this.btnShare = btnShare;
    this.btnSubMsg = btnSubMsg;
    this.consultantDetailHeadContent = consultantDetailHeadContent;
    this.contentLay = contentLay;
    this.headView = headView;
    this.headViewAppbar = headViewAppbar;
    this.mBottomLayout = mBottomLayout;
    this.mCall = mCall;
    this.mCallLayout = mCallLayout;
    this.mEmpty = mEmpty;
    this.mIm = mIm;
    this.mImLayout = mImLayout;
    this.mList = mList;
    this.mNavagator = mNavagator;
    this.mRefresh = mRefresh;
    this.mShadow = mShadow;
    this.mUnreadCount = mUnreadCount;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.rgFindTab = rgFindTab;
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityRecentOpenBinding>inflate(inflater, R.layout.activity_recent_open, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecentOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityRecentOpenBinding>inflate(inflater, R.layout.activity_recent_open, null, false, bindingComponent);
  }

  public static ActivityRecentOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRecentOpenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRecentOpenBinding)bind(bindingComponent, view, R.layout.activity_recent_open);
  }
}
