/*
 * Exposes typed references to six views of fragment_immediately_refresh, plus static factories.
 * Three are SpannableTextViews (hint, deduction and remain) and three are TextViews
 * (authentication, confirm and pay). Every inflate overload funnels into DataBindingUtil.inflate
 * with this layout id, and every bind overload into ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() when no DataBindingComponent is given. The concrete
 * subclass locates the views and supplies them to the constructor.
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
 * Base binding for R.layout.fragment_immediately_refresh.
 */
public abstract class FragmentImmediatelyRefreshBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.views.SpannableTextView stvHint;

    @NonNull
    public final android.widget.TextView tvAuthentication;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final com.jalrarix.library.ui.views.SpannableTextView tvDeduction;

    @NonNull
    public final android.widget.TextView tvPay;

    @NonNull
    public final com.jalrarix.library.ui.views.SpannableTextView tvRemain;


    /**
     * Stores each view in its public final field exactly as passed, in parameter order from
     * stvHint to tvRemain; the subclass passes slots 1 to 6 in the same order.
     */
    protected FragmentImmediatelyRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.SpannableTextView stvHint, android.widget.TextView tvAuthentication, android.widget.TextView tvConfirm, com.jalrarix.library.ui.views.SpannableTextView tvDeduction, android.widget.TextView tvPay, com.jalrarix.library.ui.views.SpannableTextView tvRemain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stvHint = stvHint;
        this.tvAuthentication = tvAuthentication;
        this.tvConfirm = tvConfirm;
        this.tvDeduction = tvDeduction;
        this.tvPay = tvPay;
        this.tvRemain = tvRemain;
    }

    @NonNull
    public static FragmentImmediatelyRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentImmediatelyRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated tree becomes a child of root;
        // with false, root only informs the layout parameters.
        return DataBindingUtil.<FragmentImmediatelyRefreshBinding>inflate(inflater, R.layout.fragment_immediately_refresh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentImmediatelyRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentImmediatelyRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the root's own layout params are not
        // resolved against any container.
        return DataBindingUtil.<FragmentImmediatelyRefreshBinding>inflate(inflater, R.layout.fragment_immediately_refresh, null, false, bindingComponent);
    }

    public static FragmentImmediatelyRefreshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentImmediatelyRefreshBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding class the library builds, and the cast narrows it to
        // this type.
        return (FragmentImmediatelyRefreshBinding) bind(bindingComponent, view, R.layout.fragment_immediately_refresh);
    }
}
