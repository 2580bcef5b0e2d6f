/*
 * Gives typed access to three views of the include_vod_seekbar layout: an image view, a seek bar
 * and a text view. They are held in final fields that the constructor sets once. inflate builds
 * the tree and its binding together through DataBindingUtil, and bind wraps an existing tree. Any
 * overload without a DataBindingComponent uses the default one.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;

/**
 * Binding for include_vod_seekbar.
 */
public abstract class IncludeVodSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView mPlay;

  @NonNull
  public final android.widget.SeekBar mSeekbar;

  @NonNull
  public final android.widget.TextView mTime;

  /**
   * The subclass passes the views in field order, each taken from its mapped slot.
   */
  protected IncludeVodSeekbarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView mPlay, android.widget.SeekBar mSeekbar, android.widget.TextView mTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mPlay = mPlay;
    this.mSeekbar = mSeekbar;
    this.mTime = mTime;
  }

  @NonNull
  public static IncludeVodSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeVodSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return DataBindingUtil.<IncludeVodSeekbarBinding>inflate(inflater, R.layout.include_vod_seekbar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeVodSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeVodSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent: the tree is returned detached, without parent layout parameters.
    return DataBindingUtil.<IncludeVodSeekbarBinding>inflate(inflater, R.layout.include_vod_seekbar, null, false, bindingComponent);
  }

  public static IncludeVodSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVodSeekbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only on the root of an include_vod_seekbar tree; the result of the lookup by layout id
    // is narrowed by the cast.
    return (IncludeVodSeekbarBinding)bind(bindingComponent, view, R.layout.include_vod_seekbar);
  }
}
