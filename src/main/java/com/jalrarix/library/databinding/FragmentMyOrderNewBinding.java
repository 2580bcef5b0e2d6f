/*
 * Typed access to the fragment_my_order_new layout, whose one bound child is a
 * HeadNavigateViewNew. Callers get an instance through the inflate overloads, which build the tree
 * with DataBindingUtil, or through bind on a view that is already inflated. Each overload without
 * a component argument passes the default DataBindingComponent. A subclass supplies the located
 * view to the protected constructor.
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
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class FragmentMyOrderNewBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headNavigateViewNew;

  /**
   * headNavigateViewNew must be the view with that ID from this layout; the field is final and is
   * set only here.
   */
  protected FragmentMyOrderNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadNavigateViewNew headNavigateViewNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headNavigateViewNew = headNavigateViewNew;
  }

  @NonNull
  public static FragmentMyOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root supplies layout parameters, and if attachToRoot is true it also becomes the
    // parent of the new tree.
    return (FragmentMyOrderNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_order_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyOrderNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller decides where to attach the returned root.
    return (FragmentMyOrderNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_order_new, null, false, component);
  }

  public static FragmentMyOrderNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyOrderNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id makes the framework build this binding type for the given view.
    return (FragmentMyOrderNewBinding)bind(component, view, com.jalrarix.library.R.layout.fragment_my_order_new);
  }
}
