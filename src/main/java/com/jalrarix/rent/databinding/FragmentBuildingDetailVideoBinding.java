/*
 * Exposes the video-player view of the building-detail video layout as a typed field and offers
 * ways to obtain it. The inflate overloads create the layout through DataBindingUtil and fill in
 * the default component when none is given. The bind overloads wrap a view that is already
 * inflated from that same layout.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;
import com.van.tmplayer.TxVideoPlayer;

public abstract class FragmentBuildingDetailVideoBinding extends ViewDataBinding {
  @NonNull
  public final TxVideoPlayer tmVideoPlayer;

  protected FragmentBuildingDetailVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TxVideoPlayer tmVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tmVideoPlayer = tmVideoPlayer;
  }

  @NonNull
  public static FragmentBuildingDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBuildingDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if DataBindingUtil maps this layout to a subclass of this type.
    return (FragmentBuildingDetailVideoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_building_detail_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBuildingDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBuildingDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (FragmentBuildingDetailVideoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_building_detail_video, null, false, component);
  }

  public static FragmentBuildingDetailVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBuildingDetailVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view should be the root of fragment_building_detail_video, since the layout id passed
    // here selects the binding class that is returned.
    return (FragmentBuildingDetailVideoBinding)bind(component, view, R.layout.fragment_building_detail_video);
  }
}
