/*
 * Declares the typed binding for the new-order pay success layout, exposing a header and three
 * TextViews for order id, order price and a link to the list. Every inflate overload reaches
 * DataBindingUtil.inflate with R.layout.activity_new_pay_success, and missing components are
 * replaced with DataBindingUtil.getDefaultComponent(). The bind overloads attach to a view
 * inflated earlier. ActivityNewPaySuccessBindingImpl fills the four fields through the protected
 * constructor.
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
 * Base binding for R.layout.activity_new_pay_success.
 */
public abstract class ActivityNewPaySuccessBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.TextView tvOrderId;

    @NonNull
    public final android.widget.TextView tvOrderPrice;

    @NonNull
    public final android.widget.TextView tvToList;


    /**
     * All four views are assigned once here and are final afterwards.
     */
    protected ActivityNewPaySuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.TextView tvOrderId, android.widget.TextView tvOrderPrice, android.widget.TextView tvToList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.tvOrderId = tvOrderId;
        this.tvOrderPrice = tvOrderPrice;
        this.tvToList = tvToList;
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in only the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument replaces an explicit cast, so a layout bound to another class fails
        // with ClassCastException at this return.
        return DataBindingUtil.<ActivityNewPaySuccessBinding>inflate(inflater, R.layout.activity_new_pay_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false mean the caller must attach the returned root
        // itself.
        return DataBindingUtil.<ActivityNewPaySuccessBinding>inflate(inflater, R.layout.activity_new_pay_success, null, false, bindingComponent);
    }

    public static ActivityNewPaySuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewPaySuccessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Uses the inherited static bind keyed by this layout id; the cast matches the return
        // type.
        return (ActivityNewPaySuccessBinding) bind(bindingComponent, view, R.layout.activity_new_pay_success);
    }
}
