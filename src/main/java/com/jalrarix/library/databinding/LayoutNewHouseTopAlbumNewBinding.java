/*
 * Gives typed access to the views of the layout_new_house_top_album_new layout and offers static
 * factories that build or attach the binding for it. Every inflate overload ends in
 * DataBindingUtil.inflate with this layout id, and every bind overload ends in the inherited bind
 * helper, so the concrete subclass is picked by the data binding runtime instead of being
 * constructed here. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), which stays null unless a default was set.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class LayoutNewHouseTopAlbumNewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass found for the house_pic_layout id,
   * and never reassigned.
   */
  @NonNull
  public final RelativeLayout housePicLayout;

  protected LayoutNewHouseTopAlbumNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout housePicLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.housePicLayout = housePicLayout;
  }

  @NonNull
  public static LayoutNewHouseTopAlbumNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // identically.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseTopAlbumNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseTopAlbumNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_top_album_new, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseTopAlbumNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseTopAlbumNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, no parent layout params are applied and the
    // caller must add the returned root view to a container itself.
    return (LayoutNewHouseTopAlbumNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_top_album_new, null, false, component);
  }

  public static LayoutNewHouseTopAlbumNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutNewHouseTopAlbumNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from this layout; the cast assumes the runtime
    // returns this layout's binding for it.
    return (LayoutNewHouseTopAlbumNewBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_top_album_new);
  }
}
