/*
 * Builds and sends one WeChat share request from a Share bean. The constructor stores the supplied
 * API and share, registers the configured app id, and builds the message only when registration
 * returns true. sendMultiData picks the media object, title, thumbnail and scene, and
 * buildTransaction tags the request with a time-stamped transaction string.
 */
package com.jalrarix.core.sop.weixin;

import android.content.Context;

import com.jalrarix.core.sop.Constants;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.sop.Util;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.core.sop.bean.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXEntryApp {

    private IWXAPI api;
    private Share share;

    public WXEntryApp(Context context, Share share, IWXAPI wxapi) {

        this.api = wxapi;
        this.share = share;
        // Sending happens inside the constructor, so creating the object is the whole action. If
        // registration fails, nothing is sent and no error is reported.
        final boolean flag = api.registerApp(Constants.WEIXIN_APP_ID);
        if (flag) {
            sendMultiData();
        }
    }

    private void sendMultiData() {
        WXMediaMessage msg = new WXMediaMessage();
        if (share.getShareType() == ShareType.TXT) {
            WXTextObject text = new WXTextObject();
            text.text = share.getDescription();
            msg.mediaObject = text;
        } else {
            if (share.getMediaObject() != null) {
                msg.mediaObject = share.getMediaObject();
            }
        }

        msg.title = share.getTitle();
        if (share.isFriendCircle()) {
            // For timeline shares the title absorbs extra text. A type other than 1 appends the
            // description after a space, and type 1 appends a fixed suffix.
            if(share.getType() != 1){
                msg.title = share.getTitle() + " " + share.getDescription();
            }else{
                msg.title = share.getTitle() + "-365淘房 ";
            }

        }

        msg.description = share.getDescription();
        
        // Thumbnail source priority: mini-program mode compresses the bitmap with argument 128.
        // Otherwise prepared thumb bytes are used as they are, or else the bitmap is compressed
        // with argument 32. Recycled bitmaps are skipped.
        if (ShareUtil.getInstance().isNeedWechatSmallProgramShare()) {
            if (share.getThumb() != null && !share.getThumb().isRecycled()) {
                msg.thumbData = Util.compressImage(share.getThumb(), 128);
            }
        } else if (share.getThumbData() != null) {
            msg.thumbData = share.getThumbData();
        } else {
            if (share.getThumb() != null && !share.getThumb().isRecycled()) {
                msg.thumbData = Util.compressImage(share.getThumb(), 32);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(share.getShareType().toString());
        req.message = msg;
        req.scene = share.isFriendCircle() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type string. For example, "TXT" at 1000 ms
        // gives "TXT1000"; a null type gives just the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
