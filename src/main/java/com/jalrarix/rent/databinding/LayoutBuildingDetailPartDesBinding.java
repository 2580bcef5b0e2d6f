/*
 * Holds typed references to a building description section: an expandable text view, a
 * LinearLayout, and eleven child bindings of the included LayoutBuildingIntroductionItemBinding
 * layout. The constructor stores each child and registers it with setContainedBinding, which ties
 * the children's binding lifecycle to this one. Static inflate and bind overloads fill in the
 * default DataBindingComponent when none is given. They then delegate to DataBindingUtil or the
 * inherited bind, each using layout_building_detail_part_des.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;
import com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse;

public abstract class LayoutBuildingDetailPartDesBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableTextViewRentOfficeHouse etvSettledEnterpriseContent;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeAirConditionerConfig;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeBuildArea;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeBuildingLevel;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeBuildingType;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeCarportCount;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeCarportPrice;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeCompleteTime;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeDevelopers;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeElevatorCount;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includePropertyCompany;

    @NonNull
    public final LayoutBuildingIntroductionItemBinding includePropertyFee;

    @NonNull
    public final LinearLayout includeSettledEnterprise;

    /**
     * Eleven parameters share one type, so the compiler cannot catch two of them passed in swapped
     * order. The caller's argument order alone decides which included row each field refers to.
     */
    protected LayoutBuildingDetailPartDesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ExpandableTextViewRentOfficeHouse etvSettledEnterpriseContent, LayoutBuildingIntroductionItemBinding includeAirConditionerConfig, LayoutBuildingIntroductionItemBinding includeBuildArea, LayoutBuildingIntroductionItemBinding includeBuildingLevel, LayoutBuildingIntroductionItemBinding includeBuildingType, LayoutBuildingIntroductionItemBinding includeCarportCount, LayoutBuildingIntroductionItemBinding includeCarportPrice, LayoutBuildingIntroductionItemBinding includeCompleteTime, LayoutBuildingIntroductionItemBinding includeDevelopers, LayoutBuildingIntroductionItemBinding includeElevatorCount, LayoutBuildingIntroductionItemBinding includePropertyCompany, LayoutBuildingIntroductionItemBinding includePropertyFee, LinearLayout includeSettledEnterprise) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etvSettledEnterpriseContent = etvSettledEnterpriseContent;
        this.includeAirConditionerConfig = includeAirConditionerConfig;
        // setContainedBinding records this binding as the child's container, so a rebind the child
        // requests is routed through this binding rather than scheduled on its own.
        setContainedBinding(this.includeAirConditionerConfig);
        this.includeBuildArea = includeBuildArea;
        // The same store-then-register pairing repeats for each of the eleven included children.
        setContainedBinding(this.includeBuildArea);
        this.includeBuildingLevel = includeBuildingLevel;
        setContainedBinding(this.includeBuildingLevel);
        this.includeBuildingType = includeBuildingType;
        setContainedBinding(this.includeBuildingType);
        this.includeCarportCount = includeCarportCount;
        setContainedBinding(this.includeCarportCount);
        this.includeCarportPrice = includeCarportPrice;
        setContainedBinding(this.includeCarportPrice);
        this.includeCompleteTime = includeCompleteTime;
        setContainedBinding(this.includeCompleteTime);
        this.includeDevelopers = includeDevelopers;
        setContainedBinding(this.includeDevelopers);
        this.includeElevatorCount = includeElevatorCount;
        setContainedBinding(this.includeElevatorCount);
        this.includePropertyCompany = includePropertyCompany;
        setContainedBinding(this.includePropertyCompany);
        this.includePropertyFee = includePropertyFee;
        setContainedBinding(this.includePropertyFee);
        // This field is a plain LinearLayout rather than a child binding, so it gets no
        // setContainedBinding call.
        this.includeSettledEnterprise = includeSettledEnterprise;
    }

    @NonNull
    public static LayoutBuildingDetailPartDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so whatever component is set through
        // DataBindingUtil applies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingDetailPartDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return DataBindingUtil.<LayoutBuildingDetailPartDesBinding>inflate(inflater, R.layout.layout_building_detail_part_des, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBuildingDetailPartDesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingDetailPartDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the view stays detached and receives no parent layout parameters.
        return DataBindingUtil.<LayoutBuildingDetailPartDesBinding>inflate(inflater, R.layout.layout_building_detail_part_des, null, false, bindingComponent);
    }

    public static LayoutBuildingDetailPartDesBinding bind(@NonNull View view) {
        // Wraps an existing view, which is expected to come from layout_building_detail_part_des.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBuildingDetailPartDesBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows the result of the inherited bind, which returns a general
        // ViewDataBinding.
        return (LayoutBuildingDetailPartDesBinding) bind(bindingComponent, view, R.layout.layout_building_detail_part_des);
    }
}
