/*
 * Exposes the seven named views of the activity_publish_service layout and the static factories
 * that produce a binding for it. Overloads without a DataBindingComponent substitute
 * DataBindingUtil.getDefaultComponent() and delegate to the variant that passes
 * R.layout.activity_publish_service to the library. The library creates the concrete subclass,
 * which supplies the views to the protected constructor in a fixed parameter order.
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
 * Base binding for R.layout.activity_publish_service.
 */
public abstract class ActivityPublishServiceBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.TextView mEmpty;

    /**
     * mEmptyIntermediary is typed as a plain View, so callers can use only View methods on it
     * unless they cast.
     */
    @NonNull
    public final android.view.View mEmptyIntermediary;

    @NonNull
    public final android.widget.ImageView mHelp;

    @NonNull
    public final android.widget.LinearLayout mIntermediaryLayout;

    /**
     * mIntermediaryList and mList are both RecyclerViews and are distinguished only by their
     * constructor position.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mIntermediaryList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mList;


    /**
     * Stores each view in the order the subclass casts them from its slots, which is alphabetical
     * by field name.
     */
    protected ActivityPublishServiceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.TextView mEmpty, android.view.View mEmptyIntermediary, android.widget.ImageView mHelp, android.widget.LinearLayout mIntermediaryLayout, androidx.recyclerview.widget.RecyclerView mIntermediaryList, androidx.recyclerview.widget.RecyclerView mList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mEmpty = mEmpty;
        this.mEmptyIntermediary = mEmptyIntermediary;
        this.mHelp = mHelp;
        this.mIntermediaryLayout = mIntermediaryLayout;
        this.mIntermediaryList = mIntermediaryList;
        this.mList = mList;
    }

    @NonNull
    public static ActivityPublishServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut. The four-argument form performs the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPublishServiceBinding>inflate(inflater, R.layout.activity_publish_service, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false inflate the tree unattached, so the caller places
        // the root itself.
        return DataBindingUtil.<ActivityPublishServiceBinding>inflate(inflater, R.layout.activity_publish_service, null, false, bindingComponent);
    }

    public static ActivityPublishServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishServiceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects this layout's binding for the view, and the cast narrows the
        // general result to this type.
        return (ActivityPublishServiceBinding) bind(bindingComponent, view, R.layout.activity_publish_service);
    }
}
