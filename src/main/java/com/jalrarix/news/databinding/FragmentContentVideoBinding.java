/*
 * Holds typed references to the videoTitle and videoContent text views of fragment_content_video.
 * Each inflate overload leads to DataBindingUtil.inflate with that layout id, using the default
 * component when none is given. bind attaches to an existing view of the same layout.
 * FragmentContentVideoBindingImpl supplies the instance and sets both final fields through this
 * constructor.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.R;

public abstract class FragmentContentVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView videoContent;

  @NonNull
  public final TextView videoTitle;

  /**
   * The constructor takes content before title, and the subclass passes its slots in that order.
   */
  protected FragmentContentVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView videoContent, TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoContent = videoContent;
    this.videoTitle = videoTitle;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. Otherwise root only supplies the
   * layout parameters.
   */
  @NonNull
  public static FragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentContentVideoBinding)DataBindingUtil.<FragmentContentVideoBinding>inflate(inflater, R.layout.fragment_content_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentContentVideoBinding)DataBindingUtil.<FragmentContentVideoBinding>inflate(inflater, R.layout.fragment_content_video, null, false, bindingComponent);
  }

  public static FragmentContentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from fragment_content_video.
   */
  public static FragmentContentVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentContentVideoBinding)bind(bindingComponent, view, R.layout.fragment_content_video);
  }
}
