/*
 * Declares typed fields for the brand introduction fragment's layout, along with static factories
 * for the binding. The fields are the view csRemark, the image ivUp and the text views jingying,
 * mendian, tvRemark and zaizu. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component on, and the inflate without a parent creates a detached
 * tree. The final calls go to DataBindingUtil.inflate or ViewDataBinding.bind with this layout's
 * ID. A subclass supplies the six views through the protected constructor.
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
 * Base binding for R.layout.fragment_brand_introduction.
 */
public abstract class FragmentBrandIntroductionBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View csRemark;

    @NonNull
    public final android.widget.ImageView ivUp;

    @NonNull
    public final android.widget.TextView jingying;

    @NonNull
    public final android.widget.TextView mendian;

    @NonNull
    public final android.widget.TextView tvRemark;

    @NonNull
    public final android.widget.TextView zaizu;


    /**
     * Four of the six parameters are TextView, so the subclass's argument order alone decides
     * which view each of jingying, mendian, tvRemark and zaizu receives.
     */
    protected FragmentBrandIntroductionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.view.View csRemark, android.widget.ImageView ivUp, android.widget.TextView jingying, android.widget.TextView mendian, android.widget.TextView tvRemark, android.widget.TextView zaizu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.csRemark = csRemark;
        this.ivUp = ivUp;
        this.jingying = jingying;
        this.mendian = mendian;
        this.tvRemark = tvRemark;
        this.zaizu = zaizu;
    }

    @NonNull
    public static FragmentBrandIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true and a non-null root, the inflated tree is added to root at once. The
     * binding is returned in either case.
     */
    @NonNull
    public static FragmentBrandIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBrandIntroductionBinding>inflate(inflater, R.layout.fragment_brand_introduction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBrandIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBrandIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, so the caller adds the returned root to a container later.
        return DataBindingUtil.<FragmentBrandIntroductionBinding>inflate(inflater, R.layout.fragment_brand_introduction, null, false, bindingComponent);
    }

    public static FragmentBrandIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBrandIntroductionBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBrandIntroductionBinding) bind(bindingComponent, view, R.layout.fragment_brand_introduction);
    }
}
