/*
 * Lists every channel the share popup can show, each with the label text and drawable its grid
 * cell displays.
 */
package com.jalrarix.library.share;

import com.jalrarix.core.R;

public enum ShareChannel {
    WXCHAT("微信", R.drawable.sop_wx_friend_logo), WXPYQ("朋友圈", R.drawable.sop_wx_friend_circle_logo), QQ("QQ", R.drawable.sop_qq_logo), QZONE("QQ空间", R.drawable.sop_qqzone_logo), WEIBO("新浪微博", R.drawable.sop_sina_logo), COPY("复制链接", R.drawable.sop_url_copy_logo), CARD("分享卡片", R.drawable.sop_card_share_logo);
    /**
     * Package-private; SharePopupWindow reads it directly.
     */
    String name;
    int imgRes;

    ShareChannel(String name, int imgRes) {
        this.name = name;
        this.imgRes = imgRes;
    }

}
