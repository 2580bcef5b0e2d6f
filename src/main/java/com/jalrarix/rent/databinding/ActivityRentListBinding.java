/*
 * Gives typed access to the rent list screen, a constraint layout that holds a header view and a
 * view pager. Static inflate and bind methods produce it from R.layout.activity_rent_list. The
 * subclass constructor sets the three view fields once.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.rent.R;

public abstract class ActivityRentListBinding extends ViewDataBinding {
  /**
   * Root of the layout; the concrete binding takes it from slot 0.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ViewPager layoutViewpager;

  /**
   * Subclasses pass the views found in the inflated tree, and the count tells the base class how
   * many observable fields it tracks.
   */
  protected ActivityRentListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout content, HeadNavigateViewNew headView,
      ViewPager layoutViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.headView = headView;
    this.layoutViewpager = layoutViewpager;
  }

  @NonNull
  public static ActivityRentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // There is no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return (ActivityRentListBinding)DataBindingUtil.<ActivityRentListBinding>inflate(inflater, R.layout.activity_rent_list, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityRentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    return (ActivityRentListBinding)DataBindingUtil.<ActivityRentListBinding>inflate(inflater, R.layout.activity_rent_list, root, attachToRoot, _bindingComponent);
  }

  public static ActivityRentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // Finds or creates the binding for a view inflated from activity_rent_list; the cast relies on
    // that layout id mapping to this type.
    return (ActivityRentListBinding)bind(_bindingComponent, view, R.layout.activity_rent_list);
  }
}
