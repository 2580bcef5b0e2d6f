/*
 * Holds typed references to six views of the home_top_and_news layout: two LinearLayouts, a
 * MarqueeView, an ImageView, a TextView and a RecyclerView. Callers reach them as public final
 * fields. The static inflate overloads create a fresh tree, and the bind overloads attach to an
 * existing one. Each shorter overload supplies the default component and, where missing, a null
 * parent with attachToRoot false. It then delegates to the four-argument inflate or the
 * two-argument bind, which pass R.layout.home_top_and_news to the library and cast the result.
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
 * Generated-form binding for home_top_and_news.xml: the views with ids, no variables.
 */
public abstract class HomeTopAndNewsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout mHomeAndNewsFloor;

  @NonNull
  public final android.widget.LinearLayout mTopFloor;

  @NonNull
  public final com.jalrarix.library.ui.views.MarqueeView marqueeView;

  @NonNull
  public final android.widget.ImageView newsImg;

  @NonNull
  public final android.widget.TextView newsMore;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFeatureList;

  /**
   * Parameters arrive in name order, not layout order, so a subclass must pass each view in the
   * matching position. Swapping two LinearLayouts would compile but bind the wrong views.
   */
  protected HomeTopAndNewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout mHomeAndNewsFloor, android.widget.LinearLayout mTopFloor, com.jalrarix.library.ui.views.MarqueeView marqueeView, android.widget.ImageView newsImg, android.widget.TextView newsMore, androidx.recyclerview.widget.RecyclerView rvFeatureList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mHomeAndNewsFloor = mHomeAndNewsFloor;
    this.mTopFloor = mTopFloor;
    this.marqueeView = marqueeView;
    this.newsImg = newsImg;
    this.newsMore = newsMore;
    this.rvFeatureList = rvFeatureList;
  }

  @NonNull
  public static HomeTopAndNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTopAndNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast succeeds only if the library maps this layout id to a subclass of this type. A null
    // component means no custom binding adapters component is supplied.
    return (HomeTopAndNewsBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_top_and_news, root, attachToRoot, component);
  }

  @NonNull
  public static HomeTopAndNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout parameters are dropped and the returned root is
    // not attached anywhere.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeTopAndNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a home_top_and_news tree. The layout id tells the library which
   * binding class to build for it.
   */
  public static HomeTopAndNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HomeTopAndNewsBinding) bind(component, view, R.layout.home_top_and_news);
  }
}
