/*
 * Exposes an ImageView and two TextViews from the include_new_house_detail_nzgfj layout as public
 * final fields. The static inflate overloads create the layout through DataBindingUtil, and the
 * bind overloads wrap a view that already exists. Overloads without a component use the default
 * DataBindingComponent. A concrete subclass passes the views it finds to the protected
 * constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class IncludeNewHouseDetailNzgfjBinding extends ViewDataBinding {
  /**
   * The one ImageView in this binding, the only field named with an iv prefix.
   */
  @NonNull
  public final ImageView ivNzgfjTxt;

  @NonNull
  public final TextView tvNzgfjJoin;

  @NonNull
  public final TextView tvNzgfjWenan;

  /**
   * The two TextView parameters share a type, so the compiler cannot catch a swap. The subclass
   * must pass them in this order.
   */
  protected IncludeNewHouseDetailNzgfjBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivNzgfjTxt, TextView tvNzgfjJoin, TextView tvNzgfjWenan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNzgfjTxt = ivNzgfjTxt;
    this.tvNzgfjJoin = tvNzgfjJoin;
    this.tvNzgfjWenan = tvNzgfjWenan;
  }

  @NonNull
  public static IncludeNewHouseDetailNzgfjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailNzgfjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeNewHouseDetailNzgfjBinding) DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_nzgfj, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewHouseDetailNzgfjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailNzgfjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the result is detached and gets no parent layout parameters.
    return (IncludeNewHouseDetailNzgfjBinding) DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_nzgfj, null, false, component);
  }

  public static IncludeNewHouseDetailNzgfjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewHouseDetailNzgfjBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must have been inflated from include_new_house_detail_nzgfj for this cast to
    // succeed.
    return (IncludeNewHouseDetailNzgfjBinding)bind(component, view, com.jalrarix.library.R.layout.include_new_house_detail_nzgfj);
  }
}
