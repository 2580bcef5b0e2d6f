/*
 * Gives typed access to the views of the layout_publish_residence layout through one final field
 * per view id, so callers never look views up by id. The static inflate overloads build the layout
 * through DataBindingUtil, which returns the layout-specific subclass that fills these fields, and
 * bind wraps an already inflated view tree. Each overload without a DataBindingComponent passes
 * DataBindingUtil's default component, so the two inflate paths and the two bind paths each end in
 * a single DataBindingUtil or ViewDataBinding call. The fields are final, so each refers to the
 * same view object for as long as the binding exists.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.rent.RentBottomItemView;
import com.jalrarix.library.ui.rent.RentTopItemView;
import com.jalrarix.publish.R;

public abstract class LayoutPublishResidenceBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final HouseDraweeView ivHomePic;
    @NonNull
    public final LinearLayout llGroupPublishBottom;
    @NonNull
    public final LinearLayout llReset;
    @NonNull
    public final LinearLayout llUploadHint;
    /**
     * rbTab1 and rbTab2 sit inside rgTab, so a selection made on either button is reported through
     * rgTab's checked-change listener.
     */
    @NonNull
    public final RadioButton rbTab1;
    @NonNull
    public final RadioButton rbTab2;
    /**
     * The eleven RentBottomItemView fields differ only in which layout id fills them; the subclass
     * assigns each from its own slot, e.g. rbvAcreage from slot 17 and rbvCategory from slot 15.
     */
    @NonNull
    public final RentBottomItemView rbvAcreage;
    @NonNull
    public final RentBottomItemView rbvAssignmentFee;
    @NonNull
    public final RentBottomItemView rbvCategory;
    @NonNull
    public final RentBottomItemView rbvFitment;
    @NonNull
    public final RentBottomItemView rbvPropertyFee;
    @NonNull
    public final RentBottomItemView rbvRegisterCompany;
    @NonNull
    public final RentBottomItemView rbvRentalPrice;
    @NonNull
    public final RentBottomItemView rbvRentalPriceContain;
    @NonNull
    public final RentBottomItemView rbvRenterSex;
    @NonNull
    public final RentBottomItemView rbvTenancyTerm;
    @NonNull
    public final RadioGroup rgTab;
    /**
     * rovP1 to rovP3 come from consecutive slots 7, 8 and 9 in the mapped array.
     */
    @NonNull
    public final RentTopItemView rovP1;
    @NonNull
    public final RentTopItemView rovP2;
    @NonNull
    public final RentTopItemView rovP3;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvEditImage;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvTitle;
    /**
     * The four v fields are typed as plain View, so only View methods such as setVisibility are
     * reachable without a cast; their concrete class comes from the layout.
     */
    @NonNull
    public final View vAssignmentFee;
    @NonNull
    public final View vCategory;
    @NonNull
    public final View vRentalPriceContain;
    @NonNull
    public final View vTenancyTerm;

    /**
     * The view parameters are in alphabetical field order, not layout order; the subclass passes
     * each from its slot in the mapped array, so a new view means changing this list and that call
     * together. _localFieldCount is the number of observable fields the superclass tracks.
     */
    protected LayoutPublishResidenceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HeadNavigateViewNew headView, HouseDraweeView ivHomePic, LinearLayout llGroupPublishBottom, LinearLayout llReset, LinearLayout llUploadHint, RadioButton rbTab1, RadioButton rbTab2, RentBottomItemView rbvAcreage, RentBottomItemView rbvAssignmentFee, RentBottomItemView rbvCategory, RentBottomItemView rbvFitment, RentBottomItemView rbvPropertyFee, RentBottomItemView rbvRegisterCompany, RentBottomItemView rbvRentalPrice, RentBottomItemView rbvRentalPriceContain, RentBottomItemView rbvRenterSex, RentBottomItemView rbvTenancyTerm, RadioGroup rgTab, RentTopItemView rovP1, RentTopItemView rovP2, RentTopItemView rovP3, TextView tvConfirm, TextView tvEditImage, TextView tvHint, TextView tvTitle, View vAssignmentFee, View vCategory, View vRentalPriceContain, View vTenancyTerm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.ivHomePic = ivHomePic;
        this.llGroupPublishBottom = llGroupPublishBottom;
        this.llReset = llReset;
        this.llUploadHint = llUploadHint;
        this.rbTab1 = rbTab1;
        this.rbTab2 = rbTab2;
        this.rbvAcreage = rbvAcreage;
        this.rbvAssignmentFee = rbvAssignmentFee;
        this.rbvCategory = rbvCategory;
        this.rbvFitment = rbvFitment;
        this.rbvPropertyFee = rbvPropertyFee;
        this.rbvRegisterCompany = rbvRegisterCompany;
        this.rbvRentalPrice = rbvRentalPrice;
        this.rbvRentalPriceContain = rbvRentalPriceContain;
        this.rbvRenterSex = rbvRenterSex;
        this.rbvTenancyTerm = rbvTenancyTerm;
        this.rgTab = rgTab;
        this.rovP1 = rovP1;
        this.rovP2 = rovP2;
        this.rovP3 = rovP3;
        this.tvConfirm = tvConfirm;
        this.tvEditImage = tvEditImage;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
        this.vAssignmentFee = vAssignmentFee;
        this.vCategory = vCategory;
        this.vRentalPriceContain = vRentalPriceContain;
        this.vTenancyTerm = vTenancyTerm;
    }

    /**
     * With attachToParent false, parent only supplies layout params for the root; with true, the
     * root is also added to parent, and the binding is returned either way.
     */
    @NonNull
    public static LayoutPublishResidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPublishResidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutPublishResidenceBinding>inflate(inflater, R.layout.layout_publish_residence, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
     * until the caller adds the view to a container.
     */
    @NonNull
    public static LayoutPublishResidenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPublishResidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutPublishResidenceBinding>inflate(inflater, R.layout.layout_publish_residence, null, false, bindingComponent);
    }

    /**
     * view must be the root of this same layout, or the cast in the overload below fails.
     */
    public static LayoutPublishResidenceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding's protected static bind with this layout's id so
     * DataBindingUtil can choose the matching subclass.
     */
    public static LayoutPublishResidenceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutPublishResidenceBinding)bind(bindingComponent, view, R.layout.layout_publish_residence);
    }
}
