/*
 * Exposes the chat-list fragment layout as typed fields: an empty-state LinearLayout, the
 * RecyclerView, and a bindable ChatListAdapter that the concrete subclass applies. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_nimchatlist, and the
 * overloads that take no component supply DataBindingUtil's default one. bind wraps a view that
 * has already been inflated.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimlibrary.ui.adapter.ChatListAdapter;
import com.lanberen.nimuilibrary.R;

public abstract class FragmentNimchatlistBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layoutChatlistEmpty;

  @NonNull
  public final RecyclerView rvNimchatlist;

  /**
   * getAdapter returns this as is, so it stays null until setAdapter is called on the concrete
   * binding.
   */
  @Bindable
  protected ChatListAdapter mAdapter;

  /**
   * The subclass locates both views before calling this. _localFieldCount goes to the base class
   * as the number of observed fields, and the implementation passes 0.
   */
  protected FragmentNimchatlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutChatlistEmpty, RecyclerView rvNimchatlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutChatlistEmpty = layoutChatlistEmpty;
    this.rvNimchatlist = rvNimchatlist;
  }

  public abstract void setAdapter(@Nullable ChatListAdapter adapter);

  @Nullable
  public ChatListAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params. When it is true, the inflated
    // view is also added to root.
    return ViewDataBinding.<FragmentNimchatlistBinding>inflateInternal(inflater, R.layout.fragment_nimchatlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNimchatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return ViewDataBinding.<FragmentNimchatlistBinding>inflateInternal(inflater, R.layout.fragment_nimchatlist, null, false, component);
  }

  public static FragmentNimchatlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNimchatlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by layout id, so this cast holds only if view is the root
    // of a fragment_nimchatlist inflation.
    return (FragmentNimchatlistBinding)bind(component, view, R.layout.fragment_nimchatlist);
  }
}
