/*
 * Gives typed access to two views of the rent-publish no-verify layout: a HouseDraweeView and a
 * TextView. A caller either inflates the layout with an inflate overload or wraps an already
 * inflated root with bind. Each path goes through DataBindingUtil with
 * R.layout.include_rent_publish_success_no_verify, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass assigns both final fields once in the
 * protected constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.publish.R;

public abstract class IncludeRentPublishSuccessNoVerifyBinding extends ViewDataBinding {
  @NonNull
  public final HouseDraweeView ivAdNoVerify;

  @NonNull
  public final TextView mToMy;

  /**
   * The subclass supplies the located views in field order, along with the count of observed local
   * fields.
   */
  protected IncludeRentPublishSuccessNoVerifyBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, HouseDraweeView ivAdNoVerify, TextView mToMy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdNoVerify = ivAdNoVerify;
    this.mToMy = mToMy;
  }

  @NonNull
  public static IncludeRentPublishSuccessNoVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeRentPublishSuccessNoVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, the returned view is not added to root, and the parent only
    // supplies layout parameters.
    return DataBindingUtil.<IncludeRentPublishSuccessNoVerifyBinding>inflate(inflater, R.layout.include_rent_publish_success_no_verify, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeRentPublishSuccessNoVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeRentPublishSuccessNoVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and false, so the caller has to add getRoot() to a container.
    return DataBindingUtil.<IncludeRentPublishSuccessNoVerifyBinding>inflate(inflater, R.layout.include_rent_publish_success_no_verify, null, false, bindingComponent);
  }

  public static IncludeRentPublishSuccessNoVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeRentPublishSuccessNoVerifyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of this layout, since the cast relies on the binding found for
    // that layout id being this type.
    return (IncludeRentPublishSuccessNoVerifyBinding)bind(bindingComponent, view, R.layout.include_rent_publish_success_no_verify);
  }
}
