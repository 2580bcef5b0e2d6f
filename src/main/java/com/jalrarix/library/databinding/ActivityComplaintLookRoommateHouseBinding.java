/*
 * Gives typed, final references to the views of the activity_complaint_look_roommate_house layout:
 * a text input, a custom head view, a ReSpinner, several TextViews and the layouts around them.
 * The static inflate overloads create a new tree through DataBindingUtil, and the bind overloads
 * wrap one that already exists. All of them cast the result to this abstract type, whose concrete
 * subclass fills the fields through the protected constructor. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() on, so every route ends in one
 * call on the same layout id.
 */
package com.jalrarix.library.databinding;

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

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.ReSpinner;

public abstract class ActivityComplaintLookRoommateHouseBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final TextView iv1;

  @NonNull
  public final TextView iv2;

  @NonNull
  public final LinearLayout linReportReason;

  @NonNull
  public final RelativeLayout one;

  /**
   * rootView is one mapped RelativeLayout held as an ordinary field; the binding's own root view
   * is reached through getRoot(), and this code does not tie the two together.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ReSpinner sp;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvText;

  /**
   * Positional parameters: a subclass must keep this order, since iv1, iv2, tv and tvText are all
   * TextViews and swapping them would still compile.
   */
  protected ActivityComplaintLookRoommateHouseBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, EditText etContent, HeadNavigateViewNew headView,
      TextView iv1, TextView iv2, LinearLayout linReportReason, RelativeLayout one,
      RelativeLayout rootView, ReSpinner sp, TextView tv, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.headView = headView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.linReportReason = linReportReason;
    this.one = one;
    this.rootView = rootView;
    this.sp = sp;
    this.tv = tv;
    this.tvText = tvText;
  }

  @NonNull
  public static ActivityComplaintLookRoommateHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityComplaintLookRoommateHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil resolves this layout id to the concrete subclass;
    // attachToRoot true adds the tree to root.
    return (ActivityComplaintLookRoommateHouseBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_complaint_look_roommate_house, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComplaintLookRoommateHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityComplaintLookRoommateHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attaching, the caller must add getRoot() to a container itself.
    return (ActivityComplaintLookRoommateHouseBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_complaint_look_roommate_house, null, false, component);
  }

  public static ActivityComplaintLookRoommateHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of a tree inflated from this layout, because the binding class is
   * picked by the layout id before the cast.
   */
  public static ActivityComplaintLookRoommateHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityComplaintLookRoommateHouseBinding)bind(component, view, R.layout.activity_complaint_look_roommate_house);
  }
}
