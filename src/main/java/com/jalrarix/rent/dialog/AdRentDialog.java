/*
 * Full-screen dialog that shows a swipeable banner of ad images and is built through
 * AdDialogBuilder. The builder gathers the context, image URLs, entry animation, listeners,
 * close-button visibility and outside-cancel flag, and build() copies them into a new dialog via
 * newInstance. On first show, onCreate inflates the layout, feeds the URL list and the shared
 * gallery image loader to the banner, and makes the window fill the screen with a transparent
 * background. Each show() then sets close-button visibility and dims what lies behind. load() must
 * be called before the first show, because onCreate calls adUrlList.size().
 */
package com.jalrarix.rent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.rent.R;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class AdRentDialog extends Dialog {
    private Context mContext;
    /**
     * The caller's cancel listener. The dialog registers its own onCancel as the platform listener
     * and forwards to this field, so it fires on cancel (back press or outside tap) but not on
     * plain dismiss().
     */
    private DialogInterface.OnCancelListener onCancleListener;
    private OnBannerClickListener onBannerClickListener;
    private ConstraintLayout mContent;
    private Banner mAdImg;
    private ImageView mClose;
    private ImageView mRedPacket;
    /**
     * These defaults never take effect in practice, because newInstance always overwrites them
     * from the builder. Since the builder's cancleOutside defaults to false, a dialog built
     * without cancelOutside(true) ignores outside taps.
     */
    private boolean showClose = true;
    private boolean cancleOutside = true;
    private IntoType intoType = IntoType.DEFAULT;
    private ArrayList<String> adUrlList;

    /**
     * Private, so instances come only from AdDialogBuilder.build() through newInstance.
     */
    private AdRentDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_rent);
        mAdImg = findViewById(R.id.m_ad);
        mClose = findViewById(R.id.close);
        mContent = findViewById(R.id.content);
        mRedPacket = findViewById(R.id.m_red_packet);
        // Both the close icon and the content area dismiss the dialog, so tapping anywhere outside
        // the banner closes it.
        mClose.setOnClickListener(v -> dismissAnimation());
        mContent.setOnClickListener(v -> dismissAnimation());


        // The offscreen limit equals the list size, so every page is kept alive; for example, 3
        // URLs give a limit of 3. Autoplay is off, so pages change only when the user swipes.
        // Banner taps go straight to the builder's click listener.
        mAdImg.setImages(adUrlList)
                .setOffscreenPageLimit(adUrlList.size())
                .setImageType(Banner.BannerImageType.RADIUS)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click listener is optional, so a null listener simply ignores taps.
                        if (onBannerClickListener != null) {
                            onBannerClickListener.onClick(position);
                        }
                    }

                    @Override
                    public void OnBannerScroll(int position) {

                    }
                })
                .isAutoPlay(false)
                .setBannerStyle(1)
                .start();
        // Zero decor padding and MATCH_PARENT width and height let the layout reach every screen
        // edge. The transparent decor background leaves only the layout's own content visible.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setCanceledOnTouchOutside(cancleOutside);
        if (!showClose) {
            mClose.setVisibility(View.GONE);
        }
        // Only UP sets a window animation; DEFAULT and DOWN keep whatever animation the
        // LoadingDialog style provides.
        switch (intoType) {
            case DEFAULT:
                break;
            case UP:
                getWindow().setWindowAnimations(R.style.top_dialog_anim);
                break;
            case DOWN:
                break;
        }

    }

    /**
     * Hides the close icon before dismissing. show() makes it visible again from showClose the
     * next time the dialog appears.
     */
    private void dismissAnimation() {
        mClose.setVisibility(View.GONE);
        dismiss();
    }

    private void setAlpha(int alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    /**
     * Copies every builder setting into the fresh dialog before any show. onCreate reads these
     * fields, so they must already be set when the dialog is first shown.
     */
    private static AdRentDialog newInstance(AdDialogBuilder adDialogBuilder) {
        AdRentDialog dialog = new AdRentDialog(adDialogBuilder.context);
        dialog.intoType = adDialogBuilder.intoType;
        dialog.onBannerClickListener = adDialogBuilder.onBannerClickListener;
        dialog.onCancleListener = adDialogBuilder.onCancleListener;
        dialog.setOnCancelListener(dialog::onCancel);
        dialog.showClose = adDialogBuilder.showClose;
        dialog.cancleOutside = adDialogBuilder.cancleOutside;
        dialog.adUrlList = adDialogBuilder.adUrlList;
        return dialog;
    }

    public void onCancel(DialogInterface dialog) {
        if (onCancleListener != null) {
            onCancleListener.onCancel(dialog);
        }

    }

    /**
     * Dismisses only when the dialog is showing, then forwards the position to the click listener
     * if one is set.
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
        // super.show() runs onCreate on the first call, so mClose is non-null by the time the next
        // line uses it.
        super.show();
        mClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1;
        // Dims the content behind the dialog to 0.8 while keeping the dialog fully opaque.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    /**
     * Fluent builder whose setters each return this. Unlike the dialog's field, cancleOutside
     * starts false here.
     */
    public static class AdDialogBuilder {
        private Context context;
        private boolean showClose = true;
        private boolean cancleOutside;
        private IntoType intoType = IntoType.DEFAULT;
        private OnBannerClickListener onBannerClickListener;
        private DialogInterface.OnCancelListener onCancleListener;
        private ArrayList<String> adUrlList;

        public AdDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public AdRentDialog build() {
            return AdRentDialog.newInstance(this);
        }

        public AdDialogBuilder load(ArrayList<String> pics) {
            this.adUrlList = pics;
            return this;
        }

        public AdDialogBuilder intoType(IntoType intoType) {
            this.intoType = intoType;
            return this;
        }

        public AdDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.onCancleListener = cancelListener;
            return this;
        }

        public AdDialogBuilder setOnClickListener(OnBannerClickListener onClickListener) {
            this.onBannerClickListener = onClickListener;
            return this;
        }

        public AdDialogBuilder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public AdDialogBuilder cancelOutside(boolean cancelOutside) {
            this.cancleOutside = cancelOutside;
            return this;
        }
    }

    /**
     * Selects the entry animation; only UP changes it.
     */
    public enum IntoType {
        DEFAULT,
        UP, DOWN;
    }

    public interface OnBannerClickListener {
        void onClick(int position);
    }
}
