/*
 * Exposes the search layout's EditText, HeadNavigateViewNew and RecyclerView as public final
 * fields. It also supplies the static factories that produce a binding for
 * R.layout.activity_rent_publish_search. Two inflate forms take a parent and an attach flag, two
 * take only an inflater, and two bind forms wrap a tree that already exists. Each form without a
 * component passes DataBindingUtil.getDefaultComponent() to its sibling, so only the
 * component-taking overloads reach DataBindingUtil or ViewDataBinding.bind. Instances come from a
 * subclass such as ActivityRentPublishSearchBindingImpl through the protected constructor.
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
 * Base binding for R.layout.activity_rent_publish_search.
 */
public abstract class ActivityRentPublishSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchList;


    /**
     * The base class receives the local field count; the views are kept exactly as passed, in the
     * order etSearch, headView, rvSearchList, which the subclass must follow.
     */
    protected ActivityRentPublishSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearch, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView rvSearchList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.headView = headView;
        this.rvSearchList = rvSearchList;
    }

    @NonNull
    public static ActivityRentPublishSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates, so the result equals the four-argument
        // call with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentPublishSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, LayoutInflater adds the tree under root. With false, root only
        // provides layout parameters and may be null.
        return DataBindingUtil.<ActivityRentPublishSearchBinding>inflate(inflater, R.layout.activity_rent_publish_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentPublishSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentPublishSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // The tree is created detached and without a parent, so the caller has to place getRoot()
        // in a hierarchy, for example by passing it to setContentView.
        return DataBindingUtil.<ActivityRentPublishSearchBinding>inflate(inflater, R.layout.activity_rent_publish_search, null, false, bindingComponent);
    }

    public static ActivityRentPublishSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentPublishSearchBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view already inflated from this layout, casting what ViewDataBinding.bind
        // returns to this type.
        return (ActivityRentPublishSearchBinding) bind(bindingComponent, view, R.layout.activity_rent_publish_search);
    }
}
