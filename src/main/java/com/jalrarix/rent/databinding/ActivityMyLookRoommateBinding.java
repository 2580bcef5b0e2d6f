/*
 * Gives typed access to twelve views of the activity_my_look_roommate layout, including a TabHost
 * with its TabWidget and content FrameLayout, a TabStrip, buttons and text views. The constructor
 * fills each final field once. Callers get an instance in one of two ways: inflate the layout
 * through a static inflate overload, or wrap an already inflated view with bind. Both paths go
 * through DataBindingUtil or ViewDataBinding with the same layout id, and the result is cast to
 * this type. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.rent.R;

public abstract class ActivityMyLookRoommateBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final TextView mUnreadCount;

  @NonNull
  public final RelativeLayout rlMsgGroup;

  @NonNull
  public final TabStrip tabStrip;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCenter;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields. The view
   * arguments follow field-name order, and several share a type (three TextViews, two ImageViews,
   * two RelativeLayouts), so swapping tvCancel and tvCenter would compile and bind the wrong
   * views.
   */
  protected ActivityMyLookRoommateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDelete, Button btnLeft, ImageView btnMsg, RelativeLayout headView,
      TextView mUnreadCount, RelativeLayout rlMsgGroup, TabStrip tabStrip, FrameLayout tabcontent,
      TabHost tabhost, TabWidget tabs, TextView tvCancel, TextView tvCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnLeft = btnLeft;
    this.btnMsg = btnMsg;
    this.headView = headView;
    this.mUnreadCount = mUnreadCount;
    this.rlMsgGroup = rlMsgGroup;
    this.tabStrip = tabStrip;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.tvCancel = tvCancel;
    this.tvCenter = tvCenter;
  }

  @NonNull
  public static ActivityMyLookRoommateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root given and attachToRoot false, the inflated top view is not added to root, but root
    // still supplies its layout parameters; with attachToRoot true it is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyLookRoommateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id is the only link between this class and its XML; the cast relies on the
    // library producing a binding of this type for that id.
    return (ActivityMyLookRoommateBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_look_roommate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyLookRoommateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyLookRoommateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned top view is detached and its XML layout parameters
    // are not resolved until the caller adds it to a parent.
    return (ActivityMyLookRoommateBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_look_roommate, null, false, component);
  }

  public static ActivityMyLookRoommateBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyLookRoommateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from activity_my_look_roommate; the layout id passed along is what
    // ties the view to this binding type.
    return (ActivityMyLookRoommateBinding)bind(component, view, R.layout.activity_my_look_roommate);
  }
}
