/*
 * Wraps R.layout.activity_rent_deposit_verify, exposing its header view and a submit TextView as
 * public final fields alongside static inflate and bind factories. Every factory passes this
 * layout id to DataBindingUtil.inflate or ViewDataBinding.bind. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() before delegating. ActivityRentDepositVerifyBindingImpl
 * supplies both views to the protected constructor.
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
 * Base binding for R.layout.activity_rent_deposit_verify.
 */
public abstract class ActivityRentDepositVerifyBinding extends ViewDataBinding {
    /**
     * The view with R.id.head_view; tvSubmit below is the view with R.id.tv_submit. Both are
     * written only by the constructor.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.TextView tvSubmit;


    /**
     * Receives the views already cast by ActivityRentDepositVerifyBindingImpl; _localFieldCount 0
     * means no observable fields are tracked.
     */
    protected ActivityRentDepositVerifyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Uses the default component; a null parent is allowed and then nothing is attached.
     */
    @NonNull
    public static ActivityRentDepositVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing this layout id is what selects the layout; the parent and attach flag go through
     * unchanged.
     */
    @NonNull
    public static ActivityRentDepositVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentDepositVerifyBinding>inflate(inflater, R.layout.activity_rent_deposit_verify, root, attachToRoot, bindingComponent);
    }

    /**
     * Standalone inflation with the default component and no parent.
     */
    @NonNull
    public static ActivityRentDepositVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with attachToRoot false, so the root must be added by the caller.
     */
    @NonNull
    public static ActivityRentDepositVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentDepositVerifyBinding>inflate(inflater, R.layout.activity_rent_deposit_verify, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated root using the default component.
     */
    public static ActivityRentDepositVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentDepositVerifyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Looks up or builds the binding for this layout id and casts it to this type.
        return (ActivityRentDepositVerifyBinding) bind(bindingComponent, view, R.layout.activity_rent_deposit_verify);
    }
}
