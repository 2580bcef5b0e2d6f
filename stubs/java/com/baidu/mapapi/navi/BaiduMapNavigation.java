// Stand-in for the Baidu map SDK (not served here): hands a navigation to the Baidu Map app through its
// baidumap:// direction link; without an app that takes the link, it throws.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        if (option == null || option.startPoint == null || option.endPoint == null || context == null) {
            throw new BaiduMapAppNotSupportNaviException("start and end points are required");
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=name:" + Uri.encode(option.startName == null ? "" : option.startName)
                + "|latlng:" + option.startPoint.latitude + "," + option.startPoint.longitude
                + "&destination=name:" + Uri.encode(option.endName == null ? "" : option.endName)
                + "|latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude
                + "&coord_type=bd09ll&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed");
        }
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
