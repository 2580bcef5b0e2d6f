/*
 * Shows a full-window promotional dialog whose picture, button label and second button depend on
 * an integer type. Callers configure an AdDialogBuilder, and its build copies each setting into a
 * new dialog through the private newInstance. onCreate reads those copies when it wires the views,
 * so settings must be made before build, and later builder changes do not reach a dialog already
 * built. Taps on the sure and no-longer buttons go to one OnSureListener, while cancels from the
 * back key or an outside touch reach the optional cancel listener through onCancel.
 */
package com.jalrarix.library.ui.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.Utils;

public class YouliDialog extends Dialog {

    private ImageView mClose;
    private HouseDraweeView mIv1;
    /**
     * Read in onCreate to pick the window animation; DEFAULT leaves the window animation alone.
     */
    private IntoType intoType = IntoType.DEFAULT;
    private OnSureListener onClickListener;
    private DialogInterface.OnCancelListener onCancleListener;

    /**
     * Applied once in onCreate, where it decides whether a touch outside the dialog cancels it.
     */
    private boolean cancleOutside;
    /**
     * Read in onCreate to pick the image, the label and whether the second button shows; only 4,
     * 5, 6 and 8 change anything, and any other value gets the default layout.
     */
    private int type;
    private TextView mTvSure;
    private TextView mTvNolonger;

    private YouliDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_youli);
        mClose = (findViewById(R.id.close));
        mIv1 = (findViewById(R.id.iv1));
        mTvSure = findViewById(R.id.tv_sure);
        mTvNolonger = findViewById(R.id.tv_no_longer);

        // Close and picture taps only dismiss, and a dismiss is not a cancel, so neither the
        // cancel listener nor OnSureListener hears about it.
        mClose.setOnClickListener(v -> dismiss());
        mIv1.setOnClickListener(v -> dismiss());

        // Forwards cancels, from the back key or from an outside touch when that is enabled, to
        // the builder's listener.
        setOnCancelListener(this::onCancel);
        setCanceledOnTouchOutside(cancleOutside);

        switch (intoType) {
            case DEFAULT:
                break;
            case UP:
                getWindow().setWindowAnimations(R.style.top_dialog_anim);
                break;
            case DOWN:
                getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
                break;


        }

        // With no OnSureListener set, this button does nothing, not even dismiss. With one set,
        // the dialog is dismissed before the callback runs.
        mTvSure.setOnClickListener(v -> {
            if (onClickListener != null) {
                dismiss();
                onClickListener.onSure();
            }
        });
        mTvNolonger.setOnClickListener(v -> {
            if (onClickListener != null) {
                dismiss();
                onClickListener.onNoLonger();
            }
        });
        // Types 4, 6 and 8 load the image under key "32" and fall back to jiangpin2 when the
        // lookup returns empty. Every other type uses key "31" and jiangpin.
        if (type == 4 || type == 6 || type == 8) {
            String url = Utils.getImageUrl("32");
            if (!TextUtils.isEmpty(url)) {
                mIv1.setImageUrl(url);
            } else {
                mIv1.setImageResource(R.drawable.jiangpin2);
            }


            if (type == 8) {
                // Only type 8 gets a fixed 336 by 190 dp picture, converted to pixels for the
                // current screen.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConvertUtils.dp2px(336), ConvertUtils.dp2px(190));
                mIv1.setLayoutParams(layoutParams);
            }
        } else {
            String url = Utils.getImageUrl("31");
            if (!TextUtils.isEmpty(url)) {
                mIv1.setImageUrl(url);
            } else {
                mIv1.setImageResource(R.drawable.jiangpin);
            }
        }
        // Types 4 and 6 share one label and type 8 has its own; any other type, including the
        // unset 0, gets the third.
        mTvSure.setText((type == 4 || type == 6) ? "点击领取" : (type == 8) ? "拆礼物" : "去登录");
        // Example: type 5 uses key "31", the third label and no second button, while type 6 uses
        // key "32", the first label and shows the second button.
        mTvNolonger.setVisibility((type == 4 || type == 5||type==8) ? View.GONE : View.VISIBLE);
    }

    public void onCancel(DialogInterface dialog) {
        if (onCancleListener != null) {
            onCancleListener.onCancel(dialog);
        }
    }

    /**
     * Being private, this makes build the only way to get a dialog; the settings are assigned here
     * because the constructor takes only the context.
     */
    private static YouliDialog newInstance(AdDialogBuilder builder) {
        YouliDialog dialog = new YouliDialog(builder.context);
        dialog.intoType = builder.intoType;
        dialog.onClickListener = builder.onClickListener;
        dialog.onCancleListener = builder.onCancleListener;
        dialog.cancleOutside = builder.cancleOutside;
        dialog.type = builder.type;
        return dialog;
    }

    public enum IntoType {
        DEFAULT, UP, DOWN
    }

    public interface OnSureListener {
        void onSure();

        void onNoLonger();
    }

    /**
     * Collects settings through chainable setters. type starts at 0, intoType at DEFAULT and
     * cancelOutside at false.
     */
    public static class AdDialogBuilder {
        private IntoType intoType = IntoType.DEFAULT;
        private OnSureListener onClickListener;
        private DialogInterface.OnCancelListener onCancleListener;
        private Context context;
        private boolean cancleOutside;
        private int type;

        public AdDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public YouliDialog build() {
            return newInstance(this);
        }

        public AdDialogBuilder intoType(IntoType intoType) {
            this.intoType = intoType;
            return this;
        }

        public AdDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            onCancleListener = listener;
            return this;
        }

        public AdDialogBuilder setOnClickListener(OnSureListener listener) {
            onClickListener = listener;
            return this;
        }

        public AdDialogBuilder cancelOutside(boolean cancleOutside) {
            this.cancleOutside = cancleOutside;
            return this;
        }

        public AdDialogBuilder setType(int type) {
            this.type = type;
            return this;
        }
    }
}
