/*
 * Exposes typed references to the views of the talk_house_video_layout layout. The inflate
 * overloads create the tree from that layout via DataBindingUtil, and the bind overloads wrap a
 * root that was already inflated. The variants without a component fall back to the default one.
 * The protected constructor stores the views handed to it by the implementing subclass, which has
 * already located them; no nested binding is registered here.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.R;

public abstract class TalkHouseVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout allVideoView;

  @NonNull
  public final TextView call;

  @NonNull
  public final ImageView grayIcon;

  @NonNull
  public final ImageButton ibNavLeft;

  @NonNull
  public final RelativeLayout layoutNoWifi;

  @NonNull
  public final RelativeLayout navLayout;

  @NonNull
  public final TextView noWifiTip;

  @NonNull
  public final TextView onlineChat;

  @NonNull
  public final TextView play;

  @NonNull
  public final RelativeLayout showMoreVideo;

  /**
   * In the implementing subclass this is the root view, slot 0, so every other field is a
   * descendant of it.
   */
  @NonNull
  public final ConstraintLayout talkMoreVideoLayout;

  @NonNull
  public final RelativeLayout tips;

  @NonNull
  public final RelativeLayout tmVideoPlayer;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final HouseDraweeView videoBg;

  @NonNull
  public final ViewPager videoContent;

  /**
   * The implementation passes 0 for _localFieldCount, because this layout observes no fields.
   */
  protected TalkHouseVideoLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout allVideoView, TextView call, ImageView grayIcon,
      ImageButton ibNavLeft, RelativeLayout layoutNoWifi, RelativeLayout navLayout,
      TextView noWifiTip, TextView onlineChat, TextView play, RelativeLayout showMoreVideo,
      ConstraintLayout talkMoreVideoLayout, RelativeLayout tips, RelativeLayout tmVideoPlayer,
      TextView tvNavTitle, HouseDraweeView videoBg, ViewPager videoContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allVideoView = allVideoView;
    this.call = call;
    this.grayIcon = grayIcon;
    this.ibNavLeft = ibNavLeft;
    this.layoutNoWifi = layoutNoWifi;
    this.navLayout = navLayout;
    this.noWifiTip = noWifiTip;
    this.onlineChat = onlineChat;
    this.play = play;
    this.showMoreVideo = showMoreVideo;
    this.talkMoreVideoLayout = talkMoreVideoLayout;
    this.tips = tips;
    this.tmVideoPlayer = tmVideoPlayer;
    this.tvNavTitle = tvNavTitle;
    this.videoBg = videoBg;
    this.videoContent = videoContent;
  }

  @NonNull
  public static TalkHouseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalkHouseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return DataBindingUtil.<TalkHouseVideoLayoutBinding>inflate(inflater, R.layout.talk_house_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TalkHouseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalkHouseVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the new tree stays detached and gets no parent layout
    // parameters.
    return DataBindingUtil.<TalkHouseVideoLayoutBinding>inflate(inflater, R.layout.talk_house_video_layout, null, false, component);
  }

  public static TalkHouseVideoLayoutBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TalkHouseVideoLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The binding is resolved through the talk_house_video_layout id, so the view has to be a root
    // inflated from that layout for the cast to succeed.
    return (TalkHouseVideoLayoutBinding)bind(component, view, R.layout.talk_house_video_layout);
  }
}
