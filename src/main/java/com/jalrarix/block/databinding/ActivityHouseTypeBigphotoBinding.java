/*
 * Typed binding for the house-type large-photo layout. It exposes the album video view, the down
 * image, and the area and IM texts as final fields. The inflate overloads choose the parent and
 * the DataBindingComponent, using DataBindingUtil's default when none is given. The bind forms
 * wrap a view already inflated from the same layout. The concrete subclass supplies the fields
 * from its mapped views.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;
import com.jalrarix.library.ui.video.AlbumVideoView;

public abstract class ActivityHouseTypeBigphotoBinding extends ViewDataBinding {
    @NonNull
    public final AlbumVideoView albumView;
    @NonNull
    public final ImageView ivDown;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvIm;

    /**
     * The views arrive in field order and are assigned once, so they stay fixed for the life of
     * the binding.
     */
    protected ActivityHouseTypeBigphotoBinding(DataBindingComponent _bindingComponent, View _root
            , int _localFieldCount, AlbumVideoView albumView, ImageView ivDown, TextView tvArea, TextView tvIm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumView = albumView;
        this.ivDown = ivDown;
        this.tvArea = tvArea;
        this.tvIm = tvIm;
    }

    @NonNull
    public static ActivityHouseTypeBigphotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        // This falls back to the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHouseTypeBigphotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityHouseTypeBigphotoBinding>inflate(inflater
                , R.layout.activity_house_type_bigphoto, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHouseTypeBigphotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHouseTypeBigphotoBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the tree comes back detached, and the caller
        // attaches it.
        return DataBindingUtil.<ActivityHouseTypeBigphotoBinding>inflate(inflater
                , R.layout.activity_house_type_bigphoto, null, false, bindingComponent);
    }

    public static ActivityHouseTypeBigphotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHouseTypeBigphotoBinding bind(@NonNull View view
            , @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of activity_house_type_bigphoto, because the binding is found
        // by that layout id and then cast.
        return (ActivityHouseTypeBigphotoBinding) bind(bindingComponent, view, R.layout.activity_house_type_bigphoto);
    }
}
