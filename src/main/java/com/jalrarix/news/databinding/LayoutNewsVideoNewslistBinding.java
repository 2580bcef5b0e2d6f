/*
 * Declares the typed binding for the layout_news_video_newslist layout. It exposes that layout's
 * rv_video_newslist_more RecyclerView as rvVideoNewslistMore so callers can give it an adapter.
 * Each inflate overload routes to DataBindingUtil.inflate with the layout id, and bind wraps a
 * view already inflated from that layout.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.R;

/**
 * Binding for layout_news_video_newslist.
 */
public abstract class LayoutNewsVideoNewslistBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped view array; the RecyclerView still needs a
   * layout manager and an adapter from its user before it shows anything.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVideoNewslistMore;

  protected LayoutNewsVideoNewslistBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvVideoNewslistMore) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVideoNewslistMore = rvVideoNewslistMore;
  }

  @NonNull
  public static LayoutNewsVideoNewslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent is null unless DataBindingUtil.setDefaultComponent
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewsVideoNewslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is added to root only when attachToRoot is true; root otherwise just supplies
    // layout params.
    return DataBindingUtil.<LayoutNewsVideoNewslistBinding>inflate(inflater, R.layout.layout_news_video_newslist, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutNewsVideoNewslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewsVideoNewslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent leaves the XML root's layout_ attributes unapplied and the view unattached.
    return DataBindingUtil.<LayoutNewsVideoNewslistBinding>inflate(inflater, R.layout.layout_news_video_newslist, null, false, bindingComponent);
  }

  public static LayoutNewsVideoNewslistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutNewsVideoNewslistBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Throws ClassCastException when the view's binding is of another layout type.
    return (LayoutNewsVideoNewslistBinding)bind(bindingComponent, view, R.layout.layout_news_video_newslist);
  }
}
