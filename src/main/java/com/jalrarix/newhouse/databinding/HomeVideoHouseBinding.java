/*
 * Exposes the RadioGroup, its two RadioButtons and the RecyclerView from the home_video_house
 * layout as public final fields. Static factories give access to them in two ways: the inflate
 * overloads build a new tree, and the bind overloads wrap an existing one. Every shorter overload
 * fills in the default component and, where absent, a null parent and attachToRoot false. It then
 * calls the four-argument inflate or the two-argument bind, which resolve
 * R.layout.home_video_house through the library and cast the binding it returns.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for home_video_house.xml: the views with ids, no variables.
 */
public abstract class HomeVideoHouseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioButton liveVideo;

  @NonNull
  public final android.widget.RadioGroup mGroup;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLiveVideoHouse;

  @NonNull
  public final android.widget.RadioButton talkVideo;

  /**
   * Parameters are ordered by field name, so a subclass must pass liveVideo before mGroup and
   * talkVideo last. The two RadioButtons share a type, so swapping them would compile silently.
   */
  protected HomeVideoHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton liveVideo, android.widget.RadioGroup mGroup, androidx.recyclerview.widget.RecyclerView rvLiveVideoHouse, android.widget.RadioButton talkVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveVideo = liveVideo;
    this.mGroup = mGroup;
    this.rvLiveVideoHouse = rvLiveVideoHouse;
    this.talkVideo = talkVideo;
  }

  @NonNull
  public static HomeVideoHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeVideoHouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes the library maps this layout to a subclass of this type. With attachToRoot
    // true, the inflated tree is added to root.
    return (HomeVideoHouseBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_video_house, root, attachToRoot, component);
  }

  @NonNull
  public static HomeVideoHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout parameters are not applied, and the caller must
    // attach the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeVideoHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of a home_video_house tree. The layout id selects which binding
   * the library builds.
   */
  public static HomeVideoHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HomeVideoHouseBinding) bind(component, view, R.layout.home_video_house);
  }
}
