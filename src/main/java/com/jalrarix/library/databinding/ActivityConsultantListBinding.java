/*
 * Typed view-binding holder for the activity_consultant_list layout that exposes the layout's
 * header view as a final field. Callers get an instance through one of the static inflate or bind
 * factories. Every overload passes the same layout resource to DataBindingUtil.inflate or
 * ViewDataBinding.bind. The overloads without a component first fill in DataBindingUtil's default
 * component. The concrete subclass does the view lookup and the rebinding.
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
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityConsultantListBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * Receives the header view, already located by the subclass, and passes the local field count
   * straight through to ViewDataBinding.
   */
  protected ActivityConsultantListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadNavigateViewNew headView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
  }

  @NonNull
  public static ActivityConsultantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated tree is added to root; the binding is returned in either
   * case.
   */
  @NonNull
  public static ActivityConsultantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityConsultantListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_consultant_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConsultantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root itself.
   */
  @NonNull
  public static ActivityConsultantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityConsultantListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_consultant_list, null, false, component);
  }

  public static ActivityConsultantListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view that was already inflated from activity_consultant_list, using the component
   * given.
   */
  public static ActivityConsultantListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityConsultantListBinding)bind(component, view, com.jalrarix.library.R.layout.activity_consultant_list);
  }
}
