/*
 * Gives calling code typed, final references to the views of the fragment_publish_id_photo layout:
 * a header, three RecyclerView grids, three SpannableTextView views and a submit TextView. The
 * static inflate and bind methods pass that layout id to the data binding library, which builds
 * the concrete subclass. That subclass locates the views and passes them to the protected
 * constructor, which only stores them. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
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
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.publish.R;

public abstract class FragmentPublishIdPhotoBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final RecyclerView mGrid1;

  @NonNull
  public final RecyclerView mGrid2;

  @NonNull
  public final RecyclerView mGrid3;

  @NonNull
  public final TextView mSubmit;

  @NonNull
  public final SpannableTextView stv1;

  @NonNull
  public final SpannableTextView stv2;

  @NonNull
  public final SpannableTextView stv3;

  /**
   * The arguments follow the field order. The three grids share a type, as do the three
   * SpannableTextView views, so a subclass that swaps two of them still compiles but binds the
   * wrong view.
   */
  protected FragmentPublishIdPhotoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, RecyclerView mGrid1, RecyclerView mGrid2,
      RecyclerView mGrid3, TextView mSubmit, SpannableTextView stv1, SpannableTextView stv2,
      SpannableTextView stv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mGrid1 = mGrid1;
    this.mGrid2 = mGrid2;
    this.mGrid3 = mGrid3;
    this.mSubmit = mSubmit;
    this.stv1 = stv1;
    this.stv2 = stv2;
    this.stv3 = stv3;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentPublishIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishIdPhotoBinding>inflate(inflater, R.layout.fragment_publish_id_photo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPublishIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishIdPhotoBinding>inflate(inflater, R.layout.fragment_publish_id_photo, null, false, component);
  }

  /**
   * Wraps an existing root inflated from this layout instead of inflating a new tree.
   */
  public static FragmentPublishIdPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishIdPhotoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Narrows the ViewDataBinding that the base bind returns to this type.
    return (FragmentPublishIdPhotoBinding)bind(component, view, R.layout.fragment_publish_id_photo);
  }
}
