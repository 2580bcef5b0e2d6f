/*
 * Declares the typed holder for the layout_union_detail_part_des layout. It holds four nested
 * bindings of the same building-introduction item layout and a title TextView, all as final
 * fields. The constructor stores each nested binding and registers it with setContainedBinding.
 * Every static inflate and bind overload ends in DataBindingUtil with this layout's id, using
 * DataBindingUtil's default component when the caller gives none.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public abstract class LayoutUnionDetailPartDesBinding extends ViewDataBinding {
    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeFitment;
    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeFloor;
    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeRegisterCompany;
    @NonNull
    public final LayoutBuildingIntroductionItemBinding includeTotalArea;
    @NonNull
    public final TextView tvHomeListTitle;

    /**
     * The subclass passes 4 as _localFieldCount, one per nested binding. Each include goes to
     * setContainedBinding right after it is assigned, so this binding is set as the child's
     * container.
     */
    protected LayoutUnionDetailPartDesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LayoutBuildingIntroductionItemBinding includeFitment, LayoutBuildingIntroductionItemBinding includeFloor, LayoutBuildingIntroductionItemBinding includeRegisterCompany, LayoutBuildingIntroductionItemBinding includeTotalArea, TextView tvHomeListTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeFitment = includeFitment;
        setContainedBinding(this.includeFitment);
        this.includeFloor = includeFloor;
        setContainedBinding(this.includeFloor);
        this.includeRegisterCompany = includeRegisterCompany;
        setContainedBinding(this.includeRegisterCompany);
        this.includeTotalArea = includeTotalArea;
        setContainedBinding(this.includeTotalArea);
        this.tvHomeListTitle = tvHomeListTitle;
    }

    @NonNull
    public static LayoutUnionDetailPartDesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionDetailPartDesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Following LayoutInflater rules, with attachToRoot false a non-null root only supplies
        // layout parameters and the tree is not added to it.
        return DataBindingUtil.<LayoutUnionDetailPartDesBinding>inflate(inflater, R.layout.layout_union_detail_part_des, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutUnionDetailPartDesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionDetailPartDesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent and attachToRoot false mean the returned root view has no parent and no
        // parent layout parameters until the caller adds it.
        return DataBindingUtil.<LayoutUnionDetailPartDesBinding>inflate(inflater, R.layout.layout_union_detail_part_des, null, false, component);
    }

    public static LayoutUnionDetailPartDesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUnionDetailPartDesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps an already inflated tree, and the cast only holds if the view was inflated from
        // layout_union_detail_part_des.
        return (LayoutUnionDetailPartDesBinding)bind(component, view, R.layout.layout_union_detail_part_des);
    }
}
