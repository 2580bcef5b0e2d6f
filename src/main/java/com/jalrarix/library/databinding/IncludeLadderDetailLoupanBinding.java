/*
 * Exposes the thirteen views of the include_ladder_detail_loupan layout as public final fields.
 * Most of them are value views, each paired with a LinearLayout whose name adds Layout, while one
 * TextView has no container and one value view is a TagFlowLayout. The static inflate overloads
 * create the layout through DataBindingUtil, and the bind overloads wrap an existing view.
 * Overloads without a component use the default DataBindingComponent. A concrete subclass fills
 * the fields through the protected constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.TagFlowLayout;

public abstract class IncludeLadderDetailLoupanBinding extends ViewDataBinding {
  @NonNull
  public final TextView mAdd;

  /**
   * Each field ending in Layout is a LinearLayout kept separate from the value view with the same
   * prefix, and both are looked up by id.
   */
  @NonNull
  public final LinearLayout mAddLayout;

  @NonNull
  public final TextView mArea;

  @NonNull
  public final LinearLayout mAreaLayout;

  @NonNull
  public final TextView mDevelopers;

  @NonNull
  public final LinearLayout mDevelopersLayout;

  /**
   * Unlike the other value views, this one is a TagFlowLayout and not a TextView, so code that
   * handles the rows alike must treat it separately.
   */
  @NonNull
  public final TagFlowLayout mFeature;

  @NonNull
  public final LinearLayout mFeatureLayout;

  /**
   * mMore has no matching Layout field.
   */
  @NonNull
  public final TextView mMore;

  @NonNull
  public final TextView mType;

  @NonNull
  public final LinearLayout mTypeLayout;

  @NonNull
  public final TextView mZhuangxiu;

  @NonNull
  public final LinearLayout mZhuangxiuLayout;

  /**
   * Thirteen view parameters follow the local field count in the same order as the fields. Several
   * parameters share a type, so a swapped argument would still compile and bind the wrong view,
   * which means callers must keep this order.
   */
  protected IncludeLadderDetailLoupanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView mAdd, LinearLayout mAddLayout, TextView mArea, LinearLayout mAreaLayout, TextView mDevelopers, LinearLayout mDevelopersLayout, TagFlowLayout mFeature, LinearLayout mFeatureLayout, TextView mMore, TextView mType, LinearLayout mTypeLayout, TextView mZhuangxiu, LinearLayout mZhuangxiuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAdd = mAdd;
    this.mAddLayout = mAddLayout;
    this.mArea = mArea;
    this.mAreaLayout = mAreaLayout;
    this.mDevelopers = mDevelopers;
    this.mDevelopersLayout = mDevelopersLayout;
    this.mFeature = mFeature;
    this.mFeatureLayout = mFeatureLayout;
    this.mMore = mMore;
    this.mType = mType;
    this.mTypeLayout = mTypeLayout;
    this.mZhuangxiu = mZhuangxiu;
    this.mZhuangxiuLayout = mZhuangxiuLayout;
  }

  @NonNull
  public static IncludeLadderDetailLoupanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailLoupanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeLadderDetailLoupanBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_loupan, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDetailLoupanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailLoupanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the result is detached and gets no parent layout
    // parameters.
    return (IncludeLadderDetailLoupanBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_loupan, null, false, component);
  }

  public static IncludeLadderDetailLoupanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailLoupanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the binding found for view, so the view must have been inflated from
    // include_ladder_detail_loupan.
    return (IncludeLadderDetailLoupanBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_detail_loupan);
  }
}
