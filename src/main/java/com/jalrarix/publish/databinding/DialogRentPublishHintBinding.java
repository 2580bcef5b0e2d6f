/*
 * Gives typed access to the dialog_rent_publish_hint layout, which holds a close image and two
 * text views, tvContent and tvKnow. inflate builds a fresh tree from the layout. bind adopts a
 * tree that was inflated earlier. Both return this abstract type, while the subclass locates the
 * views and the constructor stores them once in final fields. Its shape matches the guide dialog
 * binding, but the two types are unrelated, so neither can be cast to the other.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

/**
 * Base binding for R.layout.dialog_rent_publish_hint.
 */
public abstract class DialogRentPublishHintBinding extends ViewDataBinding {
    /**
     * Close image found through the iv_close id in the hint layout.
     */
    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvKnow;


    /**
     * Subclasses must pass the views in the order close, content, know; both text parameters share
     * a type, so a swap would compile but wire the wrong views.
     */
    protected DialogRentPublishHintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvContent, android.widget.TextView tvKnow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvKnow = tvKnow;
    }

    /**
     * Delegates with the default component, so this call behaves like the four-argument form.
     */
    @NonNull
    public static DialogRentPublishHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the parentless variant; root gives layout params,
     * and with attachToRoot true the view is also added under it.
     */
    @NonNull
    public static DialogRentPublishHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogRentPublishHintBinding>inflate(inflater, R.layout.dialog_rent_publish_hint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRentPublishHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attaching, so the caller adds the root view to the dialog itself.
     */
    @NonNull
    public static DialogRentPublishHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogRentPublishHintBinding>inflate(inflater, R.layout.dialog_rent_publish_hint, null, false, bindingComponent);
    }

    public static DialogRentPublishHintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a dialog_rent_publish_hint tree; the generic bind result is
     * cast to this type.
     */
    public static DialogRentPublishHintBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogRentPublishHintBinding) bind(bindingComponent, view, R.layout.dialog_rent_publish_hint);
    }
}
