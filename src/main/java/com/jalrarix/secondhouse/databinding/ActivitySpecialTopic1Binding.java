/*
 * Gives typed, final references to the six id-carrying views of the activity_special_topic_1
 * layout. Each inflate overload ends in DataBindingUtil.inflate with this layout id, and each bind
 * overload wraps a tree already inflated from that layout. Overloads called without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(). The subclass constructor fills
 * every field once.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.R;

/**
 * Binding for activity_special_topic_1.
 */
public abstract class ActivitySpecialTopic1Binding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView hdvBg;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final android.view.View nodataLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewContent;

  @NonNull
  public final android.widget.RelativeLayout rlTopBg;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The subclass passes the views in this exact order after finding them in the inflated tree, and
   * they are matched by position, not by id. _localFieldCount is the number of observable fields
   * the subclass watches.
   */
  protected ActivitySpecialTopic1Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView hdvBg, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.view.View nodataLayout, androidx.recyclerview.widget.RecyclerView recyclerviewContent, android.widget.RelativeLayout rlTopBg, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hdvBg = hdvBg;
    this.headView = headView;
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.rlTopBg = rlTopBg;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static ActivitySpecialTopic1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root, yet the returned binding still
   * belongs to the new layout and not to root. A null root inflates without parent layout
   * parameters.
   */
  @NonNull
  public static ActivitySpecialTopic1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivitySpecialTopic1Binding>inflate(inflater, R.layout.activity_special_topic_1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySpecialTopic1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent and attachToRoot false, so the caller must place getRoot()
   * in a view hierarchy itself.
   */
  @NonNull
  public static ActivitySpecialTopic1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivitySpecialTopic1Binding>inflate(inflater, R.layout.activity_special_topic_1, null, false, bindingComponent);
  }

  public static ActivitySpecialTopic1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from activity_special_topic_1 instead of inflating a new
   * one.
   */
  public static ActivitySpecialTopic1Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivitySpecialTopic1Binding)bind(bindingComponent, view, R.layout.activity_special_topic_1);
  }
}
