/*
 * Declares the typed holder for layout_union_extra, with fourteen final references. Three are
 * nested bindings: two of one service-part layout and one branch item. The other eleven are views,
 * among them the root ConstraintLayout, a subway RecyclerView and its empty-state text. The
 * constructor stores every reference and registers only the three nested bindings through
 * setContainedBinding. The static inflate and bind overloads reach DataBindingUtil with this
 * layout's id, substituting the default DataBindingComponent when the caller gives none.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.R;

public abstract class LayoutUnionExtraBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout group;
    @NonNull
    public final LayoutOfficePartServiceBinding includeBaseService;
    @NonNull
    public final ItemBranchBinding includeBranch;
    @NonNull
    public final LayoutOfficePartServiceBinding includeCompanyService;
    @NonNull
    public final ImageView mapImage;
    @NonNull
    public final TextView mapTv;
    @NonNull
    public final RecyclerView rvSubway;
    @NonNull
    public final TextView tvBuildingSubwayTitle;
    @NonNull
    public final TextView tvGoToMap;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNoSubway;
    @NonNull
    public final TextView tvOfficeInfoTitle;
    @NonNull
    public final View vLine;

    /**
     * The subclass passes 3 as _localFieldCount, one per nested binding.
     */
    protected LayoutUnionExtraBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout group, LayoutOfficePartServiceBinding includeBaseService, ItemBranchBinding includeBranch, LayoutOfficePartServiceBinding includeCompanyService, ImageView mapImage, TextView mapTv, RecyclerView rvSubway, TextView tvBuildingSubwayTitle, TextView tvGoToMap, TextView tvLocation, TextView tvName, TextView tvNoSubway, TextView tvOfficeInfoTitle, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        // group is the layout root; the subclass fills it from slot 0.
        this.group = group;
        this.includeBaseService = includeBaseService;
        // Only the three include fields are registered with setContainedBinding; plain views need
        // no registration.
        setContainedBinding(this.includeBaseService);
        this.includeBranch = includeBranch;
        setContainedBinding(this.includeBranch);
        this.includeCompanyService = includeCompanyService;
        setContainedBinding(this.includeCompanyService);
        this.mapImage = mapImage;
        this.mapTv = mapTv;
        this.rvSubway = rvSubway;
        this.tvBuildingSubwayTitle = tvBuildingSubwayTitle;
        this.tvGoToMap = tvGoToMap;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvNoSubway = tvNoSubway;
        this.tvOfficeInfoTitle = tvOfficeInfoTitle;
        this.vLine = vLine;
    }

    @NonNull
    public static LayoutUnionExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root may be null. With attachToRoot false it only supplies layout parameters and the
        // tree stays detached.
        return DataBindingUtil.<LayoutUnionExtraBinding>inflate(inflater, R.layout.layout_union_extra, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutUnionExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Equivalent to passing a null parent with attachToRoot false.
        return DataBindingUtil.<LayoutUnionExtraBinding>inflate(inflater, R.layout.layout_union_extra, null, false, component);
    }

    public static LayoutUnionExtraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUnionExtraBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Reuses an existing tree, and the cast only holds if that tree was inflated from
        // layout_union_extra.
        return (LayoutUnionExtraBinding)bind(component, view, R.layout.layout_union_extra);
    }
}
