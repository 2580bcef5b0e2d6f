/*
 * Shows a prize result from FudaiPrizeInfo, either as a no-prize panel or as a prize panel with
 * image, name and explanation. VrRedPacketBuilder collects the prize data, entry animation and
 * listeners, and build copies them into the dialog through newInstance. onCreate runs when the
 * dialog is first shown and reads them to fill and wire the views.
 */
package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.FudaiPrizeInfo;

/**
 * VR福袋拆开dialog
 */
public class VrRedPacketDialog extends Dialog {
    private HouseDraweeView mHdvImage;
    private LinearLayout mLlHave;
    private LinearLayout mLlXieXie;
    private TextView mTvPrize;
    private TextView mTvExplain;
    private View mClose;

    private IntoType intoType = IntoType.DEFAULT;
    /**
     * Read in onCreate without a null check, so setData must be called on the builder before the
     * dialog is shown.
     */
    private FudaiPrizeInfo mInfo;

    //各种监听器
    private View.OnClickListener onClickListener;
    private OnCancelListener onCancleListener;

    private VrRedPacketDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vr_red_packet);
        mLlHave = findViewById(R.id.ll_have);
        mLlXieXie = findViewById(R.id.ll_xiexie);
        mHdvImage = findViewById(R.id.hdv_image);
        mTvPrize = findViewById(R.id.tv_prize);
        mTvExplain = findViewById(R.id.vr_red_packet_explain);
        mClose = findViewById(R.id.colse);
        // Close only dismisses, so the cancel listener is not called. An outside touch, which is
        // always enabled below, or a back press does call it.
        mClose.setOnClickListener(view -> dismiss());
        // Only the prize panel forwards clicks to onClick. The no-prize panel has no click
        // handler.
        mLlHave.setOnClickListener(this::onClick);
        setOnCancelListener(this::onCancel);
        setCanceledOnTouchOutside(true);
        // DEFAULT keeps the theme's window animation.
        switch (intoType) {
            case UP:
                getWindow().setWindowAnimations(R.style.top_dialog_anim);
                break;
            case DOWN:
                getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
                break;
        }
        // A p_type of "1" shows the no-prize panel. Any other value, including null, shows the
        // prize panel filled from the info.
        if ("1".equals(mInfo.getP_type())) {
            mLlHave.setVisibility(View.GONE);
            mLlXieXie.setVisibility(View.VISIBLE);
        } else {
            mLlHave.setVisibility(View.VISIBLE);
            mLlXieXie.setVisibility(View.GONE);
            mHdvImage.setImageURI(mInfo.getP_pic1());
            mTvPrize.setText(mInfo.getP_name());
            mTvExplain.setText(mInfo.getP_shuoming2());
        }
    }

    /**
     * Passes the builder's context to the constructor and copies its animation, data and listeners
     * into fields.
     */
    private static VrRedPacketDialog newInstance(VrRedPacketBuilder builder) {
        VrRedPacketDialog dialog = new VrRedPacketDialog(builder.context);
        dialog.intoType = builder.intoType;
        dialog.mInfo = builder.info;
        dialog.onClickListener = builder.onClickListener;
        dialog.onCancleListener = builder.onCancleListener;
        return dialog;
    }

    /**
     * dialog的builder类
     */
    public static class VrRedPacketBuilder {
        private Context context;
        private IntoType intoType = IntoType.DEFAULT;
        private FudaiPrizeInfo info;

        //各种监听器
        private View.OnClickListener onClickListener;
        private OnCancelListener onCancleListener;

        /**
         * 单个构造参数：上下文环境(必填)
         */
        public VrRedPacketBuilder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 通过自身方法创建dialog
         */
        public VrRedPacketDialog build() {
            return VrRedPacketDialog.newInstance(this);
        }

        /**
         * 加载数据
         */
        public VrRedPacketBuilder setData(FudaiPrizeInfo info) {
            this.info = info;
            return this;
        }

        /**
         * 弹窗进入动画
         */
        public VrRedPacketBuilder intoType(IntoType intoType) {
            this.intoType = intoType;
            return this;
        }

        /**
         * 弹窗关闭监听器
         */
        public VrRedPacketBuilder setOnCancelListener(OnCancelListener listener) {
            this.onCancleListener = listener;
            return this;
        }

        /**
         * 弹窗item点击监听器
         */
        public VrRedPacketBuilder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }
    }

    /**
     * UP and DOWN select the top and bottom animation styles in onCreate.
     */
    public enum IntoType {
        /**
         * dialog出入方式枚举
         */
        DEFAULT, UP, DOWN
    }

    /**
     * Registered in onCreate as the dialog's own cancel listener. It forwards to the builder's
     * listener if one was set.
     */
    public void onCancel(DialogInterface dialog) {
        if (onCancleListener != null) {
            onCancleListener.onCancel(dialog);
        }
    }

    /**
     * Dismisses before forwarding the prize panel's click. With no listener, the click just closes
     * the dialog.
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
