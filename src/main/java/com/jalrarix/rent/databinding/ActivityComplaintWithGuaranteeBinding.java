/*
 * Gives typed access to the views with ids in the activity_complaint_with_guarantee layout, one
 * public field per view: three EditTexts, a HeadNavigateViewNew, two LinearLayouts, the
 * RelativeLayout root, sp and four TextViews. The constructor contains no includes, so it never
 * calls setContainedBinding. Each static inflate or bind overload that takes no component uses
 * DataBindingUtil's default component and forwards to the overload that does, which loads
 * R.layout.activity_complaint_with_guarantee. The class is abstract, so a concrete subclass must
 * find the views and pass them to the protected constructor.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.ReSpinner;
import com.jalrarix.rent.R;

public abstract class ActivityComplaintWithGuaranteeBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAliCount;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout linReportReason;

  @NonNull
  public final LinearLayout llGroupHint;

  /**
   * Holds the layout's root view itself, not a child view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ReSpinner sp;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvType;

  protected ActivityComplaintWithGuaranteeBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, EditText etAliCount, EditText etContent, EditText etPhone,
      HeadNavigateViewNew headView, LinearLayout linReportReason, LinearLayout llGroupHint,
      RelativeLayout rootView, ReSpinner sp, TextView tvHint, TextView tvSubmit, TextView tvText,
      TextView tvType) {
    // The concrete class passes 0 here because this layout has no observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAliCount = etAliCount;
    this.etContent = etContent;
    this.etPhone = etPhone;
    this.headView = headView;
    this.linReportReason = linReportReason;
    this.llGroupHint = llGroupHint;
    this.rootView = rootView;
    this.sp = sp;
    this.tvHint = tvHint;
    this.tvSubmit = tvSubmit;
    this.tvText = tvText;
    this.tvType = tvType;
  }

  @NonNull
  public static ActivityComplaintWithGuaranteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityComplaintWithGuaranteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view itself.
    return DataBindingUtil.<ActivityComplaintWithGuaranteeBinding>inflate(inflater, R.layout.activity_complaint_with_guarantee, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComplaintWithGuaranteeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityComplaintWithGuaranteeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the view starts detached.
    return DataBindingUtil.<ActivityComplaintWithGuaranteeBinding>inflate(inflater, R.layout.activity_complaint_with_guarantee, null, false, component);
  }

  public static ActivityComplaintWithGuaranteeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityComplaintWithGuaranteeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the hierarchy under view was inflated from
    // activity_complaint_with_guarantee.
    return (ActivityComplaintWithGuaranteeBinding)bind(component, view, R.layout.activity_complaint_with_guarantee);
  }
}
