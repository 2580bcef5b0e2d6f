/*
 * Gives typed access to the views of the activity_second_hand_req_additional layout and offers
 * static factories that either inflate that layout or attach to a view already built from it. Each
 * factory without a component argument calls its sibling with DataBindingUtil's default component.
 * The inflating and binding variants pass the layout resource on and cast the result to this type.
 * The protected constructor receives the views after they have been found and stores each in a
 * final field, so the set of views cannot change once the binding exists.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newsecond.RequirementEditText;

/**
 * Abstract so that the instance DataBindingUtil returns is a subclass that knows how to locate
 * these views in the inflated tree.
 */
public abstract class ActivitySecondHandReqAdditionalBinding extends ViewDataBinding {
  @NonNull
  public final RequirementEditText etAdditional;

  @NonNull
  public final FlexboxLayout fblFloor;

  @NonNull
  public final FlexboxLayout fblHouseAge;

  @NonNull
  public final FlexboxLayout fblPref;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCountIndicator;

  @NonNull
  public final TextView tvReset;

  /**
   * Meant to be called by a subclass that has already looked up every view. The local field count
   * goes straight to ViewDataBinding and sets how many observable fields the binding tracks. The
   * argument order must match the field order expected by the caller.
   */
  protected ActivitySecondHandReqAdditionalBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, RequirementEditText etAdditional,
      FlexboxLayout fblFloor, FlexboxLayout fblHouseAge, FlexboxLayout fblPref,
      HeadNavigateViewNew headView, NestedScrollView scrollView, TextView tvConfirm,
      TextView tvCountIndicator, TextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAdditional = etAdditional;
    this.fblFloor = fblFloor;
    this.fblHouseAge = fblHouseAge;
    this.fblPref = fblPref;
    this.headView = headView;
    this.scrollView = scrollView;
    this.tvConfirm = tvConfirm;
    this.tvCountIndicator = tvCountIndicator;
    this.tvReset = tvReset;
  }

  @NonNull
  public static ActivitySecondHandReqAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new hierarchy is added to root; when false, root only supplies
    // layout parameters, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondHandReqAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding for this layout id; passing any
    // other layout here would throw ClassCastException.
    return (ActivitySecondHandReqAdditionalBinding)DataBindingUtil.inflate(inflater, R.layout.activity_second_hand_req_additional, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecondHandReqAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondHandReqAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivitySecondHandReqAdditionalBinding)DataBindingUtil.inflate(inflater, R.layout.activity_second_hand_req_additional, null, false, component);
  }

  public static ActivitySecondHandReqAdditionalBinding bind(@NonNull View view) {
    // Wraps views that already exist, for example ones set by setContentView, instead of creating
    // new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySecondHandReqAdditionalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySecondHandReqAdditionalBinding)bind(component, view, R.layout.activity_second_hand_req_additional);
  }
}
