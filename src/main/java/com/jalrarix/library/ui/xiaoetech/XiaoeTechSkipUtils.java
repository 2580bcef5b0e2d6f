/*
 * Turns a resource type code plus column and resource ids into the intent for the screen that
 * shows that resource. It returns null where no screen applies, so callers must check the result
 * before starting it.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.library.ui.UrlGetActivity;

/**
 * 小鹅通跳转工具
 */
public class XiaoeTechSkipUtils {

    public static Intent getActivityIntent(Context context, int type, String columnId, String resourceId) {
        Intent intent = null;
        // Type 1 opens the image-text detail. Types 2 and 3 open the audio/video detail, as a
        // column resource when columnId is non-empty and otherwise as a standalone resource, each
        // with its own fixed source tag. For example, type 2 with columnId "c1" uses
        // "column_resourcelist2", while an empty columnId uses "all_resourcelist_2".
        if (1 == type) {
            // 图文类型
            intent = XiaoeTechImageTextDetailActivity.getXiaoeTechImageTextDetailIntent(context, resourceId);
        } else if (2 == type) {
            // 音视频
            if (!TextUtils.isEmpty(columnId)) {
                intent = XiaoeTechColumnAndIndependentAudioVideoDetailActivity.getXiaoeTechColumnResourceDetailIntent(context, "column_resourcelist2", columnId, resourceId);
            } else {
                intent = XiaoeTechColumnAndIndependentAudioVideoDetailActivity.getXiaoeTechAllResourceDetailIntent(context, "all_resourcelist_2", resourceId);
            }
        } else if (3 == type) {
            // 音视频
            if (!TextUtils.isEmpty(columnId)) {
                intent = XiaoeTechColumnAndIndependentAudioVideoDetailActivity.getXiaoeTechColumnResourceDetailIntent(context, "column_resourcelis3", columnId, resourceId);
            } else {
                intent = XiaoeTechColumnAndIndependentAudioVideoDetailActivity.getXiaoeTechAllResourceDetailIntent(context, "all_resourcelist_3", resourceId);
            }
        } else if (5 == type) {
            // H5类型
            if (!TextUtils.isEmpty(resourceId)) {
                intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, resourceId);
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            }
        } else if (999 == type) {
            // 不跳转
        } else {
            intent = XiaoeTechColumnDetailActivity.getXiaoeTechColumnResourceDetailIntent(context, "column_resourcelist_all", resourceId);
        }

        return intent;
    }

    /**
     * Passes an empty columnId, so types 2 and 3 always take the standalone-resource branch.
     */
    public static Intent getActivityIntent(Context context, int type, String resourceId) {
        return getActivityIntent(context, type, "", resourceId);
    }

}
