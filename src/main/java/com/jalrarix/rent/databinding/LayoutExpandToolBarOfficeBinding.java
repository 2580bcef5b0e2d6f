/*
 * Typed holder for layout_expand_tool_bar_office. The root RelativeLayout, a LinearLayout group, a
 * NoScrollViewPager and three TextViews (image, indicator and video) are exposed as final fields.
 * These are the same kinds of views as in the building toolbar binding, but without the VR and map
 * text views. The protected constructor takes the located views in alphabetical field order and
 * stores each once. The static inflate overloads build the tree from layout_expand_tool_bar_office
 * through DataBindingUtil and use the default component when none is given. The bind overloads
 * wrap a view that was already inflated from that layout.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.rent.R;

public abstract class LayoutExpandToolBarOfficeBinding extends ViewDataBinding {
  /**
   * Root container of the layout.
   */
  @NonNull
  public final RelativeLayout detailPhotoLayout;

  @NonNull
  public final LinearLayout llBannerGroup;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvVideo;

  /**
   * Pager type from the library package.
   */
  @NonNull
  public final NoScrollViewPager vpBanner;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields to
   * track.
   */
  protected LayoutExpandToolBarOfficeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout detailPhotoLayout, LinearLayout llBannerGroup,
      TextView tvImage, TextView tvIndicator, TextView tvVideo, NoScrollViewPager vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailPhotoLayout = detailPhotoLayout;
    this.llBannerGroup = llBannerGroup;
    this.tvImage = tvImage;
    this.tvIndicator = tvIndicator;
    this.tvVideo = tvVideo;
    this.vpBanner = vpBanner;
  }

  @NonNull
  public static LayoutExpandToolBarOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and otherwise matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutExpandToolBarOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is false, root supplies only layout parameters. The cast narrows the generic
    // return type.
    return (LayoutExpandToolBarOfficeBinding)DataBindingUtil.<LayoutExpandToolBarOfficeBinding>inflate(inflater, R.layout.layout_expand_tool_bar_office, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutExpandToolBarOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutExpandToolBarOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and leaves the tree detached for the caller to add.
    return (LayoutExpandToolBarOfficeBinding)DataBindingUtil.<LayoutExpandToolBarOfficeBinding>inflate(inflater, R.layout.layout_expand_tool_bar_office, null, false, component);
  }

  public static LayoutExpandToolBarOfficeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutExpandToolBarOfficeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must have been inflated from layout_expand_tool_bar_office, whose resource id is
    // passed to the lookup.
    return (LayoutExpandToolBarOfficeBinding)bind(component, view, R.layout.layout_expand_tool_bar_office);
  }
}
