/*
 * Declares the typed binding for the look-roommate publish content layout, which exposes one
 * FrameLayout as fragmentContainer. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_look_roommate_publish_content, and overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The bind overloads attach a binding to a view already
 * inflated from that layout. ActivityLookRoommatePublishContentBindingImpl extends this class and
 * supplies the view through the protected constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public abstract class ActivityLookRoommatePublishContentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    protected ActivityLookRoommatePublishContentBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityLookRoommatePublishContentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRoommatePublishContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLookRoommatePublishContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because the generic call is typed as ViewDataBinding; it throws
        // ClassCastException if the layout resolves to another binding class.
        return (ActivityLookRoommatePublishContentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_look_roommate_publish_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLookRoommatePublishContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false leaves the returned view detached, so the caller
        // must add it to a parent.
        return (ActivityLookRoommatePublishContentBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_look_roommate_publish_content, null, false, bindingComponent);
    }

    public static ActivityLookRoommatePublishContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLookRoommatePublishContentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Calls the inherited ViewDataBinding.bind, keyed by this layout id, for a view that is
        // already inflated.
        return (ActivityLookRoommatePublishContentBinding)bind(bindingComponent, view, R.layout.activity_look_roommate_publish_content);
    }
}
