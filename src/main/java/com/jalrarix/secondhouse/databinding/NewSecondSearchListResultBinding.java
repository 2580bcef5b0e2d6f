/*
 * Abstract binding for new_second_search_list_result, the screen-level layout among these. It
 * exposes the search header, filter containers, message and recommendation areas, floating and
 * red-packet views, and two nested bindings: the list section as IncludeSecondListNewBinding and
 * the marquee strip as IncludeSecondSellListBinding. The list section holds its own header and
 * search-bar bindings, so the views reachable from here form a three-level tree. Static inflate
 * and bind factories ask DataBindingUtil for the concrete binding by layout id, filling in the
 * default component when none is passed.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.secondhouse.R;

public abstract class NewSecondSearchListResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnToTop;

  /**
   * Typed only as View, so callers needing a specific widget type must cast it themselves.
   */
  @NonNull
  public final View errorRetry;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final RelativeLayout filterContainerWrapper;

  /**
   * Floating widget from the library module's ui.views package.
   */
  @NonNull
  public final FloatingPopView floating;

  @NonNull
  public final ImageView fragmentSearchEditTextDel;

  @NonNull
  public final FrameLayout fragmentSearchHistoryContainer;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final ImageView imageviewBack;

  @NonNull
  public final ImageView ivCloseTuijian;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivRedPacketClose;

  @NonNull
  public final ImageView ivTuijian;

  @NonNull
  public final ImageView ivZxMaster;

  @NonNull
  public final LinearLayout layoutFilterContainer;

  @NonNull
  public final LinearLayout linMap;

  @NonNull
  public final LinearLayout linMsg;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Nested binding for the list section; its recycler, refresh layout and app bar are reached
   * through it, for example mListLayout.recyclerviewContent.
   */
  @NonNull
  public final IncludeSecondListNewBinding mListLayout;

  @NonNull
  public final ImageView mMap;

  /**
   * Nested binding for the marquee strip; its marquee and close button are reached through it.
   */
  @NonNull
  public final IncludeSecondSellListBinding mMarqueeLayout;

  /**
   * Image view from the library's networkimage package.
   */
  @NonNull
  public final HouseDraweeView mRedPacket;

  @NonNull
  public final TextView mUnreadCount;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final RelativeLayout rlTuijian;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * The search input field; fragmentSearchEditTextDel and textviewRight are separate views beside
   * it.
   */
  @NonNull
  public final EditText searchText;

  @NonNull
  public final TextView textviewRight;

  @NonNull
  public final TextView tvMsg;

  /**
   * Parameters follow field-name order, and many neighbouring parameters share a type (runs of
   * ImageView, LinearLayout, RelativeLayout), so a subclass that passes two of them in the wrong
   * order still compiles but wires the wrong views.
   */
  protected NewSecondSearchListResultBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView btnToTop, View errorRetry, RelativeLayout filterContainer,
      RelativeLayout filterContainerWrapper, FloatingPopView floating, ImageView fragmentSearchEditTextDel,
      FrameLayout fragmentSearchHistoryContainer, LinearLayout headLayout, ImageView imageviewBack,
      ImageView ivCloseTuijian, ImageView ivLoadingBg, ImageView ivMsg, ImageView ivRedPacketClose,
      ImageView ivTuijian, ImageView ivZxMaster, LinearLayout layoutFilterContainer,
      LinearLayout linMap, LinearLayout linMsg, LinearLayout listLayout,
      IncludeSecondListNewBinding mListLayout, ImageView mMap,
      IncludeSecondSellListBinding mMarqueeLayout, HouseDraweeView mRedPacket, TextView mUnreadCount,
      RelativeLayout rlMsg, RelativeLayout rlTuijian, LinearLayout searchLayout, EditText searchText,
      TextView textviewRight, TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToTop = btnToTop;
    this.errorRetry = errorRetry;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.floating = floating;
    this.fragmentSearchEditTextDel = fragmentSearchEditTextDel;
    this.fragmentSearchHistoryContainer = fragmentSearchHistoryContainer;
    this.headLayout = headLayout;
    this.imageviewBack = imageviewBack;
    this.ivCloseTuijian = ivCloseTuijian;
    this.ivLoadingBg = ivLoadingBg;
    this.ivMsg = ivMsg;
    this.ivRedPacketClose = ivRedPacketClose;
    this.ivTuijian = ivTuijian;
    this.ivZxMaster = ivZxMaster;
    this.layoutFilterContainer = layoutFilterContainer;
    this.linMap = linMap;
    this.linMsg = linMsg;
    this.listLayout = listLayout;
    this.mListLayout = mListLayout;
    // Registers the list binding as a contained binding of this one; its own two nested bindings
    // are registered in its constructor.
    setContainedBinding(this.mListLayout);
    this.mMap = mMap;
    this.mMarqueeLayout = mMarqueeLayout;
    // The marquee binding is registered the same way.
    setContainedBinding(this.mMarqueeLayout);
    this.mRedPacket = mRedPacket;
    this.mUnreadCount = mUnreadCount;
    this.rlMsg = rlMsg;
    this.rlTuijian = rlTuijian;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.textviewRight = textviewRight;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static NewSecondSearchListResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewSecondSearchListResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil mapping R.layout.new_second_search_list_result to this
    // class's concrete binding.
    return (NewSecondSearchListResultBinding)DataBindingUtil.<NewSecondSearchListResultBinding>inflate(inflater, R.layout.new_second_search_list_result, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewSecondSearchListResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewSecondSearchListResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached with no parent layout params; the caller must attach binding.getRoot().
    return (NewSecondSearchListResultBinding)DataBindingUtil.<NewSecondSearchListResultBinding>inflate(inflater, R.layout.new_second_search_list_result, null, false, bindingComponent);
  }

  public static NewSecondSearchListResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewSecondSearchListResultBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated new_second_search_list_result layout for the lookup
    // to return this type.
    return (NewSecondSearchListResultBinding)bind(bindingComponent, view, R.layout.new_second_search_list_result);
  }
}
