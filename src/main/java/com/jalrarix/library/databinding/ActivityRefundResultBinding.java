/*
 * Abstract binding for the activity_refund_result layout. It exposes twenty-seven views as public
 * final fields: text views, image views, dividers, relative-layout containers, a
 * HeadNavigateViewNew header, and refundType, the nested BtnTabSwitchBinding of an included
 * layout. The binding sets no text itself, so the activity must fill the TextViews through these
 * fields. Instances come from inflate through DataBindingUtil or from bind on an existing root,
 * and ActivityRefundResultBindingImpl supplies every reference through the protected constructor.
 * Overloads without a DataBindingComponent use the default component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

/**
 * DataBinding binder for the <code>activity_refund_result.xml</code> layout file.
 */
public abstract class ActivityRefundResultBinding extends ViewDataBinding {
    /**
     * The fields are listed alphabetically, not in layout order. ActivityRefundResultBindingImpl
     * maps each field to its own bindings slot.
     */
    @androidx.annotation.NonNull
    public final ImageView arrayPic;
    /**
     * divider, divider1 and divider2 are plain View instances, since only View behaviour is
     * exposed for them.
     */
    @androidx.annotation.NonNull
    public final View divider;
    @androidx.annotation.NonNull
    public final View divider1;
    @androidx.annotation.NonNull
    public final View divider2;
    /**
     * HeadNavigateViewNew is a project view class and is not defined by the platform.
     */
    @androidx.annotation.NonNull
    public final HeadNavigateViewNew headView;
    /**
     * midLay, rlRefundFirstMoney and topLay are RelativeLayout containers. topLay is slot 1 in the
     * Impl and holds the included btn_tab_switch layout.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout midLay;
    @androidx.annotation.NonNull
    public final ImageView needHelp;
    @androidx.annotation.NonNull
    public final TextView newLastPayMonth;
    @androidx.annotation.NonNull
    public final TextView oldLastPayMonth;
    @androidx.annotation.NonNull
    public final TextView oldMonthPay;
    @androidx.annotation.NonNull
    public final TextView oldPayInterest;
    @androidx.annotation.NonNull
    public final TextView oldPayLoan;
    @androidx.annotation.NonNull
    public final TextView refundFirst;
    @androidx.annotation.NonNull
    public final TextView refundFirstMoney;
    @androidx.annotation.NonNull
    public final TextView refundNext;
    @androidx.annotation.NonNull
    public final TextView refundNextMoney;
    @androidx.annotation.NonNull
    public final TextView refundPlus;
    /**
     * This is a child binding, not a view. Its own views are reached through its fields, and its
     * root is available from getRoot().
     */
    @androidx.annotation.NonNull
    public final BtnTabSwitchBinding refundType;
    @androidx.annotation.NonNull
    public final RelativeLayout rlRefundFirstMoney;
    @androidx.annotation.NonNull
    public final TextView saveInterest;
    /**
     * Unlike the other fields, topLay has its tag cleared by the Impl's constructor, because
     * topLay is the parent of an include.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout topLay;
    @androidx.annotation.NonNull
    public final TextView totalInterest;
    @androidx.annotation.NonNull
    public final TextView totalInterest1;
    @androidx.annotation.NonNull
    public final TextView totalInterest2;
    @androidx.annotation.NonNull
    public final TextView totalPrincipal;
    @androidx.annotation.NonNull
    public final TextView totalPrincipal1;
    @androidx.annotation.NonNull
    public final TextView totalPrincipal2;

    /**
     * The parameter order must match the cast order in ActivityRefundResultBindingImpl's private
     * constructor. If two entries are swapped, a field gets the wrong view or the cast throws
     * ClassCastException.
     */
    protected ActivityRefundResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView arrayPic, View divider, View divider1, View divider2, HeadNavigateViewNew headView, RelativeLayout midLay, ImageView needHelp, TextView newLastPayMonth, TextView oldLastPayMonth, TextView oldMonthPay, TextView oldPayInterest, TextView oldPayLoan, TextView refundFirst, TextView refundFirstMoney, TextView refundNext, TextView refundNextMoney, TextView refundPlus, BtnTabSwitchBinding refundType, RelativeLayout rlRefundFirstMoney, TextView saveInterest, RelativeLayout topLay, TextView totalInterest, TextView totalInterest1, TextView totalInterest2, TextView totalPrincipal, TextView totalPrincipal1, TextView totalPrincipal2) {
        super(bindingComponent, root, localFieldCount);
        this.arrayPic = arrayPic;
        this.divider = divider;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.headView = headView;
        this.midLay = midLay;
        this.needHelp = needHelp;
        this.newLastPayMonth = newLastPayMonth;
        this.oldLastPayMonth = oldLastPayMonth;
        this.oldMonthPay = oldMonthPay;
        this.oldPayInterest = oldPayInterest;
        this.oldPayLoan = oldPayLoan;
        this.refundFirst = refundFirst;
        this.refundFirstMoney = refundFirstMoney;
        this.refundNext = refundNext;
        this.refundNextMoney = refundNextMoney;
        this.refundPlus = refundPlus;
        this.refundType = refundType;
        // Registers refundType as a contained binding right after it is assigned. This links the
        // child to this parent before the parent's own invalidateAll and executeBindings drive it.
        setContainedBinding(this.refundType);
        this.rlRefundFirstMoney = rlRefundFirstMoney;
        this.saveInterest = saveInterest;
        this.topLay = topLay;
        this.totalInterest = totalInterest;
        this.totalInterest1 = totalInterest1;
        this.totalInterest2 = totalInterest2;
        this.totalPrincipal = totalPrincipal;
        this.totalPrincipal1 = totalPrincipal1;
        this.totalPrincipal2 = totalPrincipal2;
    }

    @androidx.annotation.NonNull
    public static ActivityRefundResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads resolve the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityRefundResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the class registered for R.layout.activity_refund_result, and
        // its constructor also builds the nested btn_tab_switch binding.
        return DataBindingUtil.inflate(inflater, R.layout.activity_refund_result, root, attachToRoot, bindingComponent);
    }

    @androidx.annotation.NonNull
    public static ActivityRefundResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityRefundResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so getRoot() is unattached until the
        // caller adds it.
        return DataBindingUtil.<ActivityRefundResultBinding>inflate(inflater, R.layout.activity_refund_result, null, false, bindingComponent);
    }

    public static ActivityRefundResultBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRefundResultBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of activity_refund_result. The cast narrows the
        // ViewDataBinding that ViewDataBinding.bind returns.
        return (ActivityRefundResultBinding)bind(bindingComponent, view, R.layout.activity_refund_result);
    }
}
