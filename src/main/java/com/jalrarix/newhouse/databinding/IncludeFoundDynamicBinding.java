/*
 * Holds the TextView and the RecyclerView of the include_found_dynamic layout as public final
 * fields. Static factories create the binding: the inflate overloads build a fresh tree, and the
 * bind overloads wrap an existing one. Shorter overloads supply the default component and, if
 * absent, a null parent and attachToRoot false. They then call the four-argument inflate or the
 * two-argument bind, which resolve the layout id through the library and cast the binding
 * returned.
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
 * Generated-form binding for include_found_dynamic.xml: the views with ids, no variables.
 */
public abstract class IncludeFoundDynamicBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mDynamicList;

  @NonNull
  public final android.widget.TextView mDynamicTitle;

  /**
   * Parameters are in name order, so the list comes before the title. A subclass passing slots
   * must follow this order, not the layout order.
   */
  protected IncludeFoundDynamicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mDynamicList, android.widget.TextView mDynamicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDynamicList = mDynamicList;
    this.mDynamicTitle = mDynamicTitle;
  }

  @NonNull
  public static IncludeFoundDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeFoundDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the library mapping include_found_dynamic to a subclass of this type.
    // attachToRoot true adds the tree to root.
    return (IncludeFoundDynamicBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.include_found_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeFoundDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the XML root's layout parameters are ignored, and the returned root must be
    // attached by the caller.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an include_found_dynamic tree.
   */
  public static IncludeFoundDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeFoundDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeFoundDynamicBinding) bind(component, view, R.layout.include_found_dynamic);
  }
}
