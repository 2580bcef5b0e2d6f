/*
 * Declares the typed handle for the pure-video detail content layout. It holds one public final
 * field per referenced view, plus two nested bindings for the included comment and related-video
 * layouts. Instances come from the static inflate and bind methods, which go through
 * DataBindingUtil with R.layout.news_pure_video_detail_content; that call produces the generated
 * implementation, which fills every field through the protected constructor. The overloads without
 * a component fall back to DataBindingUtil's default component.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.R;
import com.van.tmplayer.TxVideoPlayer;

public abstract class NewsPureVideoDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView adTag;

  @NonNull
  public final View bottomCommentPlaceholderView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Button btnRewardSubscribe;

  @NonNull
  public final LinearLayout commentsNewsHotLayout;

  @NonNull
  public final LinearLayout commentsNewsLatestLayout;

  @NonNull
  public final RecyclerView commentsNewsRv;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout layoutFav;

  /**
   * This is a nested binding for the included more-comment layout, not a View; its views are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutMoreCommentBinding layoutMoreComment;

  /**
   * This is a nested binding for the included related-video list layout; like layoutMoreComment,
   * it is linked to this binding as its container.
   */
  @NonNull
  public final LayoutNewsVideoNewslistBinding layoutMoreVideoNewslist;

  @NonNull
  public final RelativeLayout layoutNewsOriginalAuthor;

  @NonNull
  public final LinearLayout layoutNoWifi;

  @NonNull
  public final LinearLayout layoutPlay;

  @NonNull
  public final FrameLayout layoutTopView;

  @NonNull
  public final HouseDraweeView newsAuthorImg;

  @NonNull
  public final TextView newsAuthorName;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsDate1;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout newsTitleLayout;

  @NonNull
  public final RecyclerView recentCommentRecyclerView;

  @NonNull
  public final View statusPlacerView;

  @NonNull
  public final TxVideoPlayer tmVideoPlayer;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvVideoFlowTime;

  /**
   * Arguments are positional. The subclass passes each view cast from its slot array in exactly
   * this order, so reordering parameters would silently swap same-typed views such as the many
   * TextViews.
   */
  protected NewsPureVideoDetailContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView adTag, View bottomCommentPlaceholderView, View bottomView,
      Button btnRewardSubscribe, LinearLayout commentsNewsHotLayout,
      LinearLayout commentsNewsLatestLayout, RecyclerView commentsNewsRv, ImageView ivFav,
      ImageView ivPlay, LinearLayout layoutFav, LayoutMoreCommentBinding layoutMoreComment,
      LayoutNewsVideoNewslistBinding layoutMoreVideoNewslist,
      RelativeLayout layoutNewsOriginalAuthor, LinearLayout layoutNoWifi, LinearLayout layoutPlay,
      FrameLayout layoutTopView, HouseDraweeView newsAuthorImg, TextView newsAuthorName,
      TextView newsDate, TextView newsDate1, TextView newsSource, TextView newsTitle,
      LinearLayout newsTitleLayout, RecyclerView recentCommentRecyclerView, View statusPlacerView,
      TxVideoPlayer tmVideoPlayer, TextView tvFav, TextView tvPlay, TextView tvVideoFlowTime) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adTag = adTag;
    this.bottomCommentPlaceholderView = bottomCommentPlaceholderView;
    this.bottomView = bottomView;
    this.btnRewardSubscribe = btnRewardSubscribe;
    this.commentsNewsHotLayout = commentsNewsHotLayout;
    this.commentsNewsLatestLayout = commentsNewsLatestLayout;
    this.commentsNewsRv = commentsNewsRv;
    this.ivFav = ivFav;
    this.ivPlay = ivPlay;
    this.layoutFav = layoutFav;
    this.layoutMoreComment = layoutMoreComment;
    // This marks this binding as the container of the included one, so the included binding's
    // pending work is routed through this binding rather than run on its own.
    setContainedBinding(this.layoutMoreComment);
    this.layoutMoreVideoNewslist = layoutMoreVideoNewslist;
    // Same container link for the related-video include.
    setContainedBinding(this.layoutMoreVideoNewslist);
    this.layoutNewsOriginalAuthor = layoutNewsOriginalAuthor;
    this.layoutNoWifi = layoutNoWifi;
    this.layoutPlay = layoutPlay;
    this.layoutTopView = layoutTopView;
    this.newsAuthorImg = newsAuthorImg;
    this.newsAuthorName = newsAuthorName;
    this.newsDate = newsDate;
    this.newsDate1 = newsDate1;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.newsTitleLayout = newsTitleLayout;
    this.recentCommentRecyclerView = recentCommentRecyclerView;
    this.statusPlacerView = statusPlacerView;
    this.tmVideoPlayer = tmVideoPlayer;
    this.tvFav = tvFav;
    this.tvPlay = tvPlay;
    this.tvVideoFlowTime = tvVideoFlowTime;
  }

  @NonNull
  public static NewsPureVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so layout params from the XML root element are not applied to the
    // inflated view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsPureVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The cast relies on the generated mapper returning this binding type for this layout id. The
    // view is inflated with a null parent and is not attached.
    return ((NewsPureVideoDetailContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.news_pure_video_detail_content, null, false, component));
  }

  @NonNull
  public static NewsPureVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Passing a parent with attachToRoot false gives correct
    // layout params without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsPureVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated view is added to root as part of this call.
    return ((NewsPureVideoDetailContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.news_pure_video_detail_content, root, attachToRoot, component));
  }

  public static NewsPureVideoDetailContentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example by setContentView or a plain
    // LayoutInflater.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewsPureVideoDetailContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The generated mapper uses this layout id, together with the view's tag, to pick and build
    // the concrete binding.
    return (NewsPureVideoDetailContentBinding)bind(component, view, R.layout.news_pure_video_detail_content);
  }
}
