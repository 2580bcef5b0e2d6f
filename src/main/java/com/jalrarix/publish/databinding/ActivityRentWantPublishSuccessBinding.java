/*
 * Exposes the back text view of the rent-want publish success layout and offers the usual ways to
 * get this binding. The inflate overloads create the layout's views, and the bind overloads attach
 * to views that were already inflated. Every overload ends in DataBindingUtil, which produces the
 * concrete subclass. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
 * Base binding for R.layout.activity_rent_want_publish_success.
 */
public abstract class ActivityRentWantPublishSuccessBinding extends ViewDataBinding {
    /**
     * Set once by the constructor, so it always refers to the view in the tree this binding was
     * made for.
     */
    @NonNull
    public final android.widget.TextView tvBackRentWant;


    protected ActivityRentWantPublishSuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvBackRentWant) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBackRentWant = tvBackRentWant;
    }

    /**
     * With attachToRoot true and a non-null root, the tree is added to root. Otherwise root only
     * supplies layout parameters for the top element.
     */
    @NonNull
    public static ActivityRentWantPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentWantPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentWantPublishSuccessBinding>inflate(inflater, R.layout.activity_rent_want_publish_success, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is given, so the top element's layout_ attributes take effect only once the caller
     * adds the view to a parent.
     */
    @NonNull
    public static ActivityRentWantPublishSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentWantPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentWantPublishSuccessBinding>inflate(inflater, R.layout.activity_rent_want_publish_success, null, false, bindingComponent);
    }

    public static ActivityRentWantPublishSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works only on a view inflated from this layout. For any other view the result cannot become
     * this binding type.
     */
    public static ActivityRentWantPublishSuccessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRentWantPublishSuccessBinding) bind(bindingComponent, view, R.layout.activity_rent_want_publish_success);
    }
}
