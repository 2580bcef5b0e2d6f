/*
 * Holds typed, final references to the nine id-carrying views of fragment_custom_refresh, plus
 * static factories. Those views are four SimpleItemView rows, the confirm and pay TextViews, two
 * SpannableTextViews and one plain View. inflate overloads pass this layout id to
 * DataBindingUtil.inflate and bind overloads pass it to ViewDataBinding.bind, so a binding of this
 * type is built only for this layout. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(), and those without a parent inflate with null and
 * attachToRoot false.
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
 * Base binding for R.layout.fragment_custom_refresh.
 */
public abstract class FragmentCustomRefreshBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.views.SimpleItemView sivOpenRefresh;

    @NonNull
    public final com.jalrarix.library.ui.views.SimpleItemView sivRefreshCount;

    @NonNull
    public final com.jalrarix.library.ui.views.SimpleItemView sivRefreshInterval;

    @NonNull
    public final com.jalrarix.library.ui.views.SimpleItemView sivStartTime;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final com.jalrarix.library.ui.views.SpannableTextView tvHint;

    @NonNull
    public final android.widget.TextView tvPay;

    @NonNull
    public final com.jalrarix.library.ui.views.SpannableTextView tvRemain;

    /**
     * Declared as a plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    @NonNull
    public final android.view.View vLineStartTime;


    /**
     * Arguments arrive in the order the concrete subclass lists its slots 1 to 9 and are stored
     * one-to-one; _localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentCustomRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.SimpleItemView sivOpenRefresh, com.jalrarix.library.ui.views.SimpleItemView sivRefreshCount, com.jalrarix.library.ui.views.SimpleItemView sivRefreshInterval, com.jalrarix.library.ui.views.SimpleItemView sivStartTime, android.widget.TextView tvConfirm, com.jalrarix.library.ui.views.SpannableTextView tvHint, android.widget.TextView tvPay, com.jalrarix.library.ui.views.SpannableTextView tvRemain, android.view.View vLineStartTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sivOpenRefresh = sivOpenRefresh;
        this.sivRefreshCount = sivRefreshCount;
        this.sivRefreshInterval = sivRefreshInterval;
        this.sivStartTime = sivStartTime;
        this.tvConfirm = tvConfirm;
        this.tvHint = tvHint;
        this.tvPay = tvPay;
        this.tvRemain = tvRemain;
        this.vLineStartTime = vLineStartTime;
    }

    @NonNull
    public static FragmentCustomRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload, which
        // attaches to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCustomRefreshBinding>inflate(inflater, R.layout.fragment_custom_refresh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCustomRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attachment, the caller gets a detached root and must add it to
        // a container itself.
        return DataBindingUtil.<FragmentCustomRefreshBinding>inflate(inflater, R.layout.fragment_custom_refresh, null, false, bindingComponent);
    }

    public static FragmentCustomRefreshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomRefreshBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind picks the binding class from the layout id, and the result is cast
        // to this type.
        return (FragmentCustomRefreshBinding) bind(bindingComponent, view, R.layout.fragment_custom_refresh);
    }
}
