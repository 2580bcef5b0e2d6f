/*
 * Gives typed access to the views of the include_ladder_detail_img_group layout, which holds a
 * nested album binding and an IndicatorView. The static inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads wrap a view that is already inflated. Overloads without
 * a component pass the default DataBindingComponent. A concrete subclass finds the views in the
 * layout and hands them to the protected constructor.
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
import com.jalrarix.library.ui.views.IndicatorView;

public abstract class IncludeLadderDetailImgGroupBinding extends ViewDataBinding {
  /**
   * Holds the binding of a nested album layout, not a plain view, so the album's views are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutNewHouseTopAlbumBinding mImgs;

  @NonNull
  public final IndicatorView mIndicator;

  protected IncludeLadderDetailImgGroupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LayoutNewHouseTopAlbumBinding mImgs, IndicatorView mIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImgs = mImgs;
    // Registers this binding as the container of mImgs, so rebind requests from the album are
    // routed through this binding's pass instead of running on their own.
    setContainedBinding(this.mImgs);
    this.mIndicator = mIndicator;
  }

  @NonNull
  public static IncludeLadderDetailImgGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailImgGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeLadderDetailImgGroupBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_img_group, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDetailImgGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDetailImgGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent, so the inflated root gets no parent layout parameters and is not
    // attached anywhere.
    return (IncludeLadderDetailImgGroupBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_img_group, null, false, component);
  }

  public static IncludeLadderDetailImgGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailImgGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Returns the binding for a view inflated from include_ladder_detail_img_group and casts it to
    // this type, so the view must come from that layout.
    return (IncludeLadderDetailImgGroupBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_detail_img_group);
  }
}
