/*
 * Declares the typed views of the rent find-house conditions layout: a location row, a street
 * selector, four RecyclerViews for the choice lists, a title, a scroll container and a submit
 * button. All four inflate overloads end in DataBindingUtil.inflate with
 * R.layout.fragment_rent_find_house_conditions_choice, using the default component when none is
 * passed. bind wraps a view already built from that layout. The constructor copies the ten views
 * into final fields once.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.rentwant.FindHouseStreetView;

public abstract class FragmentRentFindHouseConditionsChoiceBinding extends ViewDataBinding {
    @NonNull
    public final Button btnToFindHouse;
    @NonNull
    public final FindHouseStreetView hsvAreaSelect;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final RelativeLayout rlLocationLayout;
    @NonNull
    public final RecyclerView rvBudget;
    @NonNull
    public final RecyclerView rvHouseType;
    @NonNull
    public final RecyclerView rvOther;
    @NonNull
    public final RecyclerView rvRentType;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvOtherTitle;

    /**
     * Four parameters share the RecyclerView type, so the compiler cannot catch a swapped order
     * among them. The implementation's slot mapping must match these names.
     */
    protected FragmentRentFindHouseConditionsChoiceBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, Button btnToFindHouse, FindHouseStreetView hsvAreaSelect,
        NestedScrollView nestedScrollView, RelativeLayout rlLocationLayout,
        RecyclerView rvBudget, RecyclerView rvHouseType, RecyclerView rvOther,
        RecyclerView rvRentType, TextView tvLocation, TextView tvOtherTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnToFindHouse = btnToFindHouse;
        this.hsvAreaSelect = hsvAreaSelect;
        this.nestedScrollView = nestedScrollView;
        this.rlLocationLayout = rlLocationLayout;
        this.rvBudget = rvBudget;
        this.rvHouseType = rvHouseType;
        this.rvOther = rvOther;
        this.rvRentType = rvRentType;
        this.tvLocation = tvLocation;
        this.tvOtherTitle = tvOtherTitle;
    }
    @NonNull
    public static FragmentRentFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component and forwards the attachToRoot flag unchanged.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRentFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout resource fixes which view tree is built. DataBindingUtil returns the binding
        // created for that layout, cast to this type.
        return androidx.databinding.DataBindingUtil.<FragmentRentFindHouseConditionsChoiceBinding>inflate(inflater, R.layout.fragment_rent_find_house_conditions_choice, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRentFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRentFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent and no attaching, leaving the caller to add the returned root to
        // a container.
        return androidx.databinding.DataBindingUtil.<FragmentRentFindHouseConditionsChoiceBinding>inflate(inflater, R.layout.fragment_rent_find_house_conditions_choice, null, false, component);
    }
    public static FragmentRentFindHouseConditionsChoiceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRentFindHouseConditionsChoiceBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // Binds to an existing view tree instead of inflating a new one, and the layout ID selects
        // the binding type.
        return (FragmentRentFindHouseConditionsChoiceBinding)bind(component, view, R.layout.fragment_rent_find_house_conditions_choice);
    }
}
