/*
 * Exposes the 37 views that have ids in the activity_second_hand_house_card layout as public final
 * fields. They include a header, a nested scroll view, two Banner views, groups of paired text
 * views with edit, delete and expand controls, several ad containers, a RecyclerView and a
 * generate row. The static inflate and bind methods pass the layout id to DataBindingUtil, which
 * picks the concrete subclass and fills every field once. Callers then read the fields directly.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.van.banner.Banner;

public abstract class ActivitySecondHandHouseCardBinding extends ViewDataBinding {
    /**
     * Only the first and third ads have Banner fields; the second ad is represented by the
     * llSecondAd container and its title text view.
     */
    @NonNull
    public final Banner bannerFirstAd;

    @NonNull
    public final Banner bannerThirdAd;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HeadNavigateViewNew headView;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llColAd;

    @NonNull
    public final LinearLayout llGenerate;

    @NonNull
    public final LinearLayout llHouseList;

    @NonNull
    public final LinearLayout llSecondAd;

    @NonNull
    public final LinearLayout llThirdAd;

    /**
     * Declared with its fully qualified name because RecyclerView is not imported here; it is an
     * ordinary field like the others.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * rlExpand, rlExpandable and rlNeed are three distinct RelativeLayouts; because they share a
     * type, swapping one for another in the constructor call would not be caught by the compiler.
     */
    @NonNull
    public final RelativeLayout rlExpand;

    @NonNull
    public final RelativeLayout rlExpandable;

    @NonNull
    public final RelativeLayout rlNeed;

    /**
     * NestedScrollView comes from androidx.core, not the platform ScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Most text views come in pairs such as tvArea and tvAreaTitle. Because the fields are sorted
     * alphabetically, the constructor takes the value view before the title view in each pair.
     */
    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvAreaTitle;

    @NonNull
    public final TextView tvBudget;

    @NonNull
    public final TextView tvBudgetTitle;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvExpand;

    @NonNull
    public final TextView tvGenerate;

    @NonNull
    public final TextView tvListTitle;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvLocationTitle;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvMoreTitle;

    @NonNull
    public final TextView tvOther;

    @NonNull
    public final TextView tvOtherTitle;

    @NonNull
    public final TextView tvPurpose;

    @NonNull
    public final TextView tvPurposeTitle;

    @NonNull
    public final TextView tvRoom;

    @NonNull
    public final TextView tvRoomTitle;

    @NonNull
    public final TextView tvSecondAdTitle;

    @NonNull
    public final TextView tvThirdAdTitle;

    @NonNull
    public final TextView tvUpdateTime;

    /**
     * Parameters follow the field declaration order, which is alphabetical, and the subclass must
     * pass its 37 views in this same order. Since 22 of them are TextViews, a misplaced argument
     * compiles but binds the wrong widget. Adding or removing a view means changing the field
     * list, this signature and the subclass call together.
     */
    protected ActivitySecondHandHouseCardBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, Banner bannerFirstAd, Banner bannerThirdAd, View divider,
            HeadNavigateViewNew headView, ImageView ivExpand, LinearLayout llColAd,
            LinearLayout llGenerate, LinearLayout llHouseList, LinearLayout llSecondAd,
            LinearLayout llThirdAd, androidx.recyclerview.widget.RecyclerView recyclerView,
            RelativeLayout rlExpand, RelativeLayout rlExpandable, RelativeLayout rlNeed,
            NestedScrollView scrollView, TextView tvArea, TextView tvAreaTitle, TextView tvBudget,
            TextView tvBudgetTitle, TextView tvDelete, TextView tvEdit, TextView tvExpand,
            TextView tvGenerate, TextView tvListTitle, TextView tvLocation,
            TextView tvLocationTitle, TextView tvMore, TextView tvMoreTitle, TextView tvOther,
            TextView tvOtherTitle, TextView tvPurpose, TextView tvPurposeTitle, TextView tvRoom,
            TextView tvRoomTitle, TextView tvSecondAdTitle, TextView tvThirdAdTitle,
            TextView tvUpdateTime) {
        // _localFieldCount is the number of observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerFirstAd = bannerFirstAd;
        this.bannerThirdAd = bannerThirdAd;
        this.divider = divider;
        this.headView = headView;
        this.ivExpand = ivExpand;
        this.llColAd = llColAd;
        this.llGenerate = llGenerate;
        this.llHouseList = llHouseList;
        this.llSecondAd = llSecondAd;
        this.llThirdAd = llThirdAd;
        this.recyclerView = recyclerView;
        this.rlExpand = rlExpand;
        this.rlExpandable = rlExpandable;
        this.rlNeed = rlNeed;
        this.scrollView = scrollView;
        this.tvArea = tvArea;
        this.tvAreaTitle = tvAreaTitle;
        this.tvBudget = tvBudget;
        this.tvBudgetTitle = tvBudgetTitle;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvExpand = tvExpand;
        this.tvGenerate = tvGenerate;
        this.tvListTitle = tvListTitle;
        this.tvLocation = tvLocation;
        this.tvLocationTitle = tvLocationTitle;
        this.tvMore = tvMore;
        this.tvMoreTitle = tvMoreTitle;
        this.tvOther = tvOther;
        this.tvOtherTitle = tvOtherTitle;
        this.tvPurpose = tvPurpose;
        this.tvPurposeTitle = tvPurposeTitle;
        this.tvRoom = tvRoom;
        this.tvRoomTitle = tvRoomTitle;
        this.tvSecondAdTitle = tvSecondAdTitle;
        this.tvThirdAdTitle = tvThirdAdTitle;
        this.tvUpdateTime = tvUpdateTime;
    }

    /**
     * Uses the default DataBindingComponent. root supplies layout parameters, and the inflated
     * tree is added to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivitySecondHandHouseCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySecondHandHouseCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // This cast succeeds only when DataBindingUtil maps this layout id to a subclass of this
        // type.
        return (ActivitySecondHandHouseCardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_second_hand_house_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySecondHandHouseCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not resolved at inflation
        // time.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySecondHandHouseCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes a null root and false, so the returned view is detached and the caller must add
        // it to a container itself.
        return (ActivitySecondHandHouseCardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_second_hand_house_card, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of creating a new tree.
     */
    public static ActivitySecondHandHouseCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySecondHandHouseCardBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for this view.
        return (ActivitySecondHandHouseCardBinding)bind(bindingComponent, view, R.layout.activity_second_hand_house_card);
    }
}
