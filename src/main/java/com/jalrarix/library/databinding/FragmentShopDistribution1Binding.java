/*
 * Gives typed access to the six views of the fragment_shop_distribution_1 layout, plus the inflate
 * and bind entry points that create a binding for it. Every path ends in DataBindingUtil.inflate
 * or ViewDataBinding.bind with this layout's resource id, which construct the concrete subclass.
 * That subclass passes the found views into the protected constructor. Forms without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.markerphotoview.PhotoDraweeMarkerView;

public abstract class FragmentShopDistribution1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PhotoDraweeMarkerView photoDraweeView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View unTopDivider;

  /**
   * Subclasses must pass views in this order. topDivider and unTopDivider are both plain View, so
   * swapping them would go unnoticed by the compiler and at runtime.
   */
  protected FragmentShopDistribution1Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, PhotoDraweeMarkerView photoDraweeView, RecyclerView rvList, View topDivider, TextView tvDesc, View unTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.photoDraweeView = photoDraweeView;
    this.rvList = rvList;
    this.topDivider = topDivider;
    this.tvDesc = tvDesc;
    this.unTopDivider = unTopDivider;
  }

  @NonNull
  public static FragmentShopDistribution1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. A null root means nothing is attached, whatever attachToRoot
    // says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopDistribution1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding class registered for
    // fragment_shop_distribution_1, which is a subclass of this one.
    return (FragmentShopDistribution1Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop_distribution_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopDistribution1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopDistribution1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a hierarchy.
    return (FragmentShopDistribution1Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop_distribution_1, null, false, component);
  }

  public static FragmentShopDistribution1Binding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentShopDistribution1Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the cast
    // expects it to be this type.
    return (FragmentShopDistribution1Binding)bind(component, view, com.jalrarix.library.R.layout.fragment_shop_distribution_1);
  }
}
