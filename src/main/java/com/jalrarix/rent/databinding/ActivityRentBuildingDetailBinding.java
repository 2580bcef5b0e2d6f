/*
 * Declares the handles for the activity_rent_building_detail layout: a tag layout, title, price
 * and location text views, an image, and six included layouts exposed through their own binding
 * types. The protected constructor stores each reference and registers each of the six included
 * bindings as contained by this one. The static overloads inflate the layout through
 * DataBindingUtil.inflate with this layout id, or wrap a view already inflated from it. Where no
 * DataBindingComponent is passed, they substitute the default one.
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
 * Base binding for R.layout.activity_rent_building_detail.
 */
public abstract class ActivityRentBuildingDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.views.AutoLineFeedLayout alflTags;

    @NonNull
    public final android.widget.TextView houseTitle;

    /**
     * Included layouts are held as separate binding objects, and their inner views are reached
     * through these fields, for example through includeHead.
     */
    @NonNull
    public final com.jalrarix.rent.databinding.LayoutBuildingDetailPartDesBinding includeBuildingDetailPartDes;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutBuildingIntroductionBinding includeBuildingIntroduction;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutOfficeBuildingNearlyBinding includeBuildingNearly;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutBuildingOfficeBinding includeBuildingOffice;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutBuildingOtherBinding includeBuildingOther;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutCollapseToolBarBuildingDetailBinding includeHead;

    @NonNull
    public final android.widget.ImageView ivLocation;

    @NonNull
    public final android.widget.TextView tvPrice;

    @NonNull
    public final android.widget.TextView tvTitleLocation;


    protected ActivityRentBuildingDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.AutoLineFeedLayout alflTags, android.widget.TextView houseTitle, com.jalrarix.rent.databinding.LayoutBuildingDetailPartDesBinding includeBuildingDetailPartDes, com.jalrarix.rent.databinding.LayoutBuildingIntroductionBinding includeBuildingIntroduction, com.jalrarix.rent.databinding.LayoutOfficeBuildingNearlyBinding includeBuildingNearly, com.jalrarix.rent.databinding.LayoutBuildingOfficeBinding includeBuildingOffice, com.jalrarix.rent.databinding.LayoutBuildingOtherBinding includeBuildingOther, com.jalrarix.rent.databinding.LayoutCollapseToolBarBuildingDetailBinding includeHead, android.widget.ImageView ivLocation, android.widget.TextView tvPrice, android.widget.TextView tvTitleLocation) {
        // The base class must be set up before setContainedBinding can be called on it below.
        super(_bindingComponent, _root, _localFieldCount);
        this.alflTags = alflTags;
        this.houseTitle = houseTitle;
        this.includeBuildingDetailPartDes = includeBuildingDetailPartDes;
        // setContainedBinding makes this binding the container of the include, so a rebind that
        // the include requests is routed through this binding; each of the six includes is
        // registered right after it is assigned.
        setContainedBinding(this.includeBuildingDetailPartDes);
        this.includeBuildingIntroduction = includeBuildingIntroduction;
        setContainedBinding(this.includeBuildingIntroduction);
        this.includeBuildingNearly = includeBuildingNearly;
        setContainedBinding(this.includeBuildingNearly);
        this.includeBuildingOffice = includeBuildingOffice;
        setContainedBinding(this.includeBuildingOffice);
        this.includeBuildingOther = includeBuildingOther;
        setContainedBinding(this.includeBuildingOther);
        this.includeHead = includeHead;
        setContainedBinding(this.includeHead);
        // The remaining fields are plain views and need no registration.
        this.ivLocation = ivLocation;
        this.tvPrice = tvPrice;
        this.tvTitleLocation = tvTitleLocation;
    }

    @NonNull
    public static ActivityRentBuildingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentBuildingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root when attachToRoot is true; either way root can lend layout parameters
        // to the inflated top view.
        return DataBindingUtil.<ActivityRentBuildingDetailBinding>inflate(inflater, R.layout.activity_rent_building_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentBuildingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentBuildingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the caller adds the root view to a hierarchy
        // later.
        return DataBindingUtil.<ActivityRentBuildingDetailBinding>inflate(inflater, R.layout.activity_rent_building_detail, null, false, bindingComponent);
    }

    public static ActivityRentBuildingDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentBuildingDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The base bind chooses the concrete binding by this layout id, and the cast narrows it to
        // this type.
        return (ActivityRentBuildingDetailBinding) bind(bindingComponent, view, R.layout.activity_rent_building_detail);
    }
}
