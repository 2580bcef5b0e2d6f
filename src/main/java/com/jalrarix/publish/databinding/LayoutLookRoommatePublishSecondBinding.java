/*
 * Gives typed access to the views of the layout_look_roommate_publish_second layout through one
 * final field per view id, so callers never look views up by id. The static inflate overloads
 * build the layout through DataBindingUtil, which returns the layout-specific subclass that fills
 * these fields. bind wraps a view tree that has already been inflated. Each overload that takes no
 * DataBindingComponent passes DataBindingUtil's default component, so both paths meet in the same
 * DataBindingUtil call. The fields are final and set only by the constructor, so they point at the
 * same view objects for the life of the binding.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.SlideEditText;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class LayoutLookRoommatePublishSecondBinding extends ViewDataBinding {
    @NonNull
    public final SlideEditText etMask;
    @NonNull
    public final EditText etName;
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final LinearLayout llStatus;
    @NonNull
    public final RadioButton rbTab1;
    @NonNull
    public final RadioButton rbTab2;
    /**
     * rgTab is the group that holds rbTab1 and rbTab2, so a check on either button shows up as a
     * checked-change on rgTab.
     */
    @NonNull
    public final RadioGroup rgTab;
    /**
     * The three RecyclerViews arrive with no adapter or layout manager set here; the caller must
     * attach both before any rows appear.
     */
    @NonNull
    public final RecyclerView rvRoommateExpect;
    @NonNull
    public final RecyclerView rvRoommateSex;
    @NonNull
    public final RecyclerView rvYourStatus;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvMaskCount;
    @NonNull
    public final TextView tvPhone;

    /**
     * The view parameters are in alphabetical field order, not layout order; the subclass passes
     * each one from its slot in the mapped array (etMask from slot 4, etName from slot 8), so a
     * new view means changing this list and that call together. _localFieldCount is the number of
     * observable fields the superclass tracks.
     */
    protected LayoutLookRoommatePublishSecondBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SlideEditText etMask, EditText etName, HeadNavigateViewNew headView, LinearLayout llStatus, RadioButton rbTab1, RadioButton rbTab2, RadioGroup rgTab, RecyclerView rvRoommateExpect, RecyclerView rvRoommateSex, RecyclerView rvYourStatus, TextView tvConfirm, TextView tvMaskCount, TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMask = etMask;
        this.etName = etName;
        this.headView = headView;
        this.llStatus = llStatus;
        this.rbTab1 = rbTab1;
        this.rbTab2 = rbTab2;
        this.rgTab = rgTab;
        this.rvRoommateExpect = rvRoommateExpect;
        this.rvRoommateSex = rvRoommateSex;
        this.rvYourStatus = rvYourStatus;
        this.tvConfirm = tvConfirm;
        this.tvMaskCount = tvMaskCount;
        this.tvPhone = tvPhone;
    }

    /**
     * With attachToParent false, parent only supplies layout params for the root; with true, the
     * root is also added to parent, and the binding is returned either way.
     */
    @NonNull
    public static LayoutLookRoommatePublishSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommatePublishSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutLookRoommatePublishSecondBinding>inflate(inflater, R.layout.layout_look_roommate_publish_second, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
     * until the caller adds the view somewhere.
     */
    @NonNull
    public static LayoutLookRoommatePublishSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommatePublishSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutLookRoommatePublishSecondBinding>inflate(inflater, R.layout.layout_look_roommate_publish_second, null, false, bindingComponent);
    }

    /**
     * view must be the root of this same layout, or the cast in the overload below fails.
     */
    public static LayoutLookRoommatePublishSecondBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding's protected static bind with this layout's id so
     * DataBindingUtil can choose the matching subclass.
     */
    public static LayoutLookRoommatePublishSecondBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutLookRoommatePublishSecondBinding)bind(bindingComponent, view, R.layout.layout_look_roommate_publish_second);
    }
}
