/*
 * Base type for rent_house_find_house_result that exposes a HeadNavigateViewNew header, three
 * plain views and the binding of an included list layout as public final fields. Static factories
 * inflate that layout or bind an existing view of it, with component-less overloads passing
 * DataBindingUtil's default component along. The include is kept as its own binding,
 * IncludeNewhouseListBinding, rather than as a view.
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
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class RentHouseFindHouseResultBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final View layoutBottom;

  @NonNull
  public final View layoutIm;

  @NonNull
  public final View layoutTel;

  @NonNull
  public final IncludeNewhouseListBinding mListLayout;

  protected RentHouseFindHouseResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadNavigateViewNew headView, View layoutBottom, View layoutIm, View layoutTel, IncludeNewhouseListBinding mListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.layoutBottom = layoutBottom;
    this.layoutIm = layoutIm;
    this.layoutTel = layoutTel;
    this.mListLayout = mListLayout;
    // Marks the included binding as contained by this one, so rebinds requested by the include are
    // routed through this binding instead of being scheduled on their own.
    setContainedBinding(this.mListLayout);
  }

  @NonNull
  public static RentHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RentHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates rent_house_find_house_result under root and casts the binding DataBindingUtil
    // builds for it.
    return (RentHouseFindHouseResultBinding) DataBindingUtil.inflate(inflater, R.layout.rent_house_find_house_result, root, attachToRoot, component);
  }

  @NonNull
  public static RentHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RentHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (RentHouseFindHouseResultBinding) DataBindingUtil.inflate(inflater, R.layout.rent_house_find_house_result, null, false, component);
  }

  public static RentHouseFindHouseResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RentHouseFindHouseResultBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an already inflated view of this layout instead of creating new views.
    return (RentHouseFindHouseResultBinding)bind(component, view, com.jalrarix.library.R.layout.rent_house_find_house_result);
  }
}
