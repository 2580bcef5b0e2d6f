/*
 * Declares the typed holder for layout_union_detail_part_introduce, exposing its title TextView
 * and an ExpandableTextViewRentOfficeHouse remark view as final fields. It holds no nested
 * bindings, so the constructor only stores the two views. The static inflate and bind overloads
 * all end in DataBindingUtil with this layout's id, using the default component when the caller
 * passes none.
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
import com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse;

public abstract class LayoutUnionDetailPartIntroduceBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableTextViewRentOfficeHouse houseRemarkView;
    @NonNull
    public final TextView tvHomeListTitle;

    /**
     * The subclass passes 0 as _localFieldCount, because nothing in this layout is observed.
     */
    protected LayoutUnionDetailPartIntroduceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ExpandableTextViewRentOfficeHouse houseRemarkView, TextView tvHomeListTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.houseRemarkView = houseRemarkView;
        this.tvHomeListTitle = tvHomeListTitle;
    }

    @NonNull
    public static LayoutUnionDetailPartIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionDetailPartIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true the new tree is added to root; otherwise root, if not null,
        // only supplies layout parameters.
        return DataBindingUtil.<LayoutUnionDetailPartIntroduceBinding>inflate(inflater, R.layout.layout_union_detail_part_introduce, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutUnionDetailPartIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionDetailPartIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the returned root is unattached.
        return DataBindingUtil.<LayoutUnionDetailPartIntroduceBinding>inflate(inflater, R.layout.layout_union_detail_part_introduce, null, false, component);
    }

    public static LayoutUnionDetailPartIntroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUnionDetailPartIntroduceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from
        // layout_union_detail_part_introduce.
        return (LayoutUnionDetailPartIntroduceBinding)bind(component, view, R.layout.layout_union_detail_part_introduce);
    }
}
