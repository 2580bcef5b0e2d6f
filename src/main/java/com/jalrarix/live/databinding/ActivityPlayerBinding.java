/*
 * Holds typed references to three views of the activity_player layout and creates or attaches that
 * binding. Each inflate overload without a component fills in DataBindingUtil's default component
 * and forwards to an overload that inflates R.layout.activity_player. Both bind overloads attach
 * to a view already inflated from that layout. Every path returns the result cast to this type,
 * and the constructor sets the fields once.
 */
package com.jalrarix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.live.R;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

public abstract class ActivityPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mContainer;

  @NonNull
  public final AdvanceTextureView mPlayer;

  @NonNull
  public final FrameLayout mPlayerLayout;

  /**
   * Receives views already found in the inflated tree; because the three fields are final, a
   * binding keeps the same view references for its whole life.
   */
  protected ActivityPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout mContainer, AdvanceTextureView mPlayer,
      FrameLayout mPlayerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mContainer = mContainer;
    this.mPlayer = mPlayer;
    this.mPlayerLayout = mPlayerLayout;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((ActivityPlayerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_player, root, attachToRoot, component));
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and no attachment, so the root view gets no layout parameters
    // from any container.
    return ((ActivityPlayerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_player, null, false, component));
  }

  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPlayerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
