/*
 * Gives typed access to the views of the activity_scan_code_login_result layout: a header view, an
 * image, two text views and three buttons. The static inflate and bind methods hand this layout's
 * id to DataBindingUtil, which builds the concrete binding for that layout, and the result is cast
 * back to this type. Callers then use the public final fields directly, with no findViewById
 * lookups.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityScanCodeLoginResultBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, so it keeps the same view object for
     * the whole life of the binding.
     */
    @NonNull
    public final Button btnCancelLogin;

    @NonNull
    public final Button btnConfirmLogin;

    @NonNull
    public final Button btnRescanCode;

    @NonNull
    public final HeadNavigateViewNew headView;

    @NonNull
    public final ImageView ivScanCode;

    @NonNull
    public final TextView tvScanCode1;

    @NonNull
    public final TextView tvScanCode2;

    /**
     * Views arrive in field declaration order, and a subclass must pass them in exactly that
     * order. Three Buttons and two TextViews share types, so swapping two arguments still compiles
     * but binds the wrong widget. _localFieldCount tells the base class how many observable fields
     * it must track.
     */
    protected ActivityScanCodeLoginResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button btnCancelLogin, Button btnConfirmLogin, Button btnRescanCode, HeadNavigateViewNew headView,
            ImageView ivScanCode, TextView tvScanCode1, TextView tvScanCode2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancelLogin = btnCancelLogin;
        this.btnConfirmLogin = btnConfirmLogin;
        this.btnRescanCode = btnRescanCode;
        this.headView = headView;
        this.ivScanCode = ivScanCode;
        this.tvScanCode1 = tvScanCode1;
        this.tvScanCode2 = tvScanCode2;
    }

    /**
     * Uses the default DataBindingComponent. root only supplies layout parameters unless
     * attachToRoot is true, in which case the inflated tree is also added to it.
     */
    @NonNull
    public static ActivityScanCodeLoginResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanCodeLoginResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps this layout id to a subclass of this type;
        // otherwise it throws ClassCastException.
        return (ActivityScanCodeLoginResultBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_scan_code_login_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityScanCodeLoginResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout_ attributes are not resolved until
        // the view is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanCodeLoginResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityScanCodeLoginResultBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_scan_code_login_result, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityScanCodeLoginResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityScanCodeLoginResultBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for the given view.
        return (ActivityScanCodeLoginResultBinding)bind(bindingComponent, view, R.layout.activity_scan_code_login_result);
    }
}
