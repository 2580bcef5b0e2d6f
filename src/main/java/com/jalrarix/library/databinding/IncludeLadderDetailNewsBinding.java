/*
 * Holds the single RecyclerView of the include_ladder_detail_news layout and provides factory
 * methods that create or attach the binding. The inflate overloads go through DataBindingUtil with
 * this layout's id, and the bind overloads wrap a view that already exists. Overloads without a
 * component use the default DataBindingComponent.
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

public abstract class IncludeLadderDetailNewsBinding extends ViewDataBinding {
  /**
   * The list view found in the layout. No adapter or layout manager is set here, and a
   * RecyclerView shows no items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView mList;

  protected IncludeLadderDetailNewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mList = mList;
  }

  @NonNull
  public static IncludeLadderDetailNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view stays detached and root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeLadderDetailNewsBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_news, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDetailNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the result is detached and has no parent layout parameters.
    return (IncludeLadderDetailNewsBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_news, null, false, component);
  }

  public static IncludeLadderDetailNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from include_ladder_detail_news and casts the result to this type.
    return (IncludeLadderDetailNewsBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_detail_news);
  }
}
