/*
 * Holds the public view handles of the fbs card layout, three texts and a list, and the static
 * entry points that turn that layout into a binding. Each overload without a component fills in
 * the default one and delegates, so every path ends in DataBindingUtil.inflate or bind with
 * R.layout.home_fbs_card. The concrete subclass finds the four views and supplies them through the
 * protected constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.newhouse.R;

public abstract class HomeFbsCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHomeFbs;

  @NonNull
  public final TextView tvFbsCount;

  @NonNull
  public final TextView tvFbsMore;

  @NonNull
  public final TextView tvFbsTitle;

  /**
   * The local field count goes to ViewDataBinding for its observer setup. The views arrive already
   * located in the inflated tree.
   */
  protected HomeFbsCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvHomeFbs, TextView tvFbsCount, TextView tvFbsMore, TextView tvFbsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHomeFbs = rvHomeFbs;
    this.tvFbsCount = tvFbsCount;
    this.tvFbsMore = tvFbsMore;
    this.tvFbsTitle = tvFbsTitle;
  }

  @NonNull
  public static HomeFbsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFbsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null parent gives the root view its layout params, and attachToRoot true also adds the
    // view to that parent.
    return (HomeFbsCardBinding) DataBindingUtil.inflate(inflater, R.layout.home_fbs_card, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFbsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFbsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // With no parent and no attach, the caller must add the returned root view to the hierarchy
    // itself.
    return (HomeFbsCardBinding) DataBindingUtil.inflate(inflater, R.layout.home_fbs_card, null, false, component);
  }

  public static HomeFbsCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFbsCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Returns the binding for a view inflated from home_fbs_card, creating it if the view has none
    // yet. The cast assumes the view came from that layout.
    return (HomeFbsCardBinding)bind(component, view, R.layout.home_fbs_card);
  }
}
