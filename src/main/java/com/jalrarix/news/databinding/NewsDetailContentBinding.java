/*
 * Declares typed handles to every view in the news_detail_content layout, plus static factories
 * that inflate or bind that layout through DataBindingUtil. A factory resolves a concrete binding
 * for R.layout.news_detail_content. That binding's view lookup feeds the protected constructor,
 * which stores each view and registers the two included child bindings, layoutMoreComment and
 * viewpagerLayout, so they rebind together with this one. Callers get an instance from inflate or
 * bind and then reach views through the public final fields instead of calling findViewById. Each
 * overload without a component delegates to its component-taking counterpart, passing
 * DataBindingUtil's default component.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.databinding.ViewpagerBannerBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.R;
import com.jalrarix.news.view.NewsRewardView;

/**
 * Abstract, so a concrete subclass supplies the view lookup. Every field is final and assigned
 * once in the constructor, so view references cannot change after binding.
 */
public abstract class NewsDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final View actSignUp;

  @NonNull
  public final FrameLayout activityNewsDetailDiaocha;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final HouseDraweeView audioImage;

  @NonNull
  public final RelativeLayout audioLayout;

  @NonNull
  public final Button btnRewardSubscribe;

  @NonNull
  public final LinearLayout commentsNewsHotLayout;

  @NonNull
  public final LinearLayout commentsNewsLatestLayout;

  @NonNull
  public final RecyclerView commentsNewsRv;

  @NonNull
  public final HouseDraweeView imagesNewsImage;

  @NonNull
  public final RelativeLayout imagesNewsLayout;

  @NonNull
  public final TextView imagesNewsTitle;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgUnlike;

  @NonNull
  public final LinearLayout layoutLike;

  /**
   * A nested binding for an included layout rather than a View. Its root is reached through its
   * own getRoot(), and its updates are driven by this parent once the constructor registers it.
   */
  @NonNull
  public final LayoutMoreCommentBinding layoutMoreComment;

  @NonNull
  public final RelativeLayout layoutNewsOriginalAuthor;

  @NonNull
  public final LinearLayout layoutUnlike;

  @NonNull
  public final TextView like;

  @NonNull
  public final HouseDraweeView newsAuthorImg;

  @NonNull
  public final TextView newsAuthorName;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsDate1;

  @NonNull
  public final LinearLayout newsRecomHouseLayout;

  @NonNull
  public final LinearLayout newsRecomReadLayout;

  @NonNull
  public final NewsRewardView newsReward;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout newsTitleLayout;

  @NonNull
  public final View questionnaireDivider;

  @NonNull
  public final TextView questionnaireState;

  @NonNull
  public final RecyclerView recentCommentRecyclerView;

  @NonNull
  public final RecyclerView recyclerNewsRecomHouse;

  @NonNull
  public final RecyclerView recyclerNewsRecomRead;

  @NonNull
  public final View regOrOrder;

  @NonNull
  public final RelativeLayout scrollImageLayout;

  @NonNull
  public final TextView unlike;

  @NonNull
  public final HouseDraweeView videoImage;

  @NonNull
  public final RelativeLayout videoImageLayout;

  /**
   * The included banner binding from the library module; like layoutMoreComment, it is a nested
   * binding and not a View.
   */
  @NonNull
  public final ViewpagerBannerBinding viewpagerLayout;

  @NonNull
  public final WebView webview;

  @NonNull
  public final LinearLayout zanCaiLayout;

  protected NewsDetailContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_,
      int localFieldCount, View actSignUp, FrameLayout activityNewsDetailDiaocha, TextView adTag,
      HouseDraweeView audioImage, RelativeLayout audioLayout, Button btnRewardSubscribe,
      LinearLayout commentsNewsHotLayout, LinearLayout commentsNewsLatestLayout,
      RecyclerView commentsNewsRv, HouseDraweeView imagesNewsImage, RelativeLayout imagesNewsLayout,
      TextView imagesNewsTitle, ImageView imgLike, ImageView imgUnlike, LinearLayout layoutLike,
      LayoutMoreCommentBinding layoutMoreComment, RelativeLayout layoutNewsOriginalAuthor,
      LinearLayout layoutUnlike, TextView like, HouseDraweeView newsAuthorImg, TextView newsAuthorName,
      TextView newsDate, TextView newsDate1, LinearLayout newsRecomHouseLayout,
      LinearLayout newsRecomReadLayout, NewsRewardView newsReward, TextView newsSource,
      TextView newsTitle, LinearLayout newsTitleLayout, View questionnaireDivider,
      TextView questionnaireState, RecyclerView recentCommentRecyclerView,
      RecyclerView recyclerNewsRecomHouse, RecyclerView recyclerNewsRecomRead, View regOrOrder,
      RelativeLayout scrollImageLayout, TextView unlike, HouseDraweeView videoImage,
      RelativeLayout videoImageLayout, ViewpagerBannerBinding viewpagerLayout, WebView webview,
      LinearLayout zanCaiLayout) {
    // Java requires the superclass call first, and it also sets up the root and listener storage
    // before any contained binding is registered below.
    super(bindingComponent, root_, localFieldCount);
    this.actSignUp = actSignUp;
    this.activityNewsDetailDiaocha = activityNewsDetailDiaocha;
    this.adTag = adTag;
    this.audioImage = audioImage;
    this.audioLayout = audioLayout;
    this.btnRewardSubscribe = btnRewardSubscribe;
    this.commentsNewsHotLayout = commentsNewsHotLayout;
    this.commentsNewsLatestLayout = commentsNewsLatestLayout;
    this.commentsNewsRv = commentsNewsRv;
    this.imagesNewsImage = imagesNewsImage;
    this.imagesNewsLayout = imagesNewsLayout;
    this.imagesNewsTitle = imagesNewsTitle;
    this.imgLike = imgLike;
    this.imgUnlike = imgUnlike;
    this.layoutLike = layoutLike;
    this.layoutMoreComment = layoutMoreComment;
    // setContainedBinding makes this binding the child's container, so the child's pending changes
    // execute within this binding's pass rather than on their own schedule.
    setContainedBinding(this.layoutMoreComment);
    this.layoutNewsOriginalAuthor = layoutNewsOriginalAuthor;
    this.layoutUnlike = layoutUnlike;
    this.like = like;
    this.newsAuthorImg = newsAuthorImg;
    this.newsAuthorName = newsAuthorName;
    this.newsDate = newsDate;
    this.newsDate1 = newsDate1;
    this.newsRecomHouseLayout = newsRecomHouseLayout;
    this.newsRecomReadLayout = newsRecomReadLayout;
    this.newsReward = newsReward;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.newsTitleLayout = newsTitleLayout;
    this.questionnaireDivider = questionnaireDivider;
    this.questionnaireState = questionnaireState;
    this.recentCommentRecyclerView = recentCommentRecyclerView;
    this.recyclerNewsRecomHouse = recyclerNewsRecomHouse;
    this.recyclerNewsRecomRead = recyclerNewsRecomRead;
    this.regOrOrder = regOrOrder;
    this.scrollImageLayout = scrollImageLayout;
    this.unlike = unlike;
    this.videoImage = videoImage;
    this.videoImageLayout = videoImageLayout;
    this.viewpagerLayout = viewpagerLayout;
    // The banner gets the same registration; the subclass later invalidates and executes both
    // nested bindings as children, which depends on this link.
    setContainedBinding(this.viewpagerLayout);
    this.webview = webview;
    this.zanCaiLayout = zanCaiLayout;
  }

  @NonNull
  public static NewsDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was set through DataBindingUtil.setDefaultComponent,
    // and it may be null if nothing was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root still
    // supplies layout params for the inflated root view. The cast holds because this layout id
    // resolves to a NewsDetailContentBinding subclass.
    return (NewsDetailContentBinding)DataBindingUtil.inflate(inflater, R.layout.news_detail_content, root, attachToRoot, component);
  }

  @NonNull
  public static NewsDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false returns a detached tree that has no parent layout params, so the
    // caller must add getRoot() to a container itself.
    return (NewsDetailContentBinding)DataBindingUtil.inflate(inflater, R.layout.news_detail_content, null, false, component);
  }

  public static NewsDetailContentBinding bind(@NonNull View view) {
    // Use for a view tree already inflated from news_detail_content, for example by
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewsDetailContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up the binding registered for this layout id and wraps the existing views, so the view
    // passed in must be the root of a news_detail_content tree.
    return (NewsDetailContentBinding)bind(component, view, R.layout.news_detail_content);
  }
}
