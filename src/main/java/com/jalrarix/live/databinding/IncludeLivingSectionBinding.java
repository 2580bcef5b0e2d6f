/*
 * Gives typed access to three views of the include_living_section layout: an image view, a network
 * image view and a text view. They are held in final fields that the constructor sets once. The
 * inflate overloads build the view tree and its binding together through DataBindingUtil, and bind
 * wraps a tree that already exists. Any overload that takes no DataBindingComponent passes the
 * default one on. The Impl subclass finds the views and hands them in.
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
 * Binding for include_living_section.
 */
public abstract class IncludeLivingSectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView mLiveAnim;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mSectionImg;

  @NonNull
  public final android.widget.TextView mSectionName;

  /**
   * The subclass passes each view from the slot where it found it, and _localFieldCount is the
   * number of observable fields the binding watches.
   */
  protected IncludeLivingSectionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView mLiveAnim, com.jalrarix.library.networkimage.HouseDraweeView mSectionImg, android.widget.TextView mSectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLiveAnim = mLiveAnim;
    this.mSectionImg = mSectionImg;
    this.mSectionName = mSectionName;
  }

  @NonNull
  public static IncludeLivingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLivingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller adds the view later.
    return DataBindingUtil.<IncludeLivingSectionBinding>inflate(inflater, R.layout.include_living_section, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeLivingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLivingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the tree comes back detached and without parent layout parameters.
    return DataBindingUtil.<IncludeLivingSectionBinding>inflate(inflater, R.layout.include_living_section, null, false, bindingComponent);
  }

  public static IncludeLivingSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLivingSectionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a tree inflated from include_living_section; the base bind
    // resolves the binding for that layout id, and the cast narrows it to this type.
    return (IncludeLivingSectionBinding)bind(bindingComponent, view, R.layout.include_living_section);
  }
}
