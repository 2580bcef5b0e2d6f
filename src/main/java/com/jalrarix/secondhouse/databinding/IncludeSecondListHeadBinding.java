/*
 * Declares typed handles to every view of the include_second_list_head layout and the ways to get
 * an instance. The inflate overloads create the layout through DataBindingUtil, and the bind
 * overloads attach to a view that is already inflated. Both use the default binding component
 * unless one is passed in. The protected constructor only stores the views a concrete subclass has
 * already found. It also registers the nested ad binding as a contained binding, so that child's
 * rebind requests go through this binding. Fields and constructor parameters are in alphabetical
 * order, not layout order, so a field's place says nothing about where its view sits.
 */
package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract: instances come only from a subclass, which locates the views in the inflated hierarchy
 * and passes them to the constructor.
 */
public abstract class IncludeSecondListHeadBinding extends ViewDataBinding {
    /**
     * Ad area container. The Impl fills it from slot 3, a view found by id.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout houseAd;
    /**
     * A nested binding for the view_house_ad include, not a View. Reach its views through its own
     * fields or through getRoot().
     */
    @NonNull
    public final com.jalrarix.library.databinding.ViewHouseAdBinding houseAdContainer;
    /**
     * Frame that hosts the ad include. The Impl fills it from slot 1, the slot its include table
     * marks as holding the include.
     */
    @NonNull
    public final android.widget.FrameLayout houseAdLayout;
    /**
     * The Impl fills this from slot 13, right after the third navigator entry's slots 10 to 12.
     */
    @NonNull
    public final android.widget.ImageView imageHot;
    /**
     * Slot 17, right after the fourth navigator entry's slots 14 to 16.
     */
    @NonNull
    public final android.widget.ImageView imageHotMai;
    /**
     * llHead1 to llHead9 are the nine item rows. In the Impl's slot numbers each row is followed
     * by its image, name and sub-name: llHead1 is slot 20, with mHeadImg1 at 21, tvName1 at 22 and
     * tvSubName1 at 23. The shared digit ties these four fields together.
     */
    @NonNull
    public final android.widget.RelativeLayout llHead1;
    @NonNull
    public final android.widget.RelativeLayout llHead2;
    @NonNull
    public final android.widget.RelativeLayout llHead3;
    @NonNull
    public final android.widget.RelativeLayout llHead4;
    @NonNull
    public final android.widget.RelativeLayout llHead5;
    @NonNull
    public final android.widget.RelativeLayout llHead6;
    @NonNull
    public final android.widget.RelativeLayout llHead7;
    @NonNull
    public final android.widget.RelativeLayout llHead8;
    @NonNull
    public final android.widget.RelativeLayout llHead9;
    /**
     * mHeadImg1 to mHeadImg9 are network image views of the library's HouseDraweeView type, one
     * per item row, matched to the row by digit.
     */
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg1;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg2;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg3;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg4;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg5;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg6;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg7;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg8;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadImg9;
    /**
     * The four navigator images pair by digit with mHeadNavigatorText1 to 4. In slot numbers, each
     * pair follows one LinearLayout entry: image 1 and text 1 are slots 5 and 6, after slot 4.
     */
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg1;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg2;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg3;
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg4;
    @NonNull
    public final android.widget.TextView mHeadNavigatorText1;
    @NonNull
    public final android.widget.TextView mHeadNavigatorText2;
    @NonNull
    public final android.widget.TextView mHeadNavigatorText3;
    @NonNull
    public final android.widget.TextView mHeadNavigatorText4;
    /**
     * The LinearLayout entries are mHeadZzhaoxiaoqu (slot 4), mHeadVr (7), mHeadZhaofang (10) and
     * mHeadSell (14). Their order here is alphabetical and differs from slot order, so navigator 4
     * belongs after mHeadSell, not after mHeadZzhaoxiaoqu.
     */
    @NonNull
    public final android.widget.LinearLayout mHeadSell;
    @NonNull
    public final android.widget.LinearLayout mHeadVr;
    @NonNull
    public final android.widget.LinearLayout mHeadZhaofang;
    @NonNull
    public final android.widget.LinearLayout mHeadZzhaoxiaoqu;
    /**
     * Slot 18, just before special1 at slot 19.
     */
    @NonNull
    public final android.widget.RelativeLayout mNewsLayout;
    /**
     * special1, special2 and special3 are slots 19, 32 and 45. Each comes just before three item
     * rows in slot numbering: rows 1 to 3, 4 to 6 and 7 to 9.
     */
    @NonNull
    public final android.widget.RelativeLayout special1;
    @NonNull
    public final android.widget.RelativeLayout special2;
    @NonNull
    public final android.widget.RelativeLayout special3;
    /**
     * tvName1 to tvName9 hold the name text of item rows 1 to 9, matched by digit.
     */
    @NonNull
    public final android.widget.TextView tvName1;
    @NonNull
    public final android.widget.TextView tvName2;
    @NonNull
    public final android.widget.TextView tvName3;
    @NonNull
    public final android.widget.TextView tvName4;
    @NonNull
    public final android.widget.TextView tvName5;
    @NonNull
    public final android.widget.TextView tvName6;
    @NonNull
    public final android.widget.TextView tvName7;
    @NonNull
    public final android.widget.TextView tvName8;
    @NonNull
    public final android.widget.TextView tvName9;
    /**
     * tvSubName1 to tvSubName9 hold the second text of item rows 1 to 9, each one slot after its
     * tvName.
     */
    @NonNull
    public final android.widget.TextView tvSubName1;
    @NonNull
    public final android.widget.TextView tvSubName2;
    @NonNull
    public final android.widget.TextView tvSubName3;
    @NonNull
    public final android.widget.TextView tvSubName4;
    @NonNull
    public final android.widget.TextView tvSubName5;
    @NonNull
    public final android.widget.TextView tvSubName6;
    @NonNull
    public final android.widget.TextView tvSubName7;
    @NonNull
    public final android.widget.TextView tvSubName8;
    @NonNull
    public final android.widget.TextView tvSubName9;

    /**
     * _localFieldCount is the number of watched child bindings the subclass declares; it is 1 in
     * the Impl, for the ad binding. Parameters are in field order and the Impl passes them in that
     * same order. Adding a view means changing this list and the Impl's argument list at the same
     * position.
     */
    protected IncludeSecondListHeadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout houseAd
        , com.jalrarix.library.databinding.ViewHouseAdBinding houseAdContainer
        , android.widget.FrameLayout houseAdLayout
        , android.widget.ImageView imageHot
        , android.widget.ImageView imageHotMai
        , android.widget.RelativeLayout llHead1
        , android.widget.RelativeLayout llHead2
        , android.widget.RelativeLayout llHead3
        , android.widget.RelativeLayout llHead4
        , android.widget.RelativeLayout llHead5
        , android.widget.RelativeLayout llHead6
        , android.widget.RelativeLayout llHead7
        , android.widget.RelativeLayout llHead8
        , android.widget.RelativeLayout llHead9
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg1
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg2
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg3
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg4
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg5
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg6
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg7
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg8
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadImg9
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg1
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg2
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg3
        , com.jalrarix.library.networkimage.HouseDraweeView mHeadNavigatorImg4
        , android.widget.TextView mHeadNavigatorText1
        , android.widget.TextView mHeadNavigatorText2
        , android.widget.TextView mHeadNavigatorText3
        , android.widget.TextView mHeadNavigatorText4
        , android.widget.LinearLayout mHeadSell
        , android.widget.LinearLayout mHeadVr
        , android.widget.LinearLayout mHeadZhaofang
        , android.widget.LinearLayout mHeadZzhaoxiaoqu
        , android.widget.RelativeLayout mNewsLayout
        , android.widget.RelativeLayout special1
        , android.widget.RelativeLayout special2
        , android.widget.RelativeLayout special3
        , android.widget.TextView tvName1
        , android.widget.TextView tvName2
        , android.widget.TextView tvName3
        , android.widget.TextView tvName4
        , android.widget.TextView tvName5
        , android.widget.TextView tvName6
        , android.widget.TextView tvName7
        , android.widget.TextView tvName8
        , android.widget.TextView tvName9
        , android.widget.TextView tvSubName1
        , android.widget.TextView tvSubName2
        , android.widget.TextView tvSubName3
        , android.widget.TextView tvSubName4
        , android.widget.TextView tvSubName5
        , android.widget.TextView tvSubName6
        , android.widget.TextView tvSubName7
        , android.widget.TextView tvSubName8
        , android.widget.TextView tvSubName9
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.houseAd = houseAd;
        this.houseAdContainer = houseAdContainer;
        // This comes after the assignment because registering before it would pass null. It makes
        // the ad binding report its rebinds to this binding.
        setContainedBinding(this.houseAdContainer);
        this.houseAdLayout = houseAdLayout;
        this.imageHot = imageHot;
        this.imageHotMai = imageHotMai;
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
        this.mNewsLayout = mNewsLayout;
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

    @NonNull
    public static IncludeSecondListHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on to the four-argument form with DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeSecondListHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class registered for this layout id and returns it as
        // this type. With attachToRoot false, root only supplies layout parameters and the view is
        // not added to it.
        return androidx.databinding.DataBindingUtil.<IncludeSecondListHeadBinding>inflate(inflater, com.jalrarix.secondhouse.R.layout.include_second_list_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeSecondListHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes on with the default component to the form that has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeSecondListHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the returned root gets no layout
        // parameters from a parent until the caller adds it to one.
        return androidx.databinding.DataBindingUtil.<IncludeSecondListHeadBinding>inflate(inflater, com.jalrarix.secondhouse.R.layout.include_second_list_head, null, false, bindingComponent);
    }
    public static IncludeSecondListHeadBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeSecondListHeadBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from include_second_list_head, so the lookup
        // returns a subclass of this type.
        return (IncludeSecondListHeadBinding)bind(bindingComponent, view, com.jalrarix.secondhouse.R.layout.include_second_list_head);
    }
}
