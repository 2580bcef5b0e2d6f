/*
 * Typed holder for the activity_consultant_detail layout that exposes each view with an id as a
 * final field, plus a nested binding for the included header content. Instances are made only
 * through the static inflate and bind factories, which call DataBindingUtil with either the
 * default DataBindingComponent or a given one. The concrete subclass finds the views and passes
 * them to the protected constructor. No binding variables are declared, so the fields are only
 * references to views for the activity to use.
 */
package com.jalrarix.newly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newly.R;
import com.jalrarix.newly.view.CollapseMyAppBarLayout;

public abstract class ActivityConsultantDetailBinding extends ViewDataBinding {
  @NonNull
  public final CollapseMyAppBarLayout appbar;

  @NonNull
  public final Button btnMsg;

  @NonNull
  public final Button btnShare;

  /**
   * A binding object for the included header layout, not a View; its own fields reach the header's
   * views.
   */
  @NonNull
  public final LayoutConsultantDetailHeaderContentBinding consultantDetailHeadContent;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ConstraintLayout headViewAppbar;

  @NonNull
  public final LinearLayout mBottomLayout;

  @NonNull
  public final TextView mCall;

  @NonNull
  public final LinearLayout mCallLayout;

  @NonNull
  public final TextView mIm;

  @NonNull
  public final LinearLayout mImLayout;

  @NonNull
  public final View mShadow;

  @NonNull
  public final TextView mUnreadCount;

  @NonNull
  public final View nodataLayout1;

  @NonNull
  public final PullToRefreshLayout pullToRefreshLayout;

  /**
   * _localFieldCount is the number of observed objects the base class tracks for this binding; the
   * subclass passes 1 for the header binding.
   */
  protected ActivityConsultantDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CollapseMyAppBarLayout appbar, Button btnMsg, Button btnShare,
      LayoutConsultantDetailHeaderContentBinding consultantDetailHeadContent,
      HeadNavigateViewNew headView, ConstraintLayout headViewAppbar, LinearLayout mBottomLayout,
      TextView mCall, LinearLayout mCallLayout, TextView mIm, LinearLayout mImLayout, View mShadow,
      TextView mUnreadCount, View nodataLayout1, PullToRefreshLayout pullToRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnMsg = btnMsg;
    this.btnShare = btnShare;
    this.consultantDetailHeadContent = consultantDetailHeadContent;
    // Registers the header binding as a child of this one, so rebind requests from the header are
    // handled through this binding.
    setContainedBinding(this.consultantDetailHeadContent);
    this.headView = headView;
    this.headViewAppbar = headViewAppbar;
    this.mBottomLayout = mBottomLayout;
    this.mCall = mCall;
    this.mCallLayout = mCallLayout;
    this.mIm = mIm;
    this.mImLayout = mImLayout;
    this.mShadow = mShadow;
    this.mUnreadCount = mUnreadCount;
    this.nodataLayout1 = nodataLayout1;
    this.pullToRefreshLayout = pullToRefreshLayout;
  }

  @NonNull
  public static ActivityConsultantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConsultantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id fixes the type, so the cast holds; with attachToRoot true the inflated tree is
    // added to root.
    return (ActivityConsultantDetailBinding)DataBindingUtil.<ActivityConsultantDetailBinding>inflate(inflater, R.layout.activity_consultant_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view itself,
   * e.g. with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityConsultantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConsultantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityConsultantDetailBinding)DataBindingUtil.<ActivityConsultantDetailBinding>inflate(inflater, R.layout.activity_consultant_detail, null, false, component);
  }

  /**
   * For a view tree that is already inflated; the view must be the root of
   * activity_consultant_detail.
   */
  public static ActivityConsultantDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityConsultantDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind with this layout id to find or build the binding for the
    // view.
    return (ActivityConsultantDetailBinding)bind(component, view, R.layout.activity_consultant_detail);
  }
}
