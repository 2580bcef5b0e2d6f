/*
 * Abstract data-binding class for the activity_live_over layout that exposes six views as final
 * public fields: a back button, an icon image, a tip, a nickname, a view count and a "more" label.
 * The overloads that take no DataBindingComponent use DataBindingUtil's default one. The other
 * overloads inflate or bind with the fixed layout id and cast the result.
 * ActivityLiveOverBindingImpl supplies the real views.
 */
package com.jalrarix.live.databinding;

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

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.live.R;

public abstract class ActivityLiveOverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mBack;

  @NonNull
  public final HouseDraweeView mIcon;

  @NonNull
  public final TextView mMore;

  @NonNull
  public final TextView mNickname;

  @NonNull
  public final TextView mTip;

  @NonNull
  public final TextView mViewNum;

  /**
   * The implementation passes 0 for _localFieldCount because the layout has no observable fields;
   * the views are stored in the order given.
   */
  protected ActivityLiveOverBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView mBack, HouseDraweeView mIcon, TextView mMore,
      TextView mNickname, TextView mTip, TextView mViewNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBack = mBack;
    this.mIcon = mIcon;
    this.mMore = mMore;
    this.mNickname = mNickname;
    this.mTip = mTip;
    this.mViewNum = mViewNum;
  }

  @NonNull
  public static ActivityLiveOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is safe for this layout id because DataBindingUtil creates the binding registered
    // for it.
    return (ActivityLiveOverBinding)DataBindingUtil.<ActivityLiveOverBinding>inflate(inflater, R.layout.activity_live_over, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLiveOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLiveOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return (ActivityLiveOverBinding)DataBindingUtil.<ActivityLiveOverBinding>inflate(inflater, R.layout.activity_live_over, null, false, bindingComponent);
  }

  public static ActivityLiveOverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveOverBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of an inflated activity_live_over layout.
    return (ActivityLiveOverBinding)bind(bindingComponent, view, R.layout.activity_live_over);
  }
}
