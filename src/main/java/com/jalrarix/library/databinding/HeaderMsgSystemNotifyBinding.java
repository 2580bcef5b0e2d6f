/*
 * Holds the single ImageView field ivClose of the header_msg_system_notify layout, plus the
 * inflate and bind paths that create a binding for it. All of these end in DataBindingUtil.inflate
 * or ViewDataBinding.bind with this layout's id. Forms without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class HeaderMsgSystemNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * Subclasses pass the found ImageView. The superclass records the component, root and local
   * field count before it is stored.
   */
  protected HeaderMsgSystemNotifyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @NonNull
  public static HeaderMsgSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root nothing is attached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderMsgSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on DataBindingUtil returning the binding class registered for this layout,
    // which must extend this one.
    return (HeaderMsgSystemNotifyBinding) DataBindingUtil.inflate(inflater, R.layout.header_msg_system_notify, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderMsgSystemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderMsgSystemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Created without a parent, so the caller must attach getRoot() itself.
    return (HeaderMsgSystemNotifyBinding) DataBindingUtil.inflate(inflater, R.layout.header_msg_system_notify, null, false, component);
  }

  public static HeaderMsgSystemNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderMsgSystemNotifyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a view already inflated from header_msg_system_notify, as the cast expects.
    return (HeaderMsgSystemNotifyBinding)bind(component, view, com.jalrarix.library.R.layout.header_msg_system_notify);
  }
}
