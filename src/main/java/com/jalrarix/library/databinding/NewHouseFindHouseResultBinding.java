/*
 * Gives typed access to the header, divider, bottom bar, list container, two action layouts and an
 * included list layout of new_house_find_house_result, plus static factories to create or attach
 * the binding. Inflate overloads go through DataBindingUtil.inflate with this layout id and bind
 * overloads through the inherited bind helper, so the runtime chooses the concrete subclass. The
 * protected constructor fills seven final fields positionally and then registers the included
 * layout's binding as contained in this one. Overloads without a component argument pass the
 * default component, which may be null.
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

public abstract class NewHouseFindHouseResultBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutHouseList;

  @NonNull
  public final LinearLayout layoutIm;

  @NonNull
  public final LinearLayout layoutTel;

  /**
   * Binding of an included layout, not a view; its own views are reached through its fields or its
   * getRoot.
   */
  @NonNull
  public final IncludeNewhouseFindhouseResultBinding mListLayout;

  /**
   * All seven views arrive positionally from the subclass, so reordering parameters would silently
   * mismatch fields.
   */
  protected NewHouseFindHouseResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View divider1, HeadNavigateViewNew headView, LinearLayout layoutBottom, LinearLayout layoutHouseList, LinearLayout layoutIm, LinearLayout layoutTel, IncludeNewhouseFindhouseResultBinding mListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.headView = headView;
    this.layoutBottom = layoutBottom;
    this.layoutHouseList = layoutHouseList;
    this.layoutIm = layoutIm;
    this.layoutTel = layoutTel;
    this.mListLayout = mListLayout;
    // Makes this binding the container of the included one, so a rebind requested by mListLayout
    // is forwarded to this binding rather than scheduled on its own.
    setContainedBinding(this.mListLayout);
  }

  @NonNull
  public static NewHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the views are added to root, while the returned binding still refers
    // to the inflated layout root.
    return (NewHouseFindHouseResultBinding) DataBindingUtil.inflate(inflater, R.layout.new_house_find_house_result, root, attachToRoot, component);
  }

  @NonNull
  public static NewHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHouseFindHouseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root is detached and no parent layout params are
    // applied.
    return (NewHouseFindHouseResultBinding) DataBindingUtil.inflate(inflater, R.layout.new_house_find_house_result, null, false, component);
  }

  public static NewHouseFindHouseResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewHouseFindHouseResultBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from new_house_find_house_result, or the
    // runtime cannot return the binding this cast expects.
    return (NewHouseFindHouseResultBinding)bind(component, view, com.jalrarix.library.R.layout.new_house_find_house_result);
  }
}
