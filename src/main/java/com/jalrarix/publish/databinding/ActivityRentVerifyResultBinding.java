/*
 * Exposes the result layout's HeadNavigateViewNew and three TextViews, tvDone, tvOther and
 * tvResult, as public final fields. It also supplies the static entry points that produce a
 * binding for R.layout.activity_rent_verify_result. There are two inflate forms with a parent and
 * an attach flag, two with only an inflater, and two bind forms for an existing tree. The forms
 * without a component pass DataBindingUtil.getDefaultComponent() to their sibling. Instances come
 * from a subclass such as ActivityRentVerifyResultBindingImpl through the protected constructor.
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
 * Base binding for R.layout.activity_rent_verify_result.
 */
public abstract class ActivityRentVerifyResultBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.TextView tvDone;

    @NonNull
    public final android.widget.TextView tvOther;

    @NonNull
    public final android.widget.TextView tvResult;


    /**
     * Stores the four views as passed, in the order headView, tvDone, tvOther, tvResult. The
     * subclass's casts rely on this order.
     */
    protected ActivityRentVerifyResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.TextView tvDone, android.widget.TextView tvOther, android.widget.TextView tvResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.tvDone = tvDone;
        this.tvOther = tvOther;
        this.tvResult = tvResult;
    }

    @NonNull
    public static ActivityRentVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, so the outcome is the same as the four-argument call
        // using it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Under LayoutInflater's rules, attachToRoot true adds the tree to root. With false, root
        // only provides layout parameters and may be null.
        return DataBindingUtil.<ActivityRentVerifyResultBinding>inflate(inflater, R.layout.activity_rent_verify_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Creates the tree without a parent and unattached, leaving the caller to add getRoot() to
        // a hierarchy.
        return DataBindingUtil.<ActivityRentVerifyResultBinding>inflate(inflater, R.layout.activity_rent_verify_result, null, false, bindingComponent);
    }

    public static ActivityRentVerifyResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentVerifyResultBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout, casting the result of
        // ViewDataBinding.bind to this type.
        return (ActivityRentVerifyResultBinding) bind(bindingComponent, view, R.layout.activity_rent_verify_result);
    }
}
