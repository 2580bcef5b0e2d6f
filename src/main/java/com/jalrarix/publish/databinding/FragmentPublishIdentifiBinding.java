/*
 * Gives calling code typed, final references to the views of the fragment_publish_identifi layout:
 * a header, two RecyclerView grids and two TextViews. The static inflate and bind methods hand
 * that layout id to the data binding library. The library builds the concrete subclass, which
 * finds the views and passes them to the protected constructor for storage. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class FragmentPublishIdentifiBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final RecyclerView mGrid;

  @NonNull
  public final RecyclerView mGridBack;

  @NonNull
  public final TextView mSubmit;

  @NonNull
  public final TextView mTip;

  /**
   * mGrid and mGridBack share a type, as do mSubmit and mTip, so swapped arguments still compile
   * but bind the wrong views.
   */
  protected FragmentPublishIdentifiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, RecyclerView mGrid,
      RecyclerView mGridBack, TextView mSubmit, TextView mTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mGrid = mGrid;
    this.mGridBack = mGridBack;
    this.mSubmit = mSubmit;
    this.mTip = mTip;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentPublishIdentifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishIdentifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishIdentifiBinding>inflate(inflater, R.layout.fragment_publish_identifi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPublishIdentifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishIdentifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishIdentifiBinding>inflate(inflater, R.layout.fragment_publish_identifi, null, false, component);
  }

  /**
   * Wraps an existing root inflated from this layout instead of inflating a new tree.
   */
  public static FragmentPublishIdentifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishIdentifiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Narrows the ViewDataBinding that the base bind returns to this type.
    return (FragmentPublishIdentifiBinding)bind(component, view, R.layout.fragment_publish_identifi);
  }
}
