/*
 * Typed handle for the fragment_publish_more_ownership layout: seven public view fields, a
 * constructor that fills them, and static factories. inflate builds the tree from
 * R.layout.fragment_publish_more_ownership through DataBindingUtil, and bind wraps an existing
 * view. FragmentPublishMoreOwnershipBindingImpl looks up the views and calls the constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.library.ui.views.form.PublishFormTextItem;
import com.jalrarix.publish.R;

public abstract class FragmentPublishMoreOwnershipBinding extends ViewDataBinding {
  /**
   * The fields are alphabetical by name; FragmentPublishMoreOwnershipBindingImpl passes array
   * slots in this same order.
   */
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final PublishFormEditItem mIdcard;

  @NonNull
  public final PublishFormEditItem mName;

  @NonNull
  public final PublishFormEditItem mNumber;

  @NonNull
  public final TextView mSubmit;

  @NonNull
  public final ImageView mTip;

  @NonNull
  public final PublishFormTextItem mType;

  /**
   * The argument order here must match the subclass's casts; for example mIdcard, the second view
   * parameter, receives bindings[6] because R.id.m_idcard is at slot 6.
   */
  protected FragmentPublishMoreOwnershipBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, PublishFormEditItem mIdcard,
      PublishFormEditItem mName, PublishFormEditItem mNumber, TextView mSubmit, ImageView mTip,
      PublishFormTextItem mType) {
    // The superclass must be initialized before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mIdcard = mIdcard;
    this.mName = mName;
    this.mNumber = mNumber;
    this.mSubmit = mSubmit;
    this.mTip = mTip;
    this.mType = mType;
  }

  @NonNull
  public static FragmentPublishMoreOwnershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, possibly null, and defers to the overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishMoreOwnershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated tree is added to root or only given its layout
    // parameters.
    return DataBindingUtil.<FragmentPublishMoreOwnershipBinding>inflate(inflater, R.layout.fragment_publish_more_ownership, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublishMoreOwnershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishMoreOwnershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the result is a standalone tree the caller must add to a
    // container.
    return DataBindingUtil.<FragmentPublishMoreOwnershipBinding>inflate(inflater, R.layout.fragment_publish_more_ownership, null, false, component);
  }

  public static FragmentPublishMoreOwnershipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishMoreOwnershipBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must have been inflated from fragment_publish_more_ownership for the cast to
    // succeed.
    return (FragmentPublishMoreOwnershipBinding)bind(component, view, R.layout.fragment_publish_more_ownership);
  }
}
