/*
 * Exposes the success layout's views and the binding of an included layout,
 * IncludeRentPublishSuccessNoVerifyBinding. It also supplies the static factories that produce a
 * binding for R.layout.activity_rent_publish_success. mNoVerifyLayout is a binding, not a view.
 * The constructor registers it as a contained binding, so it is tied to this one from construction
 * on. The inflate and bind overloads that take no component substitute
 * DataBindingUtil.getDefaultComponent() and delegate, so only the overloads that take a component
 * reach DataBindingUtil or ViewDataBinding.bind.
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
 * Base binding for R.layout.activity_rent_publish_success.
 */
public abstract class ActivityRentPublishSuccessBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivAd;

    @NonNull
    public final android.widget.TextView mDeposit;

    /**
     * Holds the binding of the included layout rather than a view; its own views are reached
     * through it.
     */
    @NonNull
    public final com.jalrarix.publish.databinding.IncludeRentPublishSuccessNoVerifyBinding mNoVerifyLayout;

    /**
     * Typed as a plain View, so only View methods are available on mSkip and vSpace without a
     * cast.
     */
    @NonNull
    public final android.view.View mSkip;

    @NonNull
    public final android.widget.TextView mVerifyCerdentials;

    @NonNull
    public final android.widget.TextView mVerifyMoney;

    @NonNull
    public final android.view.View vSpace;


    /**
     * Takes seven views and bindings in a fixed order, with mNoVerifyLayout third. A subclass
     * passing arguments in another order would fail with a ClassCastException in its casts or
     * store the wrong view.
     */
    protected ActivityRentPublishSuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView ivAd, android.widget.TextView mDeposit, com.jalrarix.publish.databinding.IncludeRentPublishSuccessNoVerifyBinding mNoVerifyLayout, android.view.View mSkip, android.widget.TextView mVerifyCerdentials, android.widget.TextView mVerifyMoney, android.view.View vSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAd = ivAd;
        this.mDeposit = mDeposit;
        this.mNoVerifyLayout = mNoVerifyLayout;
        // Registers the included binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.mNoVerifyLayout);
        this.mSkip = mSkip;
        this.mVerifyCerdentials = mVerifyCerdentials;
        this.mVerifyMoney = mVerifyMoney;
        this.vSpace = vSpace;
    }

    @NonNull
    public static ActivityRentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on, so the result matches the four-argument form called
        // with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater. With true, the tree is added under root. With
        // false, root only lends layout parameters and may be null.
        return DataBindingUtil.<ActivityRentPublishSuccessBinding>inflate(inflater, R.layout.activity_rent_publish_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Creates the tree with no parent and unattached; the caller must add getRoot() to a
        // hierarchy itself.
        return DataBindingUtil.<ActivityRentPublishSuccessBinding>inflate(inflater, R.layout.activity_rent_publish_success, null, false, bindingComponent);
    }

    public static ActivityRentPublishSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentPublishSuccessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout. The ViewDataBinding.bind result is cast
        // to this type.
        return (ActivityRentPublishSuccessBinding) bind(bindingComponent, view, R.layout.activity_rent_publish_success);
    }
}
