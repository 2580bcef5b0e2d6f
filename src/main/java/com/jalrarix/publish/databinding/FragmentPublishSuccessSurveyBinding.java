/*
 * Declares the typed view fields for fragment_publish_success_survey and the static factories that
 * inflate that layout or wrap an existing view. Five of the fields are layout containers (one
 * ConstraintLayout, four LinearLayouts), one is a RecyclerView and one is a plain View. Inflate
 * overloads without a component use DataBindingUtil's default. The forms without a parent return
 * an unattached root. The bind methods cast whatever binding DataBindingUtil resolves for the view
 * back to this type.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

/**
 * Base binding for R.layout.fragment_publish_success_survey.
 */
public abstract class FragmentPublishSuccessSurveyBinding extends ViewDataBinding {
    /**
     * The only ConstraintLayout here; the other container fields are LinearLayouts.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clToHuimai;

    @NonNull
    public final android.widget.LinearLayout llCaidan;

    @NonNull
    public final android.widget.LinearLayout mBuyhouseLayout;

    /**
     * A plain View, not a widget subclass, so widget-specific calls need a cast.
     */
    @NonNull
    public final android.view.View mDraw;

    @NonNull
    public final android.widget.LinearLayout mDrawLayout;

    /**
     * The one list in this layout; its adapter and layout manager are set elsewhere.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mToList;

    @NonNull
    public final android.widget.LinearLayout mVerifyLayout;

    @NonNull
    public final android.widget.LinearLayout mWchatLayout;


    /**
     * The eight view parameters must arrive in field order; the subclass casts them from its
     * bindings array in that order.
     */
    protected FragmentPublishSuccessSurveyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clToHuimai, android.widget.LinearLayout llCaidan, android.widget.LinearLayout mBuyhouseLayout, android.view.View mDraw, android.widget.LinearLayout mDrawLayout, androidx.recyclerview.widget.RecyclerView mToList, android.widget.LinearLayout mVerifyLayout, android.widget.LinearLayout mWchatLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clToHuimai = clToHuimai;
        this.llCaidan = llCaidan;
        this.mBuyhouseLayout = mBuyhouseLayout;
        this.mDraw = mDraw;
        this.mDrawLayout = mDrawLayout;
        this.mToList = mToList;
        this.mVerifyLayout = mVerifyLayout;
        this.mWchatLayout = mWchatLayout;
    }

    @NonNull
    public static FragmentPublishSuccessSurveyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublishSuccessSurveyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the concrete class for this layout id, then the result is returned
        // as this base type.
        return DataBindingUtil.<FragmentPublishSuccessSurveyBinding>inflate(inflater, R.layout.fragment_publish_success_survey, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPublishSuccessSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublishSuccessSurveyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // The null parent and false attach flag leave the caller to add the root to a parent.
        return DataBindingUtil.<FragmentPublishSuccessSurveyBinding>inflate(inflater, R.layout.fragment_publish_success_survey, null, false, bindingComponent);
    }

    public static FragmentPublishSuccessSurveyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPublishSuccessSurveyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from fragment_publish_success_survey.
        return (FragmentPublishSuccessSurveyBinding) bind(bindingComponent, view, R.layout.fragment_publish_success_survey);
    }
}
