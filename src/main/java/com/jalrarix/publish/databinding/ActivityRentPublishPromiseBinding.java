/*
 * Exposes the views of the promise layout that other code can reach: a CheckBox, a
 * HeadNavigateViewNew and two TextViews. It also provides the static entry points that produce a
 * binding for that layout. The inflate overloads build a new view tree, while bind wraps a tree
 * that is already inflated. Each shorter overload fills in DataBindingUtil.getDefaultComponent()
 * and delegates to a longer one, so all paths end in DataBindingUtil or ViewDataBinding.bind with
 * R.layout.activity_rent_publish_promise. The constructor is protected, so instances come from a
 * subclass such as ActivityRentPublishPromiseBindingImpl, which passes in views it has found.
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
 * Base binding for R.layout.activity_rent_publish_promise.
 */
public abstract class ActivityRentPublishPromiseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox cbAgreement;

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.TextView tvProtocol;

    @NonNull
    public final android.widget.TextView tvPublish;


    /**
     * _localFieldCount is handed to ViewDataBinding unchanged. The four views are stored as given,
     * so the subclass must pass them in parameter order, with the check box first and tvPublish
     * last.
     */
    protected ActivityRentPublishPromiseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbAgreement, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.TextView tvProtocol, android.widget.TextView tvPublish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAgreement = cbAgreement;
        this.headView = headView;
        this.tvProtocol = tvProtocol;
        this.tvPublish = tvPublish;
    }

    @NonNull
    public static ActivityRentPublishPromiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so the result matches the four-argument form called with
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentPublishPromiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater. With true, the new tree is added to root. With
        // false, root only supplies layout parameters and may be null.
        return DataBindingUtil.<ActivityRentPublishPromiseBinding>inflate(inflater, R.layout.activity_rent_publish_promise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentPublishPromiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentPublishPromiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return DataBindingUtil.<ActivityRentPublishPromiseBinding>inflate(inflater, R.layout.activity_rent_publish_promise, null, false, bindingComponent);
    }

    public static ActivityRentPublishPromiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentPublishPromiseBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view inflated from this layout instead of inflating a new one. The
        // result of ViewDataBinding.bind is cast to this type.
        return (ActivityRentPublishPromiseBinding) bind(bindingComponent, view, R.layout.activity_rent_publish_promise);
    }
}
