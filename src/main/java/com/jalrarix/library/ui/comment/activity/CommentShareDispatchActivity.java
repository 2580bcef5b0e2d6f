/*
 * Turns one of five kinds of shared content into a saved poster image and then opens
 * CommentShareActivity with it. Each static star* method puts a type tag and a payload into the
 * intent. initData rejects unknown tags and reads the payload. It then either fills the matching
 * share view and waits for its images, or downloads a bitmap when given a URL. Either way it calls
 * GenerateImage after a 200 ms delay. GenerateImage captures the bitmap, saves an original file
 * and a scaled-down copy inside an Observable, then launches the share page and finishes. The type
 * field, set in initData, is the shared state that both dispatches read.
 */
package com.jalrarix.library.ui.comment.activity;

import static com.jalrarix.library.ui.comment.activity.CommentShareActivity.INTENT_TYPE_HOUSE;
import static com.jalrarix.library.ui.comment.activity.CommentShareActivity.INTENT_TYPE_IMAGE_URL;
import static com.jalrarix.library.ui.comment.activity.CommentShareActivity.INTENT_TYPE_NEWS;
import static com.jalrarix.library.ui.comment.activity.CommentShareActivity.INTENT_TYPE_NEWS_DETAIL_CARD_SHARE;
import static com.jalrarix.library.ui.comment.activity.CommentShareActivity.INTENT_TYPE_SECOND;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.tool.BlurUtil;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.comment.view.HouseCommentShareView;
import com.jalrarix.library.ui.comment.view.NewsCommentShareView;
import com.jalrarix.library.ui.comment.view.NewsDetailCardShareView;
import com.jalrarix.library.ui.comment.view.SecondHouseShareView;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.SecondHouse;

import java.io.File;

import rx.Observable;

public class CommentShareDispatchActivity extends BaseCommonActivity {

    /**
     * Four share views are declared in the layout; only the one matching type is filled with data
     * and captured.
     */
    private NewsCommentShareView layout_news_comment_share;
    private HouseCommentShareView layout_house_comment_share;
    private SecondHouseShareView layout_second_comment_share;
    private NewsDetailCardShareView layout_newsdetail_card_share;

    //数据源
    private String type;
    /**
     * At most one of these payload fields is set per launch, chosen by type; the others stay null.
     */
    private NewsComment newsComment;
    private HouseCommentItem houseCommentItem;
    private SecondHouse houseSecondComment;
    private News news;
    private String imageUrl;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_share_dispatch);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        layout_news_comment_share = (NewsCommentShareView) findViewById(R.id.layout_news_comment_share);
        layout_house_comment_share = (HouseCommentShareView) findViewById(R.id.layout_house_comment_share);
        layout_second_comment_share = (SecondHouseShareView) findViewById(R.id.layout_second_comment_share);
        layout_newsdetail_card_share = (NewsDetailCardShareView) findViewById(R.id.layout_newsdetail_card_share);
    }

    @Override
    protected void initData() {
        // 限定数据范围
        if (getIntent() != null) {
            // A missing tag yields null, which fails the range check below and throws.
            type = getIntent().getStringExtra(CommentShareActivity.INTENT_FROM_TYPE);

            // The tag must be one of the five constants, otherwise the activity crashes with a
            // RuntimeException, so every caller must go through a star* method or set the same tag
            // itself.
            if (INTENT_TYPE_NEWS.equals(type) || INTENT_TYPE_HOUSE.equals(type) || INTENT_TYPE_SECOND.equals(type)
                    || INTENT_TYPE_NEWS_DETAIL_CARD_SHARE.equals(type) || INTENT_TYPE_IMAGE_URL.equals(type)) {
                //属于合法范围，不做处理
            } else {
                throw new RuntimeException("wrong type");
            }

            // A branch runs only when both the tag and the payload's runtime class match, so the
            // cast inside it cannot throw ClassCastException.
            if (INTENT_TYPE_NEWS.equals(type) && getIntent().getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA)
                    instanceof NewsComment) {
                newsComment = (NewsComment) getIntent().getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
                if (newsComment == null) {
                    ToastUtils.showShort("评论内容为空！");
                    finish();
                    return;
                }
            } else if (INTENT_TYPE_HOUSE.equals(type) && getIntent().getSerializableExtra(
                    CommentShareActivity.INTENT_EXTRA_DATA) instanceof HouseCommentItem) {
                houseCommentItem = (HouseCommentItem) getIntent().getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
                if (houseCommentItem == null) {
                    ToastUtils.showShort("评论内容为空！");
                    finish();
                    return;
                }
            } else if (INTENT_TYPE_SECOND.equals(type) && getIntent().getSerializableExtra(
                    CommentShareActivity.INTENT_EXTRA_DATA) instanceof SecondHouse) {
                houseSecondComment = (SecondHouse) getIntent().getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
                if (houseSecondComment == null) {
                    ToastUtils.showShort("房源未找到！");
                    finish();
                    return;
                }
            } else if (INTENT_TYPE_NEWS_DETAIL_CARD_SHARE.equals(type) && getIntent().getSerializableExtra(
                    CommentShareActivity.INTENT_EXTRA_DATA) instanceof News) {
                news = (News) getIntent().getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
                if (news == null) {
                    ToastUtils.showShort("卡片内容为空！");
                    finish();
                    return;
                }
            } else if (INTENT_TYPE_IMAGE_URL.equals(type)) {
                // The URL type stores its payload as a plain String rather than a Serializable,
                // matching starTableViewCardShare.
                imageUrl = getIntent().getStringExtra(CommentShareActivity.INTENT_EXTRA_DATA);
                if (TextUtils.isEmpty(imageUrl)) {
                    ToastUtils.showShort("图片地址为空！");
                    finish();
                    return;
                }
            }
        }

        // Second dispatch on the same tag: each branch shows a progress dialog, starts loading,
        // and leaves the dismissal to the load callback.
        if (INTENT_TYPE_NEWS.equals(type)) {
            // The dialog is a local captured by the callback, so the callback is the only place it
            // gets dismissed.
            CustomProgressDialog mProgressDialog = new CustomProgressDialog(this, R.style.dialog);
            mProgressDialog.setResId(R.string.text_comment_poster);
            mProgressDialog.show();

            // The listener may fire several times; the poster is generated only when the reported
            // count equals getCount1(). For example, if getCount1() is 3, the calls with 1 and 2
            // do nothing and the call with 3 schedules generation.
            layout_news_comment_share.setInfo(newsComment, new ImageLoadFinishedListener() {
                @Override
                public void onImageFinished(int count) {
                    if (layout_news_comment_share.getCount1() == count) {
                        // 当前页面加载成功
                        layout_news_comment_share.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                GenerateImage();
                            }
                        }, 200);
                    }
                }
            });
        } else if (INTENT_TYPE_HOUSE.equals(type)) {
            CustomProgressDialog mProgressDialog = new CustomProgressDialog(this, R.style.dialog);
            mProgressDialog.setResId(R.string.text_comment_poster);
            mProgressDialog.show();

            layout_house_comment_share.setInfo(houseCommentItem, new ImageLoadFinishedListener() {
                @Override
                public void onImageFinished(int count) {
                    // Same completion rule as the news branch: only the call whose count equals
                    // getCount1() generates the poster.
                    if (layout_house_comment_share.getCount1() == count) {
                        // 当前页面加载成功
                        layout_house_comment_share.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                GenerateImage();
                            }
                        }, 200);
                    }
                }
            });
        } else if (INTENT_TYPE_SECOND.equals(type)) {
            CustomProgressDialog mProgressDialog = new CustomProgressDialog(this, R.style.dialog);
            mProgressDialog.setResId(R.string.text_comment_poster);
            mProgressDialog.show();

            layout_second_comment_share.setInfo(houseSecondComment, new ImageLoadFinishedListener() {
                @Override
                public void onImageFinished(int size) {
                    // The second-hand view compares against getSize() instead of getCount1(), but
                    // the rule is the same: only the matching call proceeds.
                    if (layout_second_comment_share.getSize() == size) {
                        // 当前页面加载成功
                        layout_second_comment_share.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                GenerateImage();
                            }
                        }, 200);
                    }
                }
            });
        } else if (INTENT_TYPE_NEWS_DETAIL_CARD_SHARE.equals(type)) {
            CustomProgressDialog mProgressDialog = new CustomProgressDialog(this, R.style.dialog);
            mProgressDialog.setResId(R.string.text_comment_poster);
            mProgressDialog.show();

            // Same count-match-then-delay pattern as the branches above, written with lambdas.
            layout_newsdetail_card_share.setInfo(news, count -> {
                if (layout_newsdetail_card_share.getCount1() == count) {
                    // 当前页面加载成功
                    layout_newsdetail_card_share.postDelayed(() -> {
                                mProgressDialog.dismiss();
                                GenerateImage();
                            },
                            200);
                }
            });
        } else if (INTENT_TYPE_IMAGE_URL.equals(type)) {
            CustomProgressDialog mProgressDialog = new CustomProgressDialog(this, R.style.dialog);
            mProgressDialog.setResId(R.string.text_comment_poster);
            mProgressDialog.show();

            // No view is captured here; the downloaded bitmap itself becomes the poster and is
            // passed straight to GenerateImage.
            ConvertUtils.getBitmapByPicUrl(imageUrl, bitmap -> {
                new Handler().postDelayed(() -> {
                            mProgressDialog.dismiss();
                            GenerateImage(bitmap);
                        },
                        200);
            });
        }
    }

    /**
     * Used by the four view-based types, whose poster comes from the view, so no bitmap is passed
     * in.
     */
    final void GenerateImage() {
        GenerateImage(null);
    }

    /**
     * The poster bitmap is chosen on the calling thread, before the Observable starts, because the
     * view-based cases build it from on-screen views. The file work then runs inside the
     * Observable composed with RxAndroidUtils.asyncAndDialog.
     */
    private void GenerateImage(Bitmap bitmapUrl) {

        final Bitmap posterBitmap;

        if (INTENT_TYPE_NEWS.equals(type)) {
            posterBitmap = layout_news_comment_share.createPosterBitmapNew();
        } else if (INTENT_TYPE_HOUSE.equals(type)) {
            posterBitmap = layout_house_comment_share.createPosterBitmapNew();
        } else if (INTENT_TYPE_SECOND.equals(type)) {
            posterBitmap = layout_second_comment_share.createPosterBitmapNew();
        } else if (INTENT_TYPE_NEWS_DETAIL_CARD_SHARE.equals(type)) {
            posterBitmap = layout_newsdetail_card_share.createPosterBitmapNew();
        } else if (INTENT_TYPE_IMAGE_URL.equals(type)) {
            posterBitmap = bitmapUrl;
        } else {
            // Unreachable for validated tags; a null poster produces an info with no path or size,
            // so the subscriber below skips the share page and only finishes.
            posterBitmap = null;
        }

        Observable.fromCallable(() -> {
            CommentShareImageInfo commentShareImageInfo = new CommentShareImageInfo();

            File image = null;
            if (posterBitmap != null) {
                // The full-size original is written first, and its path and pixel size become the
                // required fields of the result.
                image = FileUtil.saveImage(posterBitmap);
            }

            if (posterBitmap != null) {
                commentShareImageInfo.setOriginalWidth(posterBitmap.getWidth());
                commentShareImageInfo.setOriginalHeight(posterBitmap.getHeight());
            }

            //设置原图片路径
            if (image != null) {
                commentShareImageInfo.setPath(image.getAbsolutePath());
            }

            //压缩原始图片,生成缩略图
            if (!TextUtils.isEmpty(commentShareImageInfo.getPath()) && commentShareImageInfo.getOriginalWidth() > 0 && commentShareImageInfo.getOriginalHeight() > 0) {
                int mThumbWidth = commentShareImageInfo.getOriginalWidth();
                int mThumbHeight = commentShareImageInfo.getOriginalHeight();
                //宽度最大为1080
                int mThumbWidthMax = 1080;
                //高度最大为6000
                int mThumbHeightMax = 6000;

                // Caps the target size before sampling. For example, a 1440x7000 poster gives a
                // 1080x6000 target for calculateInSampleSize, while a 720x2000 poster keeps its
                // own size as the target.
                if (mThumbWidth > mThumbWidthMax) {
                    mThumbWidth = mThumbWidthMax;
                }

                if (mThumbHeight > mThumbHeightMax) {
                    mThumbHeight = mThumbHeightMax;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode, with inJustDecodeBounds set, only fills options with the
                // file's width and height and allocates no pixels; calculateInSampleSize needs
                // those dimensions.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(commentShareImageInfo.getPath(), options);

                // Calculate inSampleSize
                options.inSampleSize = BlurUtil.calculateInSampleSize(options, mThumbWidth, mThumbHeight);
                // Must be reset to false, otherwise the second decode would again return no
                // bitmap.
                options.inJustDecodeBounds = false;

                Bitmap slimBitmap = BitmapFactory.decodeFile(commentShareImageInfo.getPath(), options);
                if (slimBitmap != null && !slimBitmap.isRecycled()) {
                    //压缩到4M以内
                    long limited = 4096 * 1024;
                    byte[] bytes = ImageUtils.compressByQuality(slimBitmap, limited, true);
                    slimBitmap = ImageUtils.bytes2Bitmap(bytes);
                    if (slimBitmap != null && !slimBitmap.isRecycled()) {
                        // 新建文件
                        File zipImage = FileUtil.saveImage(slimBitmap);
                        //设置压缩图
                        if (zipImage != null) {
                            // zipPath is optional; the subscriber below checks only the original
                            // path and dimensions.
                            commentShareImageInfo.setZipPath(zipImage.getAbsolutePath());
                        }
                        // 释放资源
                        slimBitmap.recycle();
                    }
                }

            }

            // Recycled only after both files are written, because the thumbnail step reads the
            // saved file, not this bitmap. After this point the poster bitmap, including a
            // downloaded one, must not be drawn.
            if (posterBitmap != null && !posterBitmap.isRecycled()) {
                // 释放资源
                posterBitmap.recycle();
            }

            // Always returns a non-null object; failures show up as an empty path or zero
            // dimensions rather than as an exception.
            return commentShareImageInfo;
        }).compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.text_comment_poster))).subscribe(commentShareImageInfo -> {
            // The share page opens only when an original file and its size were recorded. The
            // activity finishes in every case, so it never stays open after one attempt.
            if (commentShareImageInfo != null && commentShareImageInfo.getOriginalWidth() > 0 && commentShareImageInfo.getOriginalHeight() > 0
                    && !TextUtils.isEmpty(commentShareImageInfo.getPath())) {
                //启动分享页面
                CommentShareActivity.starShareAct(this, commentShareImageInfo);
            }

            // 关闭当前页面
            finish();
        });
    }

    /**
     * Each share view calls this as its images load; the count it passes is compared with that
     * view's getCount1() or getSize() to detect completion.
     */
    public interface ImageLoadFinishedListener {
        void onImageFinished(int count);

    }

    /**
     * Each star* method pairs one type tag with the payload class that the matching branch in
     * initData checks with instanceof; a mismatched pair leaves the payload field unset.
     */
    public static void starNews(Context mContext, NewsComment mNewsComment) {
        Intent intent = new Intent(mContext, CommentShareDispatchActivity.class);
        intent.putExtra(CommentShareActivity.INTENT_FROM_TYPE, INTENT_TYPE_NEWS);
        intent.putExtra(CommentShareActivity.INTENT_EXTRA_DATA, mNewsComment);
        mContext.startActivity(intent);
    }

    public static void starHouse(Context mContext, HouseCommentItem houseCommentItem) {
        Intent intent = new Intent(mContext, CommentShareDispatchActivity.class);
        intent.putExtra(CommentShareActivity.INTENT_FROM_TYPE, INTENT_TYPE_HOUSE);
        intent.putExtra(CommentShareActivity.INTENT_EXTRA_DATA, houseCommentItem);
        mContext.startActivity(intent);
    }

    public static void starSecond(Context mContext, SecondHouse houseSecondComment) {
        Intent intent = new Intent(mContext, CommentShareDispatchActivity.class);
        intent.putExtra(CommentShareActivity.INTENT_FROM_TYPE, INTENT_TYPE_SECOND);
        intent.putExtra(CommentShareActivity.INTENT_EXTRA_DATA, houseSecondComment);
        mContext.startActivity(intent);
    }

    public static void starNewsDetailCardShare(Context mContext, News news) {
        Intent intent = new Intent(mContext, CommentShareDispatchActivity.class);
        intent.putExtra(CommentShareActivity.INTENT_FROM_TYPE, INTENT_TYPE_NEWS_DETAIL_CARD_SHARE);
        intent.putExtra(CommentShareActivity.INTENT_EXTRA_DATA, news);
        mContext.startActivity(intent);
    }

    /**
     * Unlike the other starters, this one passes a String, which initData reads with
     * getStringExtra.
     */
    public static void starTableViewCardShare(Context mContext, String imageUrl) {
        Intent intent = new Intent(mContext, CommentShareDispatchActivity.class);
        intent.putExtra(CommentShareActivity.INTENT_FROM_TYPE, INTENT_TYPE_IMAGE_URL);
        intent.putExtra(CommentShareActivity.INTENT_EXTRA_DATA, imageUrl);
        mContext.startActivity(intent);
    }
}
