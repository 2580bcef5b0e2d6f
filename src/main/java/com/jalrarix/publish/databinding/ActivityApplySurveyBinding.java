/*
 * Exposes the header navigation view and two text views of the activity_apply_survey layout as
 * typed fields, so callers reach them without findViewById. The static inflate overloads build the
 * view tree from that layout, and bind wraps a tree that is already inflated. Both routes end in
 * the layout's concrete binding, which fills the fields through the protected constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class ActivityApplySurveyBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final TextView mApply;

  @NonNull
  public final TextView mPrice;

  /**
   * Takes views that the subclass has already located and only stores them, so the argument order
   * here must match what the subclass passes.
   */
  protected ActivityApplySurveyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, TextView mApply, TextView mPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mApply = mApply;
    this.mPrice = mPrice;
  }

  @NonNull
  public static ActivityApplySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityApplySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityApplySurveyBinding)DataBindingUtil.<ActivityApplySurveyBinding>inflate(inflater, R.layout.activity_apply_survey, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityApplySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent with attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return (ActivityApplySurveyBinding)DataBindingUtil.<ActivityApplySurveyBinding>inflate(inflater, R.layout.activity_apply_survey, null, false, component);
  }

  public static ActivityApplySurveyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityApplySurveyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityApplySurveyBinding)bind(component, view, R.layout.activity_apply_survey);
  }
}
