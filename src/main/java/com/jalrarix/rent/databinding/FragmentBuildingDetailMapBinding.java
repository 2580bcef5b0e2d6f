/*
 * Holds final references to thirteen views of fragment_building_detail_map. These are seven
 * RadioButtons, the poiLayout RadioGroup, one Button, two RelativeLayouts, a MapView from the
 * Baidu map SDK and a TextView. A concrete subclass passes them in a fixed order to the protected
 * constructor, and callers get an instance through the static inflate and bind overloads.
 * Overloads that take no DataBindingComponent substitute DataBindingUtil's default and delegate to
 * the full form with this layout's resource ID.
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
 * Base binding for R.layout.fragment_building_detail_map.
 */
public abstract class FragmentBuildingDetailMapBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton btnPoiBank;

    @NonNull
    public final android.widget.RadioButton btnPoiBus;

    @NonNull
    public final android.widget.RadioButton btnPoiHospital;

    @NonNull
    public final android.widget.RadioButton btnPoiHouses;

    @NonNull
    public final android.widget.RadioButton btnPoiMetro;

    @NonNull
    public final android.widget.RadioButton btnPoiSchool;

    @NonNull
    public final android.widget.RadioButton btnPoiShopping;

    @NonNull
    public final android.widget.Button btnStartNavigationApp;

    @NonNull
    public final android.widget.RelativeLayout loadingResultLayout;

    @NonNull
    public final com.baidu.mapapi.map.MapView mapview;

    @NonNull
    public final android.widget.RadioGroup poiLayout;

    @NonNull
    public final android.widget.RelativeLayout rlMapLayout;

    @NonNull
    public final android.widget.TextView searchCountResult;


    /**
     * Parameter order is the contract with the subclass, and each argument is assigned to the
     * field of the same name. A subclass that swaps two arguments of the same type still compiles
     * but binds the wrong view. Examples are two of the seven RadioButtons, or loadingResultLayout
     * and rlMapLayout.
     */
    protected FragmentBuildingDetailMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton btnPoiBank, android.widget.RadioButton btnPoiBus, android.widget.RadioButton btnPoiHospital, android.widget.RadioButton btnPoiHouses, android.widget.RadioButton btnPoiMetro, android.widget.RadioButton btnPoiSchool, android.widget.RadioButton btnPoiShopping, android.widget.Button btnStartNavigationApp, android.widget.RelativeLayout loadingResultLayout, com.baidu.mapapi.map.MapView mapview, android.widget.RadioGroup poiLayout, android.widget.RelativeLayout rlMapLayout, android.widget.TextView searchCountResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPoiBank = btnPoiBank;
        this.btnPoiBus = btnPoiBus;
        this.btnPoiHospital = btnPoiHospital;
        this.btnPoiHouses = btnPoiHouses;
        this.btnPoiMetro = btnPoiMetro;
        this.btnPoiSchool = btnPoiSchool;
        this.btnPoiShopping = btnPoiShopping;
        this.btnStartNavigationApp = btnStartNavigationApp;
        this.loadingResultLayout = loadingResultLayout;
        this.mapview = mapview;
        this.poiLayout = poiLayout;
        this.rlMapLayout = rlMapLayout;
        this.searchCountResult = searchCountResult;
    }

    @NonNull
    public static FragmentBuildingDetailMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When root is non-null, its layout parameters are applied to the inflated root view.
     * attachToRoot then decides whether that view is also added to root.
     */
    @NonNull
    public static FragmentBuildingDetailMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBuildingDetailMapBinding>inflate(inflater, R.layout.fragment_building_detail_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBuildingDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuildingDetailMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBuildingDetailMapBinding>inflate(inflater, R.layout.fragment_building_detail_map, null, false, bindingComponent);
    }

    public static FragmentBuildingDetailMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBuildingDetailMapBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBuildingDetailMapBinding) bind(bindingComponent, view, R.layout.fragment_building_detail_map);
    }
}
