/*
 * Declares typed references to the six id'd views of include_second_sell_detail_addgroup and the
 * static ways to inflate or bind that layout. Inflate overloads without a component use
 * DataBindingUtil's default, and those without a parent return a detached root. Bind overloads
 * attach a binding to an existing view of that layout and cast the result. A subclass passes the
 * six views to the protected constructor, which stores each one once in a final field.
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
 * Binding for include_second_sell_detail_addgroup.
 */
public abstract class IncludeSecondSellDetailAddgroupBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View mCopyQqGroup;

  @NonNull
  public final android.view.View mCopyWechatGroup;

  @NonNull
  public final android.widget.TextView mQqGroup;

  @NonNull
  public final android.view.View mQqGroupLayout;

  @NonNull
  public final android.widget.TextView mWechatGroup;

  @NonNull
  public final android.view.View mWechatGroupLayout;

  /**
   * The six views arrive in field declaration order. _localFieldCount is handed straight to
   * ViewDataBinding.
   */
  protected IncludeSecondSellDetailAddgroupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View mCopyQqGroup, android.view.View mCopyWechatGroup, android.widget.TextView mQqGroup, android.view.View mQqGroupLayout, android.widget.TextView mWechatGroup, android.view.View mWechatGroupLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCopyQqGroup = mCopyQqGroup;
    this.mCopyWechatGroup = mCopyWechatGroup;
    this.mQqGroup = mQqGroup;
    this.mQqGroupLayout = mQqGroupLayout;
    this.mWechatGroup = mWechatGroup;
    this.mWechatGroupLayout = mWechatGroupLayout;
  }

  @NonNull
  public static IncludeSecondSellDetailAddgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through, so the new view joins root only when attachToRoot is
   * true.
   */
  @NonNull
  public static IncludeSecondSellDetailAddgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeSecondSellDetailAddgroupBinding>inflate(inflater, R.layout.include_second_sell_detail_addgroup, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeSecondSellDetailAddgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must attach the returned
   * view.
   */
  @NonNull
  public static IncludeSecondSellDetailAddgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<IncludeSecondSellDetailAddgroupBinding>inflate(inflater, R.layout.include_second_sell_detail_addgroup, null, false, bindingComponent);
  }

  public static IncludeSecondSellDetailAddgroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only for the root view of an include_second_sell_detail_addgroup layout.
   */
  public static IncludeSecondSellDetailAddgroupBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeSecondSellDetailAddgroupBinding)bind(bindingComponent, view, R.layout.include_second_sell_detail_addgroup);
  }
}
