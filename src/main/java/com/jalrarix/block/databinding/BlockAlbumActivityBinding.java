/*
 * Declares typed references to the eight id'd views of block_album_activity and the factory
 * methods that produce them. The inflate overloads that take no component pass DataBindingUtil's
 * default component, and the overloads that take no parent inflate detached. The bind overloads
 * attach a binding to a view that is already inflated and cast it to this type. A subclass
 * supplies the views to the protected constructor, which stores each one in a final field.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;

/**
 * Binding for block_album_activity.
 */
public abstract class BlockAlbumActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View downloadPic;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView houseTypeRecyclerView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager picViewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.view.View sameTypeHouse;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tabRecyclerView;

  /**
   * The view arguments follow the declaration order of the fields. The int is passed straight to
   * ViewDataBinding.
   */
  protected BlockAlbumActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View downloadPic, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView houseTypeRecyclerView, androidx.viewpager.widget.ViewPager picViewPager, androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View sameTypeHouse, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView tabRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadPic = downloadPic;
    this.headView = headView;
    this.houseTypeRecyclerView = houseTypeRecyclerView;
    this.picViewPager = picViewPager;
    this.recyclerView = recyclerView;
    this.sameTypeHouse = sameTypeHouse;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabRecyclerView = tabRecyclerView;
  }

  @NonNull
  public static BlockAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through unchanged. With attachToRoot false, root only supplies
   * layout parameters to the inflated view.
   */
  @NonNull
  public static BlockAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<BlockAlbumActivityBinding>inflate(inflater, R.layout.block_album_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BlockAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and attachToRoot false, so the returned root view is detached and the
   * caller must add it.
   */
  @NonNull
  public static BlockAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<BlockAlbumActivityBinding>inflate(inflater, R.layout.block_album_activity, null, false, bindingComponent);
  }

  public static BlockAlbumActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only when view is the root of a block_album_activity layout.
   */
  public static BlockAlbumActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (BlockAlbumActivityBinding)bind(bindingComponent, view, R.layout.block_album_activity);
  }
}
