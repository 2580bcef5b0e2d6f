/*
 * Appends .webp after the first .jpg in image URLs accepted by matchUrl of the library package's
 * ImageUrlReslover, keeping any text that follows; other URLs come back unchanged.
 */
package com.jalrarix.newhouse.networkimage;

import android.text.TextUtils;

import com.jalrarix.library.networkimage.ImageUrlReslover;

public class WebpImageUrlReslover {

    private static final String append_suffix = ".webp";
    private static final String original_suffix = ".jpg";

    /**
     * 为匹配的图片地址在 .jpg 之后追加 .webp
     */
    public static String reslove(String url){
        String[] urls = ImageUrlReslover.matchUrl(url);

        if(urls != null){
            // The check is case-sensitive, so .JPG is left alone; a URL ending in a.jpg ends in
            // a.jpg.webp afterwards.
            if(!TextUtils.isEmpty(url) && url.contains(original_suffix)){
                StringBuilder urlBuffer = new StringBuilder();
                urlBuffer
                        .append(url.substring(0, url.indexOf(original_suffix) + original_suffix.length()))
                        .append(append_suffix)
                        .append(url.substring(url.indexOf(original_suffix) + original_suffix.length()));

                url = urlBuffer.toString();
            }
        }
        return url;
    }
}
