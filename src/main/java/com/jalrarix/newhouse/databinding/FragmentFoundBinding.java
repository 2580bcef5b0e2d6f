/*
 * Binding for the fragment_found layout. It exposes plain views for a divider and an empty-data
 * state (layout, image and text), plus the bindings of six included sub-layouts. The constructor
 * stores each included binding and registers it as contained by this one. The inflate and bind
 * overloads all resolve to fragment_found, using the default binding component unless one is
 * given.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

public abstract class FragmentFoundBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final IncludeFoundDynamicBinding mDynamicLayout;

  @NonNull
  public final IncludeFoundFootprintBinding mFootprintLayout;

  @NonNull
  public final IncluseFoundNewhouseBinding mNewhouseLayout;

  @NonNull
  public final IncludeFoundNewsBinding mNewsLayout;

  @NonNull
  public final IncluseFoundSecondhouseBinding mSecondhouseLayout;

  @NonNull
  public final IncluseFoundToolsBinding mToolsLayout;

  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final TextView tvNodata;

  /**
   * Parameters follow field order; a subclass must pass the views and included bindings in exactly
   * this sequence.
   */
  protected FragmentFoundBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivNodata, IncludeFoundDynamicBinding mDynamicLayout,
      IncludeFoundFootprintBinding mFootprintLayout, IncluseFoundNewhouseBinding mNewhouseLayout,
      IncludeFoundNewsBinding mNewsLayout, IncluseFoundSecondhouseBinding mSecondhouseLayout,
      IncluseFoundToolsBinding mToolsLayout, LinearLayout nodataLayout, TextView tvNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivNodata = ivNodata;
    this.mDynamicLayout = mDynamicLayout;
    // setContainedBinding makes this binding the container of the included one, so the child's
    // rebind requests are routed through this binding rather than scheduled on their own.
    setContainedBinding(this.mDynamicLayout);
    this.mFootprintLayout = mFootprintLayout;
    setContainedBinding(this.mFootprintLayout);
    this.mNewhouseLayout = mNewhouseLayout;
    setContainedBinding(this.mNewhouseLayout);
    this.mNewsLayout = mNewsLayout;
    setContainedBinding(this.mNewsLayout);
    this.mSecondhouseLayout = mSecondhouseLayout;
    setContainedBinding(this.mSecondhouseLayout);
    this.mToolsLayout = mToolsLayout;
    setContainedBinding(this.mToolsLayout);
    // The empty-state views are plain fields and are not registered, since they are views, not
    // bindings.
    this.nodataLayout = nodataLayout;
    this.tvNodata = tvNodata;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentFoundBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_found, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is neither attached nor given parent-based layout parameters.
   */
  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentFoundBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_found, null, false, component);
  }

  public static FragmentFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated fragment_found layout; component may be null.
   */
  public static FragmentFoundBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentFoundBinding)bind(component, view, R.layout.fragment_found);
  }
}
