/*
 * Declares typed handles to the views of news_detail_layout, which embeds the news_detail_content
 * binding, plus static factories that inflate or bind that layout through DataBindingUtil. A
 * factory yields a concrete subclass, and the constructor stores each view it receives. It also
 * registers layoutNewsDetailContent as a contained binding, so the inner content rebinds as part
 * of this binding's pass. Each overload without a component adds DataBindingUtil's default
 * component and delegates to its component-taking counterpart.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView;
import com.jalrarix.library.ui.community.view.MyAppBarLayout;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.news.R;
import com.jalrarix.news.view.TextNewsBottomBar;

/**
 * Abstract; a subclass maps the view tree and passes each view to the constructor. The fields are
 * final, so view references stay fixed for the binding's life.
 */
public abstract class NewsDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton adClose;

  @NonNull
  public final HouseDraweeView adNetworkImage;

  @NonNull
  public final TextView adXiaoxu1;

  @NonNull
  public final MyAppBarLayout appBar;

  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final TextView bottomAdTag;

  @NonNull
  public final NewsAndLpCommentHfBottomView bottomCommentLayout;

  @NonNull
  public final View bottomCommentPlaceholderView;

  @NonNull
  public final TextNewsBottomBar bottomEventLayout;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View divider;

  @NonNull
  public final Button favorButton;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * A nested binding for the included content layout. Its views are reached through this field's
   * own fields, for example layoutNewsDetailContent.webview, not through this class.
   */
  @NonNull
  public final NewsDetailContentBinding layoutNewsDetailContent;

  @NonNull
  public final LinearLayout layoutPlaceHolder;

  @NonNull
  public final TextView newsNoCommentTv;

  @NonNull
  public final View nodataLayout1;

  @NonNull
  public final CoordinatorLayout pullToRefreshContent;

  @NonNull
  public final PullToRefreshLayout pullToRefreshLayout;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final View statusPlacerView;

  @NonNull
  public final TextView tvToolkitText;

  @NonNull
  public final ProgressBar webProgress;

  /**
   * localFieldCount comes from the subclass and sizes the listener slots. Arguments are stored in
   * field order with no null checks.
   */
  protected NewsDetailLayoutBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root_, int localFieldCount, ImageButton adClose, HouseDraweeView adNetworkImage,
      TextView adXiaoxu1, MyAppBarLayout appBar, View blackAlphaView, TextView bottomAdTag,
      NewsAndLpCommentHfBottomView bottomCommentLayout, View bottomCommentPlaceholderView,
      TextNewsBottomBar bottomEventLayout, View bottomView, View divider, Button favorButton,
      LinearLayout headLayout, HeadNavigateViewNew headView,
      NewsDetailContentBinding layoutNewsDetailContent, LinearLayout layoutPlaceHolder,
      TextView newsNoCommentTv, View nodataLayout1, CoordinatorLayout pullToRefreshContent,
      PullToRefreshLayout pullToRefreshLayout, Button shareButton, View statusPlacerView,
      TextView tvToolkitText, ProgressBar webProgress) {
    // The superclass call must run first so the base class holds the root and listener storage
    // before the child binding is registered.
    super(bindingComponent, root_, localFieldCount);
    this.adClose = adClose;
    this.adNetworkImage = adNetworkImage;
    this.adXiaoxu1 = adXiaoxu1;
    this.appBar = appBar;
    this.blackAlphaView = blackAlphaView;
    this.bottomAdTag = bottomAdTag;
    this.bottomCommentLayout = bottomCommentLayout;
    this.bottomCommentPlaceholderView = bottomCommentPlaceholderView;
    this.bottomEventLayout = bottomEventLayout;
    this.bottomView = bottomView;
    this.divider = divider;
    this.favorButton = favorButton;
    this.headLayout = headLayout;
    this.headView = headView;
    this.layoutNewsDetailContent = layoutNewsDetailContent;
    // Registers the content binding as a child, so its pending updates run during this binding's
    // pass rather than on their own schedule.
    setContainedBinding(this.layoutNewsDetailContent);
    this.layoutPlaceHolder = layoutPlaceHolder;
    this.newsNoCommentTv = newsNoCommentTv;
    this.nodataLayout1 = nodataLayout1;
    this.pullToRefreshContent = pullToRefreshContent;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.shareButton = shareButton;
    this.statusPlacerView = statusPlacerView;
    this.tvToolkitText = tvToolkitText;
    this.webProgress = webProgress;
  }

  @NonNull
  public static NewsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Every factory uses this same layout id; the cast holds because the id resolves to a
    // NewsDetailLayoutBinding subclass.
    return (NewsDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.news_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached tree with no parent layout params, so the caller adds getRoot() to a
    // container.
    return (NewsDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.news_detail_layout, null, false, component);
  }

  public static NewsDetailLayoutBinding bind(@NonNull View view) {
    // Use for a tree already inflated from news_detail_layout, for example by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewsDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a news_detail_layout tree for the lookup by layout id to yield
    // this type.
    return (NewsDetailLayoutBinding)bind(component, view, R.layout.news_detail_layout);
  }
}
