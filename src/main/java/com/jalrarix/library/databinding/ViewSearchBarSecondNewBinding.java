/*
 * Exposes the SecondSearchBar of the view_search_bar_second_new layout through the final field
 * mRoot, which names a child view rather than the layout root. The fields match the
 * view_search_bar_second binding; only the layout id differs. All inflate overloads reach
 * DataBindingUtil.inflate with R.layout.view_search_bar_second_new and cast the returned binding.
 * The bind overloads build the binding over an existing tree. Overloads without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
import com.jalrarix.library.searchbar.SecondSearchBar;

public abstract class ViewSearchBarSecondNewBinding extends ViewDataBinding {
  @NonNull
  public final SecondSearchBar mRoot;

  /**
   * Takes the search bar found by a subclass and hands _localFieldCount to ViewDataBinding as
   * given.
   */
  protected ViewSearchBarSecondNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SecondSearchBar mRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRoot = mRoot;
  }

  @NonNull
  public static ViewSearchBarSecondNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root. With false, a non-null root supplies
   * only layout parameters.
   */
  @NonNull
  public static ViewSearchBarSecondNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewSearchBarSecondNewBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_bar_second_new, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSearchBarSecondNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root and false give a detached tree that has no layout parameters from a parent.
   */
  @NonNull
  public static ViewSearchBarSecondNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewSearchBarSecondNewBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_bar_second_new, null, false, component);
  }

  public static ViewSearchBarSecondNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Relies on ViewDataBinding.bind with R.layout.view_search_bar_second_new. The cast holds only
   * for a view from that layout.
   */
  public static ViewSearchBarSecondNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewSearchBarSecondNewBinding)bind(component, view, com.jalrarix.library.R.layout.view_search_bar_second_new);
  }
}
