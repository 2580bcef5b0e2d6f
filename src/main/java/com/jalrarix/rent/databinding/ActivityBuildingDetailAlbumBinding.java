/*
 * Holds typed references to the album layout's views (back button, head bar, image group list,
 * image, map and video title tabs, and a pager) and offers static ways to obtain an instance. The
 * inflate overloads inflate R.layout.activity_building_detail_album through DataBindingUtil,
 * either into a given parent or unattached. The overloads without a DataBindingComponent pass
 * DataBindingUtil's default component. bind wraps a view that was already inflated from this
 * layout. ActivityBuildingDetailAlbumBindingImpl supplies the views to the protected constructor.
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
 * Base binding for R.layout.activity_building_detail_album.
 */
public abstract class ActivityBuildingDetailAlbumBinding extends ViewDataBinding {
    /**
     * Non-null because the subclass fills each of these fields from a view slot that the layout
     * assigns by id.
     */
    @NonNull
    public final android.widget.Button btnLeft;

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvImageGroup;

    @NonNull
    public final android.widget.TextView tvTitleImage;

    @NonNull
    public final android.widget.TextView tvTitleMap;

    @NonNull
    public final android.widget.TextView tvTitleVideo;

    @NonNull
    public final com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager vpContainer;


    /**
     * The view arguments arrive already cast by the subclass; _localFieldCount goes unchanged to
     * ViewDataBinding and is 0 for this layout.
     */
    protected ActivityBuildingDetailAlbumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnLeft, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView rvImageGroup, android.widget.TextView tvTitleImage, android.widget.TextView tvTitleMap, android.widget.TextView tvTitleVideo, com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager vpContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.headView = headView;
        this.rvImageGroup = rvImageGroup;
        this.tvTitleImage = tvTitleImage;
        this.tvTitleMap = tvTitleMap;
        this.tvTitleVideo = tvTitleVideo;
        this.vpContainer = vpContainer;
    }

    @NonNull
    public static ActivityBuildingDetailAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuildingDetailAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBuildingDetailAlbumBinding>inflate(inflater, R.layout.activity_building_detail_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBuildingDetailAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBuildingDetailAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the root view
        // itself.
        return DataBindingUtil.<ActivityBuildingDetailAlbumBinding>inflate(inflater, R.layout.activity_building_detail_album, null, false, bindingComponent);
    }

    /**
     * Use this for a view inflated elsewhere, for example by setContentView, that still needs its
     * typed fields.
     */
    public static ActivityBuildingDetailAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBuildingDetailAlbumBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding registered for this layout id.
        return (ActivityBuildingDetailAlbumBinding) bind(bindingComponent, view, R.layout.activity_building_detail_album);
    }
}
