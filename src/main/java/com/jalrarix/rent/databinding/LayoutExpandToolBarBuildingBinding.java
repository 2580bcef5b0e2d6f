/*
 * Typed holder for layout_expand_tool_bar_building. The root is a RelativeLayout; a
 * NoScrollViewPager and a LinearLayout group sit beside five TextViews, named for VR, video,
 * image, map and an indicator. All eight views are final fields assigned once through the
 * protected constructor, which LayoutExpandToolBarBuildingBindingImpl calls with views it found in
 * the inflated tree. The static inflate overloads create a new tree from the layout and use
 * DataBindingUtil's default component when the caller passes none. The bind overloads wrap a view
 * that was already inflated from the same resource.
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

public abstract class LayoutExpandToolBarBuildingBinding extends ViewDataBinding {
  /**
   * Root view of the layout, taken from slot 0 of the mapped array.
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
  public final TextView tvMap;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVr;

  /**
   * Pager type supplied by the library package; the subclass fills it from slot 1.
   */
  @NonNull
  public final NoScrollViewPager vpBanner;

  /**
   * Parameters follow alphabetical field order. The subclass gives 0 observable fields, so no
   * field changes are watched.
   */
  protected LayoutExpandToolBarBuildingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout detailPhotoLayout, LinearLayout llBannerGroup,
      TextView tvImage, TextView tvIndicator, TextView tvMap, TextView tvVideo, TextView tvVr,
      NoScrollViewPager vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailPhotoLayout = detailPhotoLayout;
    this.llBannerGroup = llBannerGroup;
    this.tvImage = tvImage;
    this.tvIndicator = tvIndicator;
    this.tvMap = tvMap;
    this.tvVideo = tvVideo;
    this.tvVr = tvVr;
    this.vpBanner = vpBanner;
  }

  @NonNull
  public static LayoutExpandToolBarBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both forms inflate the same resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutExpandToolBarBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root provides only layout parameters. The cast narrows the generic
    // result of DataBindingUtil.
    return (LayoutExpandToolBarBuildingBinding)DataBindingUtil.<LayoutExpandToolBarBuildingBinding>inflate(inflater, R.layout.layout_expand_tool_bar_building, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutExpandToolBarBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutExpandToolBarBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with a null parent, so the caller must place the returned root in a
    // hierarchy.
    return (LayoutExpandToolBarBuildingBinding)DataBindingUtil.<LayoutExpandToolBarBuildingBinding>inflate(inflater, R.layout.layout_expand_tool_bar_building, null, false, component);
  }

  public static LayoutExpandToolBarBuildingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutExpandToolBarBuildingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view from layout_expand_tool_bar_building, whose layout id is passed to the
    // lookup.
    return (LayoutExpandToolBarBuildingBinding)bind(component, view, R.layout.layout_expand_tool_bar_building);
  }
}
