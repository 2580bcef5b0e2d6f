/*
 * Abstract binding for include_experts_layout, whose only exposed view is the rvExperts
 * RecyclerView. It offers the same inflate and bind overloads as the other layout bindings,
 * defaulting to DataBindingUtil's default component when none is given. Inflating without a parent
 * returns a detached root. In the detail screen it fills slot 7 as mExpertsLayout, which the
 * parent invalidates, executes and gives a lifecycle owner.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeExpertsLayoutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvExperts;

    /**
     * Only stores the already-resolved list. _localFieldCount comes from the concrete class.
     */
    protected IncludeExpertsLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvExperts
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvExperts = rvExperts;
    }

    @NonNull
    public static IncludeExpertsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeExpertsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the include_experts_layout resource explicitly and narrows DataBindingUtil's
        // generic return with a cast.
        return (IncludeExpertsLayoutBinding)DataBindingUtil.<IncludeExpertsLayoutBinding>inflate(inflater, com.jalrarix.block.R.layout.include_experts_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeExpertsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeExpertsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and attachToRoot false, so the caller must attach the returned root
        // itself.
        return (IncludeExpertsLayoutBinding)DataBindingUtil.<IncludeExpertsLayoutBinding>inflate(inflater, com.jalrarix.block.R.layout.include_experts_layout, null, false, bindingComponent);
    }
    public static IncludeExpertsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeExpertsLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of an include_experts_layout inflation.
        return (IncludeExpertsLayoutBinding)bind(bindingComponent, view, com.jalrarix.block.R.layout.include_experts_layout);
    }
}
