/*
 * Renders a news item into a card view, captures it as a bitmap, and saves it to a file along with
 * a recompressed copy. It then hands the result to CardShareDetailActivity.
 * starNewsDetailCardShare passes a News extra. initData reads it, shows a progress dialog and
 * calls setInfo on the card view, whose callback reports a count. When that count equals
 * getCount1(), GenerateImage runs after a 200 ms delay and builds a CommentShareImageInfo inside
 * an Observable. On delivery it opens the detail page only if the info has a path and a positive
 * size, and it finishes this activity in every case.
 */
package com.jalrarix.news.cardshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.tool.BlurUtil;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.comment.view.NewsDetailCardShareView;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;

import java.io.File;

import rx.Observable;

/**
 * 此 Activity 不直接用于显示到界面，主要目的是用于生成帖子海报，帖子海报生成后跳转到生成海报页
 * 因为海报是由参与帖子ui绘制生成的，所以需要先进行页面的绘制
 * 所以由此Activity进行页面绘制，然后生成海报图片与跳转
 */
public class CardShareDispatchActivity extends BaseCommonActivity {
    /**
     * Found in initView, which has to run before initData calls setInfo on it.
     */
    private NewsDetailCardShareView layout_news_detail_card_share;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_share_dispatch);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,  this.getResources().getColor(android.R.color.white));

    }

    @Override
    protected void initView() {
        layout_news_detail_card_share =findViewById(R.id.layout_news_detail_card_share);
    }

    private News newsCardShareData;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            newsCardShareData = (News) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
            if (newsCardShareData == null) {
                ToastUtils.showShort("卡片分享内容为空！");
                finish();
                return;
            }
        }
        final CustomProgressDialog dialog = new CustomProgressDialog(this, R.style.dialog);
        dialog.setResId(R.string.text_comment_poster);
        dialog.show();
        // setInfo starts the drawing, and the lambda may be called several times with a count.
        // Only a call whose count equals getCount1() leads to capture; the others do nothing.
        // postDelayed puts the dismiss and capture on the view's message queue 200 ms later
        // instead of running them inside the callback.
        layout_news_detail_card_share.setInfo(newsCardShareData, count -> {
            if (layout_news_detail_card_share.getCount1() == count){
                layout_news_detail_card_share.postDelayed(()->{
                    dialog.dismiss();
                    GenerateImage();
                },200);
            }
        }); //开始绘制
    }

    /**
     * The card is captured once, before the Observable. Saving, resampling and recompressing
     * happen inside fromCallable.
     */
    private void GenerateImage() {
        Bitmap bitmap = layout_news_detail_card_share.createPosterBitmapNew();//生成帖子分享图
        Observable.fromCallable(() -> {
            CommentShareImageInfo imageInfo = new CommentShareImageInfo();
            File fileName = null;
            // A null capture leaves the path, width and height unset, so the checks below fail and
            // no detail page is opened.
            if (bitmap != null) {
                fileName = FileUtil.saveImage(bitmap);
            }
            if (bitmap != null) {
                imageInfo.setOriginalWidth(bitmap.getWidth());
                imageInfo.setOriginalHeight(bitmap.getHeight());
            }
            if (fileName != null) {
                imageInfo.setPath(fileName.getAbsolutePath());
            }

            // The smaller copy is made only when the full-size file was saved and has positive
            // dimensions.
            if (!TextUtils.isEmpty(imageInfo.getPath()) && imageInfo.getOriginalWidth() > 0 && imageInfo.getOriginalHeight() > 0) {
                int originalWidth = imageInfo.getOriginalWidth();
                int originalHeight = imageInfo.getOriginalHeight();
                // The decode targets are capped at 1080 wide and 2300 tall. A 1440×2000 poster
                // gets targets of 1080×2000, and a 720×1280 poster keeps 720×1280.
                int maxWidth = originalWidth > 1080 ? 1080 : originalWidth;
                int maxHeight = originalHeight > 2300 ? 2300 : originalHeight;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // returns no pixels. BlurUtil.calculateInSampleSize uses those bounds before the
                // real decode below.
                options.inJustDecodeBounds = true;
                Bitmap bitmap1 = BitmapFactory.decodeFile(imageInfo.getPath(), options);
                options.inSampleSize = BlurUtil.calculateInSampleSize(options, maxWidth, maxHeight);
                options.inJustDecodeBounds = false;
                bitmap1 = BitmapFactory.decodeFile(imageInfo.getPath(), options);
                //压缩后另存一份图片，失败时只保留原图路径
                if (bitmap1 != null && !bitmap1.isRecycled()) {
                    // Quality-compresses to at most 1024*1024*2 = 2,097,152 bytes, and the true
                    // flag lets the library recycle the sampled bitmap. The bytes are decoded into
                    // a new bitmap, which is saved and becomes the zip path.
                    byte[] bitmapData = ImageUtils.compressByQuality(bitmap1, 1024 * 1024 * 2, true);
                    bitmap1 = ImageUtils.bytes2Bitmap(bitmapData);
                    if (bitmap1 != null && !bitmap1.isRecycled()) {
                        fileName = FileUtil.saveImage(bitmap1);
                        if (fileName != null) {
                            imageInfo.setZipPath(fileName.getAbsolutePath());
                        }
                        // Only the saved file of the copy is kept, so its bitmap is released here.
                        bitmap1.recycle();
                    }
                }
            }

            // The captured bitmap is released after both file steps, whether or not they
            // succeeded.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return imageInfo;
        })
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.text_comment_poster)))
                .subscribe(commentShareImageInfo -> {
                    if (commentShareImageInfo != null
                            && commentShareImageInfo.getOriginalWidth() > 0
                            && commentShareImageInfo.getOriginalHeight() > 0
                            && !TextUtils.isEmpty(commentShareImageInfo.getPath())) {
                        CardShareDetailActivity.starShareAct(CardShareDispatchActivity.this, commentShareImageInfo);
                    }
                    finish();//无论是否生成成功，都关闭该页面
                });
    }

    /**
     * starNewsDetailCardShare writes the News extra under this key and initData reads it with the
     * same key.
     */
    public static final String INTENT_EXTRA_DATA = "intent_extra_data";

    static public void starNewsDetailCardShare(Context context, News newsCardShareData) {
        Intent i = new Intent(context, CardShareDispatchActivity.class);
        i.putExtra(INTENT_EXTRA_DATA, newsCardShareData);
        context.startActivity(i);
    }

    /**
     * Single-method callback that receives an int count.
     */
    public interface ImageLoadFinishedListener {
        void onImageFinished(int count);
    }
}
