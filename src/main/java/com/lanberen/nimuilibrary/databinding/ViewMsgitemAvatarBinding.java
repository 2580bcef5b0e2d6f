/*
 * Binds the view_msgitem_avatar layout, a single avatar view with no named child fields, to a chat
 * message and an event handler. The subclass loads the avatar from the message's sender account
 * and routes taps to the handler. Every static inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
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

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimuilibrary.R;

public abstract class ViewMsgitemAvatarBinding extends ViewDataBinding {
    /**
     * Its sender account chooses the avatar and is passed to the handler on a tap. A null message
     * yields a null account for loading and makes taps do nothing.
     */
    @Bindable
    protected IMMessage mImMessage;
    @Bindable
    protected EventImpl mEventImpl;
    
    /**
     * Passes no view references, since the layout exposes none as fields.
     */
    protected ViewMsgitemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setImMessage(@Nullable IMMessage imMessage);
    @Nullable
    public IMMessage getImMessage() {
        return mImMessage;
    }
    public abstract void setEventImpl(@Nullable EventImpl eventImpl);
    @Nullable
    public EventImpl getEventImpl() {
        return mEventImpl;
    }
    @NonNull
    public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are forwarded unchanged with the layout id.
     */
    @Deprecated
    @NonNull
    public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemAvatarBinding>inflateInternal(inflater, R.layout.view_msgitem_avatar, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the root itself.
     */
    @Deprecated
    @NonNull
    public static ViewMsgitemAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemAvatarBinding>inflateInternal(inflater, R.layout.view_msgitem_avatar, null, false, component);
    }
    public static ViewMsgitemAvatarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewMsgitemAvatarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewMsgitemAvatarBinding)bind(component, view, R.layout.view_msgitem_avatar);
    }
}
