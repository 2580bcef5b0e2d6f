/*
 * Abstract data-binding class for the activity_live_wait layout that exposes ten views as final
 * public fields. They are a container, an image, back and share buttons, a title, a start time,
 * two tip labels, a timer and a notify label. The short inflate and bind overloads pass
 * DataBindingUtil's default component to the longer ones. The longer ones use the fixed layout id
 * and cast the result. ActivityLiveWaitBindingImpl finds the views and passes them to the
 * constructor.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.live.R;

public abstract class ActivityLiveWaitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mBack;

  @NonNull
  public final FrameLayout mContainer;

  @NonNull
  public final HouseDraweeView mImg;

  @NonNull
  public final TextView mNotify;

  @NonNull
  public final ImageView mShare;

  @NonNull
  public final TextView mStartTime;

  @NonNull
  public final TextView mTimer;

  @NonNull
  public final TextView mTip1;

  @NonNull
  public final TextView mTip2;

  @NonNull
  public final TextView mTitle;

  /**
   * Parameters arrive in alphabetical field order; the implementation supplies 0 for
   * _localFieldCount since nothing is observed.
   */
  protected ActivityLiveWaitBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView mBack, FrameLayout mContainer, HouseDraweeView mImg,
      TextView mNotify, ImageView mShare, TextView mStartTime, TextView mTimer, TextView mTip1,
      TextView mTip2, TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBack = mBack;
    this.mContainer = mContainer;
    this.mImg = mImg;
    this.mNotify = mNotify;
    this.mShare = mShare;
    this.mStartTime = mStartTime;
    this.mTimer = mTimer;
    this.mTip1 = mTip1;
    this.mTip2 = mTip2;
    this.mTitle = mTitle;
  }

  @NonNull
  public static ActivityLiveWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the binding class from R.layout.activity_live_wait, so the cast only
    // narrows the type.
    return (ActivityLiveWaitBinding)DataBindingUtil.<ActivityLiveWaitBinding>inflate(inflater, R.layout.activity_live_wait, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLiveWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and attachToRoot false give an unattached root with no parent layout params.
    return (ActivityLiveWaitBinding)DataBindingUtil.<ActivityLiveWaitBinding>inflate(inflater, R.layout.activity_live_wait, null, false, bindingComponent);
  }

  public static ActivityLiveWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveWaitBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only on the root view of an inflated activity_live_wait layout.
    return (ActivityLiveWaitBinding)bind(bindingComponent, view, R.layout.activity_live_wait);
  }
}
