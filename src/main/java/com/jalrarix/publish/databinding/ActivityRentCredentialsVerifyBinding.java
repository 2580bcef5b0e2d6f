/*
 * Gives typed access to the eight views of R.layout.activity_rent_credentials_verify and provides
 * static factories that inflate that layout or bind to an existing root. The views are a header,
 * three PublishFormEditItem entries, a RecyclerView, two TextViews and one PublishFormTextItem.
 * Each factory overload passes the same layout id to DataBindingUtil.inflate or
 * ViewDataBinding.bind, and the short overloads supply DataBindingUtil.getDefaultComponent().
 * ActivityRentCredentialsVerifyBindingImpl casts the views and hands them to the protected
 * constructor, which is the only place the fields are written.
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
 * Base binding for R.layout.activity_rent_credentials_verify.
 */
public abstract class ActivityRentCredentialsVerifyBinding extends ViewDataBinding {
    /**
     * The view with R.id.head_view. The other seven fields follow the ids m_cardno, m_imgs,
     * m_name, m_no, m_submit, m_tip and m_type.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    /**
     * Shares the type PublishFormEditItem with mName and mNo, so a swap of their slots in the
     * subclass would compile but bind the wrong views.
     */
    @NonNull
    public final com.jalrarix.library.ui.views.form.PublishFormEditItem mCardno;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mImgs;

    @NonNull
    public final com.jalrarix.library.ui.views.form.PublishFormEditItem mName;

    @NonNull
    public final com.jalrarix.library.ui.views.form.PublishFormEditItem mNo;

    @NonNull
    public final android.widget.TextView mSubmit;

    @NonNull
    public final android.widget.TextView mTip;

    /**
     * The only field of type PublishFormTextItem; its cast fails at construction if the layout
     * uses another type for m_type.
     */
    @NonNull
    public final com.jalrarix.library.ui.views.form.PublishFormTextItem mType;


    /**
     * The arguments are taken in the order the subclass casts them, from slot 1 (headView) to slot
     * 8 (mType); _localFieldCount is 0.
     */
    protected ActivityRentCredentialsVerifyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.jalrarix.library.ui.views.form.PublishFormEditItem mCardno, androidx.recyclerview.widget.RecyclerView mImgs, com.jalrarix.library.ui.views.form.PublishFormEditItem mName, com.jalrarix.library.ui.views.form.PublishFormEditItem mNo, android.widget.TextView mSubmit, android.widget.TextView mTip, com.jalrarix.library.ui.views.form.PublishFormTextItem mType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mCardno = mCardno;
        this.mImgs = mImgs;
        this.mName = mName;
        this.mNo = mNo;
        this.mSubmit = mSubmit;
        this.mTip = mTip;
        this.mType = mType;
    }

    /**
     * Inflates with the default component into an optional parent, attaching only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityRentCredentialsVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflate paths reach this layout id; only parent, attach flag and component vary.
     */
    @NonNull
    public static ActivityRentCredentialsVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentCredentialsVerifyBinding>inflate(inflater, R.layout.activity_rent_credentials_verify, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static ActivityRentCredentialsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates as a standalone root; the caller is responsible for placing it in a hierarchy.
     */
    @NonNull
    public static ActivityRentCredentialsVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentCredentialsVerifyBinding>inflate(inflater, R.layout.activity_rent_credentials_verify, null, false, bindingComponent);
    }

    /**
     * Binds to a view already inflated from this layout, with the default component.
     */
    public static ActivityRentCredentialsVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of ViewDataBinding.bind for this layout id to the declared binding type.
     */
    public static ActivityRentCredentialsVerifyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRentCredentialsVerifyBinding) bind(bindingComponent, view, R.layout.activity_rent_credentials_verify);
    }
}
