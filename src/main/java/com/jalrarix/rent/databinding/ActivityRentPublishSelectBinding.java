/*
 * Gives typed access to the views of the activity_rent_publish_select layout: a close icon, two
 * LinearLayout options and the LinearLayout root itself. The inflate overloads create the tree and
 * the bind overloads wrap an existing one; both fill in DataBindingUtil's default component when
 * none is passed. The four views come from the subclass through the protected constructor.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public abstract class ActivityRentPublishSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPublishLookRoommate;

  @NonNull
  public final LinearLayout llPublishRentWant;

  /**
   * rootView is the layout root itself, which the subclass reads from slot 0 of its mapped array.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The two LinearLayout option parameters share a type, so their order has to match the subclass
   * call.
   */
  protected ActivityRentPublishSelectBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llPublishLookRoommate,
      LinearLayout llPublishRentWant, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llPublishLookRoommate = llPublishLookRoommate;
    this.llPublishRentWant = llPublishRentWant;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityRentPublishSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentPublishSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true the tree is added to root; when it is false, root only supplies
    // layout parameters.
    return (ActivityRentPublishSelectBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_publish_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentPublishSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentPublishSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a tree with no parent, which the caller must attach before it can be shown.
    return (ActivityRentPublishSelectBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_publish_select, null, false, component);
  }

  public static ActivityRentPublishSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentPublishSelectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of this layout's tree for the cast to hold.
    return (ActivityRentPublishSelectBinding)bind(component, view, R.layout.activity_rent_publish_select);
  }
}
