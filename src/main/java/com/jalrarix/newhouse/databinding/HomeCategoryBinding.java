/*
 * Declares the category section's views, a HomeWrapContentGridView, a HomeWrapContentViewPager and
 * a LinearLayout, as final fields, and provides the static ways to get a binding for this layout.
 * Every inflate path reaches the four-argument overload, which calls DataBindingUtil.inflate with
 * the home_category layout id and casts the result. The bind paths cast what ViewDataBinding.bind
 * returns for the same id.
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
 * Generated-form binding for home_category.xml: the views with ids, no variables.
 */
public abstract class HomeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final com.jalrarix.library.ui.views.HomeWrapContentGridView gvBigIcon;

  @NonNull
  public final android.widget.LinearLayout mIndicator1;

  @NonNull
  public final com.jalrarix.library.ui.views.HomeWrapContentViewPager vpCategory;

  /**
   * The concrete subclass supplies these three views in field-name order: gvBigIcon, mIndicator1,
   * vpCategory.
   */
  protected HomeCategoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.HomeWrapContentGridView gvBigIcon, android.widget.LinearLayout mIndicator1, com.jalrarix.library.ui.views.HomeWrapContentViewPager vpCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvBigIcon = gvBigIcon;
    this.mIndicator1 = mIndicator1;
    this.vpCategory = vpCategory;
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The root and attachToRoot arguments pass straight through; the root joins the parent only
    // when attachToRoot is true.
    return (HomeCategoryBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_category, root, attachToRoot, component);
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller decides where to add it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Throws ClassCastException if the library returns a binding of another type for this view.
    return (HomeCategoryBinding) bind(component, view, R.layout.home_category);
  }
}
