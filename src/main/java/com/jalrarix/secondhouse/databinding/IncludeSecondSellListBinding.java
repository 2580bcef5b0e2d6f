/*
 * Abstract binding for include_second_sell_list, exposing the marquee view and its close image.
 * Static inflate and bind factories ask DataBindingUtil for the concrete binding by layout id.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent(). There are no nested
 * bindings, so the constructor only stores the two views.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.views.MarqueeView;
import com.jalrarix.secondhouse.R;

public abstract class IncludeSecondSellListBinding extends ViewDataBinding {
  /**
   * Custom marquee widget from the library module's ui.views package.
   */
  @NonNull
  public final MarqueeView mHuimaiMarquee;

  @NonNull
  public final ImageView mMarqueeClose;

  protected IncludeSecondSellListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MarqueeView mHuimaiMarquee, ImageView mMarqueeClose) {
    // Local field count is supplied by the subclass; nothing here registers contained bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.mHuimaiMarquee = mHuimaiMarquee;
    this.mMarqueeClose = mMarqueeClose;
  }

  @NonNull
  public static IncludeSecondSellListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSecondSellListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast depends on DataBindingUtil resolving R.layout.include_second_sell_list to this
    // class's concrete binding.
    return (IncludeSecondSellListBinding)DataBindingUtil.<IncludeSecondSellListBinding>inflate(inflater, R.layout.include_second_sell_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeSecondSellListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSecondSellListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is unattached with no parent layout params, so the caller must add its root to a
    // container.
    return (IncludeSecondSellListBinding)DataBindingUtil.<IncludeSecondSellListBinding>inflate(inflater, R.layout.include_second_sell_list, null, false, bindingComponent);
  }

  public static IncludeSecondSellListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeSecondSellListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated include_second_sell_list layout, or the lookup will
    // not yield this type.
    return (IncludeSecondSellListBinding)bind(bindingComponent, view, R.layout.include_second_sell_list);
  }
}
