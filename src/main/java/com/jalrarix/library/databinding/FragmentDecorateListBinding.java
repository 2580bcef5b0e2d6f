/*
 * Abstract binding for the fragment_decorate_list layout, exposing its header, filter and list
 * container as final fields that a subclass constructor fills. The inflate overloads all funnel
 * into DataBindingUtil.inflate with this layout id, supplying the default component, or a null
 * parent, when the caller omits one. bind wraps a view that has already been inflated. Every entry
 * point casts the library's result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.filter.CommonFilter;

public abstract class FragmentDecorateListBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final CommonFilter mFilter;

  @NonNull
  public final FrameLayout mListLayout;

  /**
   * _localFieldCount is passed on unchanged to ViewDataBinding, which sizes its tracking of
   * observed fields from it.
   */
  protected FragmentDecorateListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, CommonFilter mFilter,
      FrameLayout mListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mFilter = mFilter;
    this.mListLayout = mListLayout;
  }

  @NonNull
  public static FragmentDecorateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so any custom binding adapters must have been
    // registered there beforehand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDecorateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned root view is
    // not added to it.
    return (FragmentDecorateListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_decorate_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDecorateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDecorateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container until a caller adds it to one.
    return (FragmentDecorateListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_decorate_list, null, false, component);
  }

  public static FragmentDecorateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDecorateListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for an existing view under this layout id; the cast assumes the view
    // was inflated from fragment_decorate_list.
    return (FragmentDecorateListBinding)bind(component, view, R.layout.fragment_decorate_list);
  }
}
