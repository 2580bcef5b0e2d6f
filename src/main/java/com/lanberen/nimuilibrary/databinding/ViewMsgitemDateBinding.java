/*
 * Declares the binding for the view_msgitem_date layout, which exposes no view fields and one
 * bindable chat message. setImMessage is left to a subclass, and getImMessage returns the stored
 * value. The inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id. They differ only in parent, attach flag and
 * component.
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
import com.lanberen.nimuilibrary.R;

public abstract class ViewMsgitemDateBinding extends ViewDataBinding {
    @Bindable
    protected IMMessage mImMessage;
    
    protected ViewMsgitemDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract, so a subclass must store the message in mImMessage for getImMessage to return it.
     */
    public abstract void setImMessage(@Nullable IMMessage imMessage);
    @Nullable
    public IMMessage getImMessage() {
        return mImMessage;
    }
    @NonNull
    public static ViewMsgitemDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed through unchanged with the layout id.
     */
    @Deprecated
    @NonNull
    public static ViewMsgitemDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemDateBinding>inflateInternal(inflater, R.layout.view_msgitem_date, root, attachToRoot, component);
    }
    @NonNull
    public static ViewMsgitemDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent and no attach, so the caller adds the returned root to a container.
     */
    @Deprecated
    @NonNull
    public static ViewMsgitemDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewMsgitemDateBinding>inflateInternal(inflater, R.layout.view_msgitem_date, null, false, component);
    }
    public static ViewMsgitemDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from view_msgitem_date.
     */
    @Deprecated
    public static ViewMsgitemDateBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewMsgitemDateBinding)bind(component, view, R.layout.view_msgitem_date);
    }
}
