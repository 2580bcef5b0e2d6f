/*
 * Gives typed access to the views of activity_buy_refresh, including a nested binding for an
 * included help layout, a check box row, a list and a buy button. The inflate overloads create the
 * tree from the layout and bind wraps an existing root. Each path produces the concrete subclass,
 * which calls the protected constructor with views it has already located. The nested binding is
 * registered as a child of this binding in the constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class ActivityBuyRefreshBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * This is the binding for the included layout_help_activity, not a View; its root view is
   * reached through its getRoot.
   */
  @NonNull
  public final LayoutHelpActivityBinding includeHelpActivity;

  @NonNull
  public final TextView mAgreement;

  @NonNull
  public final Button mBuy;

  @NonNull
  public final CheckBox mCheck;

  @NonNull
  public final LinearLayout mCheckBoxLayout;

  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final TextView mRefreshTip;

  @NonNull
  public final TextView mRule;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView tvRentHint;

  protected ActivityBuyRefreshBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView,
      LayoutHelpActivityBinding includeHelpActivity, TextView mAgreement, Button mBuy,
      CheckBox mCheck, LinearLayout mCheckBoxLayout, RecyclerView mList, TextView mRefreshTip,
      TextView mRule, TextView mTitle, TextView tvRentHint) {
    // _localFieldCount counts observed fields, and the included binding is one of them.
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.includeHelpActivity = includeHelpActivity;
    // Registers the include as a child, so its rebind requests are routed through this binding.
    // This must run after the field is assigned, because it passes the stored reference, which
    // would otherwise be null.
    setContainedBinding(this.includeHelpActivity);
    this.mAgreement = mAgreement;
    this.mBuy = mBuy;
    this.mCheck = mCheck;
    this.mCheckBoxLayout = mCheckBoxLayout;
    this.mList = mList;
    this.mRefreshTip = mRefreshTip;
    this.mRule = mRule;
    this.mTitle = mTitle;
    this.tvRentHint = tvRentHint;
  }

  @NonNull
  public static ActivityBuyRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBuyRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityBuyRefreshBinding)DataBindingUtil.<ActivityBuyRefreshBinding>inflate(inflater, R.layout.activity_buy_refresh, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBuyRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return (ActivityBuyRefreshBinding)DataBindingUtil.<ActivityBuyRefreshBinding>inflate(inflater, R.layout.activity_buy_refresh, null, false, component);
  }

  public static ActivityBuyRefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBuyRefreshBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityBuyRefreshBinding)bind(component, view, R.layout.activity_buy_refresh);
  }
}
