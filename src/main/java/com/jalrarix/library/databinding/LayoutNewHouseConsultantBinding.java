/*
 * Gives callers typed access to three views of the consultant layout: a title TextView, a
 * LinearLayout and a RecyclerView. It also offers static ways to get an instance. Each inflate
 * overload inflates that one layout resource through DataBindingUtil and uses the default
 * component when none is given. Each bind overload wraps a view tree that already exists. A
 * subclass passes the three views to the protected constructor, which stores them in final fields,
 * so they cannot be swapped after construction.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class LayoutNewHouseConsultantBinding extends ViewDataBinding {
  @NonNull
  public final TextView consultantTitle;

  @NonNull
  public final LinearLayout newMoreConsultantLayout;

  @NonNull
  public final RecyclerView rvConsultant;

  /**
   * _localFieldCount goes straight to ViewDataBinding; LayoutNewHouseConsultantBindingImpl passes
   * 0.
   */
  protected LayoutNewHouseConsultantBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView consultantTitle, LinearLayout newMoreConsultantLayout, RecyclerView rvConsultant) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultantTitle = consultantTitle;
    this.newMoreConsultantLayout = newMoreConsultantLayout;
    this.rvConsultant = rvConsultant;
  }

  /**
   * root may be null, and attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static LayoutNewHouseConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout resource is fixed to layout_new_house_consultant.
   */
  @NonNull
  public static LayoutNewHouseConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseConsultantBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_consultant, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseConsultantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must add the returned
   * root view to a hierarchy.
   */
  @NonNull
  public static LayoutNewHouseConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutNewHouseConsultantBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_consultant, null, false, component);
  }

  public static LayoutNewHouseConsultantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call is given this layout's id, and its result is cast to this type.
   */
  public static LayoutNewHouseConsultantBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseConsultantBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_consultant);
  }
}
