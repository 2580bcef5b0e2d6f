/*
 * Exposes the four FilterView widgets of layout_find_roommate_filter_bar as final fields. It also
 * provides the static ways to obtain such a binding, either by inflating the layout or by
 * attaching to a view already inflated from it. Inflate overloads route to DataBindingUtil.inflate
 * with this layout id, and bind overloads route to ViewDataBinding's protected bind. The shorter
 * overloads only add DataBindingUtil.getDefaultComponent(), which is null unless the app has set
 * one, and pass everything else through unchanged. The concrete subclass does the view lookup and
 * supplies the four views to the protected constructor.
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
 * Base binding for R.layout.layout_find_roommate_filter_bar.
 */
public abstract class LayoutFindRoommateFilterBarBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.filterbar.FilterView filterCondition;

    @NonNull
    public final com.jalrarix.library.ui.filterbar.FilterView filterLocation;

    @NonNull
    public final com.jalrarix.library.ui.filterbar.FilterView filterOrder;

    @NonNull
    public final com.jalrarix.library.ui.filterbar.FilterView filterType;


    /**
     * The parameter order follows the subclass's slots 1 to 4. All four parameters share one type,
     * so swapping two would still compile but would store the wrong FilterView in a field.
     */
    protected LayoutFindRoommateFilterBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.filterbar.FilterView filterCondition, com.jalrarix.library.ui.filterbar.FilterView filterLocation, com.jalrarix.library.ui.filterbar.FilterView filterOrder, com.jalrarix.library.ui.filterbar.FilterView filterType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterCondition = filterCondition;
        this.filterLocation = filterLocation;
        this.filterOrder = filterOrder;
        this.filterType = filterType;
    }

    @NonNull
    public static LayoutFindRoommateFilterBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
     * view is also added to root.
     */
    @NonNull
    public static LayoutFindRoommateFilterBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutFindRoommateFilterBarBinding>inflate(inflater, R.layout.layout_find_roommate_filter_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFindRoommateFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToRoot false, adding the returned root view to a container is
     * left to the caller.
     */
    @NonNull
    public static LayoutFindRoommateFilterBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutFindRoommateFilterBarBinding>inflate(inflater, R.layout.layout_find_roommate_filter_bar, null, false, bindingComponent);
    }

    public static LayoutFindRoommateFilterBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to an already inflated view of this layout rather than inflating a new one.
     */
    public static LayoutFindRoommateFilterBarBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutFindRoommateFilterBarBinding) bind(bindingComponent, view, R.layout.layout_find_roommate_filter_bar);
    }
}
