/*
 * Holds the four identified views of layout_look_roommate_detail_bottom, a HouseDraweeView and
 * three TextViews, and supplies the inflate and bind entry points for that layout. The four
 * inflate overloads collapse onto two DataBindingUtil.inflate calls: one takes a parent and attach
 * flag chosen by the caller, the other takes neither. The two bind overloads collapse onto
 * ViewDataBinding's protected bind. Where no component is given,
 * DataBindingUtil.getDefaultComponent() is filled in. The fields are final, so a binding keeps the
 * same view objects from construction onward.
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
 * Base binding for R.layout.layout_look_roommate_detail_bottom.
 */
public abstract class LayoutLookRoommateDetailBottomBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView personPhoto;

    @NonNull
    public final android.widget.TextView tvAuth;

    @NonNull
    public final android.widget.TextView tvChatOnline;

    @NonNull
    public final android.widget.TextView tvName;


    /**
     * The view parameters follow the subclass's slots 1 to 4. The three TextViews share a type, so
     * a mismatch in order would compile and store the wrong view.
     */
    protected LayoutLookRoommateDetailBottomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView personPhoto, android.widget.TextView tvAuth, android.widget.TextView tvChatOnline, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personPhoto = personPhoto;
        this.tvAuth = tvAuth;
        this.tvChatOnline = tvChatOnline;
        this.tvName = tvName;
    }

    @NonNull
    public static LayoutLookRoommateDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
     * view is also added to root.
     */
    @NonNull
    public static LayoutLookRoommateDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutLookRoommateDetailBottomBinding>inflate(inflater, R.layout.layout_look_roommate_detail_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommateDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The inflated view has no parent and is not attached; the caller places it.
     */
    @NonNull
    public static LayoutLookRoommateDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutLookRoommateDetailBottomBinding>inflate(inflater, R.layout.layout_look_roommate_detail_bottom, null, false, bindingComponent);
    }

    public static LayoutLookRoommateDetailBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that was already inflated from this layout, without inflating it again.
     */
    public static LayoutLookRoommateDetailBottomBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutLookRoommateDetailBottomBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_detail_bottom);
    }
}
