/*
 * Shows a network advertising image sized to the screen, with an optional close button.
 * AdDialogBuilder collects the URL, entry animation, listeners and flags, and build passes them
 * through newInstance into the dialog's fields. onCreate, which runs when the dialog is first
 * shown, reads those fields to wire the views, pick the window animation, size the image box and
 * load the picture. Views exist only after onCreate, so the fields must be set before showing, and
 * the builder does this.
 */
package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class AdDialog extends Dialog {
    private HouseDraweeView mAdImg;
    private ImageView mClose;
    private View mDivider;

    /**
     * These defaults match the builder's: the close button is shown, outside touches do not
     * cancel, and no custom animation is set.
     */
    private boolean showClose = true;
    private boolean cancleOutside;
    private IntoType intoType = IntoType.DEFAULT;
    private String adUrl;

    //各种监听器
    private View.OnClickListener onClickListener;
    private OnCancelListener onCancleListener;

    private AdDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        mAdImg = findViewById(R.id.m_ad);
        mClose = findViewById(R.id.close);
        mDivider = findViewById(R.id.divider);
        // dismiss does not fire the cancel listener, so closing with this button is silent. Only a
        // back press, or an outside touch when allowed, reaches onCancel.
        mClose.setOnClickListener(view -> dismiss());
        setOnCancelListener(this::onCancel);
        mAdImg.setOnClickListener(this::onClick);
        setCanceledOnTouchOutside(cancleOutside);
        if (!showClose) {
            mClose.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        // DEFAULT has no case, so the window keeps the animation of the dialog theme.
        switch (intoType) {
            case UP:
                getWindow().setWindowAnimations(R.style.top_dialog_anim);
                break;
            case DOWN:
                getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
                break;
        }

        //图片宽高
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.img_layout).getLayoutParams();
        // Integer math multiplies before dividing. A 1080-pixel-wide screen gives 1080 * 547 / 750
        // = 787 pixels wide, and a 1920-pixel-tall screen gives 1920 * 634 / 1300 = 936 pixels
        // high.
        layoutParams.width = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 547 / 750;
        layoutParams.height = HouseTinkerApplicationLike.getInstance().getScreenHeight() * 634 / 1300;
        mAdImg.setImageUrl(adUrl);
    }

    /**
     * Copies every builder setting onto a new dialog. Only the context goes to the constructor,
     * since the theme is fixed there.
     */
    private static AdDialog newInstance(AdDialogBuilder builder) {
        AdDialog dialog = new AdDialog(builder.context);
        dialog.intoType = builder.intoType;
        dialog.onClickListener = builder.onClickListener;
        dialog.onCancleListener = builder.onCancleListener;
        dialog.showClose = builder.showClose;
        dialog.cancleOutside = builder.cancleOutside;
        dialog.adUrl = builder.adUrl;
        return dialog;
    }

    /**
     * dialog的builder类
     */
    public static class AdDialogBuilder {
        private boolean showClose = true;
        private boolean cancleOutside;
        private Context context;
        private IntoType intoType = IntoType.DEFAULT;
        private String adUrl;

        //各种监听器
        private View.OnClickListener onClickListener;
        private OnCancelListener onCancleListener;

        /**
         * 单个构造参数：上下文环境(必填)
         */
        public AdDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 通过自身方法创建dialog
         */
        public AdDialog build() {
            return AdDialog.newInstance(this);
        }

        /**
         * 加载广告图片url
         */
        public AdDialogBuilder load(String adUrl) {
            this.adUrl = adUrl;
            return this;
        }

        /**
         * 弹窗进入动画
         */
        public AdDialogBuilder intoType(IntoType intoType) {
            this.intoType = intoType;
            return this;
        }

        /**
         * 弹窗关闭监听器
         */
        public AdDialogBuilder setOnCancelListener(OnCancelListener listener) {
            this.onCancleListener = listener;
            return this;
        }

        /**
         * 弹窗item点击监听器
         */
        public AdDialogBuilder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        /**
         * 是否显示close按钮(默认true)
         */
        public AdDialogBuilder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        /**
         * 能否点击dialog外部关闭掉dialog(默认false)
         */
        public AdDialogBuilder cancelOutside(boolean cancelOutside) {
            this.cancleOutside = cancelOutside;
            return this;
        }
    }

    /**
     * DEFAULT leaves the theme's animation. UP and DOWN select the top and bottom window animation
     * styles in onCreate.
     */
    public enum IntoType {
        /**
         * dialog出入方式枚举
         */
        DEFAULT, UP, DOWN
    }

    /**
     * Registered in onCreate as the dialog's own cancel listener. It forwards cancellations to the
     * builder's listener, if one was given.
     */
    public void onCancel(DialogInterface dialog) {
        if (onCancleListener != null) {
            onCancleListener.onCancel(dialog);
        }
    }

    /**
     * Closes the dialog before forwarding the image click, so the listener runs after dismiss has
     * been requested. With no listener, a click only closes the dialog.
     */
    public void onClick(View v) {
        if (isShowing()) {
            dismiss();
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
