/*
 * Carries one share request for one channel: texts, link, image, mini-program path and user id,
 * plus an optional listener. The getters for title, desc, link and text fall back to defaults when
 * the field is empty. The getters for the image and the QQ image URL store their fallback in the
 * field, so later calls return it. copy lets one filled instance be cloned for each channel.
 */
package com.jalrarix.library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.library.R;

public class ShareInfo {
    private ShareChannel channel;
    private SharePopupWindow.OnShareListener onShareListener;
    private ShareType type;

    private String title;
    private String desc;
    private String link;
    private String shareQQimg;
    private String text;
    private Bitmap img;

    //小程序path
    private String path;
    //小程序 userId
    private String userId = Constants.WEIXIN_USERNAME;

    public ShareInfo(ShareChannel channel) {
        this.channel = channel;
    }

    /**
     * Makes a shallow copy: the new instance points at the same Bitmap and listener, and only
     * channel and type come from the arguments.
     */
    public ShareInfo copy(ShareChannel channel, ShareType type) {
        ShareInfo info = new ShareInfo(channel);
        info.title = this.title;
        info.desc = this.desc;
        info.link = this.link;
        info.img = this.img;
        info.shareQQimg = this.shareQQimg;
        info.text = this.text;
        info.path = this.path;
        info.onShareListener = this.onShareListener;
        info.userId = this.userId;
        info.type = type;
        return info;

    }

    public ShareInfo copy(ShareChannel channel) {
        return copy(channel, this.type);
    }

    public void setImg(Bitmap bitmap) {
        img = bitmap;
    }

    /**
     * Decodes the bytes at once and replaces any earlier bitmap.
     */
    public void setImg(byte[] img) {
        this.img = ImageUtils.bytes2Bitmap(img);
    }

    /**
     * With no image, decodes the bundled share icon on the first call and caches it. After that,
     * getImg() without a context also returns it.
     */
    public Bitmap getImg(Context context) {
        if (img == null) {
            img = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
        }
        return img;
    }

    /**
     * Like getImg(Context), this writes the default URL into the field, so an empty value is
     * replaced for good.
     */
    public String getShareQQimg() {
        if (TextUtils.isEmpty(shareQQimg)) {
            shareQQimg = "http://app.example/images/ic_share.png";
        }
        return shareQQimg;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "房产分享" : title;
    }

    public String getDesc() {
        return TextUtils.isEmpty(desc) ? "好房就要淘" : desc;
    }

    public ShareChannel getChannel() {
        return channel;
    }

    public void setChannel(ShareChannel channel) {
        this.channel = channel;
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return TextUtils.isEmpty(link) ? "http://www.example/" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setShareQQimg(String shareQQimg) {
        this.shareQQimg = shareQQimg;
    }

    public String getText() {
        // Without explicit text, joins title, desc and link with commas, each after its own
        // fallback. With only desc "x" set, the result is the default title, then "x", then the
        // default link.
        return TextUtils.isEmpty(text) ? String.format("%s,%s,%s", getTitle(), getDesc(), getLink()) : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public SharePopupWindow.OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public void setOnShareListener(SharePopupWindow.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
