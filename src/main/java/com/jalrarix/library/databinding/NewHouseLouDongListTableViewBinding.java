/*
 * Declares typed references to the views of the new_house_lou_dong_list_table_view layout, plus
 * static entry points that inflate or bind it. Every inflate and bind overload ends in one
 * DataBindingUtil or ViewDataBinding call with that layout id. The concrete subclass then fills
 * the eight final view fields through the protected constructor. There are no included bindings,
 * so nothing is linked with setContainedBinding.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class NewHouseLouDongListTableViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLoudongChange;

  @NonNull
  public final View divider;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ImageView ivShareTableview;

  @NonNull
  public final ConstraintLayout layoutBlock;

  @NonNull
  public final View nodataLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TableView tableview;

  /**
   * Views arrive already located in the inflated tree; _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected NewHouseLouDongListTableViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnLoudongChange, View divider,
      HeadNavigateViewNew headView, ImageView ivShareTableview, ConstraintLayout layoutBlock,
      View nodataLayout, RecyclerView recyclerView, TableView tableview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoudongChange = btnLoudongChange;
    this.divider = divider;
    this.headView = headView;
    this.ivShareTableview = ivShareTableview;
    this.layoutBlock = layoutBlock;
    this.nodataLayout = nodataLayout;
    this.recyclerView = recyclerView;
    this.tableview = tableview;
  }

  @NonNull
  public static NewHouseLouDongListTableViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHouseLouDongListTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return (NewHouseLouDongListTableViewBinding)DataBindingUtil.inflate(inflater, R.layout.new_house_lou_dong_list_table_view, null, false, bindingComponent);
  }

  @NonNull
  public static NewHouseLouDongListTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHouseLouDongListTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // root supplies layout params; the view is also added to root only when attachToRoot is true.
    return (NewHouseLouDongListTableViewBinding)DataBindingUtil.inflate(inflater, R.layout.new_house_lou_dong_list_table_view, root, attachToRoot, bindingComponent);
  }

  public static NewHouseLouDongListTableViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewHouseLouDongListTableViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated new_house_lou_dong_list_table_view layout; it is bound
    // with that layout id.
    return (NewHouseLouDongListTableViewBinding)bind(bindingComponent, view, R.layout.new_house_lou_dong_list_table_view);
  }
}
