/*
 * Gives access to the single named view of the view_search_bar_second layout, a SecondSearchBar
 * stored in the final field mRoot. That field is a child of the layout root, not the root itself.
 * Every inflate overload calls DataBindingUtil.inflate with R.layout.view_search_bar_second and
 * casts the result, so the concrete binding comes from the data binding runtime. The bind
 * overloads work on a view that is already inflated. Overloads missing a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ViewSearchBarSecondBinding extends ViewDataBinding {
  @NonNull
  public final SecondSearchBar mRoot;

  /**
   * Stores the search bar passed by a subclass. _localFieldCount is forwarded to ViewDataBinding.
   */
  protected ViewSearchBarSecondBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SecondSearchBar mRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRoot = mRoot;
  }

  @NonNull
  public static ViewSearchBarSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root. With false, a non-null root only provides layout
   * parameters.
   */
  @NonNull
  public static ViewSearchBarSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewSearchBarSecondBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_bar_second, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSearchBarSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Using a null parent and false leaves the tree unattached and without parent layout parameters.
   */
  @NonNull
  public static ViewSearchBarSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewSearchBarSecondBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_bar_second, null, false, component);
  }

  public static ViewSearchBarSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Routes through ViewDataBinding.bind with R.layout.view_search_bar_second. The cast assumes the
   * view is from that layout.
   */
  public static ViewSearchBarSecondBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewSearchBarSecondBinding)bind(component, view, com.jalrarix.library.R.layout.view_search_bar_second);
  }
}
