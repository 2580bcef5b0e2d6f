/*
 * Declares the typed view references for the tool-kit fragment layout and the static entry points
 * that create or attach them. Every inflate overload ends in DataBindingUtil.inflate with this
 * layout's id, and the bind overloads map a view tree that already exists. Both return the
 * concrete subclass, which fills these fields once in its constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for fragment_tool_kit.xml: the views with ids, no variables.
 */
public abstract class FragmentToolKitBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.core.view.HeadNavigateView headView;

  @NonNull
  public final android.widget.LinearLayout nodataLayout;

  @NonNull
  public final android.widget.GridView toolsGridView;

  @NonNull
  public final android.widget.TextView tvNodata;

  /**
   * Parameters come in field-name order, not layout order; the subclass picks each one out of its
   * mapped-view array.
   */
  protected FragmentToolKitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.core.view.HeadNavigateView headView, android.widget.LinearLayout nodataLayout, android.widget.GridView toolsGridView, android.widget.TextView tvNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.nodataLayout = nodataLayout;
    this.toolsGridView = toolsGridView;
    this.tvNodata = tvNodata;
  }

  @NonNull
  public static FragmentToolKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentToolKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentToolKitBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_tool_kit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolKitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToRoot false, so the returned root view is not yet added to
    // any hierarchy.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentToolKitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentToolKitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if the library resolves this view to a binding of this layout.
    return (FragmentToolKitBinding) bind(component, view, R.layout.fragment_tool_kit);
  }
}
