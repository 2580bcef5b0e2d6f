/*
 * Base type for view_find_house that exposes a container view, a RadioGroup, a RecyclerView and a
 * title TextView as public final fields, with static factories to inflate the layout or bind an
 * existing view of it. Each component-less overload passes DataBindingUtil's default component to
 * its counterpart. As a result, inflation ends in DataBindingUtil.inflate and binding ends in
 * ViewDataBinding's static bind.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class ViewFindHouseBinding extends ViewDataBinding {
  @NonNull
  public final View lyFindHouse;

  @NonNull
  public final RadioGroup rgFindTab;

  @NonNull
  public final RecyclerView rvFindHouse;

  @NonNull
  public final TextView tvFindTitle;

  /**
   * Parameters follow alphabetical field order; the subclass supplies lyFindHouse from slot 4 and
   * rvFindHouse from slot 1.
   */
  protected ViewFindHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View lyFindHouse, RadioGroup rgFindTab, RecyclerView rvFindHouse, TextView tvFindTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyFindHouse = lyFindHouse;
    this.rgFindTab = rgFindTab;
    this.rvFindHouse = rvFindHouse;
    this.tvFindTitle = tvFindTitle;
  }

  @NonNull
  public static ViewFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewFindHouseBinding) DataBindingUtil.inflate(inflater, R.layout.view_find_house, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFindHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFindHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the inflated root is returned unattached for the
    // caller to place.
    return (ViewFindHouseBinding) DataBindingUtil.inflate(inflater, R.layout.view_find_house, null, false, component);
  }

  public static ViewFindHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFindHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from view_find_house instead of inflating a new one.
    return (ViewFindHouseBinding)bind(component, view, com.jalrarix.library.R.layout.view_find_house);
  }
}
