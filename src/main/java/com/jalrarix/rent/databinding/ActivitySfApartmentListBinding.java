/*
 * Holds typed references to the views of the apartment list layout, which has a header block, a
 * tab strip and a ViewPager, and offers the static ways to obtain such a binding. The inflate
 * overloads all end in DataBindingUtil.inflate with R.layout.activity_sf_apartment_list, filling
 * in the default component when none is given, and bind wraps a view that already exists from that
 * layout. The constructor only stores the views a subclass has already looked up, since this
 * layout has no includes to register.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.rent.R;

public abstract class ActivitySfApartmentListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final HouseDraweeView houseDraweeView;

  @NonNull
  public final ViewPager layoutViewpager;

  @NonNull
  public final TabLayout mTablayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * The arguments arrive already cast by the subclass; the fields are final and are set exactly
   * once, here.
   */
  protected ActivitySfApartmentListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout head, HeadNavigateViewNew headView,
      HouseDraweeView houseDraweeView, ViewPager layoutViewpager, TabLayout mTablayout,
      TextView tvCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.headView = headView;
    this.houseDraweeView = houseDraweeView;
    this.layoutViewpager = layoutViewpager;
    this.mTablayout = mTablayout;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  /**
   * With attachToRoot true, the new tree is added to root; with false, root is used only for the
   * layout params.
   */
  @NonNull
  public static ActivitySfApartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySfApartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because this layout's binding class is a subtype of this class.
    return (ActivitySfApartmentListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sf_apartment_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySfApartmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySfApartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the tree is returned detached and has no parent layout params.
    return (ActivitySfApartmentListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sf_apartment_list, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; no new views are created.
   */
  public static ActivitySfApartmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySfApartmentListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySfApartmentListBinding)bind(component, view, R.layout.activity_sf_apartment_list);
  }
}
