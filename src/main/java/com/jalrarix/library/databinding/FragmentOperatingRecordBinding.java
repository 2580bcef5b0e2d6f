/*
 * Gives typed access to the operating-record fragment layout through two public fields: the top
 * navigation view and the frame that hosts the list. Instances come from the inflate and bind
 * overloads. Each overload ends in DataBindingUtil with R.layout.fragment_operating_record and
 * casts the result, so that layout must resolve to this type. The constructor only stores the
 * views that a subclass passes to it.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class FragmentOperatingRecordBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headNavigateViewNew;

  @NonNull
  public final FrameLayout mListLayout;

  /**
   * _localFieldCount tells the superclass how many observed fields the subclass tracks. The
   * concrete subclass passes 0.
   */
  protected FragmentOperatingRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headNavigateViewNew, FrameLayout mListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headNavigateViewNew = headNavigateViewNew;
    this.mListLayout = mListLayout;
  }

  @NonNull
  public static FragmentOperatingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which was set on DataBindingUtil when the caller gave none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOperatingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated view is added to root. The cast throws if the layout
    // is bound to a different class.
    return (FragmentOperatingRecordBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_operating_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOperatingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOperatingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (FragmentOperatingRecordBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_operating_record, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static FragmentOperatingRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOperatingRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses the ViewDataBinding helper keyed by the layout id, so the view must come from
    // fragment_operating_record.
    return (FragmentOperatingRecordBinding)bind(component, view, R.layout.fragment_operating_record);
  }
}
