/*
 * Rewrites image URLs from numbered img hosts so they request a size and a quality suited to the
 * device's current network type. matchUrl splits a URL into three parts: its base, its host number
 * and its extension. It drops any size suffix already present and accepts only host numbers 31 to
 * 40. reslove scales the requested bounds by network type and rebuilds the URL from those parts.
 * One instance is shared, and getInstance(Context) must run before the no-argument getInstance.
 */
package com.jalrarix.newhouse.networkimage;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.common.util.NetUtil;
import com.jalrarix.common.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlReslover {

    public static ImageUrlReslover instance;
    /**
     * Group 1 is the URL up to any existing size suffix such as _480x480_c, group 2 is the two
     * digits after img and group 3 is the extension; the suffix sits outside group 1, so
     * rebuilding replaces it rather than stacking a second one.
     */
    private static final String urlReg = "^(http[s]?:[\\/][\\/]img([0-9]{2})[\\s\\S]*?)(?:_\\d+x[\\d-]+[\\_]?[a-zA-Z]?)?\\.(jpg|gif|png|bmp|JPG)$";
    private Context mContext;
    /**
     * Refreshed on every reslove call; values 1 to 4 each pick a scaling branch there, and any
     * other value leaves the URL unchanged.
     */
    private int networkType = 1;

    public ImageUrlReslover(Context context) {
        // Holds the application context so the shared instance does not keep an Activity alive.
        mContext = context.getApplicationContext();
        networkType = NetUtil.getNetWorkType(mContext);
    }

    public static ImageUrlReslover getInstance() {
        if (instance == null) {
            throw new RuntimeException("must have already call getInstance(Context context) before");
        } else {
            return instance;
        }
    }

    public static ImageUrlReslover getInstance(Context context) {
        if (instance == null) {
            // Double-checked so that concurrent first calls create a single instance; the Context
            // passed on later calls is ignored.
            synchronized (ImageUrlReslover.class) {
                if (instance == null) {
                    instance = new ImageUrlReslover(context);
                }
            }
        }
        return instance;
    }

    public static String[] matchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Pattern pattern = Pattern.compile(urlReg);
            Matcher matcher = pattern.matcher(url);
            // The pattern has three groups, so the array has three slots; if nothing matches they
            // stay null, isEmpty(ss[1]) is true and null is returned.
            if (matcher.groupCount() > 0) {
                String[] ss = new String[matcher.groupCount()];
                while (matcher.find()) {
                    ss[0] = matcher.group(1);
                    ss[1] = matcher.group(2);
                    ss[2] = matcher.group(3);
                }
                if (ss.length > 2) {
                    if (!TextUtils.isEmpty(ss[1]) && TextUtils.isDigitsOnly(ss[1])) {
                        int imgVer = Integer.parseInt(ss[1]);
                        if (imgVer >= 31 && imgVer <= 40) {
                            return ss;
                        }
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Empty input returns an empty string; an unmatched URL or an unrecognised network type
     * returns the input as it was.
     */
    public String reslove(String url, int maxHeight, int maxWidth, int picMode) {
        String mImgQuality = null;
        int cWidth = 0;
        int cHeight = 0;
        if (StringUtils.isEmpty(url)) {
            url = "";
        } else {
            networkType = NetUtil.getNetWorkType(mContext);
            if (networkType == 1) {
                // Shrinks by two dpiRange steps relative to dpi; for example, with dpi 480 and
                // dpiRange 80 a bound of 480 becomes 480*320/480 = 320.
                cWidth = (int) (maxWidth * (DensityUtil.dpi - 2 * DensityUtil.dpiRange) / DensityUtil.dpi);
                cHeight = (int) (maxHeight * (DensityUtil.dpi - 2 * DensityUtil.dpiRange) / DensityUtil.dpi);
                mImgQuality = "l";
            } else if (networkType == 2) {
                cWidth = (int) (maxWidth * (DensityUtil.dpi - DensityUtil.dpiRange) / DensityUtil.dpi);
                cHeight = (int) (maxHeight * (DensityUtil.dpi - DensityUtil.dpiRange) / DensityUtil.dpi);
                mImgQuality = "l";
            } else if (networkType == 3) {
                // Keeps 90 percent of each bound, so 480 becomes 432.
                cWidth = maxWidth * 9 / 10;
                cHeight = maxHeight * 9 / 10;
                mImgQuality = "m";
            } else if (networkType == 4) {
                cWidth = maxWidth;
                cHeight = maxHeight;
                mImgQuality = "h";
            }
            String[] urls = matchUrl(url);
            if (urls != null) {
                StringBuilder urlBuffer = new StringBuilder();

                // A zero or negative bound skips the rewrite, leaving urlBuffer empty so that the
                // original URL is kept.
                if (cWidth > 0 && cHeight > 0 && mImgQuality != null) {
                    switch (picMode) {
                        case 0:
                            //480x480
                            urlBuffer.append(urls[0]).append("_").append(cWidth).append("x").append(cHeight);
                            break;
                        case 1:
                            //300x300_c.jpg
                            urlBuffer.append(urls[0]).append("_").append(cWidth).append("x").append(cHeight).append("_")
                                    .append("c");
                            break;
                        case 2:
                            //300x-  480x-
                            urlBuffer.append(urls[0]).append("_").append(cWidth).append("x").append("-");
                            break;
                        default:
                            //480x480_h.jpg
                            urlBuffer.append(urls[0]).append("_").append(cWidth).append("x").append(cHeight).append("_")
                                    .append(mImgQuality);
                            break;
                    }
                    // The last array slot is the extension captured by group 3.
                    urlBuffer.append(".").append(urls[urls.length - 1]);
                }

                if (urlBuffer.length() > 0) {
                    url = urlBuffer.toString();
                }

            }
        }
        return url;
    }
}
