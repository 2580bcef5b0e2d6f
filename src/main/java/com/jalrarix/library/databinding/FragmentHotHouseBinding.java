/*
 * Abstract binding for fragment_hot_house, holding a divider, the container, a FindHouseView and a
 * no-data view as final fields assigned once in the constructor. The static inflate overloads
 * delegate to DataBindingUtil.inflate with this layout id, defaulting the component when none is
 * given. The parentless forms use a null parent with attachToRoot false. bind attaches to a view
 * that already exists. Each entry point casts the library's result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.view.FindHouseView;

public abstract class FragmentHotHouseBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  /**
   * The generated subclass fills this from the root slot, so this field is the layout's root view
   * itself.
   */
  @NonNull
  public final LinearLayout linHotHouseContainer;

  @NonNull
  public final FindHouseView mFindHouseLayout;

  /**
   * Typed as plain View, so callers get only View members, such as visibility, without a cast.
   */
  @NonNull
  public final View nodataLayout;

  protected FragmentHotHouseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider1, LinearLayout linHotHouseContainer,
      FindHouseView mFindHouseLayout, View nodataLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.linHotHouseContainer = linHotHouseContainer;
    this.mFindHouseLayout = mFindHouseLayout;
    this.nodataLayout = nodataLayout;
  }

  @NonNull
  public static FragmentHotHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHotHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and is left without the new
    // view as a child.
    return (FragmentHotHouseBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hot_house, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHotHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHotHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and no attachment.
    return (FragmentHotHouseBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hot_house, null, false, component);
  }

  public static FragmentHotHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHotHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for an existing view under this layout id; the cast assumes the view
    // came from fragment_hot_house.
    return (FragmentHotHouseBinding)bind(component, view, R.layout.fragment_hot_house);
  }
}
