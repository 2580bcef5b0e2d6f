/*
 * Gives typed access to the views of the activity_rent_office_list layout, with one final
 * reference per view so callers do not look views up by id each time. The static inflate overloads
 * build a new view tree from the layout resource, and the bind overloads wrap a tree that has
 * already been inflated. Each overload without a component argument passes DataBindingUtil's
 * default component on to the fuller overload. The concrete subclass resolves the views and hands
 * them to the protected constructor, so every field is fixed once construction finishes.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

/**
 * Abstract so callers depend only on this field set, while the subclass decides how each view is
 * found in the tree.
 */
public abstract class ActivityRentOfficeListBinding extends ViewDataBinding {
  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final ImageView btnPublish;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final RelativeLayout filterContainerWrapper;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final LinearLayout layoutFilterContainer;

  @NonNull
  public final LinearLayout mListContainer;

  @NonNull
  public final TextView mUnreadCount;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final View sx;

  @NonNull
  public final TextView tvSearch;

  /**
   * The order of the view parameters must match the order the subclass passes them in, because the
   * types cannot tell the three RelativeLayout or the two LinearLayout arguments apart.
   */
  protected ActivityRentOfficeListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View blackAlphaView, Button btnLeft, ImageView btnMsg,
      ImageView btnPublish, ConstraintLayout content, RelativeLayout filterContainer,
      RelativeLayout filterContainerWrapper, RelativeLayout headView,
      LinearLayout layoutFilterContainer, LinearLayout mListContainer, TextView mUnreadCount,
      RecyclerView rvCategory, View sx, TextView tvSearch) {
    // The local field count is the number of observable objects the parent tracks; the concrete
    // subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.blackAlphaView = blackAlphaView;
    this.btnLeft = btnLeft;
    this.btnMsg = btnMsg;
    this.btnPublish = btnPublish;
    this.content = content;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.headView = headView;
    this.layoutFilterContainer = layoutFilterContainer;
    this.mListContainer = mListContainer;
    this.mUnreadCount = mUnreadCount;
    this.rvCategory = rvCategory;
    this.sx = sx;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityRentOfficeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so this path ends in the same DataBindingUtil call
    // as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentOfficeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new tree is added to root; when it is false, root only
    // supplies layout parameters, and a null root leaves them unset.
    return (ActivityRentOfficeListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_office_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentOfficeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRentOfficeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned tree is detached and the caller must place
    // binding.getRoot() in a container or set it as content.
    return (ActivityRentOfficeListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rent_office_list, null, false, component);
  }

  public static ActivityRentOfficeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRentOfficeListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from this same layout, and the cast depends on
    // the library returning this type for that layout id.
    return (ActivityRentOfficeListBinding)bind(component, view, R.layout.activity_rent_office_list);
  }
}
