/*
 * Holds typed references to the views of the news_pure_video_detail_layout layout, so callers
 * reach them without looking them up by id. The static inflate overloads build the view tree from
 * that layout through DataBindingUtil. The bind overloads wrap a root view that was already
 * inflated from it. The overloads that take no component pass DataBindingUtil's default component.
 * The constructor can only be called by a subclass; it receives every view already located and
 * links the nested content binding to this one.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jalrarix.news.R;
import com.jalrarix.news.view.TextNewsBottomBar;

public abstract class NewsPureVideoDetailLayoutBinding extends ViewDataBinding {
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
  public final TextNewsBottomBar bottomEventLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Button favorButton;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final FrameLayout headLayout1;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout layoutContentScroll;

  @NonNull
  public final LinearLayout layoutPlaceHolder;

  /**
   * Unlike the other fields, this is the binding of the included news_pure_video_detail_content
   * layout rather than a single view, and the constructor passes it to setContainedBinding.
   */
  @NonNull
  public final NewsPureVideoDetailContentBinding layoutTopContent;

  @NonNull
  public final TextView newsNoCommentTv;

  @NonNull
  public final View nodataLayout1;

  /**
   * In the implementing subclass this is the root of the layout, slot 0 of the mapped views.
   */
  @NonNull
  public final CoordinatorLayout pullToRefreshContent;

  @NonNull
  public final Button shareButton;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the implementation
   * passes 1, for the included content binding.
   */
  protected NewsPureVideoDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton adClose, HouseDraweeView adNetworkImage, TextView adXiaoxu1,
      MyAppBarLayout appBar, View blackAlphaView, TextView bottomAdTag,
      NewsAndLpCommentHfBottomView bottomCommentLayout, TextNewsBottomBar bottomEventLayout,
      View divider, Button favorButton, RelativeLayout headLayout, FrameLayout headLayout1,
      HeadNavigateViewNew headView, LinearLayout layoutContentScroll, LinearLayout layoutPlaceHolder,
      NewsPureVideoDetailContentBinding layoutTopContent, TextView newsNoCommentTv,
      View nodataLayout1, CoordinatorLayout pullToRefreshContent, Button shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.adNetworkImage = adNetworkImage;
    this.adXiaoxu1 = adXiaoxu1;
    this.appBar = appBar;
    this.blackAlphaView = blackAlphaView;
    this.bottomAdTag = bottomAdTag;
    this.bottomCommentLayout = bottomCommentLayout;
    this.bottomEventLayout = bottomEventLayout;
    this.divider = divider;
    this.favorButton = favorButton;
    this.headLayout = headLayout;
    this.headLayout1 = headLayout1;
    this.headView = headView;
    this.layoutContentScroll = layoutContentScroll;
    this.layoutPlaceHolder = layoutPlaceHolder;
    this.layoutTopContent = layoutTopContent;
    // Links the included binding to this one so its pending work runs when this binding executes;
    // it must come after the field is assigned, because it reads that field.
    setContainedBinding(this.layoutTopContent);
    this.newsNoCommentTv = newsNoCommentTv;
    this.nodataLayout1 = nodataLayout1;
    this.pullToRefreshContent = pullToRefreshContent;
    this.shareButton = shareButton;
  }

  @NonNull
  public static NewsPureVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only supplies the default component; otherwise it behaves exactly like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsPureVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, the root only lends layout parameters and the new view is not added
    // to it; with true, it is added.
    return DataBindingUtil.<NewsPureVideoDetailLayoutBinding>inflate(inflater, R.layout.news_pure_video_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NewsPureVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shares the default-component path with the two-argument inflate below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsPureVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The null parent and false mean the inflated root is left detached and gets no layout
    // parameters from a parent.
    return DataBindingUtil.<NewsPureVideoDetailLayoutBinding>inflate(inflater, R.layout.news_pure_video_detail_layout, null, false, component);
  }

  public static NewsPureVideoDetailLayoutBinding bind(@NonNull View view) {
    // Same lookup as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewsPureVideoDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The lookup is keyed by the news_pure_video_detail_layout id, so the view must be a root
    // inflated from that layout for the cast to hold.
    return (NewsPureVideoDetailLayoutBinding)bind(component, view, R.layout.news_pure_video_detail_layout);
  }
}
