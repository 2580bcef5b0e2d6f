/*
 * Gives typed access to the video-section layout, which exposes only its root view. It also offers
 * static inflate and bind helpers. The inflate overloads route through DataBindingUtil with
 * layout_new_house_detail_video and use the default component when the caller gives none. The bind
 * overloads attach a binding to a view tree that already exists.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class LayoutNewHouseDetailVideoBinding extends ViewDataBinding {
  /**
   * No view fields are stored; only the root goes to ViewDataBinding.
   */
  protected LayoutNewHouseDetailVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root may be null, and attachToRoot decides whether the inflated tree is added to it.
   */
  @NonNull
  public static LayoutNewHouseDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the resource id is fixed to this layout.
    return (LayoutNewHouseDetailVideoBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_detail_video, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller adds the root view.
   */
  @NonNull
  public static LayoutNewHouseDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutNewHouseDetailVideoBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_detail_video, null, false, component);
  }

  public static LayoutNewHouseDetailVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call is given this layout's id, and its result is cast to this type.
   */
  public static LayoutNewHouseDetailVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseDetailVideoBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_detail_video);
  }
}
