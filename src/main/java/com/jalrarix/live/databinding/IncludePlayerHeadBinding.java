/*
 * Gives typed access to five views of the include_player_head layout: a plain view, a network
 * image view and three text views. They are kept in final fields that the constructor sets once.
 * The inflate overloads create the view tree together with its binding through DataBindingUtil,
 * and bind attaches a binding to a tree that already exists. Overloads without a
 * DataBindingComponent pass the default one, so all of them reach the same two calls.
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
 * Binding for include_player_head.
 */
public abstract class IncludePlayerHeadBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View mClose;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg;

  @NonNull
  public final android.widget.TextView mNickname;

  @NonNull
  public final android.widget.TextView mOnlineNumber;

  @NonNull
  public final android.widget.TextView mTitle;

  /**
   * The subclass supplies each view from its mapped slot, in the same order as the fields.
   */
  protected IncludePlayerHeadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View mClose, com.jalrarix.library.networkimage.HouseDraweeView mHeadImg, android.widget.TextView mNickname, android.widget.TextView mOnlineNumber, android.widget.TextView mTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mClose = mClose;
    this.mHeadImg = mHeadImg;
    this.mNickname = mNickname;
    this.mOnlineNumber = mOnlineNumber;
    this.mTitle = mTitle;
  }

  @NonNull
  public static IncludePlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludePlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is true the tree joins root; if false, root only lends its layout
    // parameters.
    return DataBindingUtil.<IncludePlayerHeadBinding>inflate(inflater, R.layout.include_player_head, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludePlayerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludePlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null root and false, the tree is returned on its own, with no parent layout
    // parameters.
    return DataBindingUtil.<IncludePlayerHeadBinding>inflate(inflater, R.layout.include_player_head, null, false, bindingComponent);
  }

  public static IncludePlayerHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludePlayerHeadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an include_player_head tree; the lookup by that layout id
    // returns the base binding, which is cast here.
    return (IncludePlayerHeadBinding)bind(bindingComponent, view, R.layout.include_player_head);
  }
}
