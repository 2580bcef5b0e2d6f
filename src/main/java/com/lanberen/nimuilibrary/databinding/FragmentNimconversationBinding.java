/*
 * Holds typed references to the conversation fragment layout: a KPSwitchPanelRelativeLayout, two
 * LinearLayouts, a HorizontalScrollView, an auto-reply TextView, the message RecyclerView, and a
 * nested binding for an included text-input layout. Two bindable variables, an EventImpl and a
 * ConversationAdapter, are stored here and applied by the concrete subclass. Every inflate
 * overload goes through ViewDataBinding.inflateInternal with R.layout.fragment_nimconversation,
 * and omitted components default through DataBindingUtil. bind wraps an existing view.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.ui.adapter.ConversationAdapter;
import com.lanberen.nimuilibrary.R;

public abstract class FragmentNimconversationBinding extends ViewDataBinding {

  @NonNull
  public final KPSwitchPanelRelativeLayout kpPanelRoot;

  @NonNull
  public final LinearLayout layoutConversationControll;

  @NonNull
  public final LinearLayout layoutConversationControllTop;

  /**
   * This field is a full binding object rather than a view, because the layout includes another
   * bound layout, whose bindings run alongside this one's.
   */
  @NonNull
  public final NimMessageActivityTextLayoutBinding layoutConversationTextLayout;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final HorizontalScrollView scrollConversationControllTop;

  @NonNull
  public final TextView tvAutoreply;

  /**
   * The subclass forwards this to the included text layout rather than binding it to a view here.
   */
  @Bindable
  protected EventImpl mEventImpl;

  /**
   * Pushed into rvConversation on the next rebind after it changes.
   */
  @Bindable
  protected ConversationAdapter mAdapter;

  protected FragmentNimconversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KPSwitchPanelRelativeLayout kpPanelRoot,
      LinearLayout layoutConversationControll, LinearLayout layoutConversationControllTop,
      NimMessageActivityTextLayoutBinding layoutConversationTextLayout,
      RecyclerView rvConversation, HorizontalScrollView scrollConversationControllTop,
      TextView tvAutoreply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kpPanelRoot = kpPanelRoot;
    this.layoutConversationControll = layoutConversationControll;
    this.layoutConversationControllTop = layoutConversationControllTop;
    this.layoutConversationTextLayout = layoutConversationTextLayout;
    // Registers the included binding with this one as its container. This is why the subclass
    // reserves one local field (count 1) and handles the include's changes in onFieldChange.
    setContainedBinding(this.layoutConversationTextLayout);
    this.rvConversation = rvConversation;
    this.scrollConversationControllTop = scrollConversationControllTop;
    this.tvAutoreply = tvAutoreply;
  }

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  public abstract void setAdapter(@Nullable ConversationAdapter adapter);

  @Nullable
  public ConversationAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout params and the view is not added.
    return ViewDataBinding.<FragmentNimconversationBinding>inflateInternal(inflater, R.layout.fragment_nimconversation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNimconversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNimconversationBinding>inflateInternal(inflater, R.layout.fragment_nimconversation, null, false, component);
  }

  public static FragmentNimconversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNimconversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on the root of a fragment_nimconversation inflation, since the base bind resolves
    // the binding by that layout id.
    return (FragmentNimconversationBinding)bind(component, view, R.layout.fragment_nimconversation);
  }
}
