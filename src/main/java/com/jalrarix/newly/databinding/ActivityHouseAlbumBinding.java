/*
 * Holds the three views of the activity_house_album layout that have ids: a head navigation view,
 * a tab layout and a recycler view. Static inflate and bind methods create the binding. Each
 * overload without a DataBindingComponent fills in DataBindingUtil.getDefaultComponent(), and each
 * path ends in DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.activity_house_album.
 * A subclass finds the views and passes them to the protected constructor, which stores them in
 * final fields.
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
 * Binding for activity_house_album.
 */
public abstract class ActivityHouseAlbumBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass found for this id.
   */
  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout mNavagator;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewContent;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ActivityHouseAlbumBindingImpl passes 0.
   */
  protected ActivityHouseAlbumBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.google.android.material.tabs.TabLayout mNavagator, androidx.recyclerview.widget.RecyclerView recyclerviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mNavagator = mNavagator;
    this.recyclerviewContent = recyclerviewContent;
  }

  @NonNull
  public static ActivityHouseAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true, the same as LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHouseAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityHouseAlbumBinding>inflate(inflater, R.layout.activity_house_album, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityHouseAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHouseAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout's root parameters from the XML are not applied until the caller
    // adds the view to a container.
    return DataBindingUtil.<ActivityHouseAlbumBinding>inflate(inflater, R.layout.activity_house_album, null, false, bindingComponent);
  }

  public static ActivityHouseAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHouseAlbumBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Not marked NonNull: the result of ViewDataBinding.bind for this layout id is cast to this
    // type and returned.
    return (ActivityHouseAlbumBinding)bind(bindingComponent, view, R.layout.activity_house_album);
  }
}
