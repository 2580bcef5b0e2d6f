/*
 * Gives typed access to the ten identified views of layout_building_other: one ImageView, three
 * RecyclerViews and six TextViews. It also offers static factories that either inflate that layout
 * or wrap a view tree already inflated from it. Each overload without a DataBindingComponent fills
 * in DataBindingUtil's default component and forwards to the overload that takes one, which hands
 * the fixed layout id to the library. The protected constructor receives views that a subclass has
 * already located and stores them in final fields, so they stay fixed for the life of the binding.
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
 * Base binding for R.layout.layout_building_other.
 */
public abstract class LayoutBuildingOtherBinding extends ViewDataBinding {
    /**
     * Each view field is assigned exactly once, in the constructor, so callers can read these
     * fields without null checks once a binding exists.
     */
    @NonNull
    public final android.widget.ImageView mapImage;

    @NonNull
    public final android.widget.TextView mapTv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBranch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEquipment;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubway;

    @NonNull
    public final android.widget.TextView tvBranchListTitle;

    @NonNull
    public final android.widget.TextView tvGoToMap;

    @NonNull
    public final android.widget.TextView tvLocation;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvNoSubway;


    /**
     * The parameter order must match the subclass's super call, where each view is cast from a
     * fixed slot of the mapped bindings array. _localFieldCount tells ViewDataBinding how many
     * observable fields to track.
     */
    protected LayoutBuildingOtherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView mapImage, android.widget.TextView mapTv, androidx.recyclerview.widget.RecyclerView rvBranch, androidx.recyclerview.widget.RecyclerView rvEquipment, androidx.recyclerview.widget.RecyclerView rvSubway, android.widget.TextView tvBranchListTitle, android.widget.TextView tvGoToMap, android.widget.TextView tvLocation, android.widget.TextView tvName, android.widget.TextView tvNoSubway) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapImage = mapImage;
        this.mapTv = mapTv;
        this.rvBranch = rvBranch;
        this.rvEquipment = rvEquipment;
        this.rvSubway = rvSubway;
        this.tvBranchListTitle = tvBranchListTitle;
        this.tvGoToMap = tvGoToMap;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvNoSubway = tvNoSubway;
    }

    /**
     * Uses the process-wide default component, so binding adapters registered through
     * DataBindingUtil still apply. root and attachToRoot keep their LayoutInflater meaning.
     */
    @NonNull
    public static LayoutBuildingOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the two-argument form, so the layout id cannot differ
     * between callers. A non-null root supplies layout params even when attachToRoot is false.
     */
    @NonNull
    public static LayoutBuildingOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutBuildingOtherBinding>inflate(inflater, R.layout.layout_building_other, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBuildingOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a null root and false means the returned root view has no parent, and the caller
     * must add getRoot() to a container itself.
     */
    @NonNull
    public static LayoutBuildingOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutBuildingOtherBinding>inflate(inflater, R.layout.layout_building_other, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view tree instead of inflating a new one, using the default component.
     */
    public static LayoutBuildingOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBuildingOtherBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when view was inflated from layout_building_other, because the
        // library chooses the binding class by that layout id.
        return (LayoutBuildingOtherBinding) bind(bindingComponent, view, R.layout.layout_building_other);
    }
}
