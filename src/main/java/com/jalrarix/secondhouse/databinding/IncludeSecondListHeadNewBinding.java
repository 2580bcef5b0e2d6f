/*
 * Gives typed handles to the views of the include_second_list_head_new layout, and to the binding
 * of the ad layout it includes. Callers get an instance in one of two ways: the static inflate
 * overloads inflate the layout by resource id, and the bind overloads attach to a view already
 * inflated from it. Both go through DataBindingUtil, which builds the concrete subclass and hands
 * every view to the protected constructor. The constructor is the only writer of the final fields,
 * so each handle stays fixed for the life of the binding.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.databinding.ViewHouseAdNewBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.MarqueeView;
import com.jalrarix.secondhouse.R;

public abstract class IncludeSecondListHeadNewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout consTopNews;

    @NonNull
    public final TextView findTitle;

    @NonNull
    public final ConstraintLayout houseAd;

    /**
     * A nested binding rather than a View, so the ad views are reached through its own fields. Its
     * root view sits in the include that houseAdLayout holds. After the constructor registers it,
     * its refreshes are driven from this binding.
     */
    @NonNull
    public final ViewHouseAdNewBinding houseAdContainer;

    @NonNull
    public final FrameLayout houseAdLayout;

    @NonNull
    public final ConstraintLayout houseFindEntrance;

    @NonNull
    public final ConstraintLayout houseMasterEntrance;

    @NonNull
    public final ConstraintLayout houseSellEntrance;

    @NonNull
    public final ImageView imageHot;

    @NonNull
    public final ImageView imageHotMai;

    @NonNull
    public final ImageView ivTopNews;

    /**
     * llHead1 to llHead9 each have mHeadImg, tvName and tvSubName fields with the same number.
     * Nothing here groups them into a list or array, so code that fills one numbered entry must
     * pick the matching fields by their number.
     */
    @NonNull
    public final RelativeLayout llHead1;

    @NonNull
    public final RelativeLayout llHead2;

    @NonNull
    public final RelativeLayout llHead3;

    @NonNull
    public final RelativeLayout llHead4;

    @NonNull
    public final RelativeLayout llHead5;

    @NonNull
    public final RelativeLayout llHead6;

    @NonNull
    public final RelativeLayout llHead7;

    @NonNull
    public final RelativeLayout llHead8;

    @NonNull
    public final RelativeLayout llHead9;

    @NonNull
    public final HouseDraweeView mHeadImg1;

    @NonNull
    public final HouseDraweeView mHeadImg2;

    @NonNull
    public final HouseDraweeView mHeadImg3;

    @NonNull
    public final HouseDraweeView mHeadImg4;

    @NonNull
    public final HouseDraweeView mHeadImg5;

    @NonNull
    public final HouseDraweeView mHeadImg6;

    @NonNull
    public final HouseDraweeView mHeadImg7;

    @NonNull
    public final HouseDraweeView mHeadImg8;

    @NonNull
    public final HouseDraweeView mHeadImg9;

    /**
     * Four navigator entries, each an image paired with the mHeadNavigatorText field of the same
     * number. Like the other numbered views, they are separate fields, not an indexable
     * collection.
     */
    @NonNull
    public final HouseDraweeView mHeadNavigatorImg1;

    @NonNull
    public final HouseDraweeView mHeadNavigatorImg2;

    @NonNull
    public final HouseDraweeView mHeadNavigatorImg3;

    @NonNull
    public final HouseDraweeView mHeadNavigatorImg4;

    @NonNull
    public final TextView mHeadNavigatorText1;

    @NonNull
    public final TextView mHeadNavigatorText2;

    @NonNull
    public final TextView mHeadNavigatorText3;

    @NonNull
    public final TextView mHeadNavigatorText4;

    @NonNull
    public final LinearLayout mHeadSell;

    @NonNull
    public final LinearLayout mHeadVr;

    @NonNull
    public final LinearLayout mHeadZhaofang;

    @NonNull
    public final LinearLayout mHeadZzhaoxiaoqu;

    /**
     * Only the RecyclerView is exposed and no adapter is set in this class, so items appear only
     * after the caller installs one.
     */
    @NonNull
    public final RecyclerView mMenu;

    @NonNull
    public final ConstraintLayout mMenuHouseFindSellEntrance;

    @NonNull
    public final RelativeLayout mNewsLayout;

    @NonNull
    public final MarqueeView marqueeView;

    @NonNull
    public final TextView masterTitle;

    @NonNull
    public final RecyclerView rvSecondSellSpecial;

    @NonNull
    public final TextView sellTitle;

    @NonNull
    public final RelativeLayout special1;

    @NonNull
    public final RelativeLayout special2;

    @NonNull
    public final RelativeLayout special3;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvName3;

    @NonNull
    public final TextView tvName4;

    @NonNull
    public final TextView tvName5;

    @NonNull
    public final TextView tvName6;

    @NonNull
    public final TextView tvName7;

    @NonNull
    public final TextView tvName8;

    @NonNull
    public final TextView tvName9;

    @NonNull
    public final TextView tvSubName1;

    @NonNull
    public final TextView tvSubName2;

    @NonNull
    public final TextView tvSubName3;

    @NonNull
    public final TextView tvSubName4;

    @NonNull
    public final TextView tvSubName5;

    @NonNull
    public final TextView tvSubName6;

    @NonNull
    public final TextView tvSubName7;

    @NonNull
    public final TextView tvSubName8;

    @NonNull
    public final TextView tvSubName9;

    /**
     * Arguments arrive in the same order as the fields are declared, and the subclass fills them
     * by casting slots of its mapped array in that order. Adding, removing or reordering a view
     * therefore means changing the fields, this parameter list and the subclass call together.
     * _localFieldCount sizes the table of observed objects in ViewDataBinding; the subclass passes
     * 1, for the nested ad binding.
     */
    protected IncludeSecondListHeadNewBinding(DataBindingComponent _bindingComponent, View _root,
                                              int _localFieldCount
            , ConstraintLayout consTopNews, TextView findTitle, ConstraintLayout houseAd,
                                              ViewHouseAdNewBinding houseAdContainer, FrameLayout houseAdLayout,
                                              ConstraintLayout houseFindEntrance, ConstraintLayout houseMasterEntrance,
                                              ConstraintLayout houseSellEntrance, ImageView imageHot, ImageView imageHotMai,
                                              ImageView ivTopNews, RelativeLayout llHead1, RelativeLayout llHead2, RelativeLayout llHead3,
                                              RelativeLayout llHead4, RelativeLayout llHead5, RelativeLayout llHead6, RelativeLayout llHead7,
                                              RelativeLayout llHead8, RelativeLayout llHead9, HouseDraweeView mHeadImg1, HouseDraweeView mHeadImg2,
                                              HouseDraweeView mHeadImg3, HouseDraweeView mHeadImg4, HouseDraweeView mHeadImg5, HouseDraweeView mHeadImg6,
                                              HouseDraweeView mHeadImg7, HouseDraweeView mHeadImg8, HouseDraweeView mHeadImg9,
                                              HouseDraweeView mHeadNavigatorImg1, HouseDraweeView mHeadNavigatorImg2, HouseDraweeView mHeadNavigatorImg3,
                                              HouseDraweeView mHeadNavigatorImg4, TextView mHeadNavigatorText1, TextView mHeadNavigatorText2,
                                              TextView mHeadNavigatorText3, TextView mHeadNavigatorText4, LinearLayout mHeadSell, LinearLayout mHeadVr,
                                              LinearLayout mHeadZhaofang, LinearLayout mHeadZzhaoxiaoqu, RecyclerView mMenu,
                                              ConstraintLayout mMenuHouseFindSellEntrance, RelativeLayout mNewsLayout, MarqueeView marqueeView,
                                              TextView masterTitle, RecyclerView rvSecondSellSpecial, TextView sellTitle,
                                              RelativeLayout special1, RelativeLayout special2, RelativeLayout special3, TextView tvName1,
                                              TextView tvName2, TextView tvName3, TextView tvName4, TextView tvName5, TextView tvName6,
                                              TextView tvName7, TextView tvName8, TextView tvName9, TextView tvSubName1, TextView tvSubName2,
                                              TextView tvSubName3, TextView tvSubName4, TextView tvSubName5, TextView tvSubName6, TextView tvSubName7,
                                              TextView tvSubName8, TextView tvSubName9) {
        // The base class must hold the root view and the observer count before setContainedBinding
        // below, which works on this binding's state.
        super(_bindingComponent, _root, _localFieldCount);
        this.consTopNews = consTopNews;
        this.findTitle = findTitle;
        this.houseAd = houseAd;
        this.houseAdContainer = houseAdContainer;
        // Marks this binding as the parent of the ad binding, so a rebind requested on the ad
        // binding is handed up to this one. It comes after the assignment because it is given the
        // field just set.
        setContainedBinding(this.houseAdContainer);
        this.houseAdLayout = houseAdLayout;
        this.houseFindEntrance = houseFindEntrance;
        this.houseMasterEntrance = houseMasterEntrance;
        this.houseSellEntrance = houseSellEntrance;
        this.imageHot = imageHot;
        this.imageHotMai = imageHotMai;
        this.ivTopNews = ivTopNews;
        this.llHead1 = llHead1;
        this.llHead2 = llHead2;
        this.llHead3 = llHead3;
        this.llHead4 = llHead4;
        this.llHead5 = llHead5;
        this.llHead6 = llHead6;
        this.llHead7 = llHead7;
        this.llHead8 = llHead8;
        this.llHead9 = llHead9;
        this.mHeadImg1 = mHeadImg1;
        this.mHeadImg2 = mHeadImg2;
        this.mHeadImg3 = mHeadImg3;
        this.mHeadImg4 = mHeadImg4;
        this.mHeadImg5 = mHeadImg5;
        this.mHeadImg6 = mHeadImg6;
        this.mHeadImg7 = mHeadImg7;
        this.mHeadImg8 = mHeadImg8;
        this.mHeadImg9 = mHeadImg9;
        this.mHeadNavigatorImg1 = mHeadNavigatorImg1;
        this.mHeadNavigatorImg2 = mHeadNavigatorImg2;
        this.mHeadNavigatorImg3 = mHeadNavigatorImg3;
        this.mHeadNavigatorImg4 = mHeadNavigatorImg4;
        this.mHeadNavigatorText1 = mHeadNavigatorText1;
        this.mHeadNavigatorText2 = mHeadNavigatorText2;
        this.mHeadNavigatorText3 = mHeadNavigatorText3;
        this.mHeadNavigatorText4 = mHeadNavigatorText4;
        this.mHeadSell = mHeadSell;
        this.mHeadVr = mHeadVr;
        this.mHeadZhaofang = mHeadZhaofang;
        this.mHeadZzhaoxiaoqu = mHeadZzhaoxiaoqu;
        this.mMenu = mMenu;
        this.mMenuHouseFindSellEntrance = mMenuHouseFindSellEntrance;
        this.mNewsLayout = mNewsLayout;
        this.marqueeView = marqueeView;
        this.masterTitle = masterTitle;
        this.rvSecondSellSpecial = rvSecondSellSpecial;
        this.sellTitle = sellTitle;
        this.special1 = special1;
        this.special2 = special2;
        this.special3 = special3;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvName4 = tvName4;
        this.tvName5 = tvName5;
        this.tvName6 = tvName6;
        this.tvName7 = tvName7;
        this.tvName8 = tvName8;
        this.tvName9 = tvName9;
        this.tvSubName1 = tvSubName1;
        this.tvSubName2 = tvSubName2;
        this.tvSubName3 = tvSubName3;
        this.tvSubName4 = tvSubName4;
        this.tvSubName5 = tvSubName5;
        this.tvSubName6 = tvSubName6;
        this.tvSubName7 = tvSubName7;
        this.tvSubName8 = tvSubName8;
        this.tvSubName9 = tvSubName9;
    }

    /**
     * Uses the process-wide default component, which is null unless the app has set one through
     * DataBindingUtil.
     */
    @NonNull
    public static IncludeSecondListHeadNewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeSecondListHeadNewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates by resource id so DataBindingUtil can pick this layout's binding class. With
        // attachToRoot true and a non-null root, the new view is added to root; with false, root
        // only supplies layout parameters.
        return DataBindingUtil.<IncludeSecondListHeadNewBinding>inflate(inflater, R.layout.include_second_list_head_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeSecondListHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeSecondListHeadNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root view takes no layout parameters from a container and is
        // left unattached; the caller adds it to a parent itself.
        return DataBindingUtil.<IncludeSecondListHeadNewBinding>inflate(inflater, R.layout.include_second_list_head_new, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this layout, such as one passed to setContentView, instead
     * of creating a new view tree.
     */
    public static IncludeSecondListHeadNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSecondListHeadNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind looks up the binding class registered for the layout id and builds
        // it on the given view. The cast assumes that class is this type, which holds when the
        // view came from include_second_list_head_new.
        return (IncludeSecondListHeadNewBinding)bind(bindingComponent, view, R.layout.include_second_list_head_new);
    }
}
