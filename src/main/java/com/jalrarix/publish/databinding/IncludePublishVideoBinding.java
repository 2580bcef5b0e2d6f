/*
 * Gives typed access to eight views of the publish-video layout. They include a HouseDraweeView,
 * two LinearLayouts, an AVLoadingIndicatorView, a ProgressLayerView, a retry TextView and two
 * RelativeLayouts, one of which is the layout root. An instance comes either from an inflate
 * overload that inflates R.layout.include_publish_video or from bind on a root that already
 * exists. Both go through DataBindingUtil, and overloads without a component use the default one.
 * The subclass fills every final field once in the protected constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.publish.R;
import com.thearyong.plv.ProgressLayerView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class IncludePublishVideoBinding extends ViewDataBinding {
  @NonNull
  public final HouseDraweeView ivVideo;

  @NonNull
  public final LinearLayout llNoVideo;

  @NonNull
  public final AVLoadingIndicatorView loadingCompress;

  @NonNull
  public final ProgressLayerView pvUploading;

  /**
   * Holds one of the two RelativeLayouts. The other, rlVideoGroup, is the root.
   */
  @NonNull
  public final RelativeLayout rlPlay;

  /**
   * Filled with the layout's root view, so it is the same view that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlVideoGroup;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final LinearLayout videoDelete;

  /**
   * Takes views in field order, and the subclass maps each slot to its parameter.
   */
  protected IncludePublishVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HouseDraweeView ivVideo, LinearLayout llNoVideo,
      AVLoadingIndicatorView loadingCompress, ProgressLayerView pvUploading,
      RelativeLayout rlPlay, RelativeLayout rlVideoGroup, TextView tvRetry,
      LinearLayout videoDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideo = ivVideo;
    this.llNoVideo = llNoVideo;
    this.loadingCompress = loadingCompress;
    this.pvUploading = pvUploading;
    this.rlPlay = rlPlay;
    this.rlVideoGroup = rlVideoGroup;
    this.tvRetry = tvRetry;
    this.videoDelete = videoDelete;
  }

  @NonNull
  public static IncludePublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludePublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters, and the caller decides where
    // the view goes.
    return DataBindingUtil.<IncludePublishVideoBinding>inflate(inflater, R.layout.include_publish_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludePublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludePublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so getRoot() must be added to a container by
    // the caller.
    return DataBindingUtil.<IncludePublishVideoBinding>inflate(inflater, R.layout.include_publish_video, null, false, bindingComponent);
  }

  public static IncludePublishVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludePublishVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an include_publish_video layout, because the cast depends on
    // the binding found for that layout id being this type.
    return (IncludePublishVideoBinding)bind(bindingComponent, view, R.layout.include_publish_video);
  }
}
