/*
 * Gives typed access to the list and the text view of the incluse_found_newhouse layout, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. The shorter inflate overloads all end in the four-argument one, and the one-argument
 * bind ends in the two-argument one. Each fills in DataBindingUtil's default component when none
 * is passed.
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
 * Generated-form binding for incluse_found_newhouse.xml: the views with ids, no variables.
 */
public abstract class IncluseFoundNewhouseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mNewhouseList;

  @NonNull
  public final android.widget.TextView mNewhouseMore;

  /**
   * Receives views a subclass has already located; the local field count goes straight to
   * ViewDataBinding.
   */
  protected IncluseFoundNewhouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mNewhouseList, android.widget.TextView mNewhouseMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNewhouseList = mNewhouseList;
    this.mNewhouseMore = mNewhouseMore;
  }

  @NonNull
  public static IncluseFoundNewhouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast works only when the binding DataBindingUtil creates for this layout is this class or
   * a subclass; otherwise it throws ClassCastException.
   */
  @NonNull
  public static IncluseFoundNewhouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncluseFoundNewhouseBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.incluse_found_newhouse, root, attachToRoot, component);
  }

  /**
   * The root is null and attachToRoot is false, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static IncluseFoundNewhouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static IncluseFoundNewhouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncluseFoundNewhouseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncluseFoundNewhouseBinding) bind(component, view, R.layout.incluse_found_newhouse);
  }
}
