/*
 * Builds a shareable news card. setInfo fills a title, a summary, a publish time with its Chinese
 * weekday and two network images, and createPosterBitmapNew later turns the inner rl_view layout
 * into a Bitmap. Image progress lives in two counters: count1 rises as each image request starts
 * and count2 as each one ends, by success or error. Each new count2 goes to the listener, which
 * can compare it with getCount1. setInfo must run first, and the bitmap depends on layout because
 * it reads the view's current width and height.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.tools.ConvertUtils;
import com.jalrarix.newhouse.model.News;

import java.util.Calendar;

public class NewsDetailCardShareView extends FrameLayout {

    private Context context;

    private HouseDraweeView pic;
    private TextView content;
    private HouseDraweeView Qr_code_pic;
    private TextView title;
    private TextView tv_time;
    private RelativeLayout rl_layout;
    /**
     * Number of image requests started by setImageUrl, one per non-empty URL; count2 counts the
     * requests that have ended either way.
     */
    private int count1 = 0;
    private int count2 = 0;

    private final int IMAGE_WIDTH = 720;

    private final int IMAGE_HEIGHT = 1280;

    public NewsDetailCardShareView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NewsDetailCardShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsDetailCardShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsDetailCardShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Inflating with this as root attaches the layout as children, so it must come before the
     * findViewById lookups.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.layout_news_detail_card_share, this);

        this.context = context;
        LinearLayout ll_layout = findViewById(R.id.ll_layout);
        rl_layout = findViewById(R.id.rl_view);
        ll_layout.setBackgroundColor(context.getResources().getColor(R.color.White));

        tv_time = findViewById(R.id.tv_time);
        pic = findViewById(R.id.pic);
        title = findViewById(R.id.title);
        content = findViewById(R.id.tv_content);
        Qr_code_pic = findViewById(R.id.avatar_Qr_code);
    }

    public void setInfo(News news, CommentShareDispatchActivity.ImageLoadFinishedListener listener) {
        if (news == null) {
            return;
        }

        setImageUrl(pic, news.getN_pic2(), true, listener);
        setImageUrl(Qr_code_pic, news.getQrcode(), false, listener);

        title.setText(news.getN_title());
        content.setText(news.getN_summary());
        // The add time is multiplied by the long 1000L, so it is treated as seconds and the
        // product stays in long range. The same millisecond value feeds both the date text and the
        // weekday lookup.
        tv_time.setText(context.getResources().getString(R.string.txt_card_share_time, TimeUtils.millis2String(news.getN_addtime() * 1000L, "yyyy-MM-dd\tHH:mm"), getChineseWeek(news.getN_addtime() * 1000L)));
        // When both URLs are empty, no callback will ever fire, so the listener is told right away
        // with the current count2.
        if ((count1 == 0) && (listener != null)) {
            listener.onImageFinished(count2);
        }
    }


    /**
     * isVisible decides whether this view's visibility follows the URL: the main picture is hidden
     * for an empty URL and shown otherwise, while the QR view passes false and keeps its
     * visibility. count1 is raised before the request is made, so the total is known before any
     * callback raises count2.
     */
    private void setImageUrl(HouseDraweeView houseDraweeView, String url
            , boolean isVisible, final CommentShareDispatchActivity.ImageLoadFinishedListener listener) {
        if (houseDraweeView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            houseDraweeView.setImageUrl("");
            if (isVisible) {
                houseDraweeView.setVisibility(GONE);
            }
        } else {
            count1++;
            if (isVisible) {
                houseDraweeView.setVisibility(VISIBLE);
            }
            houseDraweeView.setImageUrl(url, new HouseDraweeView.NetImgErrCallBack() {
                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onImageFinished(++count2);
                    }
                }

                @Override
                public void onSuccess(ImageInfo imageInfo) {
                    super.onSuccess(imageInfo);
                    if (listener != null) {
                        listener.onImageFinished(++count2);
                    }
                }
            });
        }

    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    /**
     * Returns null only when the rl_view lookup failed. Width and height are read as currently
     * laid out, so both are 0 before layout.
     */
    public Bitmap createPosterBitmapNew() {
        if (rl_layout == null) {
            return null;
        }

        int w = rl_layout.getWidth();
        int h = rl_layout.getHeight();

        rl_layout.setBackgroundColor(context.getResources().getColor(R.color.White));
        return ConvertUtils.view2Bitmap1(rl_layout, w, h);
    }

    //根据时间获取中文星期
    private String getChineseWeek(long timeLong) {
        final String dayNames[] = {"Error", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeLong);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the device's default
        // time zone, so index 0 is never picked; a Monday gives 2 and selects 星期一.
        return dayNames[calendar.get(Calendar.DAY_OF_WEEK)];
    }
}
