/*
 * Exposes the entrance layout through one typed field, the RecyclerView mMenu, plus static
 * factories that create or attach the binding. The inflate overloads fall back to
 * DataBindingUtil's default component when none is given. They pass the layout id so
 * DataBindingUtil can build the matching implementation. The bind overloads attach to a view
 * already inflated from that layout.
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
 * Base binding for R.layout.layout_rent_video_live_kf_entrance.
 */
public abstract class LayoutRentVideoLiveKfEntranceBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mMenu;


    /**
     * Receives the list view from slot 1 of the mapped array. The field is final, so it is set
     * only once, here.
     */
    protected LayoutRentVideoLiveKfEntranceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mMenu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mMenu = mMenu;
    }

    @NonNull
    public static LayoutRentVideoLiveKfEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentVideoLiveKfEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false and a non-null root, the parent only supplies layout parameters,
        // and the caller adds the view later.
        return DataBindingUtil.<LayoutRentVideoLiveKfEntranceBinding>inflate(inflater, R.layout.layout_rent_video_live_kf_entrance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRentVideoLiveKfEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentVideoLiveKfEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRentVideoLiveKfEntranceBinding>inflate(inflater, R.layout.layout_rent_video_live_kf_entrance, null, false, bindingComponent);
    }

    public static LayoutRentVideoLiveKfEntranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRentVideoLiveKfEntranceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutRentVideoLiveKfEntranceBinding) bind(bindingComponent, view, R.layout.layout_rent_video_live_kf_entrance);
    }
}
