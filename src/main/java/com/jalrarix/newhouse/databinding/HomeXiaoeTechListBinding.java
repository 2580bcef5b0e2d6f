/*
 * Gives public final access to the RelativeLayout and the RecyclerView of the home_xiaoe_tech_list
 * layout. Static factories create the binding in one of two ways: inflate builds a new view tree,
 * and bind wraps a tree already inflated. The shorter overloads supply the default component and,
 * when absent, a null parent and attachToRoot false. They then delegate to the four-argument
 * inflate or the two-argument bind, which pass the layout id to the library and cast its result.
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

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for home_xiaoe_tech_list.xml: the views with ids, no variables.
 */
public abstract class HomeXiaoeTechListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout rlXiaoeTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvXiaoeTechList;

  /**
   * Only subclasses construct this, passing the views already found in _root in name order: the
   * RelativeLayout first, the RecyclerView second.
   */
  protected HomeXiaoeTechListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlXiaoeTitle, androidx.recyclerview.widget.RecyclerView rvXiaoeTechList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlXiaoeTitle = rlXiaoeTitle;
    this.rvXiaoeTechList = rvXiaoeTechList;
  }

  @NonNull
  public static HomeXiaoeTechListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeXiaoeTechListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only when the library maps home_xiaoe_tech_list to a subclass of this type.
    // With attachToRoot true, the tree joins root.
    return (HomeXiaoeTechListBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_xiaoe_tech_list, root, attachToRoot, component);
  }

  @NonNull
  public static HomeXiaoeTechListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the XML root's layout parameters and leaves the tree
    // unattached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeXiaoeTechListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a home_xiaoe_tech_list tree. The layout id tells the library
   * which binding to create.
   */
  public static HomeXiaoeTechListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HomeXiaoeTechListBinding) bind(component, view, R.layout.home_xiaoe_tech_list);
  }
}
