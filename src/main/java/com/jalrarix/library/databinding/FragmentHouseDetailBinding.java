/*
 * Declares the typed view fields for the fragment_house_detail layout: two placeholder views, a
 * LinearLayout, a NestedScrollView and one included binding. It also offers inflate and bind entry
 * points that all go through DataBindingUtil with that layout id. The concrete subclass fills the
 * fields from its slot array.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class FragmentHouseDetailBinding extends ViewDataBinding
    {
    @NonNull
    public final View bottomAdPlacer;
    @NonNull
    public final View bottomLayPlacer;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final NestedScrollView detailScrollView;
    @NonNull
    public final LayoutNewhouseSecondEntryBinding layBlockInfo;

    /**
     * Fields are final and assigned once here, so the subclass must pass fully resolved views. The
     * included binding is registered as a contained child so that this binding drives its
     * rebinding.
     */
    protected FragmentHouseDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View bottomAdPlacer, View bottomLayPlacer, LinearLayout container,
            NestedScrollView detailScrollView,
            LayoutNewhouseSecondEntryBinding layBlockInfo)
        {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAdPlacer = bottomAdPlacer;
        this.bottomLayPlacer = bottomLayPlacer;
        this.container = container;
        this.detailScrollView = detailScrollView;
        this.layBlockInfo = layBlockInfo;
        setContainedBinding(this.layBlockInfo);
        }

    @NonNull
    public static FragmentHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
        {
        // Uses the application-wide default DataBindingComponent when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

    @NonNull
    public static FragmentHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
        {
        // The result is cast to this type because DataBindingUtil returns the base binding type
        // for R.layout.fragment_house_detail.
        return (FragmentHouseDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_house_detail, root, attachToRoot, bindingComponent);
        }

    @NonNull
    public static FragmentHouseDetailBinding inflate(@NonNull LayoutInflater inflater)
        {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

    @NonNull
    public static FragmentHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
        {
        // Without a parent the view is inflated detached, with a null root and attachToRoot false,
        // so the caller attaches it.
        return (FragmentHouseDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_house_detail, null, false, bindingComponent);
        }

    public static FragmentHouseDetailBinding bind(@NonNull View view)
        {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }

    public static FragmentHouseDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
        {
        // Binds an already inflated view, expected to come from fragment_house_detail, instead of
        // inflating a new one.
        return (FragmentHouseDetailBinding) bind(bindingComponent, view, R.layout.fragment_house_detail);
        }
    }
