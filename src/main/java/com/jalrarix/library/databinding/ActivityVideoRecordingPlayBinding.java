/*
 * Gives typed access to the four views of activity_video_recording_play, among them a
 * RentTxVideoPlayer, and offers static factories to inflate that layout or bind to a view already
 * inflated from it. The overloads without a component forward to the ones that take
 * DataBindingUtil's default component. The result of the inflate or bind call is cast to this
 * type, and the protected constructor stores each view in a final field.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.video.player.RentTxVideoPlayer;

/**
 * Abstract; DataBindingUtil returns a subclass that locates these views in the tree.
 */
public abstract class ActivityVideoRecordingPlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpload;

  /**
   * Declared as the custom player type, so its playback methods can be reached without a cast.
   */
  @NonNull
  public final RentTxVideoPlayer tmVideoPlayer;

  @NonNull
  public final TextView tvState;

  /**
   * A subclass passes the views it found in the same order as the fields; the local field count
   * goes straight to ViewDataBinding.
   */
  protected ActivityVideoRecordingPlayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ImageView ivUpload, RentTxVideoPlayer tmVideoPlayer,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivUpload = ivUpload;
    this.tmVideoPlayer = tmVideoPlayer;
    this.tvState = tvState;
  }

  @NonNull
  public static ActivityVideoRecordingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoRecordingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding for this layout id; any other
    // layout would throw ClassCastException.
    return (ActivityVideoRecordingPlayBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_recording_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoRecordingPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoRecordingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityVideoRecordingPlayBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_recording_play, null, false, component);
  }

  public static ActivityVideoRecordingPlayBinding bind(@NonNull View view) {
    // Binds to views already inflated from this layout rather than creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoRecordingPlayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityVideoRecordingPlayBinding)bind(component, view, R.layout.activity_video_recording_play);
  }
}
