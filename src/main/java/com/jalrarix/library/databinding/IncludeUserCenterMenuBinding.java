/*
 * Gives typed access to the single RecyclerView of the include_user_center_menu layout. The static
 * inflate overloads inflate that layout through DataBindingUtil, and bind wraps a view that is
 * already inflated. Either way a concrete subclass finds the RecyclerView and passes it to the
 * protected constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class IncludeUserCenterMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mMenu;

  /**
   * Keeps the RecyclerView in the final mMenu field. The base class gets the root and the number
   * of observable fields it should track.
   */
  protected IncludeUserCenterMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mMenu = mMenu;
  }

  @NonNull
  public static IncludeUserCenterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Adds the view to root only when attachToRoot is true; otherwise root only supplies layout
    // parameters.
    return (IncludeUserCenterMenuBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_menu, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeUserCenterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the caller must place getRoot() in a container.
    return (IncludeUserCenterMenuBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_menu, null, false, component);
  }

  public static IncludeUserCenterMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeUserCenterMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that was already inflated. The layout id tells the base class which binding to
    // build.
    return (IncludeUserCenterMenuBinding)bind(component, view, com.jalrarix.library.R.layout.include_user_center_menu);
  }
}
