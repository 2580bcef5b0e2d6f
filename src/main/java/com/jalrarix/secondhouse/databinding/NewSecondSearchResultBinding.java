/*
 * Declares typed view references for the new_second_search_result layout, plus the static entry
 * points that produce a binding for it. A subclass locates each view and passes it to the
 * constructor, which stores it in a final field. The constructor also registers the two
 * included-layout bindings as contained children of this binding. The inflate overloads build a
 * new view tree through DataBindingUtil, and the bind overloads attach to a view that is already
 * inflated. Overloads without a component use DataBindingUtil's default component.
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

public abstract class NewSecondSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnToTop;

  @NonNull
  public final View errorRetry;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final RelativeLayout filterContainerWrapper;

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
  public final ImageView ivTuijian;

  @NonNull
  public final LinearLayout layoutFilterContainer;

  /**
   * The LinearLayout that hosts the included list layout held in mListLayout; the subclass clears
   * its binding tag after mapping.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * Child binding for the included list layout, registered as contained in the constructor.
   */
  @NonNull
  public final IncludeSecondListBinding mListLayout;

  /**
   * Child binding for the included sell-list layout, registered as contained in the same way.
   */
  @NonNull
  public final IncludeSecondSellListBinding mMarqueeLayout;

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

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TextView textviewRight;

  protected NewSecondSearchResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView btnToTop, View errorRetry, RelativeLayout filterContainer,
      RelativeLayout filterContainerWrapper, FloatingPopView floating,
      ImageView fragmentSearchEditTextDel, FrameLayout fragmentSearchHistoryContainer,
      LinearLayout headLayout, ImageView imageviewBack, ImageView ivCloseTuijian,
      ImageView ivLoadingBg, ImageView ivMsg, ImageView ivTuijian,
      LinearLayout layoutFilterContainer, LinearLayout listLayout,
      IncludeSecondListBinding mListLayout, IncludeSecondSellListBinding mMarqueeLayout,
      HouseDraweeView mRedPacket, TextView mUnreadCount, RelativeLayout rlMsg,
      RelativeLayout rlTuijian, LinearLayout searchLayout, EditText searchText,
      TextView textviewRight) {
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
    this.ivTuijian = ivTuijian;
    this.layoutFilterContainer = layoutFilterContainer;
    this.listLayout = listLayout;
    this.mListLayout = mListLayout;
    // setContainedBinding makes this binding the child's container, so rebind requests from the
    // child are handled through this binding's pass. Each child is registered right after it is
    // assigned.
    setContainedBinding(this.mListLayout);
    this.mMarqueeLayout = mMarqueeLayout;
    setContainedBinding(this.mMarqueeLayout);
    this.mRedPacket = mRedPacket;
    this.mUnreadCount = mUnreadCount;
    this.rlMsg = rlMsg;
    this.rlTuijian = rlTuijian;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.textviewRight = textviewRight;
  }

  @NonNull
  public static NewSecondSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewSecondSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding registered for
    // R.layout.new_second_search_result, so passing any other layout id would throw
    // ClassCastException.
    return (NewSecondSearchResultBinding)DataBindingUtil.inflate(inflater, R.layout.new_second_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static NewSecondSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewSecondSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return (NewSecondSearchResultBinding)DataBindingUtil.inflate(inflater, R.layout.new_second_search_result, null, false, component);
  }

  public static NewSecondSearchResultBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated new_second_search_result layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewSecondSearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes this layout id to the base class, and the resulting binding is cast to this type.
    return (NewSecondSearchResultBinding)bind(component, view, R.layout.new_second_search_result);
  }
}
