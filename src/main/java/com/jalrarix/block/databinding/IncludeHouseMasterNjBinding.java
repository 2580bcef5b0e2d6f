/*
 * Declares typed references to the four id'd views of include_house_master_nj and the static
 * inflate and bind entry points for that layout. Inflate overloads without a component fall back
 * to DataBindingUtil's default, and overloads without a parent inflate detached. Each path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.include_house_master_nj. The
 * protected constructor, called by a subclass, fills the final view fields once.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;

/**
 * Binding for include_house_master_nj.
 */
public abstract class IncludeHouseMasterNjBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView head;

  @NonNull
  public final android.widget.TextView identityName;

  @NonNull
  public final android.widget.TextView im;

  @NonNull
  public final android.widget.TextView name;

  /**
   * The four views come in field declaration order. The count goes to ViewDataBinding unchanged.
   */
  protected IncludeHouseMasterNjBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView head, android.widget.TextView identityName, android.widget.TextView im, android.widget.TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.identityName = identityName;
    this.im = im;
    this.name = name;
  }

  @NonNull
  public static IncludeHouseMasterNjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards root and attachToRoot, so the view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static IncludeHouseMasterNjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeHouseMasterNjBinding>inflate(inflater, R.layout.include_house_master_nj, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeHouseMasterNjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static IncludeHouseMasterNjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeHouseMasterNjBinding>inflate(inflater, R.layout.include_house_master_nj, null, false, bindingComponent);
  }

  public static IncludeHouseMasterNjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view roots an include_house_master_nj layout.
   */
  public static IncludeHouseMasterNjBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeHouseMasterNjBinding)bind(bindingComponent, view, R.layout.include_house_master_nj);
  }
}
