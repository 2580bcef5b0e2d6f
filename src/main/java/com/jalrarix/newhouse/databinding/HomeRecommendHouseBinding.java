/*
 * Gives typed access to the three named views of the home_recommend_house layout, which are a
 * radio group, a recycler list and a horizontal scroll view, and offers static ways to get an
 * instance. The inflate overloads build a new view tree from that layout, while bind wraps a tree
 * that already exists. In both cases the concrete subclass fills the three final fields through
 * the protected constructor, so callers reach the views directly instead of looking them up by ID.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.newhouse.R;

public abstract class HomeRecommendHouseBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup mGroup;

  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final HorizontalScrollView mScrollView;

  /**
   * The subclass passes in the views it found in the layout; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected HomeRecommendHouseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RadioGroup mGroup, RecyclerView mList,
      HorizontalScrollView mScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mGroup = mGroup;
    this.mList = mList;
    this.mScrollView = mScrollView;
  }

  @NonNull
  public static HomeRecommendHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil is used when the caller has none to supply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeRecommendHouseBinding>inflate(inflater, R.layout.home_recommend_house, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HomeRecommendHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back unattached, and its layout params are not resolved
    // against any container; the parent overload is the one to use when those matter.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeRecommendHouseBinding>inflate(inflater, R.layout.home_recommend_house, null, false, bindingComponent);
  }

  public static HomeRecommendHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the view was inflated from home_recommend_house.
    return (HomeRecommendHouseBinding)bind(bindingComponent, view, R.layout.home_recommend_house);
  }
}
