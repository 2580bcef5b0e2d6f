/*
 * Gives typed access to two views of the activity_second_hand_purchase_requirement layout: a
 * header and a FrameLayout container. As with the other bindings, the static inflate and bind
 * methods go through DataBindingUtil with this layout's id and cast the result to this type.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivitySecondHandPurchaseRequirementBinding extends ViewDataBinding {
    /**
     * No child views of container have fields here, so anything placed inside it is reached
     * through container itself.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final HeadNavigateViewNew headView;

    /**
     * Takes container before headView, following the alphabetical field order that the subclass
     * call must match.
     */
    protected ActivitySecondHandPurchaseRequirementBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, FrameLayout container, HeadNavigateViewNew headView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.headView = headView;
    }

    @NonNull
    public static ActivitySecondHandPurchaseRequirementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; attachToRoot decides whether the inflated tree is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySecondHandPurchaseRequirementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps this layout id to a subclass of this type.
        return (ActivitySecondHandPurchaseRequirementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_second_hand_purchase_requirement, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySecondHandPurchaseRequirementBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not resolved until the
        // view is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySecondHandPurchaseRequirementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySecondHandPurchaseRequirementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_second_hand_purchase_requirement, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from this layout.
     */
    public static ActivitySecondHandPurchaseRequirementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySecondHandPurchaseRequirementBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for the given view.
        return (ActivitySecondHandPurchaseRequirementBinding)bind(bindingComponent, view, R.layout.activity_second_hand_purchase_requirement);
    }
}
