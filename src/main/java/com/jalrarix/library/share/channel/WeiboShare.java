/*
 * Shares to Weibo with an explicit Android intent rather than an SDK. It lists the activities that
 * accept an image send, picks the first one from the Weibo package, and starts it with text and,
 * when present, the bitmap saved into the media store. It shows a toast when no Weibo activity is
 * found, and returns silently when no activity handles image sends at all.
 */
package com.jalrarix.library.share.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.share.ShareInfo;
import com.jalrarix.library.share.ShareType;

import java.util.List;

public class WeiboShare {

    public static void share(Context context, ShareInfo shareInfo) {
        if (context == null || shareInfo == null) {
            return;
        }
        List<ResolveInfo> shareList = getShareList(context);
        if (shareList == null || shareList.size() == 0) {
            return;
        }
        // Only the first matching Weibo activity is used; the loop breaks as soon as it finds one.
        boolean activityExist = false;
        ResolveInfo resolveInfo = null;
        for (ResolveInfo info : shareList) {
            if ("com.sina.weibo".equals(info.activityInfo.packageName)) {
                activityExist = true;
                resolveInfo = info;
                break;
            }
        }
        if (!activityExist) {
            ToastUtils.showShort("您还没有安装该应用哦，请先下载安装后再分享");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (shareInfo.getImg() != null) {
            try {

                // insertImage writes the bitmap into the shared gallery and returns a content URI
                // string. If it returns null, Uri.parse throws, and the catch then sends the share
                // without the image.
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), shareInfo.getImg(), null, null);
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                }

            } catch (Exception e) {
                // fall back to sharing without the image
            }

        }


        // The explicit class name targets the activity found above, and NEW_TASK lets
        // startActivity work from a non-Activity context.
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // IMG shares send empty text so that only the picture is posted; all other types put
        // getText in both EXTRA_TEXT and sms_body.
        if (shareInfo.getType() == ShareType.IMG) {
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra("sms_body", "");
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getText());
            intent.putExtra("sms_body", shareInfo.getText());
        }
        context.startActivity(intent);
    }


    public static List<ResolveInfo> getShareList(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        return list;

    }
}
