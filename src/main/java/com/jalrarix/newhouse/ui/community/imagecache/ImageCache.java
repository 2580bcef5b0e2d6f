/*
 * Caches decoded bitmaps by URL string and hands out drawables for image URLs. A request returns a
 * placeholder when images are disabled, or wraps a cached bitmap that is still usable. Otherwise
 * it starts a Fresco load and meanwhile returns the community placeholder, which is itself cached
 * under its resource URI.
 */
package com.jalrarix.newhouse.ui.community.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.FrescoUtils;
import com.jalrarix.newhouse.ui.community.adapter.PostDetailAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 大图片缓存
 */
public class ImageCache {


    /**
     * Keeps insertion order; the shown code removes an entry only when the bitmap under the
     * requested URL has been recycled.
     */
    public HashMap<String, Bitmap> bitmapHashMap;

    public ImageCache() {
        bitmapHashMap = new LinkedHashMap<String, Bitmap>();
    }


    private BitmapDrawable getDrawalbe(String imageUrl, PostDetailAdapter.ImageLoadFinish listener) {
        BitmapDrawable bd = null;

        if (!NewHouseApplication.getInstance().isEnableImg()) {
            bd = new BitmapDrawable(BitmapFactory.decodeResource(NewHouseApplication.getInstance().getResources(), R.drawable.img_img_default));
        } else {
            // The load size is the screen width capped at 480: a 1080 px screen loads 480 x 480,
            // and a 320 px screen loads 320 x 320.
            int overSize = 480;
            int width = NewHouseApplication.getInstance().getScreenWidth();
            if (width > overSize) {
                width = overSize;
            }
            Bitmap cacheBitmap = bitmapHashMap.get(imageUrl);
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                bd = new BitmapDrawable(cacheBitmap);
            } else {
                // Drops a recycled bitmap so the stale entry is not found again.
                bitmapHashMap.remove(imageUrl);
                FrescoUtils.loadImage(Uri.parse(imageUrl), width, width, null, listener);
                Bitmap defaultBitmap = bitmapHashMap.get(Uri.parse("res:///" + R.drawable.img_community_default + "").toString());
                if (defaultBitmap == null) {
                    defaultBitmap = BitmapFactory.decodeResource(NewHouseApplication.getInstance().getResources(), R.drawable.img_community_default);
                    bitmapHashMap.put(Uri.parse("res:///" + R.drawable.img_community_default + "").toString(), defaultBitmap);
                }
                bd = new BitmapDrawable(defaultBitmap);
            }
        }

        return bd;
    }
}
