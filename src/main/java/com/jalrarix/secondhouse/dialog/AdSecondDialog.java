/*
 * Shows a full-screen, dimmed advertisement popup whose images sit in a banner that is paged by
 * hand, and which shrinks toward the red-packet icon when it closes. AdDialogBuilder collects the
 * image URLs, listeners and flags, and build() passes them to newInstance, which copies them onto
 * a new dialog. Both the constructor and newInstance are private, so the builder is the only way
 * to create one. onCreate reads those fields and runs on the first show(), so they must be set
 * before then. Tapping the close button or the content area runs dismissAnimation, which dismisses
 * only once the animation has ended.
 */
package com.jalrarix.secondhouse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.secondhouse.R;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class AdSecondDialog extends Dialog {

    private Context mContext;


    private ConstraintLayout mContent;
    private Banner mAdImg;
    private ImageView mClose;
    private ImageView mRedPacket;


    /**
     * newInstance overwrites these defaults with the builder's values, and the builder's
     * cancleOutside starts as false.
     */
    private boolean showClose = true;
    private boolean cancleOutside = true;
    private IntoType intoType = IntoType.DEFAULT;

    private OnBannerClickListener onBannerClickListener;


    private ArrayList<String> adUrlList;
    private OnCancelListener onCancleListener;

    /**
     * Uses the LoadingDialog style, and is reached only through newInstance.
     */
    private AdSecondDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_second);

        mAdImg = findViewById(R.id.m_ad);
        mClose = findViewById(R.id.close);
        mContent = findViewById(R.id.content);
        mRedPacket = findViewById(R.id.m_red_packet);

        // The close button and the surrounding content both play the exit animation instead of
        // dismissing at once.
        mClose.setOnClickListener(v -> {
            dismissAnimation();
        });
        mContent.setOnClickListener(v -> {
            dismissAnimation();
        });

        // adUrlList must have been set with load(), because its size is read here directly; that
        // size is also the offscreen page limit, so every page stays loaded.
        mAdImg.setImages(adUrlList)
                .setOffscreenPageLimit(adUrlList.size())
                .setImageType(Banner.BannerImageType.RADIUS)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A banner tap only forwards the position and leaves the dialog open,
                        // unlike the public onClick method.
                        if (onBannerClickListener != null) {
                            onBannerClickListener.onClick(position);
                        }
                    }

                    @Override
                    public void OnBannerScroll(int position) {

                    }
                }).isAutoPlay(false)
                .setBannerStyle(1)
                .start();


        // Clearing the decor padding, using full width with the screen height from the application
        // object, and a transparent background lets the layout cover the whole screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = HouseTinkerApplicationLike.getInstance().getScreenHeight();
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(cancleOutside);

        if (!showClose) {
            mClose.setVisibility(View.GONE);
        }
        // Only UP changes the window animation; DEFAULT and DOWN keep the animation from the
        // dialog style.
        switch (intoType) {
            case DEFAULT:

                break;
            case UP:
                getWindow().setWindowAnimations(R.style.top_dialog_anim);
                break;
        }
    }

    /**
     * dialog隐藏动画
     */
    private void dismissAnimation() {
        // The close button is hidden so that only the banner moves, and setAlpha sets dimAmount to
        // 0, so the backdrop brightens while the banner shrinks.
        mClose.setVisibility(View.GONE);
        setAlpha(0);

        // The set shares one interpolator and runs both parts together for 300 ms; the scale's
        // pivot is the banner's width and height in absolute pixels, which is its bottom-right
        // corner, so the image collapses into that corner.
        AnimationSet animset = new AnimationSet(true);
        // 创建变换动画
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, mAdImg.getWidth(), mAdImg.getHeight());
        // Moves that corner toward the red packet; for example, x = 900 left minus 1000 right plus
        // 66 (22dp at density 3) = -34 px, and y is worked out the same way with 10dp.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, mRedPacket.getLeft() - mAdImg.getRight() + ConvertUtils.dp2px(22), 0, mRedPacket.getTop() - mAdImg.getBottom() + ConvertUtils.dp2px(10));

        animset.addAnimation(scaleAnim);
        animset.addAnimation(translateAnimation);

        animset.setDuration(300);
        animset.setFillAfter(true);// true表示动画结束后保持最后一帧

        animset.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only at the end keeps the animation visible, and fillAfter holds the
                // shrunken frame until then.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
        });

        mAdImg.startAnimation(animset);
    }

    /**
     * 设置背景透明
     */
    private void setAlpha(int alpha) {
        WindowManager.LayoutParams layoutParams;
        Window window = getWindow();
        layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
    }


    /**
     * The cancel listener is both stored for onCancel and registered through
     * Dialog.setOnCancelListener, so the framework calls it directly when the dialog is cancelled.
     */
    private static AdSecondDialog newInstance(AdDialogBuilder builder) {
        AdSecondDialog dialog = new AdSecondDialog(builder.context);
        dialog.intoType = builder.intoType;
        dialog.onBannerClickListener = builder.onBannerClickListener;
        dialog.onCancleListener = builder.onCancleListener;
        dialog.setOnCancelListener(builder.onCancleListener);
        dialog.showClose = builder.showClose;
        dialog.cancleOutside = builder.cancleOutside;
        dialog.adUrlList = builder.adUrlList;
        return dialog;
    }

    /**
     * Forwards to the builder's cancel listener, which newInstance also registers on the dialog.
     */
    public void onCancel(DialogInterface dialog) {
        if (onCancleListener != null) {
            onCancleListener.onCancel(dialog);
        }
    }

    /**
     * Dismisses first, without animation and only if showing, and then forwards the position to
     * the click listener.
     */
    public void onClick(int position) {
        if (isShowing()) {
            dismiss();
        }
        if (onBannerClickListener != null) {
            onBannerClickListener.onClick(position);
        }
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first call, so mClose exists by the next line; the
        // close button's visibility is reapplied on every show, and a dimAmount of 0.8 undoes the
        // 0 set by dismissAnimation.
        super.show();
        mClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // 设置背景变暗
        final Window window = getWindow();
        WindowManager.LayoutParams layoutParams;
        layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);

    }


    public enum IntoType {
        DEFAULT, UP, DOWN
    }


    /**
     * showClose defaults to true and cancleOutside to false; load must be called before the dialog
     * is shown, because onCreate reads the list's size.
     */
    public static class AdDialogBuilder {
        private Context context;
        private IntoType intoType = IntoType.DEFAULT;

        private OnBannerClickListener onBannerClickListener;
        private OnCancelListener onCancleListener;

        private ArrayList<String> adUrlList;
        private boolean showClose = true;
        private boolean cancleOutside;


        public AdDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog from the builder's current values.
         */
        public AdSecondDialog build() {
            return AdSecondDialog.newInstance(this);
        }

        public AdDialogBuilder load(ArrayList<String> adUrlList) {
            this.adUrlList = adUrlList;
            return this;
        }

        public AdDialogBuilder intoType(IntoType intoType) {
            this.intoType = intoType;

            return this;
        }

        public AdDialogBuilder setOnCancelListener(OnCancelListener onCancleListener) {
            this.onCancleListener = onCancleListener;
            return this;
        }

        public AdDialogBuilder setOnClickListener(OnBannerClickListener onBannerClickListener) {
            this.onBannerClickListener = onBannerClickListener;
            return this;
        }

        public AdDialogBuilder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public AdDialogBuilder cancelOutside(boolean cancleOutside) {
            this.cancleOutside = cancleOutside;
            return this;
        }
    }


    public interface OnBannerClickListener {
        void onClick(int position);
    }
}
