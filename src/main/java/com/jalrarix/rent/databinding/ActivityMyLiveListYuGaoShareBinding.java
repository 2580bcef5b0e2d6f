/*
 * Holds typed handles for the seven id-bearing views of the activity_my_live_list_yu_gao_share
 * layout: a network image, an ImageView, four LinearLayouts and a RelativeLayout container. The
 * protected constructor only stores these references after the base class is set up with the root
 * and field count, and the subclass resolves the views themselves. The static inflate overloads
 * all reach DataBindingUtil.inflate with this layout id, using the default component where none is
 * given. The bind overloads instead wrap a view that was already inflated from the layout.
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
 * Base binding for R.layout.activity_my_live_list_yu_gao_share.
 */
public abstract class ActivityMyLiveListYuGaoShareBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivMyLiveListShare;

    @NonNull
    public final android.widget.ImageView ivMyLiveListShareClose;

    @NonNull
    public final android.widget.LinearLayout llSavePic;

    @NonNull
    public final android.widget.LinearLayout llSinaWeibo;

    @NonNull
    public final android.widget.LinearLayout llWeixinFriend;

    @NonNull
    public final android.widget.LinearLayout llWeixinFriendCircle;

    @NonNull
    public final android.widget.RelativeLayout rlLayout;


    protected ActivityMyLiveListYuGaoShareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView ivMyLiveListShare, android.widget.ImageView ivMyLiveListShareClose, android.widget.LinearLayout llSavePic, android.widget.LinearLayout llSinaWeibo, android.widget.LinearLayout llWeixinFriend, android.widget.LinearLayout llWeixinFriendCircle, android.widget.RelativeLayout rlLayout) {
        // The base constructor must run first, and each field is final, so it is assigned once
        // here and never replaced.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMyLiveListShare = ivMyLiveListShare;
        this.ivMyLiveListShareClose = ivMyLiveListShareClose;
        this.llSavePic = llSavePic;
        this.llSinaWeibo = llSinaWeibo;
        this.llWeixinFriend = llWeixinFriend;
        this.llWeixinFriendCircle = llWeixinFriendCircle;
        this.rlLayout = rlLayout;
    }

    @NonNull
    public static ActivityMyLiveListYuGaoShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, which is null when no default has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyLiveListYuGaoShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the new views are added to root, and root can also supply
        // layout parameters for the inflated top view.
        return DataBindingUtil.<ActivityMyLiveListYuGaoShareBinding>inflate(inflater, R.layout.activity_my_live_list_yu_gao_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyLiveListYuGaoShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyLiveListYuGaoShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and therefore no parent layout parameters.
        return DataBindingUtil.<ActivityMyLiveListYuGaoShareBinding>inflate(inflater, R.layout.activity_my_live_list_yu_gao_share, null, false, bindingComponent);
    }

    public static ActivityMyLiveListYuGaoShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyLiveListYuGaoShareBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The base bind picks the concrete binding by layout id, and the cast narrows the result
        // to this type.
        return (ActivityMyLiveListYuGaoShareBinding) bind(bindingComponent, view, R.layout.activity_my_live_list_yu_gao_share);
    }
}
