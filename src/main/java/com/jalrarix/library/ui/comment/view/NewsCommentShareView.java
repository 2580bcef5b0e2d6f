/*
 * Renders a news comment as a shareable poster. setInfo fills an inflated layout with the
 * commenter's avatar and name, emotion-converted comment text, the news picture and title, a QR
 * code image and an optional first comment picture. Every network image load that setImageUrl
 * starts raises count1. Each load that ends, by success or error, raises count2 and reports it to
 * the ImageLoadFinishedListener; with no load started, the listener is called once at the end of
 * setInfo. After binding, createImage, createPosterBitmap or createPosterBitmapNew draws the view,
 * or its rl_view child, into an ARGB_8888 Bitmap.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.comment.CommentEmotionProvider;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.library.ui.util.PatternUtils;
import com.jalrarix.newhouse.model.NewsComment;

public class NewsCommentShareView extends FrameLayout {
    private Context context;
    private LinearLayout ll_layout;
    private RelativeLayout rl_layout;
    private HouseDraweeView comment_avatar;
    private TextView user_name;
    private TextView news_content;
    private TextView comment_content;
    private HouseDraweeView news_pic;
    private HouseDraweeView Qr_code_pic;
    private HouseDraweeView pic;
    /**
     * Created in init, before any setInfo call, and used to turn comment text into an Editable.
     */
    private CommentEmotionProvider mEmotionProvider;
    /**
     * Loads started; empty URLs are skipped and not counted.
     */
    private int count1 = 0;
    /**
     * Loads ended, whether successful or failed; raised only when a listener was supplied.
     */
    private int count2 = 0;
    /**
     * Poster size in pixels, used only by createImage.
     */
    private final int IMAGE_WIDTH = 720;
    private final int IMAGE_HEIGHT = 1280;

    public NewsCommentShareView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NewsCommentShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsCommentShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsCommentShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Every constructor ends here, so all view fields are set before any other method runs.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.share_news_comment_view_layout, this);
        this.context = context;
        ll_layout = findViewById(R.id.ll_layout);
        rl_layout = findViewById(R.id.rl_view);
        ll_layout.setBackground(context.getResources().getDrawable(R.drawable.news_comment_haibao_bg));
        comment_avatar = findViewById(R.id.avatar);
        user_name = findViewById(R.id.name);
        comment_content = findViewById(R.id.tv_content);
        news_pic = findViewById(R.id.avatar_news);
        news_content = findViewById(R.id.tv_news_content);
        Qr_code_pic = findViewById(R.id.avatar_Qr_code);
        pic = findViewById(R.id.pic);
        initEmotion(context);
    }

    /**
     * Returns early on a null comment without notifying the listener. Repeated calls overwrite the
     * views, while count1 and count2 continue from their previous values.
     */
    public void setInfo(NewsComment newsComment, CommentShareDispatchActivity.ImageLoadFinishedListener imageLoadFinishedListener) {

        if (null == newsComment) {
            return;
        }

        setImageUrl(comment_avatar, newsComment.getAvatar(), false, imageLoadFinishedListener);
        // Only the news picture passes true, so only it is hidden when its URL is empty.
        setImageUrl(news_pic, newsComment.getN_pic(), true, imageLoadFinishedListener);
        setImageUrl(Qr_code_pic, newsComment.getQrcode(), false, imageLoadFinishedListener);
        // A null or empty username shows a fixed default label.
        String userName = TextUtils.isEmpty(newsComment.getUsername()) ? "365网友" : newsComment.getUsername();
        user_name.setText(userName);
        Editable s = RichTextSpannableUtils.convertExpressionStringToEditable(context, newsComment.getContent(), mEmotionProvider);
        comment_content.setText(s, TextView.BufferType.EDITABLE);
        news_content.setText(newsComment.getN_title());
        // Hidden first so a comment without picture URLs shows no empty slot; only the first of
        // the comma-separated URLs is displayed.
        pic.setVisibility(GONE);
        String picUrlStrings = newsComment.getPicUrl();
        if (!TextUtils.isEmpty(picUrlStrings)) {
            String[] picUrlStrings1 = TextUtils.split(picUrlStrings, ",");
            if (null != picUrlStrings1 && picUrlStrings1.length > 0) {
                pic.setVisibility(VISIBLE);
                int imageWidth = 0, imageHeight = 0;
                // The size must come from the URL as two digit-only parts separated by "x";
                // otherwise both values stay 0 and the fixed square below is used.
                String imageWH = PatternUtils.getSiseStringFromUrl(picUrlStrings1[0]);
                if (!TextUtils.isEmpty(imageWH)) {
                    String[] wh = TextUtils.split(imageWH, "x");
                    if (null != wh && wh.length == 2) {
                        imageWidth = !TextUtils.isEmpty(wh[0]) && TextUtils.isDigitsOnly(wh[0]) ? Integer.parseInt(wh[0]) : 0;
                        imageHeight = !TextUtils.isEmpty(wh[1]) && TextUtils.isDigitsOnly(wh[1]) ? Integer.parseInt(wh[1]) : 0;
                    }
                }
                if (imageWidth > 0 && imageHeight > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                    // Height follows the image ratio over the screen width minus 30dp per side,
                    // and the width is left untouched. Example: a 720px screen at density 2 (30dp
                    // = 60px) with a 1000x500 image gives 500 / 1000 * (720 - 120) = 300px.
                    layoutParams.height = (int) (imageHeight / (imageWidth * 1.0f)
                            * (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30) * 2));
                    pic.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                    // Without a usable size, the slot becomes an 89dp square.
                    layoutParams.height = ScreenUtil.dip2px(context, 89);
                    layoutParams.width = ScreenUtil.dip2px(context, 89);
                    pic.setLayoutParams(layoutParams);
                }
                setImageUrl(pic, picUrlStrings1[0], false, imageLoadFinishedListener);
            }
        }

        // count1 is raised synchronously in setImageUrl, so 0 here means no callback can arrive;
        // the listener is notified once now with count2.
        if (count1 == 0 && null != imageLoadFinishedListener) {
            imageLoadFinishedListener.onImageFinished(count2);
        }
    }

    /**
     * A null view does nothing. An empty URL clears the view with "" and hides it only when
     * isHouseDraweeView is true; count1 is not raised, so that image does not add to the total.
     */
    private void setImageUrl(final HouseDraweeView houseDraweeView, String url, boolean isHouseDraweeView,
                             final CommentShareDispatchActivity.ImageLoadFinishedListener imageLoadFinishedListener) {
        if (null == houseDraweeView) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            houseDraweeView.setImageUrl("");
            if (isHouseDraweeView) {
                houseDraweeView.setVisibility(GONE);
            }
            return;
        }
        count1++;
        if (isHouseDraweeView) {
            houseDraweeView.setVisibility(VISIBLE);
        }
        houseDraweeView.setImageUrl(url, new HouseDraweeView.NetImgErrCallBack() {

            // Errors and successes raise count2 alike, so count2 counts ended loads, not
            // successful ones.
            @Override
            public void onError() {
                if (null != imageLoadFinishedListener) {
                    count2++;
                    imageLoadFinishedListener.onImageFinished(count2);
                }
            }

            @Override
            public void onSuccess(ImageInfo imageInfo) {
                super.onSuccess(imageInfo);
                if (null != imageLoadFinishedListener) {
                    count2++;
                    imageLoadFinishedListener.onImageFinished(count2);
                }
            }
        });
    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    private void initEmotion(Context context) {
        mEmotionProvider = new CommentEmotionProvider();
        mEmotionProvider.init(context);
    }

    /**
     * Lays the view out at exactly 720x1280 regardless of its on-screen size and draws it into a
     * new bitmap. At 4 bytes per ARGB_8888 pixel, that is 3,686,400 bytes.
     */
    public Bitmap createImage() {
        //把布局搞成固定大小
        int w = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
        measure(w, h);
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * 通过draw的方式画图
     */
    public Bitmap createPosterBitmap() {
        // Measures through ViewUtil.measureView and draws at the measured size; a width or height
        // of 0 returns null.
        ViewUtil.measureView(this);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > 0 && h > 0) {
            layout(0, 0, w, h);
            Bitmap createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            draw(canvas);
            return createBitmap;
        } else {
            return null;
        }
    }


    /***
     * 根据ViewGroup大小自动截图
     */
    public Bitmap createPosterBitmapNew() {
        // Reads rl_view's current size, which is 0 before it has been laid out, so the capture
        // depends on an earlier layout pass. Only a missing rl_view returns null here.
        if (rl_layout == null) {
            return null;
        }
        int w = rl_layout.getWidth();
        int h = rl_layout.getHeight();
        // Sets the poster background on rl_view before capture, because init put it only on
        // ll_layout; ConvertUtils.view2Bitmap1 then renders rl_view at w by h.
        rl_layout.setBackground(context.getResources().getDrawable(R.drawable.news_comment_haibao_bg));
        return ConvertUtils.view2Bitmap1(rl_layout, w, h);
    }
}
