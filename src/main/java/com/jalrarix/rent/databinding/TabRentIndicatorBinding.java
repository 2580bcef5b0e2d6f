/*
 * Data-binding base class for the tab_rent_indicator layout. It holds final references to five
 * views of that layout and offers static factories that produce a binding. The inflate overloads
 * inflate a fresh layout through DataBindingUtil, and the bind overloads wrap views that were
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the view fields from its
 * mapped bindings array.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public abstract class TabRentIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final TextView chatlistCount;
    @NonNull
    public final RelativeLayout group;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tips;
    @NonNull
    public final TextView title;

    /**
     * localFieldCount is the number of observable fields the binding tracks; the generated
     * subclass passes 0 because the layout declares no variables.
     */
    protected TabRentIndicatorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      TextView chatlistCount, RelativeLayout group, ImageView icon, TextView tips, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.chatlistCount = chatlistCount;
        this.group = group;
        this.icon = icon;
        this.tips = tips;
        this.title = title;
    }

    @NonNull
    public static TabRentIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TabRentIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds only if the binding DataBindingUtil builds for this layout id is a
        // TabRentIndicatorBinding; otherwise it throws ClassCastException.
        return ((TabRentIndicatorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tab_rent_indicator, root, attachToRoot, component));
    }
    @NonNull
    public static TabRentIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TabRentIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The parent is null and attachToRoot is false, so the view comes back detached and the
        // caller must add getRoot() to a parent itself.
        return ((TabRentIndicatorBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tab_rent_indicator, null, false, component));
    }
    public static TabRentIndicatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TabRentIndicatorBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Reuses views already inflated from tab_rent_indicator instead of inflating new ones, so
        // the same layout id must be passed to ViewDataBinding.bind.
        return (TabRentIndicatorBinding)bind(component, view, R.layout.tab_rent_indicator);
    }
}
