/*
 * Gives typed access to the ask button text, the more layout and the list of
 * layout_newhouse_detail_fbs, plus static factories to create or attach its binding. The inflate
 * overloads funnel into DataBindingUtil.inflate with this layout id, and the bind overloads into
 * the inherited bind helper, so the data binding runtime supplies the concrete subclass. The three
 * view fields are final and filled only by the protected constructor, which the subclass calls
 * after it has located the views. Overloads without a component argument use the default
 * DataBindingComponent, which may be null.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class LayoutNewhouseDetailFbsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btAsk;

  @NonNull
  public final LinearLayout newMoreFbsLayout;

  /**
   * Only the widget itself is exposed; this class sets no adapter or layout manager, so the caller
   * must supply them.
   */
  @NonNull
  public final RecyclerView rvFbs;

  /**
   * The subclass passes btAsk, newMoreFbsLayout and rvFbs from slots 1, 2 and 3 of its mapped
   * array, in that order.
   */
  protected LayoutNewhouseDetailFbsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView btAsk, LinearLayout newMoreFbsLayout, RecyclerView rvFbs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAsk = btAsk;
    this.newMoreFbsLayout = newMoreFbsLayout;
    this.rvFbs = rvFbs;
  }

  @NonNull
  public static LayoutNewhouseDetailFbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewhouseDetailFbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated views are added to root, yet the returned binding still
    // refers to the newly inflated layout root, not to root.
    return (LayoutNewhouseDetailFbsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_newhouse_detail_fbs, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewhouseDetailFbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewhouseDetailFbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller must
    // add it to a container.
    return (LayoutNewhouseDetailFbsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_newhouse_detail_fbs, null, false, component);
  }

  public static LayoutNewhouseDetailFbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutNewhouseDetailFbsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from layout_newhouse_detail_fbs; the cast
    // assumes the runtime returns this layout's binding.
    return (LayoutNewhouseDetailFbsBinding)bind(component, view, com.jalrarix.library.R.layout.layout_newhouse_detail_fbs);
  }
}
