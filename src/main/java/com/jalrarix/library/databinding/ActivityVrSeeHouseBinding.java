/*
 * Abstract binding type for the activity_vr_see_house layout. It exposes thirteen views as public
 * final fields and offers static inflate and bind entry points that cast the library's result to
 * this type. The protected constructor only stores the views the concrete subclass looked up, so
 * every field is set once during construction and never changes afterwards. Overloads without a
 * DataBindingComponent fall through to the ones that take one, using the default component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.VRSeeHouseBar;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.van.banner.Banner;

public abstract class ActivityVrSeeHouseBinding extends ViewDataBinding {
  @NonNull
  public final Banner adBanner;

  /**
   * Typed as plain View, as are filterContainerWrapper, fragmentSearchEditTextDel, layHomeAd and
   * layoutFilterContainer. Only View methods are available on them without a cast.
   */
  @NonNull
  public final View blackAlphaView;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final View filterContainerWrapper;

  @NonNull
  public final View fragmentSearchEditTextDel;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final View layHomeAd;

  @NonNull
  public final View layoutFilterContainer;

  @NonNull
  public final LinearLayout nodataLayout;

  @NonNull
  public final RecyclerView recyclerviewContent;

  @NonNull
  public final VRSeeHouseBar searchBarLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow the fields' alphabetical order, not the order of the views in the layout.
   * The subclass must pass each view in the matching position, since two plain View arguments
   * swapped would still compile.
   */
  protected ActivityVrSeeHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Banner adBanner, View blackAlphaView, RelativeLayout filterContainer, View filterContainerWrapper, View fragmentSearchEditTextDel, HeadNavigateViewNew headView, View layHomeAd, View layoutFilterContainer, LinearLayout nodataLayout, RecyclerView recyclerviewContent, VRSeeHouseBar searchBarLayout, EditText searchText, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.blackAlphaView = blackAlphaView;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.fragmentSearchEditTextDel = fragmentSearchEditTextDel;
    this.headView = headView;
    this.layHomeAd = layHomeAd;
    this.layoutFilterContainer = layoutFilterContainer;
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.searchBarLayout = searchBarLayout;
    this.searchText = searchText;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static ActivityVrSeeHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the inflated view is added to that parent. With
   * false, the parent only supplies layout parameters.
   */
  @NonNull
  public static ActivityVrSeeHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityVrSeeHouseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_vr_see_house, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVrSeeHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVrSeeHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the root view is returned detached.
    return (ActivityVrSeeHouseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_vr_see_house, null, false, component);
  }

  public static ActivityVrSeeHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVrSeeHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Returns the binding for a view already inflated from activity_vr_see_house; the cast assumes
    // the view came from that layout.
    return (ActivityVrSeeHouseBinding)bind(component, view, com.jalrarix.library.R.layout.activity_vr_see_house);
  }
}
