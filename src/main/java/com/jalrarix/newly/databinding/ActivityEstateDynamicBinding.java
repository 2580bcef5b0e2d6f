/*
 * Typed holder for the activity_estate_dynamic layout that gives each view it needs as a final
 * field: the header bar, a refreshable list with its empty view, and a bottom bar with message and
 * call views. Instances are made only through the static inflate and bind factories, which call
 * DataBindingUtil with the default DataBindingComponent or a given one. The concrete subclass
 * finds the views and fills the fields through the protected constructor; there are no binding
 * variables.
 */
package com.jalrarix.newly.databinding;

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

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.newly.R;

import jellyrefresh.JellyRefreshLayout;

public abstract class ActivityEstateDynamicBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout mBottomLayout;

  @NonNull
  public final TextView mCall;

  /**
   * Layout for the empty state, separate from the list.
   */
  @NonNull
  public final LinearLayout mEmpty;

  @NonNull
  public final TextView mIm;

  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final JellyRefreshLayout mRefresh;

  @NonNull
  public final View mShadow;

  /**
   * The subclass passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  protected ActivityEstateDynamicBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, LinearLayout mBottomLayout, TextView mCall,
      LinearLayout mEmpty, TextView mIm, RecyclerView mList, JellyRefreshLayout mRefresh,
      View mShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mBottomLayout = mBottomLayout;
    this.mCall = mCall;
    this.mEmpty = mEmpty;
    this.mIm = mIm;
    this.mList = mList;
    this.mRefresh = mRefresh;
    this.mShadow = mShadow;
  }

  @NonNull
  public static ActivityEstateDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEstateDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id fixes the type, so the cast holds; with attachToRoot true the tree is added to
    // root.
    return (ActivityEstateDynamicBinding)DataBindingUtil.<ActivityEstateDynamicBinding>inflate(inflater, R.layout.activity_estate_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEstateDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEstateDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityEstateDynamicBinding)DataBindingUtil.<ActivityEstateDynamicBinding>inflate(inflater, R.layout.activity_estate_dynamic, null, false, component);
  }

  /**
   * For an already inflated view that must be the root of activity_estate_dynamic.
   */
  public static ActivityEstateDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEstateDynamicBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityEstateDynamicBinding)bind(component, view, R.layout.activity_estate_dynamic);
  }
}
