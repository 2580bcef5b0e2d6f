/*
 * Exposes the title text, marquee and image views of the home_top_news layout as final fields,
 * filled by the concrete subclass. The static inflate overloads create a fresh tree, either
 * attached to a given parent or standalone. The bind overloads wrap a view already inflated from
 * that layout. Every overload without a component argument delegates to the one that takes
 * DataBindingUtil's default component.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.views.MarqueeView;
import com.jalrarix.newhouse.R;

public abstract class HomeTopNewsBinding extends ViewDataBinding {
  @NonNull
  public final TextView mTitle;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final ImageView newsImg;

  /**
   * Views arrive already looked up by the subclass; _localFieldCount tells the base class how many
   * observable fields it must watch.
   */
  protected HomeTopNewsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView mTitle, MarqueeView marqueeView, ImageView newsImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTitle = mTitle;
    this.marqueeView = marqueeView;
    this.newsImg = newsImg;
  }

  @NonNull
  public static HomeTopNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTopNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the tree is added to root as part of inflation.
    return DataBindingUtil.<HomeTopNewsBinding>inflate(inflater, R.layout.home_top_news, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HomeTopNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTopNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the returned root has no container layout params until the caller adds
    // it somewhere.
    return DataBindingUtil.<HomeTopNewsBinding>inflate(inflater, R.layout.home_top_news, null, false, bindingComponent);
  }

  public static HomeTopNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeTopNewsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // bind expects a view whose tree came from home_top_news; the cast relies on that.
    return (HomeTopNewsBinding)bind(bindingComponent, view, R.layout.home_top_news);
  }
}
