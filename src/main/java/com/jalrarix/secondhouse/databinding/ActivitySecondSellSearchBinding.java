/*
 * Declares the typed handle for the activity_second_sell_search layout. It holds twelve public
 * final view fields, set once by the protected constructor from views the concrete binding has
 * already resolved. Callers obtain an instance through the static inflate and bind helpers, all of
 * which go through DataBindingUtil with R.layout.activity_second_sell_search.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;

public abstract class ActivitySecondSellSearchBinding extends ViewDataBinding {
    @NonNull
    public final HouseDraweeView adPhoto;
    @NonNull
    public final ConstraintLayout clHistorySearch;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TagFlowLayout idFlowlayout;
    @NonNull
    public final ImageView ivSearchClear;
    @NonNull
    public final LinearLayout llHotSearch;
    @NonNull
    public final RecyclerView rvHistorySearch;
    @NonNull
    public final RecyclerView rvSearchList;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final TextView tvCancel;
    /**
     * Despite its prefix, this field is typed as an ImageView, matching the cast the concrete
     * binding applies to slot 10.
     */
    @NonNull
    public final ImageView tvHistoryClear;
    @NonNull
    public final TextView tvHistoryTitle;
    /**
     * _localFieldCount is forwarded to ViewDataBinding for tracking observable fields. Subclasses
     * must pass the views in exactly the order of these parameters, because each one is stored
     * straight into the field of the same position.
     */
    protected ActivitySecondSellSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , HouseDraweeView adPhoto
        , ConstraintLayout clHistorySearch
        , EditText etSearch
        , TagFlowLayout idFlowlayout
        , ImageView ivSearchClear
        , LinearLayout llHotSearch
        , RecyclerView rvHistorySearch
        , RecyclerView rvSearchList
        , LinearLayout searchLayout
        , TextView tvCancel
        , ImageView tvHistoryClear
        , TextView tvHistoryTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adPhoto = adPhoto;
        this.clHistorySearch = clHistorySearch;
        this.etSearch = etSearch;
        this.idFlowlayout = idFlowlayout;
        this.ivSearchClear = ivSearchClear;
        this.llHotSearch = llHotSearch;
        this.rvHistorySearch = rvHistorySearch;
        this.rvSearchList = rvSearchList;
        this.searchLayout = searchLayout;
        this.tvCancel = tvCancel;
        this.tvHistoryClear = tvHistoryClear;
        this.tvHistoryTitle = tvHistoryTitle;
    }
    /**
     * Uses the default component. When attachToRoot is true the inflated layout is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivitySecondSellSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Variant with an explicit component. DataBindingUtil inflates the layout, builds its binding,
     * and the result is cast to this type.
     */
    @NonNull
    public static ActivitySecondSellSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ActivitySecondSellSearchBinding)androidx.databinding.DataBindingUtil.<ActivitySecondSellSearchBinding>inflate(inflater, com.jalrarix.secondhouse.R.layout.activity_second_sell_search, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root view is detached and gets no layout parameters
     * from a parent.
     */
    @NonNull
    public static ActivitySecondSellSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes null and false to DataBindingUtil, which is the detached inflate again but with the
     * caller's component.
     */
    @NonNull
    public static ActivitySecondSellSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ActivitySecondSellSearchBinding)androidx.databinding.DataBindingUtil.<ActivitySecondSellSearchBinding>inflate(inflater, com.jalrarix.secondhouse.R.layout.activity_second_sell_search, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_second_sell_search. If the view already carries
     * a binding, DataBindingUtil returns that one instead of making a second.
     */
    public static ActivitySecondSellSearchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySecondSellSearchBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (ActivitySecondSellSearchBinding)bind(component, view, com.jalrarix.secondhouse.R.layout.activity_second_sell_search);
    }
}
