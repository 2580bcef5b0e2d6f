/*
 * Holds the two list views of the fbs QA layout, a tag list and a QA list, and offers inflate and
 * bind factories for it. Overloads without a component use the default one, so every path ends in
 * DataBindingUtil.inflate or bind with R.layout.home_fbs_qa. The concrete subclass supplies both
 * lists through the protected constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.newhouse.R;

public abstract class HomeFbsQaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mQaList;

  @NonNull
  public final RecyclerView mTagsList;

  /**
   * The subclass passes both lists already found in the inflated tree. The field count is handed
   * to ViewDataBinding.
   */
  protected HomeFbsQaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mQaList, RecyclerView mTagsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mQaList = mQaList;
    this.mTagsList = mTagsList;
  }

  @NonNull
  public static HomeFbsQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFbsQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null parent supplies the root's layout params, and attachToRoot true also adds the
    // view to it.
    return (HomeFbsQaBinding) DataBindingUtil.inflate(inflater, R.layout.home_fbs_qa, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFbsQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFbsQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // The view is not attached, so the caller places the returned root itself.
    return (HomeFbsQaBinding) DataBindingUtil.inflate(inflater, R.layout.home_fbs_qa, null, false, component);
  }

  public static HomeFbsQaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFbsQaBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Returns the binding for a view inflated from home_fbs_qa, making one if the view has none
    // yet.
    return (HomeFbsQaBinding)bind(component, view, R.layout.home_fbs_qa);
  }
}
