/*
 * Typed access to the fragment_nim_chat_list layout: ten views and the binding of an included
 * layout. The views include a header layout, a tip image, tip text and two progress bars, a
 * conversation container, a back ImageView and a title. The inflate overloads build the layout
 * through DataBindingUtil, and the bind overloads wrap a view that is already inflated. Overloads
 * without a component argument use the default DataBindingComponent, and a subclass passes every
 * located view to the protected constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class FragmentNimChatListBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final ImageView ivChatlistTip;

  @NonNull
  public final LinearLayout layoutChatlistTip;

  @NonNull
  public final FrameLayout layoutConversationList;

  /**
   * This is the binding of an included layout, not a view; the included views are reached through
   * its own fields.
   */
  @NonNull
  public final HeaderMsgSystemNotifyBinding layoutNotify;

  @NonNull
  public final ImageView mBack;

  @NonNull
  public final ProgressBar pbChatlistTip;

  @NonNull
  public final ProgressBar pbChatlistTip1;

  @NonNull
  public final TextView tvChatlistTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the same order as the fields. A subclass must keep that order, because
   * several share a type (two ImageViews, two ProgressBars, two TextViews), so a swap would
   * compile but wire the wrong views.
   */
  protected FragmentNimChatListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View divider, RelativeLayout headView, ImageView ivChatlistTip, LinearLayout layoutChatlistTip, FrameLayout layoutConversationList, HeaderMsgSystemNotifyBinding layoutNotify, ImageView mBack, ProgressBar pbChatlistTip, ProgressBar pbChatlistTip1, TextView tvChatlistTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.headView = headView;
    this.ivChatlistTip = ivChatlistTip;
    this.layoutChatlistTip = layoutChatlistTip;
    this.layoutConversationList = layoutConversationList;
    this.layoutNotify = layoutNotify;
    // Registers the included binding as a child, so the framework handles its bindings together
    // with this one.
    setContainedBinding(this.layoutNotify);
    this.mBack = mBack;
    this.pbChatlistTip = pbChatlistTip;
    this.pbChatlistTip1 = pbChatlistTip1;
    this.tvChatlistTip = tvChatlistTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentNimChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNimChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout parameters when given, and attachToRoot true also makes it the parent
    // of the new tree.
    return (FragmentNimChatListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nim_chat_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNimChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNimChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent: the returned root is detached and has no container layout parameters.
    return (FragmentNimChatListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nim_chat_list, null, false, component);
  }

  public static FragmentNimChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNimChatListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id determines which binding the framework builds for this view.
    return (FragmentNimChatListBinding)bind(component, view, com.jalrarix.library.R.layout.fragment_nim_chat_list);
  }
}
