/*
 * Exposes the views of the pop_talk_video layout as ten public final fields and supplies static
 * factories that either inflate that layout or attach to an existing view of it. Each inflate or
 * bind call hands off to the library, which builds the concrete binding and passes the looked-up
 * views back into the protected constructor. Overloads without a DataBindingComponent delegate
 * with DataBindingUtil's default component, so inflation ends in DataBindingUtil.inflate and
 * binding ends in ViewDataBinding's static bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.jalrarix.library.R;

public abstract class PopTalkVideoBinding extends ViewDataBinding {
  @NonNull
  public final View call;

  @NonNull
  public final View ibNavLeft;

  @NonNull
  public final View layoutNoWifi;

  @NonNull
  public final RecyclerView mTalkVideoList;

  @NonNull
  public final View onlineChat;

  @NonNull
  public final View showMoreVideo;

  @NonNull
  public final LinearLayout tmVideoPlayer;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final ImageView videoBg;

  @NonNull
  public final ViewPager videoContent;

  /**
   * Parameters follow alphabetical field order rather than layout order, so the concrete subclass
   * must pass each view from the matching bindings slot. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected PopTalkVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View call, View ibNavLeft, View layoutNoWifi, RecyclerView mTalkVideoList, View onlineChat, View showMoreVideo, LinearLayout tmVideoPlayer, TextView tvNavTitle, ImageView videoBg, ViewPager videoContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.call = call;
    this.ibNavLeft = ibNavLeft;
    this.layoutNoWifi = layoutNoWifi;
    this.mTalkVideoList = mTalkVideoList;
    this.onlineChat = onlineChat;
    this.showMoreVideo = showMoreVideo;
    this.tmVideoPlayer = tmVideoPlayer;
    this.tvNavTitle = tvNavTitle;
    this.videoBg = videoBg;
    this.videoContent = videoContent;
  }

  @NonNull
  public static PopTalkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopTalkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil.inflate returns the binding built for pop_talk_video, and the cast succeeds
    // only when that layout yields this type.
    return (PopTalkVideoBinding) DataBindingUtil.inflate(inflater, R.layout.pop_talk_video, root, attachToRoot, component);
  }

  @NonNull
  public static PopTalkVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopTalkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the inflated root detached, so the caller must
    // add it to a parent.
    return (PopTalkVideoBinding) DataBindingUtil.inflate(inflater, R.layout.pop_talk_video, null, false, component);
  }

  public static PopTalkVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PopTalkVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PopTalkVideoBinding)bind(component, view, com.jalrarix.library.R.layout.pop_talk_video);
  }
}
