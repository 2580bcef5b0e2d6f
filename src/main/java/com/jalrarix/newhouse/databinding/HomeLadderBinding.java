/*
 * Keeps typed handles to the three id-bearing views of home_ladder, one RecyclerView and two
 * TextViews, and provides static ways to inflate the layout or bind to an already inflated view.
 * The shorter inflate overloads supply the default DataBindingComponent and, for the one-argument
 * form, a null parent with attachToRoot false, then call the four-argument inflate, which uses
 * DataBindingUtil with R.layout.home_ladder and casts. The concrete subclass fills the fields once
 * through the protected constructor.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for home_ladder.xml: the views with ids, no variables.
 */
public abstract class HomeLadderBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLadderList;

  @NonNull
  public final android.widget.TextView tvLadderTitle;

  @NonNull
  public final android.widget.TextView tvMore;

  /**
   * Views arrive already cast, in the order rvLadderList, tvLadderTitle, tvMore; _localFieldCount
   * is forwarded unchanged.
   */
  protected HomeLadderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvLadderList, android.widget.TextView tvLadderTitle, android.widget.TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLadderList = rvLadderList;
    this.tvLadderTitle = tvLadderTitle;
    this.tvMore = tvMore;
  }

  @NonNull
  public static HomeLadderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeLadderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A binding registered under this layout id that is not a HomeLadderBinding would fail this
    // cast.
    return (HomeLadderBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_ladder, root, attachToRoot, component);
  }

  @NonNull
  public static HomeLadderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root because no parent is given.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeLadderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeLadderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a view that already exists using this layout's id, and narrows the result.
    return (HomeLadderBinding) bind(component, view, R.layout.home_ladder);
  }
}
