/*
 * Sends a ShareInfo to WeChat through the OpenSDK using a single static IWXAPI, which registWx
 * creates and registers on first use. On that first call it also registers a broadcast receiver
 * that registers the app again on WeChat's refresh action. share dispatches on type to builders
 * for text, image, web page and mini-program. Each builder wraps its content in a WXMediaMessage,
 * tags the request with a type prefix plus a timestamp, and sends it to chat or moments depending
 * on the channel; the mini-program builder always sends to chat.
 */
package com.jalrarix.library.share.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.core.sop.Util;
import com.jalrarix.library.R;
import com.jalrarix.library.share.ShareChannel;
import com.jalrarix.library.share.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShare {
    /**
     * Null until registWx first runs; every builder calls registWx before using the api.
     */
    private static IWXAPI api;

    private static void registWx(Context context) {
        if (api != null) {
            return;
        }
        // The third argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(context, Constants.WEIXIN_APP_ID, true);
        api.registerApp(Constants.WEIXIN_APP_ID);
        // The receiver is registered on the context passed to the first call, and it re-registers
        // the app id each time WeChat sends its refresh broadcast.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(Constants.WEIXIN_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void share(Context context, ShareInfo shareInfo) {
        if (context == null || shareInfo == null) {
            return;
        }
        switch (shareInfo.getType()) {
            case IMG:
                shareImg(context, shareInfo);
                break;
            case TXT:
                shareTxt(context, shareInfo);
                break;
            case WEB:
                shareWeb(context, shareInfo);
                break;
            case WEAPP:
                shareWxApp(context, shareInfo);
                break;
            default:
                ToastUtils.showShort("请先实现方法");
                break;
        }
    }

    private static void shareTxt(Context context, ShareInfo shareInfo) {
        registWx(context);
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = shareInfo.getText();
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxTextObject;
        wxMediaMessage.description = shareInfo.getText();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is a type prefix plus the current milliseconds, for example "txt"
        // followed by the time, so each request gets a distinct tag.
        req.transaction = "txt" + System.currentTimeMillis();
        req.message = wxMediaMessage;
        req.scene = getShareScene(shareInfo);
        api.sendReq(req);


    }

    private static void shareImg(Context context, ShareInfo shareInfo) {
        registWx(context);
        WXImageObject wxImageObject = new WXImageObject(shareInfo.getImg());
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;


        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareInfo.getImg(), 20, 20, true);
        // This recycles the caller's bitmap, so the same ShareInfo image cannot be drawn or shared
        // again after this call.
        shareInfo.getImg().recycle();
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = wxMediaMessage;
        req.scene = getShareScene(shareInfo);
        api.sendReq(req);
    }


    private static void shareVideo(Context context, ShareInfo shareInfo) {
        registWx(context);
        ToastUtils.showShort("请先实现代码：类WxShare");
    }


    private static void shareMusic(Context context, ShareInfo shareInfo) {
        registWx(context);
        ToastUtils.showShort("请先实现代码：类WxShare");
    }


    private static void shareWxApp(Context context, ShareInfo shareInfo) {
        registWx(context);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareInfo.getLink();
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = Constants.WEIXIN_USERNAME;     // 小程序原始id
        miniProgramObj.path = shareInfo.getPath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareInfo.getTitle();   // 小程序消息title
        msg.description = shareInfo.getDesc();          // 小程序消息desc
        msg.thumbData = Util.compressImage(shareInfo.getImg(), 120);                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        // The scene is fixed to chat no matter which channel is set, which matches TFShare's use
        // of the mini-program type only on its WXCHAT entry.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static void shareWeb(Context context, ShareInfo shareInfo) {
        registWx(context);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDesc();
        // The web page thumbnail is always the launcher icon, and shareInfo.getImg is not used
        // here.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = getShareScene(shareInfo);
        api.sendReq(req);
    }

    /**
     * WXCHAT maps to the chat session; any other channel, including WXPYQ, goes to the moments
     * timeline.
     */
    private static int getShareScene(ShareInfo shareInfo) {
        return shareInfo.getChannel() == ShareChannel.WXCHAT ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
    }
}
