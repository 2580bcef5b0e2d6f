/*
 * Declares the single TextView of one layout as a public field, set once by the protected
 * constructor that a subclass calls. The static inflate overloads build the layout through
 * DataBindingUtil, either under a given parent or with none. The bind overloads wrap a view that
 * already exists. Each overload lacking a component passes DataBindingUtil's default one and casts
 * the library's result to this type.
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

public abstract class IncludeNewhouseRankBinding extends ViewDataBinding {
  @NonNull
  public final TextView mRank;

  protected IncludeNewhouseRankBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView mRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRank = mRank;
  }

  @NonNull
  public static IncludeNewhouseRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeNewhouseRankBinding) DataBindingUtil.inflate(inflater, R.layout.include_newhouse_rank, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewhouseRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root gets no layout parameters from a parent.
    // Size attributes on the root element may not apply until the view is added to a parent.
    return (IncludeNewhouseRankBinding) DataBindingUtil.inflate(inflater, R.layout.include_newhouse_rank, null, false, component);
  }

  public static IncludeNewhouseRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewhouseRankBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncludeNewhouseRankBinding)bind(component, view, com.jalrarix.library.R.layout.include_newhouse_rank);
  }
}
