/*
 * Gives typed access to the list and the text view of the incluse_found_secondhouse layout through
 * final fields set once by the constructor. Static factories either inflate the layout or wrap a
 * view already inflated from it. The shorter overloads delegate to the fullest ones, supplying
 * DataBindingUtil's default component when the caller passes none.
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
 * Generated-form binding for incluse_found_secondhouse.xml: the views with ids, no variables.
 */
public abstract class IncluseFoundSecondhouseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mSecondhouseList;

  @NonNull
  public final android.widget.TextView mSecondhouseMore;

  /**
   * Meant to be called by the concrete subclass, which finds the two views and fixes the local
   * field count.
   */
  protected IncluseFoundSecondhouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mSecondhouseList, android.widget.TextView mSecondhouseMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mSecondhouseList = mSecondhouseList;
    this.mSecondhouseMore = mSecondhouseMore;
  }

  @NonNull
  public static IncluseFoundSecondhouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.incluse_found_secondhouse through DataBindingUtil and casts the result. A
   * ClassCastException follows if the binding created for that layout is not of this type.
   */
  @NonNull
  public static IncluseFoundSecondhouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncluseFoundSecondhouseBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.incluse_found_secondhouse, root, attachToRoot, component);
  }

  @NonNull
  public static IncluseFoundSecondhouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static IncluseFoundSecondhouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one, through
   * ViewDataBinding's static bind with this layout's id.
   */
  public static IncluseFoundSecondhouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncluseFoundSecondhouseBinding) bind(component, view, R.layout.incluse_found_secondhouse);
  }
}
