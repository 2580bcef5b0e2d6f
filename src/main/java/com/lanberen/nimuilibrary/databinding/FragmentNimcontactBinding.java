/*
 * Gives typed access to the contact fragment layout: its RecyclerView, a title TextView, and a
 * bindable ContactAdapter that the concrete subclass applies. Each inflate overload resolves to
 * ViewDataBinding.inflateInternal with R.layout.fragment_nimcontact. The overloads without a
 * component pass DataBindingUtil's default one. bind attaches to a view already inflated from that
 * layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanberen.nimlibrary.ui.adapter.ContactAdapter;
import com.lanberen.nimuilibrary.R;

public abstract class FragmentNimcontactBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvNimcontact;

  @NonNull
  public final TextView tvNimcontactTitlevalue;

  /**
   * getAdapter returns this as is, so it is null until the subclass setter stores a value.
   */
  @Bindable
  protected ContactAdapter mAdapter;

  /**
   * The subclass has already resolved both views and passes 0 for _localFieldCount, because
   * nothing observable is watched.
   */
  protected FragmentNimcontactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvNimcontact, TextView tvNimcontactTitlevalue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvNimcontact = rvNimcontact;
    this.tvNimcontactTitlevalue = tvNimcontactTitlevalue;
  }

  public abstract void setAdapter(@Nullable ContactAdapter adapter);

  @Nullable
  public ContactAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNimcontactBinding>inflateInternal(inflater, R.layout.fragment_nimcontact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNimcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root has no layout params from a container.
    return ViewDataBinding.<FragmentNimcontactBinding>inflateInternal(inflater, R.layout.fragment_nimcontact, null, false, component);
  }

  public static FragmentNimcontactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNimcontactBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout id, so view must be the root of a
    // fragment_nimcontact inflation for this cast to hold.
    return (FragmentNimcontactBinding)bind(component, view, R.layout.fragment_nimcontact);
  }
}
