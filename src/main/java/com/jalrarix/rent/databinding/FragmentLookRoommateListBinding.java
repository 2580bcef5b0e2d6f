/*
 * Declares typed references to the eight views of the roommate-list layout: a custom filter bar,
 * list and filter containers, a publish text view and an overlay view. Subclasses supply the views
 * through the protected constructor, which stores each one in a final field. The static inflate
 * and bind overloads give callers the binding either by inflating the layout or by wrapping an
 * already inflated root. When no component is passed, they use the default DataBindingUtil
 * component.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.lookroommate.FindRoommateFilterBar;

public abstract class FragmentLookRoommateListBinding extends ViewDataBinding {
  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FindRoommateFilterBar filterBar;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final RelativeLayout filterContainerWrapper;

  @NonNull
  public final LinearLayout layoutFilterContainer;

  @NonNull
  public final LinearLayout mListContainer;

  @NonNull
  public final TextView tvPublish;

  /**
   * Parameters are taken in alphabetical field order. A subclass must pass each view in the
   * matching position, because the types alone do not tell apart the two RelativeLayouts or the
   * two LinearLayouts.
   */
  protected FragmentLookRoommateListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View blackAlphaView, ConstraintLayout content,
      FindRoommateFilterBar filterBar, RelativeLayout filterContainer,
      RelativeLayout filterContainerWrapper, LinearLayout layoutFilterContainer,
      LinearLayout mListContainer, TextView tvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackAlphaView = blackAlphaView;
    this.content = content;
    this.filterBar = filterBar;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.layoutFilterContainer = layoutFilterContainer;
    this.mListContainer = mListContainer;
    this.tvPublish = tvPublish;
  }

  @NonNull
  public static FragmentLookRoommateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any component set through DataBindingUtil applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLookRoommateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentLookRoommateListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_look_roommate_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLookRoommateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLookRoommateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the root's XML layout parameters are not applied, and the view comes back
    // unattached.
    return (FragmentLookRoommateListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_look_roommate_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_look_roommate_list.
   */
  public static FragmentLookRoommateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLookRoommateListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentLookRoommateListBinding)bind(component, view, R.layout.fragment_look_roommate_list);
  }
}
