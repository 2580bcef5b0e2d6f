/*
 * Typed holder for the activity_error_correction layout that gives callers the commit button, the
 * content edit text and the header view as final fields. The static inflate and bind overloads all
 * go to DataBindingUtil.inflate or ViewDataBinding.bind with this one layout resource. The
 * overloads without a component use DataBindingUtil's default component. The fields are set only
 * in the protected constructor, which the concrete subclass calls after it has located the views.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityErrorCorrectionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * Arguments come in the order button, edit text, header, which differs from the order of ids in
   * the subclass's lookup table; each one is stored unchanged.
   */
  protected ActivityErrorCorrectionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnCommit, EditText etContent, HeadNavigateViewNew headView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.etContent = etContent;
    this.headView = headView;
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityErrorCorrectionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_error_correction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent ViewGroup, for callers that add the root themselves.
   */
  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityErrorCorrectionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_error_correction, null, false, component);
  }

  public static ActivityErrorCorrectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view that was already inflated from this layout.
   */
  public static ActivityErrorCorrectionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityErrorCorrectionBinding)bind(component, view, com.jalrarix.library.R.layout.activity_error_correction);
  }
}
