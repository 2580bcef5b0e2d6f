/*
 * Exposes the RecyclerView mGrid of the include_ladder_detail_huxing layout, together with the
 * inflate and bind paths that produce its binding. Each path ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout's resource id. These create the concrete subclass, which
 * stores the grid through the protected constructor. Forms lacking a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class IncludeLadderDetailHuxingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mGrid;

  /**
   * The superclass records the component, root and local field count before the grid is stored.
   */
  protected IncludeLadderDetailHuxingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mGrid = mGrid;
  }

  @NonNull
  public static IncludeLadderDetailHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root nothing is attached, regardless of attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the registered binding class for this layout extending this one.
    return (IncludeLadderDetailHuxingBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_huxing, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDetailHuxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailHuxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation, so the caller must add getRoot() to a hierarchy.
    return (IncludeLadderDetailHuxingBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_huxing, null, false, component);
  }

  public static IncludeLadderDetailHuxingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailHuxingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should be inflated from include_ladder_detail_huxing, matching the id passed here.
    return (IncludeLadderDetailHuxingBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_detail_huxing);
  }
}
