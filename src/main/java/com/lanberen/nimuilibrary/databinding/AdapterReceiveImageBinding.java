/*
 * Declares the binding type for a received-image chat row. It gives public handles to the included
 * avatar, date and display-name bindings and to the photo view, and holds the bindable message and
 * event-handler fields that a subclass fills through the abstract setters. Static inflate and bind
 * helpers tie it to R.layout.adapter_receive_image and return the concrete binding built for that
 * layout.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.R;

public abstract class AdapterReceiveImageBinding extends ViewDataBinding {
    @NonNull
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto;
    @NonNull
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate;
    @NonNull
    public final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName;
    @Bindable
    protected com.netease.nimlib.sdk.msg.model.IMMessage mImMessage;
    @Bindable
    protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;

    /**
     * Stores the three includes and registers each as a contained binding, so their rebind
     * requests go to this binding; the photo view is a plain view and is not registered.
     */
    protected AdapterReceiveImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding auroraIvMsgitemAvatar,
        com.facebook.drawee.view.SimpleDraweeView auroraIvMsgitemPhoto,
        com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding auroraTvMsgitemDate,
        com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding auroraTvMsgitemDisplayName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auroraIvMsgitemAvatar = auroraIvMsgitemAvatar;
        setContainedBinding(this.auroraIvMsgitemAvatar);
        this.auroraIvMsgitemPhoto = auroraIvMsgitemPhoto;
        this.auroraTvMsgitemDate = auroraTvMsgitemDate;
        setContainedBinding(this.auroraTvMsgitemDate);
        this.auroraTvMsgitemDisplayName = auroraTvMsgitemDisplayName;
        setContainedBinding(this.auroraTvMsgitemDisplayName);
    }
    /**
     * Abstract, so the concrete binding can also set a dirty bit and schedule a rebind; the getter
     * below only reads the field.
     */
    public abstract void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage);
    @Nullable
    public com.netease.nimlib.sdk.msg.model.IMMessage getImMessage() {
        return mImMessage;
    }
    public abstract void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl);
    @Nullable
    public com.lanberen.nimlibrary.binding.EventImpl getEventImpl() {
        return mEventImpl;
    }
    /**
     * Uses the default DataBindingComponent; with attachToRoot false the row takes its layout
     * params from root but is not added to it.
     */
    @NonNull
    public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the row gets no parent layout params until something adds it.
     */
    @NonNull
    public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is typed Object and is passed to inflateInternal without a check.
     */
    @Deprecated
    @NonNull
    public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<AdapterReceiveImageBinding>inflateInternal(inflater, R.layout.adapter_receive_image, null, false, component);
    }
    @Deprecated
    @NonNull
    public static AdapterReceiveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<AdapterReceiveImageBinding>inflateInternal(inflater, R.layout.adapter_receive_image, root, attachToRoot, component);
    }
    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static AdapterReceiveImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterReceiveImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterReceiveImageBinding)bind(component, view, R.layout.adapter_receive_image);
    }
}
