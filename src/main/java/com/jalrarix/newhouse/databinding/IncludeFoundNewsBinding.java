/*
 * Gives public final access to the RecyclerView and the IndicatorView of the include_found_news
 * layout. Static factories create the binding: inflate builds a new view tree, and bind wraps an
 * existing one. Each shorter overload supplies the default component and, where absent, a null
 * parent and attachToRoot false. It then calls the four-argument inflate or the two-argument bind,
 * which pass the layout id to the library and cast what it returns.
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
 * Generated-form binding for include_found_news.xml: the views with ids, no variables.
 */
public abstract class IncludeFoundNewsBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.ui.views.IndicatorView mNewsIndicator;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mPager;

  /**
   * Parameters follow name order, so the indicator is passed before the list. Subclasses must keep
   * this order regardless of the layout order.
   */
  protected IncludeFoundNewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.IndicatorView mNewsIndicator, androidx.recyclerview.widget.RecyclerView mPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNewsIndicator = mNewsIndicator;
    this.mPager = mPager;
  }

  @NonNull
  public static IncludeFoundNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeFoundNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes the library maps include_found_news to a subclass of this type. With
    // attachToRoot true, the tree is added to root.
    return (IncludeFoundNewsBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.include_found_news, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeFoundNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the XML root's layout parameters are dropped and the caller attaches the
    // returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeFoundNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an include_found_news tree.
   */
  public static IncludeFoundNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeFoundNewsBinding) bind(component, view, R.layout.include_found_news);
  }
}
