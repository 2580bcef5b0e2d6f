/*
 * Builds a static map image URL from the inherited STATIC_IMAGE_URL, capping width and height at
 * 1024 and adding a center only when both coordinates are above -1.
 */
package com.jalrarix.library.tool;

import com.jalrarix.core.util.map.baidu.BaiduMapUtils;

public class BaiduMapTool extends BaiduMapUtils {

    private static final int maxLength = 1024;

    public static String createStaticImageUrl(double latitude, double longitude, String markers,
                                               int zoom, int width, int height, String markerStyles) {
        String url;

        if (height > maxLength) {
            height = maxLength;
        }
        if (width > maxLength) {
            width = maxLength;
        }

        url = STATIC_IMAGE_URL + "?width=%d&height=%d&zoom=%d&markers=%s&markerStyles=%s";
        if (latitude > -1 && longitude > -1) {
            url += "&center=%f,%f";
            // The center is written longitude first: latitude 31.2 and longitude 121.5 give
            // center=121.500000,31.200000.
            url = String.format(url, width, height, zoom, markers, markerStyles, longitude, latitude);
        } else {
            url = String.format(url, width, height, zoom, markers, markerStyles);
        }

        return url;
    }
}
