/*
 * Gives typed access to the grid and the text view of the incluse_found_tools layout. Static
 * factories inflate the layout or bind to an existing view from it, and the short overloads fall
 * through to the fullest ones with DataBindingUtil's default component. A concrete subclass
 * supplies the two views through the protected constructor.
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
 * Generated-form binding for incluse_found_tools.xml: the views with ids, no variables.
 */
public abstract class IncluseFoundToolsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mToolsGrid;

  @NonNull
  public final android.widget.TextView mToolsMore;

  /**
   * Both views are stored as final fields and never reassigned after construction.
   */
  protected IncluseFoundToolsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mToolsGrid, android.widget.TextView mToolsMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mToolsGrid = mToolsGrid;
    this.mToolsMore = mToolsMore;
  }

  @NonNull
  public static IncluseFoundToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncluseFoundToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncluseFoundToolsBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.incluse_found_tools, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout parameters a parent would provide are absent until the
   * caller attaches the root.
   */
  @NonNull
  public static IncluseFoundToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static IncluseFoundToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses a view already inflated from incluse_found_tools rather than inflating again; the cast
   * assumes the binding produced for it is of this type.
   */
  public static IncluseFoundToolsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncluseFoundToolsBinding) bind(component, view, R.layout.incluse_found_tools);
  }
}
