/*
 * Typed handle for the fragment_publish_photos layout: a header view, two RecyclerViews and two
 * TextViews exposed as public fields, plus inflate and bind factories that route through
 * DataBindingUtil with R.layout.fragment_publish_photos. FragmentPublishPhotosBindingImpl supplies
 * the views to the constructor.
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

public abstract class FragmentPublishPhotosBinding extends ViewDataBinding {
  /**
   * Fields are assigned once in the constructor and are final thereafter.
   */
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
   * Parameters are alphabetical; FragmentPublishPhotosBindingImpl passes bindings[3] as mGrid and
   * bindings[2] as mGridBack, matching the slots of m_grid and m_grid_back.
   */
  protected FragmentPublishPhotosBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, RecyclerView mGrid,
      RecyclerView mGridBack, TextView mSubmit, TextView mTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mGrid = mGrid;
    this.mGridBack = mGridBack;
    this.mSubmit = mSubmit;
    this.mTip = mTip;
  }

  @NonNull
  public static FragmentPublishPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the tree to root; false only borrows root's layout parameters.
    return DataBindingUtil.<FragmentPublishPhotosBinding>inflate(inflater, R.layout.fragment_publish_photos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublishPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return DataBindingUtil.<FragmentPublishPhotosBinding>inflate(inflater, R.layout.fragment_publish_photos, null, false, component);
  }

  public static FragmentPublishPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishPhotosBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Succeeds only for a view inflated from fragment_publish_photos.
    return (FragmentPublishPhotosBinding)bind(component, view, R.layout.fragment_publish_photos);
  }
}
