/*
 * Exposes the header, list and tip views of R.layout.activity_recommend_broker as public final
 * fields, together with static factories to inflate that layout or bind to an existing root. The
 * short overloads delegate to the long ones with DataBindingUtil.getDefaultComponent(). All paths
 * pass R.layout.activity_recommend_broker to DataBindingUtil or ViewDataBinding.bind.
 * ActivityRecommendBrokerBindingImpl fills the three fields through the protected constructor.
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
 * Base binding for R.layout.activity_recommend_broker.
 */
public abstract class ActivityRecommendBrokerBinding extends ViewDataBinding {
    /**
     * The view with R.id.m_head_view. This field, mList (R.id.m_list) and mTipTv (R.id.m_tip_tv)
     * are assigned only in the constructor.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew mHeadView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mList;

    @NonNull
    public final android.widget.TextView mTipTv;


    /**
     * The three view arguments arrive already cast by ActivityRecommendBrokerBindingImpl;
     * _localFieldCount is 0 from that caller.
     */
    protected ActivityRecommendBrokerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew mHeadView, androidx.recyclerview.widget.RecyclerView mList, android.widget.TextView mTipTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHeadView = mHeadView;
        this.mList = mList;
        this.mTipTv = mTipTv;
    }

    /**
     * Uses the default component; with attachToRoot false the parent only supplies layout
     * parameters and the root is not added to it.
     */
    @NonNull
    public static ActivityRecommendBrokerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The explicit type argument fixes the return type; the layout id decides which layout is
     * inflated.
     */
    @NonNull
    public static ActivityRecommendBrokerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRecommendBrokerBinding>inflate(inflater, R.layout.activity_recommend_broker, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the root's own layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static ActivityRecommendBrokerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecommendBrokerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRecommendBrokerBinding>inflate(inflater, R.layout.activity_recommend_broker, null, false, bindingComponent);
    }

    /**
     * Binds a root view that is already inflated, using the default component.
     */
    public static ActivityRecommendBrokerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRecommendBrokerBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Casts the result of ViewDataBinding.bind, keyed by this layout's id.
        return (ActivityRecommendBrokerBinding) bind(bindingComponent, view, R.layout.activity_recommend_broker);
    }
}
