/*
 * Abstract binding for the fragment_update_person_info layout that holds eight views as final
 * public fields, filled once by the constructor from views a subclass has already located. The
 * static inflate overloads build the tree from that layout through DataBindingUtil, and the bind
 * overloads wrap a view that already exists. Each overload without a component argument delegates
 * using DataBindingUtil's default component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;

public abstract class FragmentUpdatePersonInfoBinding extends ViewDataBinding {
  @NonNull
  public final HouseDraweeView head;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final PublishFormEditItem peName;

  @NonNull
  public final PublishFormEditItem pePerson;

  @NonNull
  public final PublishFormEditItem pePhone;

  @NonNull
  public final TextView tvApply;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the view arguments are stored as given;
   * because the fields are final, they cannot be swapped later.
   */
  protected FragmentUpdatePersonInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HouseDraweeView head, HeadNavigateViewNew headView,
      LinearLayout llHead, TextView mTitle, PublishFormEditItem peName, PublishFormEditItem pePerson,
      PublishFormEditItem pePhone, TextView tvApply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.headView = headView;
    this.llHead = llHead;
    this.mTitle = mTitle;
    this.peName = peName;
    this.pePerson = pePerson;
    this.pePhone = pePhone;
    this.tvApply = tvApply;
  }

  @NonNull
  public static FragmentUpdatePersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUpdatePersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params, and a null root supplies none.
    return DataBindingUtil.<FragmentUpdatePersonInfoBinding>inflate(inflater, R.layout.fragment_update_person_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUpdatePersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUpdatePersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params until the caller adds it somewhere.
    return DataBindingUtil.<FragmentUpdatePersonInfoBinding>inflate(inflater, R.layout.fragment_update_person_info, null, false, bindingComponent);
  }

  public static FragmentUpdatePersonInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUpdatePersonInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // ViewDataBinding's bind looks up the binding for this layout id, and the cast relies on
    // view's tree having come from that layout.
    return (FragmentUpdatePersonInfoBinding)bind(bindingComponent, view, R.layout.fragment_update_person_info);
  }
}
