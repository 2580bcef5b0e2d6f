/*
 * Exposes five identified views of layout_look_roommate_detail_head as final fields: three
 * Buttons, an ImageView and a TextView. It also offers the static inflate and bind entry points
 * for that layout. Inflate overloads end in DataBindingUtil.inflate with this layout id, and bind
 * overloads end in ViewDataBinding's protected bind. Where no component is supplied, the overloads
 * use DataBindingUtil.getDefaultComponent(), which stays null unless the app sets one. The
 * concrete subclass locates the views and passes them to the protected constructor, which stores
 * them unchanged.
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
 * Base binding for R.layout.layout_look_roommate_detail_head.
 */
public abstract class LayoutLookRoommateDetailHeadBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCollect;

    @NonNull
    public final android.widget.Button btnLeft;

    @NonNull
    public final android.widget.ImageView btnMsg;

    @NonNull
    public final android.widget.Button btnShare;

    @NonNull
    public final android.widget.TextView mUnreadCount;


    /**
     * The parameter order matches the subclass's slots 1 to 5. The three Buttons share a type, so
     * reordering them would compile but would assign the wrong Button to a field.
     */
    protected LayoutLookRoommateDetailHeadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCollect, android.widget.Button btnLeft, android.widget.ImageView btnMsg, android.widget.Button btnShare, android.widget.TextView mUnreadCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCollect = btnCollect;
        this.btnLeft = btnLeft;
        this.btnMsg = btnMsg;
        this.btnShare = btnShare;
        this.mUnreadCount = mUnreadCount;
    }

    @NonNull
    public static LayoutLookRoommateDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
     * view is also added to root.
     */
    @NonNull
    public static LayoutLookRoommateDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutLookRoommateDetailHeadBinding>inflate(inflater, R.layout.layout_look_roommate_detail_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommateDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attach, so the returned root view is detached and the caller must add it to
     * a container.
     */
    @NonNull
    public static LayoutLookRoommateDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutLookRoommateDetailHeadBinding>inflate(inflater, R.layout.layout_look_roommate_detail_head, null, false, bindingComponent);
    }

    public static LayoutLookRoommateDetailHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static LayoutLookRoommateDetailHeadBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutLookRoommateDetailHeadBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_detail_head);
    }
}
