/*
 * Gives typed, non-null access to the seven views of the item_consultant layout that carry ids:
 * two HouseDraweeView images, three text views and two image views. It builds a binding by
 * inflating that layout or by attaching to an existing view inflated from it. Every inflate and
 * bind overload passes the same layout id to DataBindingUtil or ViewDataBinding. The concrete
 * binding object created there fills in these fields. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class ItemConsultantBinding extends ViewDataBinding {
  @NonNull
  public final HouseDraweeView consultantHead;

  @NonNull
  public final HouseDraweeView consultantIdentity;

  @NonNull
  public final ImageView consultantIm;

  @NonNull
  public final TextView consultantName;

  @NonNull
  public final TextView consultantParameter;

  @NonNull
  public final TextView consultantResponseRate;

  @NonNull
  public final ImageView consultantTel;

  /**
   * The seven views arrive in field order, which differs from the order of ids in the layout; the
   * concrete binding does that reordering.
   */
  protected ItemConsultantBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HouseDraweeView consultantHead, HouseDraweeView consultantIdentity,
      ImageView consultantIm, TextView consultantName, TextView consultantParameter,
      TextView consultantResponseRate, ImageView consultantTel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultantHead = consultantHead;
    this.consultantIdentity = consultantIdentity;
    this.consultantIm = consultantIm;
    this.consultantName = consultantName;
    this.consultantParameter = consultantParameter;
    this.consultantResponseRate = consultantResponseRate;
    this.consultantTel = consultantTel;
  }

  @NonNull
  public static ItemConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root gives the inflated view its layout parameters, and becomes its parent only if
   * attachToRoot is true.
   */
  @NonNull
  public static ItemConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemConsultantBinding>inflate(inflater, R.layout.item_consultant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConsultantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and does not attach, so the caller places the returned root view.
   */
  @NonNull
  public static ItemConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemConsultantBinding>inflate(inflater, R.layout.item_consultant, null, false, component);
  }

  public static ItemConsultantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated item_consultant layout, because the lookup and the cast
   * are both keyed by that layout id.
   */
  public static ItemConsultantBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemConsultantBinding)bind(component, view, R.layout.item_consultant);
  }
}
