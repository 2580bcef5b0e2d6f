/*
 * Gives typed access to the layout_consultant_detail_header_content layout: a plain View, a
 * RecyclerView, and the binding of an included card header layout rather than its view. Callers
 * reach the views inside the include through that nested binding's own fields. The inflate
 * overloads create the tree and its binding together, and the bind overloads wrap an existing
 * tree. Overloads without a component argument forward DataBindingUtil.getDefaultComponent() to
 * the overload that takes one.
 */
package com.jalrarix.newly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.R;

/**
 * Binding for layout_consultant_detail_header_content.
 */
public abstract class LayoutConsultantDetailHeaderContentBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View consultantMainHouseLayout;

  /**
   * A LayoutConsultantDetailCardHeaderBinding, so, for example, its tvConsultantName field is
   * reached through this one; the subclass keeps it in step with this binding for invalidation,
   * pending checks and lifecycle owner.
   */
  @NonNull
  public final com.jalrarix.newly.databinding.LayoutConsultantDetailCardHeaderBinding layoutConsultantDetailCardHeader;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvConsultantMainHouse;

  /**
   * The three parameters have different types, so a wrong slot order in the subclass shows up as a
   * cast failure at run time.
   */
  protected LayoutConsultantDetailHeaderContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View consultantMainHouseLayout, com.jalrarix.newly.databinding.LayoutConsultantDetailCardHeaderBinding layoutConsultantDetailCardHeader, androidx.recyclerview.widget.RecyclerView rvConsultantMainHouse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultantMainHouseLayout = consultantMainHouseLayout;
    this.layoutConsultantDetailCardHeader = layoutConsultantDetailCardHeader;
    this.rvConsultantMainHouse = rvConsultantMainHouse;
  }

  @NonNull
  public static LayoutConsultantDetailHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root leaves the tree unattached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutConsultantDetailHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutConsultantDetailHeaderContentBinding>inflate(inflater, R.layout.layout_consultant_detail_header_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutConsultantDetailHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutConsultantDetailHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the root comes back unattached.
    return DataBindingUtil.<LayoutConsultantDetailHeaderContentBinding>inflate(inflater, R.layout.layout_consultant_detail_header_content, null, false, bindingComponent);
  }

  public static LayoutConsultantDetailHeaderContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutConsultantDetailHeaderContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LayoutConsultantDetailHeaderContentBinding)bind(bindingComponent, view, R.layout.layout_consultant_detail_header_content);
  }
}
