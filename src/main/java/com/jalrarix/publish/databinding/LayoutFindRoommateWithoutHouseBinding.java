/*
 * Declares the typed view fields and factories for layout_find_roommate_without_house.
 * LayoutLookRoommatePublishFirstBinding holds this type as its withoutHouse include. The fields
 * form four LinearLayout rows (budget, check-in date, location, total person), each with a
 * matching TextView, plus an EditText and one more LinearLayout. Inflate overloads default the
 * component when none is given, and the forms without a parent return an unattached root. Both
 * bind methods cast the binding found for an existing view to this type.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

/**
 * Base binding for R.layout.layout_find_roommate_without_house.
 */
public abstract class LayoutFindRoommateWithoutHouseBinding extends ViewDataBinding {
    /**
     * The only editable field in this layout; the others are containers and text views.
     */
    @NonNull
    public final android.widget.EditText etTitle;

    /**
     * Typed as a LinearLayout, like the four row containers below it.
     */
    @NonNull
    public final android.widget.LinearLayout fblExpectation;

    @NonNull
    public final android.widget.LinearLayout llBudget;

    @NonNull
    public final android.widget.LinearLayout llCheckInDate;

    @NonNull
    public final android.widget.LinearLayout llLocation;

    @NonNull
    public final android.widget.LinearLayout llTotalPerson;

    /**
     * Each tv field sits with the ll field of the same suffix; only the TextViews carry displayed
     * values.
     */
    @NonNull
    public final android.widget.TextView tvBudget;

    @NonNull
    public final android.widget.TextView tvCheckInDate;

    @NonNull
    public final android.widget.TextView tvLocation;

    @NonNull
    public final android.widget.TextView tvTotalPerson;


    /**
     * Ten view parameters, stored in the same order the subclass casts them from its bindings
     * array.
     */
    protected LayoutFindRoommateWithoutHouseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etTitle, android.widget.LinearLayout fblExpectation, android.widget.LinearLayout llBudget, android.widget.LinearLayout llCheckInDate, android.widget.LinearLayout llLocation, android.widget.LinearLayout llTotalPerson, android.widget.TextView tvBudget, android.widget.TextView tvCheckInDate, android.widget.TextView tvLocation, android.widget.TextView tvTotalPerson) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etTitle = etTitle;
        this.fblExpectation = fblExpectation;
        this.llBudget = llBudget;
        this.llCheckInDate = llCheckInDate;
        this.llLocation = llLocation;
        this.llTotalPerson = llTotalPerson;
        this.tvBudget = tvBudget;
        this.tvCheckInDate = tvCheckInDate;
        this.tvLocation = tvLocation;
        this.tvTotalPerson = tvTotalPerson;
    }

    @NonNull
    public static LayoutFindRoommateWithoutHouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFindRoommateWithoutHouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the concrete binding class for this layout id.
        return DataBindingUtil.<LayoutFindRoommateWithoutHouseBinding>inflate(inflater, R.layout.layout_find_roommate_without_house, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFindRoommateWithoutHouseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFindRoommateWithoutHouseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Returns a root with no parent; the caller attaches it.
        return DataBindingUtil.<LayoutFindRoommateWithoutHouseBinding>inflate(inflater, R.layout.layout_find_roommate_without_house, null, false, bindingComponent);
    }

    public static LayoutFindRoommateWithoutHouseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutFindRoommateWithoutHouseBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from layout_find_roommate_without_house.
        return (LayoutFindRoommateWithoutHouseBinding) bind(bindingComponent, view, R.layout.layout_find_roommate_without_house);
    }
}
