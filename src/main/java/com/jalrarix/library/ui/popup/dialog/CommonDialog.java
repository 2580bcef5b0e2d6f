package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

/**
 * A centred dialog whose content is a data-binding layout; a subclass fills the views in
 * convert(binding), which runs when the dialog is first created (on show), after the subclass's
 * own fields are set. The width, when given in dp, is applied by setWH().
 */
public abstract class CommonDialog<T extends ViewDataBinding> extends Dialog {

    private final int layoutRes;
    private final int widthDp;
    private T binding;

    public CommonDialog(Context context, int layoutRes) {
        this(context, R.style.libuinz_CommonDialog, layoutRes, 0);
    }

    /**
     * Either (layout, width in dp) or (theme, layout): the kind of the first resource decides.
     */
    public CommonDialog(Context context, int first, int second) {
        this(context, isLayout(context, first) ? R.style.libuinz_CommonDialog : first,
                isLayout(context, first) ? first : second, isLayout(context, first) ? second : 0);
    }

    private CommonDialog(Context context, int themeResId, int layoutRes, int widthDp) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
        this.widthDp = widthDp;
    }

    private static boolean isLayout(Context context, int resId) {
        try {
            return "layout".equals(context.getResources().getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutRes, null, false);
        setContentView(binding.getRoot());
        convert(binding);
    }

    public abstract void convert(T binding);

    public T getBinding() {
        return binding;
    }

    /** Centres the dialog with the width given at construction (in dp), or wrapping its content. */
    public CommonDialog<T> setWH() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthDp > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                    getContext().getResources().getDisplayMetrics()) : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        return this;
    }

    /** Fills the whole screen (全屏). */
    public CommonDialog<T> setquanping() {
        return fill(WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** Spans the full width, wrapping its height, at the bottom of the screen. */
    public CommonDialog<T> setBottomquanping() {
        return fill(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    private CommonDialog<T> fill(int height, int gravity) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
        return this;
    }
}
