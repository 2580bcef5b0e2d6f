/*
 * Collects stateless static helpers that turn epoch times into relative or calendar date texts,
 * parse and format dates, and compute distances, IDs and version order. Other helpers read image
 * urls and the VR customer role from the AppProfile singleton, or start viewer screens through
 * intents and ARouter. No method keeps state between calls, and each date method builds its own
 * SimpleDateFormat, so the helpers need no call order and share no formatter across threads.
 */
package com.jalrarix.library.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.alibaba.android.arouter.launcher.ARouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: date texts for news lists, image urls from the global config, opening the
 * VR, panorama and talk-video viewers, and device checks.
 */
public class Utils {
    /**
     * The long literal keeps the product from overflowing int, since 365 days in milliseconds is
     * 31,536,000,000, far beyond Integer.MAX_VALUE.
     */
    private static final long YEAR_IN_MILLIS = 365L * 24 * 60 * 60 * 1000;

    /**
     * date is in seconds.
     */
    public static String buildNewsDate(long date) {
        // Seconds are scaled to milliseconds here so both entry points share one set of
        // thresholds.
        return buildNewsDateMs(date * 1000);
    }

    /**
     * Like buildNewsDate, with lastTime in milliseconds.
     */
    public static String buildNewsDateMs(long lastTime) {
        // A lastTime in the future makes dValue negative, which falls into the first branch and
        // yields "刚刚".
        long dValue = System.currentTimeMillis() - lastTime;
        if (dValue < 60 * 1000) {
            return "刚刚";
        } else if (dValue < 60 * 60 * 1000) {
            // Integer division truncates, so 150,000 ms (2.5 minutes) reads as "2分钟前".
            return dValue / (60 * 1000) + "分钟前";
        } else if (dValue < 24 * 60 * 60 * 1000) {
            return dValue / (60 * 60 * 1000) + "小时前";
        }
        // Anything a day old or more switches from relative text to a full calendar date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return sdf.format(new Date(lastTime));
    }

    /**
     * 要能区分 （某某月日）（某某年月日）, date in seconds.
     */
    public static String buildNewsDateNewTwo(long date) {
        long dValue = System.currentTimeMillis() - date * 1000;
        if (dValue < 60 * 1000) {
            // Unlike buildNewsDateMs, the first minute is shown as one minute ago rather than
            // "刚刚".
            return "1分钟前";
        } else if (dValue < 60 * 60 * 1000) {
            return dValue / (60 * 1000) + "分钟前";
        } else if (dValue < 24 * 60 * 60 * 1000) {
            return dValue / (60 * 60 * 1000) + "小时前";
        }
        // Within 365 days the year is dropped; at 365 days or more it is shown.
        String pattern = dValue < YEAR_IN_MILLIS ? "MM月dd日" : "yyyy年MM月dd日";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date * 1000));
    }

    /**
     * Returns the previous month number, 1 to 12, of a "yyyyMM" date; empty input uses today.
     */
    public static String getLastMonth(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        try {
            Date d = TextUtils.isEmpty(date) ? new Date() : f.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Calendar handles the year rollover, so "202301" moves to December of the previous
            // year and MONTH 11 plus 1 returns "12".
            calendar.add(Calendar.MONTH, -1);
            return String.valueOf(calendar.get(Calendar.MONTH) + 1);
        } catch (ParseException e) {
            // A text that does not parse yields this placeholder instead of a month number.
            return "上";
        }
    }

    /**
     * 根据经纬度求距离（米）
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double earthRadius = 6378137;
        double radLat1 = lat1 * Math.PI / 180.0;
        double radLat2 = lat2 * Math.PI / 180.0;
        double a = radLat1 - radLat2;
        double b = (lon1 - lon2) * Math.PI / 180.0;
        // Haversine formula on the two points, giving the central angle s in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // The distance in metres is rounded to four decimal places by scaling by 10000, rounding
        // and dividing back.
        return Math.round(s * earthRadius * 10000) / 10000.0;
    }

    public static boolean isActivityCLosed(Activity activity) {
        // A null activity counts as closed, so callers can skip UI work without a separate null
        // check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Unix time in seconds, as the signed APIs take it.
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, so the value is truncated, not rounded.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Parses a date text into milliseconds; 0 when it does not parse.
     */
    public static long parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            // A 0 result means both empty and unparseable input, so it cannot be told apart from
            // the epoch itself.
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String toDateStrWithFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The image that the global config's app_image sets for a place (its type key); "" when none.
     */
    public static String getImageUrl(String type) {
        // The profile's own app_image map is tried first; the global config's map is the fallback
        // only when the profile has none.
        Map<String, GlobalConfig.ImageBean> images = AppProfile.instance().getApp_image();
        if (images == null && AppProfile.instance().getGlobalConfig() != null) {
            images = AppProfile.instance().getGlobalConfig().getApp_image();
        }
        if (images == null || images.get(type) == null || images.get(type).getImages() == null) {
            return "";
        }
        Map<String, String> urls = images.get(type).getImages();
        // The "img" entry wins; otherwise the first non-empty value in the map's iteration order
        // is returned.
        if (!TextUtils.isEmpty(urls.get("img"))) {
            return urls.get("img");
        }
        for (String url : urls.values()) {
            if (!TextUtils.isEmpty(url)) return url;
        }
        return "";
    }

    /**
     * Adds the consultant of the house to a VR viewing url when the house has agents on duty.
     */
    public static String buildVRKFUrl(String url, ConsultantBean consultant, boolean agentOpen) {
        // The url is returned untouched whenever there is no url, no agent on duty, or no
        // consultant accid.
        if (TextUtils.isEmpty(url) || !agentOpen || consultant == null || TextUtils.isEmpty(consultant.getAccid())) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("accid", consultant.getAccid())
                .appendQueryParameter("role", AppProfile.vrCustomerRole);
        // consultant_id is appended only when the consultant has an id, so accid and role alone
        // are enough for the viewer.
        if (!TextUtils.isEmpty(consultant.getId())) {
            builder.appendQueryParameter("consultant_id", consultant.getId());
        }
        return builder.build().toString();
    }

    public static void openVRDisplayActivity(Context context, String url, String contextId) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("contextId", contextId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens one panorama photo in the panorama viewer.
     */
    public static void openPanoramaDisplayActivity(Context context, Photo photo) {
        if (context == null || photo == null) return;
        // The viewer takes a list and a start position, so the single photo is wrapped as a
        // one-item 360 list at position 0 with an empty list of normal pictures.
        ArrayList<Picture360Model> list = new ArrayList<>();
        Picture360Model model = new Picture360Model();
        model.setPic(photo.getP_url());
        model.setRoomtype(photo.getP_name());
        model.setIs360(true);
        list.add(model);
        ArrayList<String> normal = new ArrayList<>();
        Intent intent = new Intent(context, PanoramaDisplayActivity.class);
        intent.putExtra("pos", 0);
        intent.putParcelableArrayListExtra("piclist", list);
        intent.putStringArrayListExtra("picnormallist", normal);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the talk-video player at one video of a house.
     */
    public static void openTalkVideoActivity(String videoId, House house) {
        // The house goes through withSerializable, so House must stay Serializable for this route
        // to carry it.
        ARouter.getInstance().build("/news/talkRoomVideo")
                .withString("curVideoId", videoId)
                .withSerializable("curHouse", house)
                .navigation();
    }

    /**
     * Opens QQ on the group whose Android key is given; false when QQ is not installed.
     */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // The group key is appended as the last query value of the encoded target url.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks an 18-digit resident ID number (digits, birth date, check digit); returns "" when
     * valid, else the reason.
     */
    public static String iDCardValidate(String id) {
        if (TextUtils.isEmpty(id) || id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String upper = id.toUpperCase(Locale.ROOT);
        // The first 17 characters must be digits, while the 18th may be the letter X; upper-casing
        // lets a lower-case x match too.
        String body = upper.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码除最后一位外都应为数字";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects impossible dates such as a 30th of February instead of rolling
        // them into the next month.
        f.setLenient(false);
        try {
            // Characters 6 to 13 of the number hold the birth date as yyyyMMdd.
            Date birth = f.parse(body.substring(6, 14));
            if (birth == null || birth.after(new Date())) {
                return "身份证生日无效";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Each digit is multiplied by its weight and summed; sum modulo 11 picks the expected
        // check character, so a sum of 25 gives index 3 and requires '9'.
        if (ID_CHECK[sum % 11] != upper.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    public static boolean isEmulator() {
        // Any single match among these build fields marks the device as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean isApkDebugable(Context context) {
        try {
            // Any exception, such as a null context, is reported as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares dotted version texts part by part: positive when version1 is newer.
     */
    /**
     * dp in pixels, rounded up from half a pixel but kept as float; callers cast to int.
     */
    public static float dp2px(Resources resources, float dp) {
        // The 0.5 lets a later int cast round to nearest: 10 dp at density 3 gives 30.5, which
        // becomes 30.
        return dp * resources.getDisplayMetrics().density + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        // Unlike dp2px there is no half-pixel offset, and scaledDensity also follows the user's
        // font size setting.
        return sp * resources.getDisplayMetrics().scaledDensity;
    }

    public static int compareVersion(String version1, String version2) {
        // TextUtils.equals treats two nulls as equal, and after that a null version sorts as
        // older.
        if (TextUtils.equals(version1, version2)) return 0;
        if (version1 == null) return -1;
        if (version2 == null) return 1;
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        // The shorter version is padded with zeros, so "1.2" equals "1.2.0", and "1.2.10" against
        // "1.2.9" returns 10 - 9 = 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntSafe(a[i]) : 0;
            int y = i < b.length ? parseIntSafe(b[i]) : 0;
            if (x != y) return x - y;
        }
        return 0;
    }

    private static int parseIntSafe(String s) {
        try {
            // Trimming accepts parts like " 3"; any non-numeric part compares as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A device id made from build fields and the serial-free Build values, stable per device
     * model and build.
     */
    public static String getUniquePsuedoID() {
        // Each Build field contributes the last digit of its length, so devices with equal field
        // lengths share this prefix.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // The UUID is built from the two hash codes, so it is the same on every call for one
        // device and build, and is not random.
        return new java.util.UUID(devIDShort.hashCode(), fingerprint.hashCode()).toString();
    }
}
