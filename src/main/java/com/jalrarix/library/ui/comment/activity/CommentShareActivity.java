/*
 * Shows a finished share poster by reading a CommentShareImageInfo from the launching intent and
 * passing it to CommentShareView. If the extra is missing, or the view reports that it cannot
 * build the poster, the page shows a toast and closes. It slides in from the bottom on entry, and
 * getFinishAnim reverses that on exit. The dispatch activity opens it through starShareAct once
 * the poster image has been saved to a file.
 */
package com.jalrarix.library.ui.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.view.CommentShareView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.CommentShareImageInfo;

public class CommentShareActivity extends BaseCompatActivity {

    public static final String INTENT_EXTRA_DATA = "intent_extra_data";
    public static final String INTENT_FROM_TYPE = "intent_from_type";
    public static final int POSTER_BITMAP_LENGTH = 400;
    public static final String INTENT_TYPE_NEWS = "intent_type_news";
    public static final String INTENT_TYPE_HOUSE = "intent_type_house";

    private CommentShareView layout_comment_share_view;

    //图片信息
    private CommentShareImageInfo imageInfo;

    public static final String INTENT_TYPE_SECOND = "intent_type_second";
    public static final String INTENT_TYPE_NEWS_DETAIL_CARD_SHARE = "intent_type_news_detail_card_share";
    public static final String INTENT_TYPE_IMAGE_URL = "intent_type_image_url";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_share);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Runs right after the content view is set so that the entry slide-in pairs with the
        // slide-out returned by getFinishAnim.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_fix);
    }

    @Override
    protected void initView() {
        ((HeadNavigateViewNew) findViewById(R.id.head_view)).getBtn_left().setOnClickListener(view -> finish());

        layout_comment_share_view = (CommentShareView) findViewById(R.id.layout_comment_share_view);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // getSerializableExtra gives null when the extra is absent, so the null check below
            // catches both a missing intent and a missing payload.
            imageInfo = (CommentShareImageInfo) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
        }

        if (imageInfo == null) {
            ToastUtils.showShort("评论内容为空！");
            finish();
            return;
        }

        // The callback runs only when the view cannot produce a poster from imageInfo; the user
        // gets a toast and the empty page is closed.
        layout_comment_share_view.setPosterData(imageInfo, () -> {
            ToastUtils.showShort("对不起，无法生成分享海报！");
            finish();
        });
        layout_comment_share_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 覆盖默认过渡效果方法
     */
    @Override
    public AnimBean getFinishAnim() {
        // slide_out_bottom mirrors the slide_in_bottom used on entry, so the page leaves the way
        // it came in.
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_bottom);
    }

    /**
     * The payload travels as a Serializable extra under INTENT_EXTRA_DATA, which is the key
     * initData reads back.
     */
    public static void starShareAct(Context mContext, CommentShareImageInfo imageInfo) {
        Intent intent = new Intent(mContext, CommentShareActivity.class);
        intent.putExtra(INTENT_EXTRA_DATA, imageInfo);
        mContext.startActivity(intent);
    }
}
