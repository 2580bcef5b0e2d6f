/*
 * Gives typed access to six views of the include_player_bottom layout: four plain views and two
 * text views. They are held in final fields that the constructor fills once. inflate creates the
 * tree and its binding in one step through DataBindingUtil, and bind wraps a tree that was already
 * inflated. Each overload without a DataBindingComponent uses the default one, so every path ends
 * in DataBindingUtil.inflate or the base bind.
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
 * Binding for include_player_bottom.
 */
public abstract class IncludePlayerBottomBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View mCabinet;

  @NonNull
  public final android.widget.TextView mCabinetNum;

  @NonNull
  public final android.view.View mInput;

  @NonNull
  public final android.view.View mLike;

  @NonNull
  public final android.widget.TextView mLikeCount;

  @NonNull
  public final android.view.View mShare;

  /**
   * Argument order matches field order; the subclass passes each view from the slot that
   * mapBindings found it in.
   */
  protected IncludePlayerBottomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View mCabinet, android.widget.TextView mCabinetNum, android.view.View mInput, android.view.View mLike, android.widget.TextView mLikeCount, android.view.View mShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCabinet = mCabinet;
    this.mCabinetNum = mCabinetNum;
    this.mInput = mInput;
    this.mLike = mLike;
    this.mLikeCount = mLikeCount;
    this.mShare = mShare;
  }

  @NonNull
  public static IncludePlayerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludePlayerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root at once; false uses root only for layout parameters
    // and leaves adding the view to the caller.
    return DataBindingUtil.<IncludePlayerBottomBinding>inflate(inflater, R.layout.include_player_bottom, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludePlayerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludePlayerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null root and false: the tree comes back detached, with no parent layout parameters.
    return DataBindingUtil.<IncludePlayerBottomBinding>inflate(inflater, R.layout.include_player_bottom, null, false, bindingComponent);
  }

  public static IncludePlayerBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludePlayerBottomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an include_player_bottom tree; the cast narrows the base
    // binding that the lookup returns.
    return (IncludePlayerBottomBinding)bind(bindingComponent, view, R.layout.include_player_bottom);
  }
}
