/*
 * Holds typed, final references to the five views with ids in the complaint layout: the header,
 * the report-reason grid, the reason edit box, the image-upload grid and the commit text. The
 * inflate overloads inflate activity_second_sell_complaint through DataBindingUtil, while bind
 * wraps a view that is already inflated. Every overload without a component argument passes
 * DataBindingUtil's default component.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.secondhouse.R;

public abstract class ActivitySecondSellComplaintBinding extends ViewDataBinding {

  @NonNull
  public final TextView commitMessage;

  @NonNull
  public final EditText editReason;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final NoScrollGridView reportGridview;

  @NonNull
  public final NoScrollGridView uploadImage;

  /**
   * The views arrive already looked up by the subclass, and each is stored once in a final field.
   */
  protected ActivitySecondSellComplaintBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView commitMessage, EditText editReason,
      HeadNavigateViewNew headView, NoScrollGridView reportGridview, NoScrollGridView uploadImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitMessage = commitMessage;
    this.editReason = editReason;
    this.headView = headView;
    this.reportGridview = reportGridview;
    this.uploadImage = uploadImage;
  }

  @NonNull
  public static ActivitySecondSellComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, a true attachToRoot adds the inflated layout to root, and false only
    // uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondSellComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySecondSellComplaintBinding)DataBindingUtil.inflate(inflater, R.layout.activity_second_sell_complaint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecondSellComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondSellComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and no attaching, the returned layout is not added to any parent; the
    // caller must place it, for example as the activity's content view.
    return (ActivitySecondSellComplaintBinding)DataBindingUtil.inflate(inflater, R.layout.activity_second_sell_complaint, null, false, component);
  }

  public static ActivitySecondSellComplaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySecondSellComplaintBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id is passed along, so the view is expected to be the root of
    // activity_second_sell_complaint.
    return (ActivitySecondSellComplaintBinding)bind(component, view, R.layout.activity_second_sell_complaint);
  }
}
