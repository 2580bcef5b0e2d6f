/*
 * Rewrites image URLs into sized variants for a fixed range of image servers. matchUrl splits a
 * URL into base, server number and extension, and returns null unless the server number is 31 to
 * 40. reslove then appends width, height and a suffix chosen by type, and uses a quality letter
 * taken from the latest network type. One shared instance is built by getInstance(Context); the
 * no-argument getInstance only returns it.
 */
package com.jalrarix.library.networkimage;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.common.util.NetUtil;
import com.jalrarix.common.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlReslover {

    /**
     * Last nonzero network type from NetUtil; the constructor overwrites the initial 1 before any
     * use.
     */
    private int mNetworkType = 1;

    private Context mContext;

    public static ImageUrlReslover instance;

    public ImageUrlReslover(Context context) {
        // Keeps the application context, so the long-lived shared instance holds no Activity.
        mContext = context.getApplicationContext();
        mNetworkType = NetUtil.getNetWorkType(mContext);
    }

    public static ImageUrlReslover getInstance() {
        if (instance == null) {
            // Thrown whenever getInstance(Context) has not yet created the instance.
            throw new RuntimeException("must have already call getInstance(Context context) before");
        }
        return instance;
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static ImageUrlReslover getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageUrlReslover.class) {
                if (instance == null) {
                    instance = new ImageUrlReslover(context);
                }
            }
        }
        return instance;
    }

    /**
     * Captures the base url without any size suffix, the two-digit image server number and the extension.
     */
    private static final String urlReg = "^(http[s]?:[\\/][\\/]img([0-9]{2})[\\s\\S]*?)(?:_\\d+x[\\d-]+[\\_]?[a-zA-Z]?)?\\.(jpg|gif|png|bmp|JPG)$";

    /**
     * Returns {base, server number, extension}, or null for empty input, a failed match or a
     * server number outside 31..40.
     */
    public static String[] matchUrl(String url) {
        String[] group = null;
        if (!TextUtils.isEmpty(url)) {
            Pattern pattern = Pattern.compile(urlReg);
            Matcher matcher = pattern.matcher(url);
            // groupCount counts the pattern's groups (three), not matches, so the array is always
            // allocated; on a failed match group[1] stays null and the check below returns null.
            if (matcher.groupCount() > 0) {
                group = new String[matcher.groupCount()];
                // The pattern is anchored at both ends, so find succeeds at most once.
                while (matcher.find()) {
                    String reg = matcher.group(1);
                    String serverNum = matcher.group(2);
                    String end = matcher.group(3);
                    group[0] = reg;
                    group[1] = serverNum;
                    group[2] = end;
                }
            }

            if (group != null && group.length > 2) {
                if (TextUtils.isEmpty(group[1]) || !TextUtils.isDigitsOnly(group[1])) {
                    group = null;
                } else {
                    int serverNumInt = Integer.parseInt(group[1]);
                    // For example "img35" passes, while "img05" or "img41" yields null.
                    if(serverNumInt<31||serverNumInt>40) {
                        group =  null;
                    }
                }
            }
        }
        return group;
    }


    /**
     * Returns "" for an empty url and the url unchanged when matchUrl fails or either dimension is
     * not positive. Type 2 also needs a positive height, even though it omits it.
     */
    public String reslove(String url, int height, int width, int type) {
        if (StringUtils.isEmpty(url)) return "";
        String quality = null;
        int networkType = NetUtil.getNetWorkType(mContext);
        // A reading of 0 keeps the previously stored type.
        if (networkType != 0) {
            mNetworkType = networkType;
        }
        if (mNetworkType == 1) {
            quality = "l";
        } else if (mNetworkType == 2) {
            quality = "l";
        } else if (mNetworkType == 3) {
            quality = "m";
        } else if (mNetworkType == 4) {
            quality = "h";
        }
        String[] group = matchUrl(url);
        if (group != null) {
            StringBuilder builder = new StringBuilder();
            if (width > 0 && height > 0) {

                // Type 0 gives _WxH, type 1 gives _WxH_c, type 2 gives _Wx- and any other type
                // gives _WxH_ plus the quality letter.
                switch (type) {
                    case 0:
                        builder.append(group[0]);
                        builder.append("_");
                        builder.append(width);
                        builder.append("x");
                        builder.append(height);
                        break;
                    case 2:
                        builder.append(group[0]);
                        builder.append("_");
                        builder.append(width);
                        builder.append("x");
                        builder.append("-");
                        break;
                    case 1:
                        builder.append(group[0]);
                        builder.append("_");
                        builder.append(width);
                        builder.append("x");
                        builder.append(height);
                        builder.append("_");
                        builder.append("c");
                        break;
                    default:
                        builder.append(group[0]);
                        builder.append("_");
                        builder.append(width);
                        builder.append("x");
                        builder.append(height);
                        builder.append("_");
                        builder.append(quality);
                        break;
                }

                builder.append(".");
                // The extension is group[2]. For example, ".../pic_100x80.jpg" with width 200,
                // height 150 and type 1 becomes ".../pic_200x150_c.jpg".
                builder.append(group[group.length - 1]);
            }
            // The builder is empty only when the dimension check skipped the switch.
            if (builder.length() > 0) return builder.toString();
        }
        return url;
    }
}
