/*
 * Declares typed fields for the seven views of the include_newhouse_findhouse_result_head layout,
 * together with static entry points that create or look up its binding. A subclass maps the layout
 * and passes the views to the protected constructor, which only stores them. The inflate overloads
 * call DataBindingUtil with this layout id and cast the result to this type. The bind overloads
 * attach to a view already inflated from the layout.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;

public abstract class IncludeNewhouseFindhouseResultHeadBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it stays fixed for the life of
   * the binding.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final LinearLayout linConditionLayout;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvResultChangeCondition;

  @NonNull
  public final TextView tvResultCount;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass will
   * use; none of these views is a nested binding, so nothing is registered as contained.
   */
  protected IncludeNewhouseFindhouseResultHeadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider1, TagFlowLayout idFlowlayout,
      LinearLayout linConditionLayout, RelativeLayout rlLayout, TextView tvCondition,
      TextView tvResultChangeCondition, TextView tvResultCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.idFlowlayout = idFlowlayout;
    this.linConditionLayout = linConditionLayout;
    this.rlLayout = rlLayout;
    this.tvCondition = tvCondition;
    this.tvResultChangeCondition = tvResultChangeCondition;
    this.tvResultCount = tvResultCount;
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false the inflated view is not added to root, which then only supplies
    // layout parameters.
    return (IncludeNewhouseFindhouseResultHeadBinding)DataBindingUtil.inflate(inflater, R.layout.include_newhouse_findhouse_result_head, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent view and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseFindhouseResultHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the root view is neither attached nor given parent layout
    // parameters.
    return (IncludeNewhouseFindhouseResultHeadBinding)DataBindingUtil.inflate(inflater, R.layout.include_newhouse_findhouse_result_head, null, false, component);
  }

  public static IncludeNewhouseFindhouseResultHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewhouseFindhouseResultHeadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view inflated from
    // include_newhouse_findhouse_result_head, using the given component.
    return (IncludeNewhouseFindhouseResultHeadBinding)bind(component, view, R.layout.include_newhouse_findhouse_result_head);
  }
}
