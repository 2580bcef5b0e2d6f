/*
 * Gives typed access to the person-info completion layout through thirteen public final fields: a
 * scroll container, a content area, header and avatar views, form rows, and the title and
 * next-action text views. Here peName, pePerson and pePhone are editable PublishFormEditItem rows,
 * while ptCity stays a PublishFormTextItem. Instances come from the inflate and bind overloads.
 * Each overload resolves R.layout.fragment_person_info_replenish through DataBindingUtil and casts
 * the result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.library.ui.views.form.PublishFormTextItem;

public abstract class FragmentPersonInfoReplenishBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final HouseDraweeView head;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final ImageView mImgRight;

  @NonNull
  public final TextView mNext;

  @NonNull
  public final TextView mTitle;

  /**
   * NestedScrollView, so nested scrolling children inside it can share scroll events with it.
   */
  @NonNull
  public final NestedScrollView ns;

  /**
   * peName, pePerson and pePhone share the PublishFormEditItem type, so swapping them would still
   * compile.
   */
  @NonNull
  public final PublishFormEditItem peName;

  @NonNull
  public final PublishFormEditItem pePerson;

  @NonNull
  public final PublishFormEditItem pePhone;

  @NonNull
  public final PublishFormTextItem ptCity;

  @NonNull
  public final TextView tvSup;

  /**
   * Parameters are in alphabetical order by field name. A subclass must follow this order, since
   * the three adjacent PublishFormEditItem parameters could be swapped without any compile error.
   */
  protected FragmentPersonInfoReplenishBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout content, HouseDraweeView head,
      HeadNavigateViewNew headView, LinearLayout llHead, ImageView mImgRight, TextView mNext,
      TextView mTitle, NestedScrollView ns, PublishFormEditItem peName,
      PublishFormEditItem pePerson, PublishFormEditItem pePhone, PublishFormTextItem ptCity,
      TextView tvSup) {
    // Passes the local field count through unchanged so the superclass can size its observer
    // table.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.head = head;
    this.headView = headView;
    this.llHead = llHead;
    this.mImgRight = mImgRight;
    this.mNext = mNext;
    this.mTitle = mTitle;
    this.ns = ns;
    this.peName = peName;
    this.pePerson = pePerson;
    this.pePhone = pePhone;
    this.ptCity = ptCity;
    this.tvSup = tvSup;
  }

  @NonNull
  public static FragmentPersonInfoReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonInfoReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true, the inflated view is added to root. The cast throws if the layout
    // is bound to a different class.
    return (FragmentPersonInfoReplenishBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_person_info_replenish, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonInfoReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonInfoReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (FragmentPersonInfoReplenishBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_person_info_replenish, null, false, component);
  }

  /**
   * Binds a view that already exists instead of inflating one, using the default component.
   */
  public static FragmentPersonInfoReplenishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPersonInfoReplenishBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up the binding by layout id, so the view must come from
    // fragment_person_info_replenish.
    return (FragmentPersonInfoReplenishBinding)bind(component, view, R.layout.fragment_person_info_replenish);
  }
}
