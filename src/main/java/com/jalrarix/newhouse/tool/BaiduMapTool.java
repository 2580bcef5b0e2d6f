/*
 * Builds a static map image URL from the inherited STATIC_IMAGE_URL, capping width and height at
 * 1024 and adding a center only when both coordinates are given.
 */
package com.jalrarix.newhouse.tool;

import com.jalrarix.core.util.map.baidu.BaiduMapUtils;

public class BaiduMapTool extends BaiduMapUtils {

    /**
     * 最大限定1024
     */
    private static final int maxLength = 1024;

    /**
     * 生成静态图片URL
     *
     * @param cLat   中心位置，为-1时表示不指定
     * @param cLng   中心位置，为-1时表示不指定
     * @param zoom   地图zoom
     **/
    public static String createStaticImageUrl(double cLat, double cLng, String markers, int zoom, int width, int height,
                                              String mStyles) {
        if (height > maxLength) {
            height = maxLength;
        }
        if (width > maxLength) {
            width = maxLength;
        }

        String url = STATIC_IMAGE_URL + "?width=%d&height=%d&zoom=%d&markers=%s&markerStyles=%s";
        String s ;
        // Any coordinate at or below -1 drops the center. The center is written longitude first,
        // as cLng,cLat.
        if (cLat > -1 && cLng > -1) {
            url = url + "&center=%f,%f";
            s=String.format(url, width, height, zoom, markers, mStyles, cLng, cLat);
        }else{
            s= String.format(url, width, height, zoom, markers, mStyles);
        }
        return s;
    }

}
