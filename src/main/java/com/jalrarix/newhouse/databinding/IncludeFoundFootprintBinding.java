/*
 * Exposes the single RecyclerView of the include_found_footprint layout as a public final field.
 * Static factories supply the binding: the inflate overloads create a new tree, and the bind
 * overloads attach to an existing one. Every shorter overload fills in the default component and,
 * where absent, a null parent with attachToRoot false. It then calls the four-argument inflate or
 * the two-argument bind, which give the layout id to the library and cast its result.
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
 * Generated-form binding for include_found_footprint.xml: the views with ids, no variables.
 */
public abstract class IncludeFoundFootprintBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mFootprintList;

  /**
   * Only subclasses construct this, passing the RecyclerView already found in _root. The final
   * field keeps that reference for the binding's life.
   */
  protected IncludeFoundFootprintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mFootprintList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mFootprintList = mFootprintList;
  }

  @NonNull
  public static IncludeFoundFootprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeFoundFootprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast succeeds only if the library maps include_found_footprint to a subclass of this
    // type. With attachToRoot true, root receives the tree.
    return (IncludeFoundFootprintBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.include_found_footprint, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeFoundFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's XML layout parameters are not applied, and the caller
    // must add the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of an include_found_footprint tree.
   */
  public static IncludeFoundFootprintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeFoundFootprintBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeFoundFootprintBinding) bind(component, view, R.layout.include_found_footprint);
  }
}
