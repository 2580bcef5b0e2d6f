/*
 * Declares the binding type for the introduction layout, whose only exposed member is the included
 * specification binding. The constructor stores that child binding and registers it as contained
 * in this one. The inflate overloads pass the default DataBindingComponent and the layout id to
 * DataBindingUtil, and bind wraps a view already inflated from layout_building_introduction.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

/**
 * Base binding for R.layout.layout_building_introduction.
 */
public abstract class LayoutBuildingIntroductionBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.rent.databinding.LayoutBuildingDetailPartSpecificationBinding includeBuildingDetailPartSpecification;


    protected LayoutBuildingIntroductionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.rent.databinding.LayoutBuildingDetailPartSpecificationBinding includeBuildingDetailPartSpecification) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeBuildingDetailPartSpecification = includeBuildingDetailPartSpecification;
        // Registers the child binding as contained in this one, so its rebinds are tied to this
        // binding. The call must come after the field is assigned because it reads the field.
        setContainedBinding(this.includeBuildingDetailPartSpecification);
    }

    @NonNull
    public static LayoutBuildingIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutBuildingIntroductionBinding>inflate(inflater, R.layout.layout_building_introduction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBuildingIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the caller must attach the returned root itself.
        return DataBindingUtil.<LayoutBuildingIntroductionBinding>inflate(inflater, R.layout.layout_building_introduction, null, false, bindingComponent);
    }

    public static LayoutBuildingIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBuildingIntroductionBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from layout_building_introduction.
        return (LayoutBuildingIntroductionBinding) bind(bindingComponent, view, R.layout.layout_building_introduction);
    }
}
