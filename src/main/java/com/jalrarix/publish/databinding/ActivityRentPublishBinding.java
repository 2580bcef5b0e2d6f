/*
 * Exposes six views of R.layout.activity_rent_publish (a header, three LinearLayouts, a
 * RecyclerView and a TextView) as public final fields, with static factories to inflate the layout
 * or bind an existing root. Each factory overload routes to DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout id. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent(). ActivityRentPublishBindingImpl casts the views and passes
 * them to the protected constructor, the only place the fields are assigned.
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
 * Base binding for R.layout.activity_rent_publish.
 */
public abstract class ActivityRentPublishBinding extends ViewDataBinding {
    /**
     * The view with R.id.head_view; the remaining fields follow ll_group_authentication,
     * ll_group_publish_hint, ll_parent, rv_rent_publish and tv_authentication.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    /**
     * One of three LinearLayout fields. Since they share a type, mixing up their slots in the
     * subclass would still compile but wire the wrong views.
     */
    @NonNull
    public final android.widget.LinearLayout llGroupAuthentication;

    @NonNull
    public final android.widget.LinearLayout llGroupPublishHint;

    @NonNull
    public final android.widget.LinearLayout llParent;

    /**
     * The only RecyclerView in this binding, taken from slot 5 of the subclass's bindings array.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRentPublish;

    @NonNull
    public final android.widget.TextView tvAuthentication;


    /**
     * Parameters follow the subclass's slot order 1 to 6; _localFieldCount is 0 because no
     * observable fields are used.
     */
    protected ActivityRentPublishBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.LinearLayout llGroupAuthentication, android.widget.LinearLayout llGroupPublishHint, android.widget.LinearLayout llParent, androidx.recyclerview.widget.RecyclerView rvRentPublish, android.widget.TextView tvAuthentication) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.llGroupAuthentication = llGroupAuthentication;
        this.llGroupPublishHint = llGroupPublishHint;
        this.llParent = llParent;
        this.rvRentPublish = rvRentPublish;
        this.tvAuthentication = tvAuthentication;
    }

    /**
     * Inflates with the default component; attachToRoot decides whether the root joins the given
     * parent.
     */
    @NonNull
    public static ActivityRentPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id fixes which layout is inflated; the generic argument only types the result.
     */
    @NonNull
    public static ActivityRentPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentPublishBinding>inflate(inflater, R.layout.activity_rent_publish, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached and parentless using the default component.
     */
    @NonNull
    public static ActivityRentPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToRoot false, the returned root is not in any hierarchy yet.
     */
    @NonNull
    public static ActivityRentPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentPublishBinding>inflate(inflater, R.layout.activity_rent_publish, null, false, bindingComponent);
    }

    /**
     * Binds an inflated root of this layout, using the default component.
     */
    public static ActivityRentPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentPublishBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout's id and casts the result.
        return (ActivityRentPublishBinding) bind(bindingComponent, view, R.layout.activity_rent_publish);
    }
}
