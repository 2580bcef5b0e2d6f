package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class ActivityNewPaySuccessBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvFinsh;

    @NonNull
    public final TextView tvIssue;

    @NonNull
    public final TextView tvRefreshNow;

    @NonNull
    public final TextView tvRefreshYuyue;

    protected ActivityNewPaySuccessBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, HeadNavigateViewNew headView, ImageView iv1, LinearLayout ll1,
            LinearLayout ll2, TextView tv1, TextView tvFinsh, TextView tvIssue,
            TextView tvRefreshNow, TextView tvRefreshYuyue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.iv1 = iv1;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.tv1 = tv1;
        this.tvFinsh = tvFinsh;
        this.tvIssue = tvIssue;
        this.tvRefreshNow = tvRefreshNow;
        this.tvRefreshYuyue = tvRefreshYuyue;
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewPaySuccessBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_new_pay_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewPaySuccessBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_new_pay_success, null, false, bindingComponent);
    }

    public static ActivityNewPaySuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewPaySuccessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewPaySuccessBinding)bind(bindingComponent, view, R.layout.activity_new_pay_success);
    }
}
