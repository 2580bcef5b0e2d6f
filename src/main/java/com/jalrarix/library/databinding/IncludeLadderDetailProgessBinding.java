/*
 * Exposes five views of the include_ladder_detail_progess layout: four TextViews and a
 * LadderReachProgress. Callers get an instance from the inflate overloads, which build the layout
 * with DataBindingUtil, or from bind, which wraps an existing view. Overloads without a component
 * use the default DataBindingComponent. A concrete subclass hands the views it finds to the
 * protected constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.LadderReachProgress;

public abstract class IncludeLadderDetailProgessBinding extends ViewDataBinding {
  @NonNull
  public final TextView mAttention;

  @NonNull
  public final TextView mBaoming;

  @NonNull
  public final TextView mGuanzhu;

  /**
   * This is the only field that is not a TextView, and it is typed as the custom
   * LadderReachProgress view.
   */
  @NonNull
  public final LadderReachProgress mProgress;

  @NonNull
  public final TextView mZhekou;

  /**
   * Four of the five view parameters are TextViews, so the compiler does not check their order
   * against the fields. Swapping two of them would silently bind the wrong views.
   */
  protected IncludeLadderDetailProgessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView mAttention, TextView mBaoming, TextView mGuanzhu, LadderReachProgress mProgress, TextView mZhekou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAttention = mAttention;
    this.mBaoming = mBaoming;
    this.mGuanzhu = mGuanzhu;
    this.mProgress = mProgress;
    this.mZhekou = mZhekou;
  }

  @NonNull
  public static IncludeLadderDetailProgessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view stays detached and root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailProgessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeLadderDetailProgessBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_progess, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDetailProgessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailProgessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the view gets no parent layout parameters and is not attached.
    return (IncludeLadderDetailProgessBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_progess, null, false, component);
  }

  public static IncludeLadderDetailProgessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailProgessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from include_ladder_detail_progess for the cast to hold.
    return (IncludeLadderDetailProgessBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_detail_progess);
  }
}
