/*
 * Typed holder for activity_find_house_conditions_choice. It exposes the header, a
 * NoScrollViewPager, a tab strip View, and three groups (newhouse, second and rent), each made of
 * a RelativeLayout container, a TextView label and a View underline. The protected constructor is
 * the only place the twelve final fields are assigned, and it takes them from the concrete
 * subclass in declaration order. The static inflate and bind overloads go to
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout resource, and use
 * DataBindingUtil's default component when none is given.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityFindHouseConditionsChoiceBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final RelativeLayout rlNewhouse;

  @NonNull
  public final RelativeLayout rlRent;

  @NonNull
  public final RelativeLayout rlSecond;

  /**
   * Typed only as View, so the tab strip's concrete class cannot be seen through this field.
   */
  @NonNull
  public final View tablayoutFindhouse;

  @NonNull
  public final TextView tvNewhouse;

  @NonNull
  public final TextView tvRent;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final View viewlineNewhouse;

  @NonNull
  public final View viewlineRent;

  @NonNull
  public final View viewlineSecond;

  /**
   * Kept as its concrete NoScrollViewPager type, so that class's own methods can be called without
   * a cast.
   */
  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Takes every view by position. Swapping two arguments of the same type, such as the three
   * RelativeLayouts, would still compile and would wire the fields to the wrong views.
   */
  protected ActivityFindHouseConditionsChoiceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadNavigateViewNew headView, RelativeLayout rlNewhouse, RelativeLayout rlRent, RelativeLayout rlSecond, View tablayoutFindhouse, TextView tvNewhouse, TextView tvRent, TextView tvSecond, View viewlineNewhouse, View viewlineRent, View viewlineSecond, NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.rlNewhouse = rlNewhouse;
    this.rlRent = rlRent;
    this.rlSecond = rlSecond;
    this.tablayoutFindhouse = tablayoutFindhouse;
    this.tvNewhouse = tvNewhouse;
    this.tvRent = tvRent;
    this.tvSecond = tvSecond;
    this.viewlineNewhouse = viewlineNewhouse;
    this.viewlineRent = viewlineRent;
    this.viewlineSecond = viewlineSecond;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false and a non-null root, root only supplies layout params for the inflated
   * tree.
   */
  @NonNull
  public static ActivityFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityFindHouseConditionsChoiceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_find_house_conditions_choice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityFindHouseConditionsChoiceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_find_house_conditions_choice, null, false, component);
  }

  /**
   * Binds a view that already exists, using the default component.
   */
  public static ActivityFindHouseConditionsChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFindHouseConditionsChoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityFindHouseConditionsChoiceBinding)bind(component, view, com.jalrarix.library.R.layout.activity_find_house_conditions_choice);
  }
}
