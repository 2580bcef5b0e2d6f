/*
 * Gives typed access to five views of the activity_rent_and_lookroommate_list layout: a Button, a
 * ConstraintLayout, a RelativeLayout, a TabLayout from this app's own view package and a
 * NoScrollViewPager. The constructor stores each in a final field. The inflate and bind overloads
 * obtain an instance for that layout id through DataBindingUtil or ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() whenever no component is given.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.rent.R;
import com.jalrarix.rent.view.tablayout.TabLayout;

/**
 * Abstract; inflate and bind return a subclass, cast to this type, that resolves the views and
 * passes them up.
 */
public abstract class ActivityRentAndLookroommateListBinding extends ViewDataBinding {

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RelativeLayout headView;

  /**
   * The import makes this com.jalrarix.rent.view.tablayout.TabLayout, so its API is that class's,
   * not any other TabLayout's.
   */
  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final NoScrollViewPager vpContainer;

  /**
   * Views must be passed in field-name order; each type appears once here, so a misplaced argument
   * fails to compile.
   */
  protected ActivityRentAndLookroommateListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnLeft, ConstraintLayout content, RelativeLayout headView,
      TabLayout tablayout, NoScrollViewPager vpContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.content = content;
    this.headView = headView;
    this.tablayout = tablayout;
    this.vpContainer = vpContainer;
  }

  @NonNull
  public static ActivityRentAndLookroommateListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentAndLookroommateListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot true adds the hierarchy to root; false leaves it detached but still applies
    // root's layout parameters to the top view.
    return (ActivityRentAndLookroommateListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rent_and_lookroommate_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentAndLookroommateListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentAndLookroommateListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent and false return a detached hierarchy whose top view's XML layout parameters
    // wait until it is added somewhere.
    return (ActivityRentAndLookroommateListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rent_and_lookroommate_list, null, false, component);
  }

  public static ActivityRentAndLookroommateListBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentAndLookroommateListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from activity_rent_and_lookroommate_list; the layout id is what ties it
    // to this binding type.
    return (ActivityRentAndLookroommateListBinding)bind(component, view, R.layout.activity_rent_and_lookroommate_list);
  }
}
