/*
 * Declares the typed holder for the adapter_nimchatlist row: five public views (an avatar
 * SimpleDraweeView and name, content, time and unread TextViews) plus one bindable RecentContact.
 * A subclass implements setRecentContact. The static inflate overloads create the row from its
 * layout id through ViewDataBinding.inflateInternal, and the bind overloads attach to an inflated
 * view; the two-argument forms with a component are the deprecated paths the others delegate to.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanberen.nimuilibrary.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public abstract class AdapterNimchatlistBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivChatlistAvatar;

  @NonNull
  public final TextView tvChatlistName;

  @NonNull
  public final TextView tvChatlistContent;

  @NonNull
  public final TextView tvChatlistTime;

  @NonNull
  public final TextView tvChatlistUnread;

  /**
   * Set only through the subclass setter, which also marks it dirty; null until then.
   */
  @Bindable
  protected RecentContact mRecentContact;

  /**
   * The parameters run avatar, content, name, time, unread, which differs from the field order
   * above. The subclass passes its mapped views in this parameter order.
   */
  protected AdapterNimchatlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivChatlistAvatar, TextView tvChatlistContent, TextView tvChatlistName,
      TextView tvChatlistTime, TextView tvChatlistUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChatlistAvatar = ivChatlistAvatar;
    this.tvChatlistContent = tvChatlistContent;
    this.tvChatlistName = tvChatlistName;
    this.tvChatlistTime = tvChatlistTime;
    this.tvChatlistUnread = tvChatlistUnread;
  }

  public abstract void setRecentContact(@Nullable RecentContact recentContact);

  @Nullable
  public RecentContact getRecentContact() {
    return mRecentContact;
  }

  @NonNull
  public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component; when attachToRoot is false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterNimchatlistBinding>inflateInternal(inflater, R.layout.adapter_nimchatlist, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNimchatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the inflated row no container layout params.
    return ViewDataBinding.<AdapterNimchatlistBinding>inflateInternal(inflater, R.layout.adapter_nimchatlist, null, false, component);
  }

  public static AdapterNimchatlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterNimchatlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_nimchatlist.
    return (AdapterNimchatlistBinding)bind(component, view, R.layout.adapter_nimchatlist);
  }
}
