/*
 * Holds typed references to the five views of R.layout.activity_query_orderinfo and offers static
 * factories that either inflate that layout or attach to a root view that has already been
 * inflated. Every factory overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * this same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). ActivityQueryOrderinfoBindingImpl hands the matching
 * views to the protected constructor, so each public field is assigned once there and stays fixed
 * for the life of the binding.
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
 * Base binding for R.layout.activity_query_orderinfo.
 */
public abstract class ActivityQueryOrderinfoBinding extends ViewDataBinding {
    /**
     * The view with R.id.head_view. This field and the four below are filled only by the
     * constructor, from the slots that ActivityQueryOrderinfoBindingImpl casts out of its bindings
     * array.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.LinearLayout llPayResult;

    @NonNull
    public final android.widget.TextView tvFanhui;

    @NonNull
    public final android.widget.TextView tvFanhui1;

    @NonNull
    public final android.widget.TextView tvRetry;


    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to watch.
     * ActivityQueryOrderinfoBindingImpl passes 0, so no change listeners are set up.
     */
    protected ActivityQueryOrderinfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.LinearLayout llPayResult, android.widget.TextView tvFanhui, android.widget.TextView tvFanhui1, android.widget.TextView tvRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.llPayResult = llPayResult;
        this.tvFanhui = tvFanhui;
        this.tvFanhui1 = tvFanhui1;
        this.tvRetry = tvRetry;
    }

    /**
     * Inflates into the given parent with the default component; with attachToRoot true, the new
     * root is added to that parent.
     */
    @NonNull
    public static ActivityQueryOrderinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the layout id lets DataBindingUtil build the binding for this layout; the generic
     * type only fixes the declared return type.
     */
    @NonNull
    public static ActivityQueryOrderinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityQueryOrderinfoBinding>inflate(inflater, R.layout.activity_query_orderinfo, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
     * view itself.
     */
    @NonNull
    public static ActivityQueryOrderinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQueryOrderinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityQueryOrderinfoBinding>inflate(inflater, R.layout.activity_query_orderinfo, null, false, bindingComponent);
    }

    /**
     * Wraps an existing root of this layout, using the default component.
     */
    public static ActivityQueryOrderinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityQueryOrderinfoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast compiles for any binding, but the call is only meaningful when the view was
        // inflated from activity_query_orderinfo.
        return (ActivityQueryOrderinfoBinding) bind(bindingComponent, view, R.layout.activity_query_orderinfo);
    }
}
