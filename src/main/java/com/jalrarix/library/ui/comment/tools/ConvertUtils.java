/*
 * Converts message-box and house-comment records into the news-comment model so that one set of
 * screens can show them, and adds two bitmap helpers. The news-comment conversions fill a Gson
 * JsonObject using the model's JSON field names and let the shared Gson instance deserialize it,
 * so those names must match NewsComment's JSON mapping. One bitmap helper draws a view into a new
 * bitmap. The other downloads an image on a new thread and posts the result to the main looper.
 */
package com.jalrarix.library.ui.comment.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.taofang.net.model.CommentMsgBoxBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 评论相关的转换：消息盒子条目、楼盘点评转成资讯评论，视图转图片，按地址取图片。
 */
public class ConvertUtils {
    /**
     * Gson instances are thread-safe, so one is reused for every conversion.
     */
    private static final Gson GSON = new Gson();

    public interface OnBitmapListener {
        /**
         * Called on the main thread; bitmap is null when the picture could not be fetched.
         */
        void onBitmap(Bitmap bitmap);
    }

    /**
     * 消息盒子中的主题评论转成资讯评论（评论详情页用）
     */
    public static NewsComment convertMsgBoxBeanToNewsComment(CommentMsgBoxBean bean) {
        // Only six fields are set; every other NewsComment field keeps whatever Gson gives a
        // missing key. A getter that returns null is added as JSON null.
        JsonObject o = new JsonObject();
        o.addProperty("id", bean.getId());
        o.addProperty("username", bean.getUsername());
        o.addProperty("content", bean.getContent());
        o.addProperty("add_time", bean.getDateline());
        o.addProperty("avatar", bean.getHeadimgs());
        o.addProperty("picUrl", bean.getImages());
        return GSON.fromJson(o, NewsComment.class);
    }

    /**
     * 消息盒子中的楼盘点评转成楼盘点评条目（点评详情页用）
     */
    public static HouseCommentItem convertMsgBoxBeanToHouseCommentItem(CommentMsgBoxBean bean) {
        // The same text goes into both content fields, so either getter returns it.
        HouseCommentItem item = new HouseCommentItem();
        item.setId(bean.getId());
        item.setCriticName(bean.getUsername());
        item.setContent(bean.getContent());
        item.setCriticContent(bean.getContent());
        item.setUserPhoto(bean.getHeadimgs());
        item.setCriticPictures(bean.getImages());
        return item;
    }

    /**
     * 楼盘点评条目转成资讯评论，使两种评论共用同一套展示和操作。
     */
    public static NewsComment convertHouseCommentItemToNewsComment(HouseCommentItem item) {
        JsonObject o = new JsonObject();
        o.addProperty("id", item.getId());
        o.addProperty("username", item.getCriticName());
        o.addProperty("isvote", item.getIsvote());
        // Content falls back to criticContent when content is null. The praise count likewise
        // prefers praiseAmount over praiseCount and is parsed leniently.
        o.addProperty("content", item.getContent() != null ? item.getContent() : item.getCriticContent());
        // Add time, reply total and category are written as strings through String.valueOf.
        o.addProperty("add_time", String.valueOf(item.getAdd_time()));
        o.addProperty("avatar", item.getUserPhoto());
        o.addProperty("praise_qty", parseInt(item.getPraiseAmount() != null ? item.getPraiseAmount() : item.getPraiseCount()));
        o.addProperty("picUrl", item.getCriticPictures());
        o.addProperty("replyTotal", String.valueOf(item.getReplyTotal()));
        o.addProperty("city", item.getCity());
        o.addProperty("uid", item.getUid());
        o.addProperty("n_id", item.getHouseId());
        o.addProperty("n_type", item.getChannel());
        o.addProperty("n_title", item.getHouseName());
        o.addProperty("n_pic", item.getHousePic());
        o.addProperty("qrcode", item.getQrcode());
        o.addProperty("category", String.valueOf(item.getCategory()));
        o.addProperty("replyuserid", item.getReplyuserid());
        o.addProperty("replyuser", item.getReplyuser());
        return GSON.fromJson(o, NewsComment.class);
    }

    /**
     * Lenient parse: null, blank or non-numeric text gives 0, and " 12 " gives 12 after trimming.
     */
    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 把已布局的视图按给定宽高画成图片（海报分享用）
     */
    public static Bitmap view2Bitmap1(View view, int width, int height) {
        // When either size is not positive, the view is measured without constraints and laid out
        // at its natural size. Each side has a floor of 1 pixel, because createBitmap rejects
        // zero. Otherwise the view is drawn at its existing layout.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 后台下载图片，在主线程回调
     */
    public static void getBitmapByPicUrl(final String url, final OnBitmapListener listener) {
        // The handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each time out after ten seconds. Any failure, including a
                // malformed URL, leaves bitmap null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final Bitmap result = bitmap;
            // The listener is called exactly once, with null on failure, and must not be null.
            handler.post(() -> listener.onBitmap(result));
        }).start();
    }
}
