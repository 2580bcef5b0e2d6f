/*
 * Holds typed references to the views of activity_second_house_find_house_result, including the
 * binding of the included result list, and offers static factories to inflate that layout or bind
 * to an existing view. Factories without a component use DataBindingUtil's default one and cast
 * the result to this type. The constructor stores the views and then registers the included
 * binding as contained. After that, rebind requests from the list are routed through this binding.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivitySecondHouseFindHouseResultBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Container that holds the included result list.
   */
  @NonNull
  public final LinearLayout layoutHouseList;

  @NonNull
  public final LinearLayout layoutIm;

  @NonNull
  public final LinearLayout layoutTel;

  @NonNull
  public final IncludeNewhouseFindhouseResultBinding mListLayout;

  /**
   * The local field count comes from the subclass and must leave room for the included binding,
   * which is observed as a field.
   */
  protected ActivitySecondHouseFindHouseResultBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, View divider1, HeadNavigateViewNew headView,
      LinearLayout layoutBottom, LinearLayout layoutHouseList, LinearLayout layoutIm,
      LinearLayout layoutTel, IncludeNewhouseFindhouseResultBinding mListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.headView = headView;
    this.layoutBottom = layoutBottom;
    this.layoutHouseList = layoutHouseList;
    this.layoutIm = layoutIm;
    this.layoutTel = layoutTel;
    this.mListLayout = mListLayout;
    // Must follow the field assignment, since it uses mListLayout. Without this link the include
    // would schedule its own rebinds on its own, apart from this parent's pass.
    setContainedBinding(this.mListLayout);
  }

  @NonNull
  public static ActivitySecondHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding made for this layout id; any other
    // id would throw ClassCastException.
    return (ActivitySecondHouseFindHouseResultBinding)DataBindingUtil.inflate(inflater, R.layout.activity_second_house_find_house_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecondHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecondHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the root is detached and lacks parent layout params until it is added
    // somewhere.
    return (ActivitySecondHouseFindHouseResultBinding)DataBindingUtil.inflate(inflater, R.layout.activity_second_house_find_house_result, null, false, component);
  }

  public static ActivitySecondHouseFindHouseResultBinding bind(@NonNull View view) {
    // Wraps views that were already inflated from this layout instead of creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySecondHouseFindHouseResultBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySecondHouseFindHouseResultBinding)bind(component, view, R.layout.activity_second_house_find_house_result);
  }
}
