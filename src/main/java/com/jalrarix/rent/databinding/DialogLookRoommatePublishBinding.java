/*
 * Declares the close image and two LinearLayout fields of the roommate publish dialog, plus static
 * factories that inflate or bind it. The overloads that lack a component supply DataBindingUtil's
 * default one and delegate to the fuller overloads. Those hand this layout's resource ID to
 * DataBindingUtil.inflate or ViewDataBinding.bind and cast the result. The concrete subclass finds
 * the three views and passes them to the constructor in a fixed order.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

/**
 * Base binding for R.layout.dialog_look_roommate_publish.
 */
public abstract class DialogLookRoommatePublishBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.LinearLayout llPublish;

    @NonNull
    public final android.widget.LinearLayout llRentWant;


    /**
     * Arguments arrive in the order ivClose, llPublish, llRentWant, matching slots 1 to 3 in the
     * subclass. Swapping the two LinearLayout arguments would still compile but would assign the
     * wrong views.
     */
    protected DialogLookRoommatePublishBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.LinearLayout llPublish, android.widget.LinearLayout llRentWant) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llPublish = llPublish;
        this.llRentWant = llRentWant;
    }

    @NonNull
    public static DialogLookRoommatePublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLookRoommatePublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLookRoommatePublishBinding>inflate(inflater, R.layout.dialog_look_roommate_publish, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLookRoommatePublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLookRoommatePublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached tree whose root layout
        // parameters are not applied, so the caller must add it to a container itself.
        return DataBindingUtil.<DialogLookRoommatePublishBinding>inflate(inflater, R.layout.dialog_look_roommate_publish, null, false, bindingComponent);
    }

    public static DialogLookRoommatePublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLookRoommatePublishBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogLookRoommatePublishBinding) bind(bindingComponent, view, R.layout.dialog_look_roommate_publish);
    }
}
