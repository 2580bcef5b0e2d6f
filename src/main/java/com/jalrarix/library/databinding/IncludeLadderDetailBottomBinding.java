/*
 * Exposes the three TextViews mApply, mIm and mTel of the include_ladder_detail_bottom layout,
 * plus the inflate and bind entry points that create its binding. All paths end in
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout's id. The library builds the
 * concrete subclass, which fills the fields through the protected constructor. Forms without a
 * DataBindingComponent use the default one.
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

public abstract class IncludeLadderDetailBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView mApply;

  @NonNull
  public final TextView mIm;

  @NonNull
  public final TextView mTel;

  /**
   * All three view parameters are TextViews, so the order mApply, mIm, mTel depends entirely on
   * the subclass passing them correctly; a swap would compile and wire the wrong widget.
   */
  protected IncludeLadderDetailBottomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView mApply, TextView mIm, TextView mTel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mApply = mApply;
    this.mIm = mIm;
    this.mTel = mTel;
  }

  @NonNull
  public static IncludeLadderDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means nothing is attached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the class DataBindingUtil registers for this layout extending this one.
    return (IncludeLadderDetailBottomBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated detached, so the caller must add getRoot() to a hierarchy.
    return (IncludeLadderDetailBottomBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_bottom, null, false, component);
  }

  public static IncludeLadderDetailBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should come from include_ladder_detail_bottom, the layout id passed here.
    return (IncludeLadderDetailBottomBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_detail_bottom);
  }
}
