/*
 * Abstract data-binding class for the adapter_receive_zm layout. Beyond the avatar, date and
 * display-name includes and the eventImpl and imMessage variables, it exposes a LinearLayout and
 * three TextViews directly as public fields. The setters are left to a subclass, which decides how
 * a change reaches the views; the getters only return the protected fields. The static factories
 * inflate or bind this specific layout, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveZmBinding extends ViewDataBinding {
  @NonNull
  public final ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;

  @NonNull
  public final ViewMsgitemDateBinding auroraTvMsgitemDate;

  @NonNull
  public final ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;

  /**
   * The plain views are assigned as they are and are not registered with setContainedBinding,
   * which only applies to the three include bindings. Values for them therefore have to be set by
   * a subclass or by callers.
   */
  @NonNull
  public final LinearLayout layoutZmOperation;

  @NonNull
  public final TextView tvZmContent;

  @NonNull
  public final TextView tvZmResult;

  @NonNull
  public final TextView tvZmTitle;

  @Bindable
  protected EventImpl mEventImpl;

  @Bindable
  protected IMMessage mImMessage;

  /**
   * The constructor takes each view ready-made from the caller and stores it as given. Only the
   * three includes are linked to this binding as their container.
   */
  protected AdapterReceiveZmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewMsgitemAvatarBinding auroraIvMsgitemAvatar, ViewMsgitemDateBinding auroraTvMsgitemDate,
      ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName, LinearLayout layoutZmOperation,
      TextView tvZmContent, TextView tvZmResult, TextView tvZmTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
    setContainedBinding(this.auroraIvMsgitemAvatar);
    this.auroraTvMsgitemDate = auroraTvMsgitemDate;
    setContainedBinding(this.auroraTvMsgitemDate);
    this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
    setContainedBinding(this.auroraTvMsgitemDisplayName);
    this.layoutZmOperation = layoutZmOperation;
    this.tvZmContent = tvZmContent;
    this.tvZmResult = tvZmResult;
    this.tvZmTitle = tvZmTitle;
  }

  /**
   * A subclass implements this to record the EventImpl and schedule a rebind. Calling getEventImpl
   * afterwards returns whatever that implementation stored in mEventImpl.
   */
  public abstract void setEventImpl(@Nullable EventImpl eventImpl);

  @Nullable
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  /**
   * The IMMessage setter is also abstract, so whether a new message updates the includes and the
   * text views depends on the subclass.
   */
  public abstract void setImMessage(@Nullable IMMessage imMessage);

  @Nullable
  public IMMessage getImMessage() {
    return mImMessage;
  }

  /**
   * Supplies the default binding component and forwards to the deprecated overload, which inflates
   * adapter_receive_zm into root when attachToRoot is true.
   */
  @NonNull
  public static AdapterReceiveZmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_receive_zm, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveZmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReceiveZmBinding>inflateInternal(inflater, R.layout.adapter_receive_zm, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false. The returned binding's root is not yet
   * part of any view hierarchy.
   */
  @NonNull
  public static AdapterReceiveZmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_receive_zm, null, false, component)
   */
  @Deprecated
  @NonNull
  public static AdapterReceiveZmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterReceiveZmBinding>inflateInternal(inflater, R.layout.adapter_receive_zm, null, false, component);
  }

  /**
   * Binds an existing view using the default component. The cast in the two-argument overload
   * expects the view to come from adapter_receive_zm.
   */
  public static AdapterReceiveZmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AdapterReceiveZmBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterReceiveZmBinding)bind(component, view, R.layout.adapter_receive_zm);
  }
}
