/*
 * Shows a finished share poster and a bottom menu for sending it to one of four share targets. A
 * caller starts it through starShareAct with a CommentShareImageInfo extra. initData reads that
 * extra, sizes and loads the thumbnail from the image's stored width and height, then opens the
 * share menu without waiting for a tap. The header's right button reopens the menu, and each menu
 * icon runs MyClickListener, which passes the stored path and size to ShareOperation, calls one
 * share method and closes the menu. imageInfo is the state all of these share; only initData sets
 * it.
 */
package com.jalrarix.news.cardshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.news.R;
import com.jalrarix.news.databinding.ActivityNewsDetailCardShareBinding;

public class CardShareDetailActivity extends BaseCompatActivity {
    /**
     * Assigned in preparedCreate; initView and setPosterData read it, so preparedCreate has to run
     * before them.
     */
    ActivityNewsDetailCardShareBinding binding;
    private CommentShareImageInfo imageInfo;
    /**
     * Replaced with a new dialog on each showCardShareDialog call, so MyClickListener can only
     * dismiss the most recent one.
     */
    private BottomDialog cardShareDialog;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail_card_share);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,  this.getResources().getColor(android.R.color.white));
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.headView.getTv_center().getPaint().setFakeBoldText(true);
        binding.headView.getBtn_right().setOnClickListener(v -> showCardShareDialog());
    }

    @Override
    protected void initData() {
        // A missing extra leaves imageInfo null, and the check below then closes the page before
        // any poster work is done.
        if (getIntent() != null) {
            imageInfo = (CommentShareImageInfo) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
        }
        if (imageInfo == null) {
            ToastUtils.showShort("卡片分享内容为空！");
            finish();
            return;
        }

        // The thumbnail is sized and loaded first, and then the menu opens straight away.
        setPosterData(imageInfo);
        showCardShareDialog();
    }

    /**
     * 显示分享菜单
     */
    private void showCardShareDialog() {
        // A fresh BottomDialog is built on each call. The cancel, friend_circle, weixin, qq and
        // weibo ids are looked up in layout_card_share_menu, so each of them has to exist there.
        cardShareDialog = new BottomDialog(this);
        cardShareDialog.setContentView(R.layout.layout_card_share_menu);
        cardShareDialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            cardShareDialog.dismiss();
        });
        ImageView iv_friend_circle = cardShareDialog.findViewById(R.id.friend_circle);
        ImageView iv_weixin = cardShareDialog.findViewById(R.id.weixin);
        ImageView iv_qq = cardShareDialog.findViewById(R.id.qq);
        ImageView iv_weibo = cardShareDialog.findViewById(R.id.weibo);
        // Each icon gets its own listener instance. All of them read the outer imageInfo and
        // branch on the id of the tapped view.
        iv_friend_circle.setOnClickListener(new MyClickListener());
        iv_weixin.setOnClickListener(new MyClickListener());
        iv_qq.setOnClickListener(new MyClickListener());
        iv_weibo.setOnClickListener(new MyClickListener());
        cardShareDialog.show();
    }

    /**
     * starShareAct writes the extra under this key and initData reads it back, so both go through
     * this one constant.
     */
    private static final String INTENT_EXTRA_DATA = "intent_extra_data";

    /**
     * The info travels as a Serializable extra, which is why initData reads it back with
     * getSerializableExtra and a cast.
     */
    static public void starShareAct(Context context, CommentShareImageInfo imageInfo) {
        Intent i = new Intent(context, CardShareDetailActivity.class);
        i.putExtra(INTENT_EXTRA_DATA, imageInfo);
        context.startActivity(i);
    }

    /**
     * Makes the thumbnail as wide as the screen minus 30dp and asks for a decode at three quarters
     * of that width, keeping the image's aspect ratio. Example: on a 1080 px screen where 30dp is
     * 90 px, the width is 990. A 1080×2300 image then gets a resize of 742 × 1581, since 990 ×
     * 0.75 = 742.5 and 2300/1080 × 990 × 0.75 = 1581.25, both truncated.
     */
    private void setPosterData(CommentShareImageInfo imageInfo) {
        float originalWidth = imageInfo.getOriginalWidth();
        float originalHeight = imageInfo.getOriginalHeight();
        // The height ratio below divides by the width, so a zero or negative side closes the page
        // instead of sizing the view.
        if (originalWidth <= 0 || originalHeight <= 0) {
            ToastUtils.showShort("对不起，无法生成分享海报！");
            finish();
            return;
        }
        final float screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        final float contentImageWidth = screenWidth - ScreenUtil.dip2px(this, 30);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding.ivThumbnail.getLayoutParams();
        param.width = (int) contentImageWidth;
        binding.ivThumbnail.setLayoutParams(param);
        binding.ivThumbnail.setStretch(true);
        binding.ivThumbnail.setResizeOptions((int) (contentImageWidth * 0.75), (int) ((originalHeight / originalWidth) * contentImageWidth * 0.75));
        binding.ivThumbnail.setImageFile(imageInfo.getPath());
    }

    /**
     * onMultiClick is the callback of OnMultiClickListener. Each share branch calls
     * setShareComment with the same path, size and empty text, and then its own share method.
     */
    private class MyClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // If imageInfo is null, the path falls back to empty and the sizes to zero. An empty
            // path skips every share branch, but the menu is still closed below.
            String imagePath = imageInfo != null ? imageInfo.getPath() : "";
            String zipImagePath = imageInfo != null ? imageInfo.getZipPath() : "";
            int originalWidth = imageInfo != null ? imageInfo.getOriginalWidth() : 0;
            int originalHeight = imageInfo != null ? imageInfo.getOriginalHeight() : 0;
            int id = v.getId();
            if (id == R.id.friend_circle) {
                if (!TextUtils.isEmpty(imagePath)) {
                    ShareOperation.setShareComment(CardShareDetailActivity.this, imagePath, originalWidth, originalHeight, "");
                    ShareOperation.shareToWxFriendCircle();
                }
            } else if (id == R.id.weixin) {
                if (!TextUtils.isEmpty(imagePath)) {
                    ShareOperation.setShareComment(CardShareDetailActivity.this, imagePath, originalWidth, originalHeight, "");
                    ShareOperation.shareToWx();
                }
            } else if (id == R.id.qq) {
                if (!TextUtils.isEmpty(imagePath)) {
                    ShareOperation.setShareComment(CardShareDetailActivity.this, imagePath, originalWidth, originalHeight, "");
                    ShareOperation.shareToQQ();
                }
            } else if (id == R.id.weibo) {
                if (!TextUtils.isEmpty(imagePath)) {
                    ShareOperation.setShareComment(CardShareDetailActivity.this, imagePath, originalWidth, originalHeight, "");
                    ShareOperation.shareToSinaWeibo();
                }
            }
            // This runs for any tapped view, whether or not a share was started.
            if (cardShareDialog != null && cardShareDialog.isShowing()) {
                cardShareDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
