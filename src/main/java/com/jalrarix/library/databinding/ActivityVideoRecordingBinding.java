/*
 * Gives typed access to the views of activity_video_recording, the screen built around a
 * MediaRecorderView, and offers static factories that inflate that layout or bind to an existing
 * view. The overloads without a component call their siblings with DataBindingUtil's default
 * component, and the results are cast to this type. The protected constructor stores each view
 * once in a final field, so callers can read them without null checks or lookups by id.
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
import com.jalrarix.library.ui.views.video.MediaRecorderView;

/**
 * Abstract; the instance handed out is a subclass that locates these views in the inflated tree.
 */
public abstract class ActivityVideoRecordingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivController;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final MediaRecorderView mrvRecord;

  @NonNull
  public final TextView tvCameraHint;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  /**
   * Called by a subclass after every view has been found. The local field count passes straight to
   * ViewDataBinding, and the arguments must follow the field order.
   */
  protected ActivityVideoRecordingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ImageView ivController, ImageView ivFlashlight,
      ImageView ivSwitch, MediaRecorderView mrvRecord, TextView tvCameraHint, TextView tvHint,
      TextView tvState, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivController = ivController;
    this.ivFlashlight = ivFlashlight;
    this.ivSwitch = ivSwitch;
    this.mrvRecord = mrvRecord;
    this.tvCameraHint = tvCameraHint;
    this.tvHint = tvHint;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the hierarchy is added to root; when false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding for this layout id; a different
    // layout would throw ClassCastException.
    return (ActivityVideoRecordingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_recording, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityVideoRecordingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_recording, null, false, component);
  }

  public static ActivityVideoRecordingBinding bind(@NonNull View view) {
    // Wraps views already inflated from this layout instead of creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoRecordingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityVideoRecordingBinding)bind(component, view, R.layout.activity_video_recording);
  }
}
