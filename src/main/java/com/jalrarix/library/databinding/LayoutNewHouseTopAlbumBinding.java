/*
 * Gives typed access to two views of the top album layout, a Banner and a HouseDraweeView. It also
 * offers static inflate and bind helpers. The inflate overloads inflate layout_new_house_top_album
 * through DataBindingUtil and use the default component when none is given. The bind overloads
 * wrap a view tree that already exists. A subclass passes both views to the protected constructor,
 * which keeps them in final public fields.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.van.banner.Banner;

public abstract class LayoutNewHouseTopAlbumBinding extends ViewDataBinding {
  @NonNull
  public final Banner photoAlbum;

  @NonNull
  public final HouseDraweeView vrImage;

  /**
   * _localFieldCount goes straight to ViewDataBinding; LayoutNewHouseTopAlbumBindingImpl passes 0.
   */
  protected LayoutNewHouseTopAlbumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Banner photoAlbum, HouseDraweeView vrImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoAlbum = photoAlbum;
    this.vrImage = vrImage;
  }

  /**
   * root may be null, and attachToRoot decides whether the inflated tree is added to it.
   */
  @NonNull
  public static LayoutNewHouseTopAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseTopAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the resource id is fixed to this layout.
    return (LayoutNewHouseTopAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_top_album, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseTopAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller adds the root view.
   */
  @NonNull
  public static LayoutNewHouseTopAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutNewHouseTopAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_top_album, null, false, component);
  }

  public static LayoutNewHouseTopAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call is given this layout's id, and its result is cast to this type.
   */
  public static LayoutNewHouseTopAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseTopAlbumBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_top_album);
  }
}
