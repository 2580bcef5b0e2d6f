/*
 * Declares the typed binding for the look-roommate publish success layout, exposing a header view
 * and a TextView. Each inflate overload funnels into DataBindingUtil.inflate with
 * R.layout.activity_look_roommate_publish_success, and overloads without a component substitute
 * DataBindingUtil.getDefaultComponent(). bind wraps a view that is already inflated from the same
 * layout. ActivityLookRoommatePublishSuccessBindingImpl supplies both views through the protected
 * constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class ActivityLookRoommatePublishSuccessBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;

    @NonNull
    public final TextView tvLookMyPublish;

    protected ActivityLookRoommatePublishSuccessBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, HeadNavigateViewNew headView, TextView tvLookMyPublish) {
        // Passes the local field count up so the base can size its observer list; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.tvLookMyPublish = tvLookMyPublish;
    }

    @NonNull
    public static ActivityLookRoommatePublishSuccessBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent and no attachment; the default component is filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRoommatePublishSuccessBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRoommatePublishSuccessBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Casts because the generic call returns ViewDataBinding; a mismatched layout throws
        // ClassCastException here.
        return (ActivityLookRoommatePublishSuccessBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_look_roommate_publish_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLookRoommatePublishSuccessBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached (null root, attachToRoot false), so the caller adds the root to a
        // parent.
        return (ActivityLookRoommatePublishSuccessBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_look_roommate_publish_success, null, false, bindingComponent);
    }

    public static ActivityLookRoommatePublishSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLookRoommatePublishSuccessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the inherited static bind with this layout id.
        return (ActivityLookRoommatePublishSuccessBinding)bind(bindingComponent, view, R.layout.activity_look_roommate_publish_success);
    }
}
