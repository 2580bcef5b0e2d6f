/*
 * Gives typed access to two clickable row layouts and their count text views in
 * layout_newhouse_second_entry, plus static factories that create or attach the binding. Each
 * inflate overload resolves to DataBindingUtil.inflate with this layout id and each bind overload
 * to the inherited bind helper, so the data binding runtime picks the concrete subclass. The four
 * view fields are final and set only through the protected constructor, in the order rlRentLayout,
 * rlSecondLayout, tvRentNum, tvSecondNum, which the subclass must follow. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(), which may be null.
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

public abstract class LayoutNewhouseSecondEntryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlRentLayout;

  @NonNull
  public final RelativeLayout rlSecondLayout;

  /**
   * Nothing in this class writes text here, so the shown value is whatever the layout or caller
   * puts in it.
   */
  @NonNull
  public final TextView tvRentNum;

  @NonNull
  public final TextView tvSecondNum;

  /**
   * Parameter order matters: the subclass passes slots 1 to 4 of its mapped array positionally, so
   * reordering these parameters would assign views to the wrong fields.
   */
  protected LayoutNewhouseSecondEntryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlRentLayout, RelativeLayout rlSecondLayout, TextView tvRentNum, TextView tvSecondNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRentLayout = rlRentLayout;
    this.rlSecondLayout = rlSecondLayout;
    this.tvRentNum = tvRentNum;
    this.tvSecondNum = tvSecondNum;
  }

  @NonNull
  public static LayoutNewhouseSecondEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload with the default component, so both forms
    // inflate the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewhouseSecondEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the views are added to root, but the returned binding still points at
    // the inflated layout root.
    return (LayoutNewhouseSecondEntryBinding) DataBindingUtil.inflate(inflater, R.layout.layout_newhouse_second_entry, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewhouseSecondEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewhouseSecondEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so parent layout params are not applied and the caller must attach the
    // returned root.
    return (LayoutNewhouseSecondEntryBinding) DataBindingUtil.inflate(inflater, R.layout.layout_newhouse_second_entry, null, false, component);
  }

  public static LayoutNewhouseSecondEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutNewhouseSecondEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from layout_newhouse_second_entry, or the
    // runtime cannot return this layout's binding for the cast.
    return (LayoutNewhouseSecondEntryBinding)bind(component, view, com.jalrarix.library.R.layout.layout_newhouse_second_entry);
  }
}
