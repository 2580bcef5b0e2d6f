/*
 * Shows a full-screen popup of share targets and sends the current Share to the tapped channel.
 * WeChat friend and Moments shares prepare a thumbnail and media object on a worker thread, then
 * go to WXEntryApp. QQ and Qzone use the Tencent SDK on the main looper. Sina and Tencent Weibo
 * get an ACTION_SEND intent aimed at their package; the other entries copy the link or fire a
 * card-share callback. The popup and Tencent client are static, but the Share and Context are
 * instance fields that setShare and show or setActivity must fill before any share path runs,
 * because every handler dereferences them. Each click in the popup, including cancel, ends by
 * dismissing it.
 */
package com.jalrarix.core.sop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.R;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.core.sop.bean.ShareType;
import com.jalrarix.core.sop.weixin.WXEntryApp;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Receives every click from the popup's entries and routes it by view id. The activity-result hook
 * is implemented but reports every result as not handled.
 */
public class ShareUtil implements View.OnClickListener, PreferenceManager.OnActivityResultListener {

    private static final String TAG = ShareUtil.class.getSimpleName();
    /**
     * Process-wide instance, created on the first getInstance call and returned unchanged
     * afterwards.
     */
    private static ShareUtil shareUtil;
    /**
     * Static, so it is inflated and wired only on the first show call; later calls reuse the same
     * views and listeners.
     */
    private static PopupWindow shareWindow;
    private TextView sinaWeibo;
    private TextView weixin;
    private TextView qqzone;
    private TextView tencentWeibo;
    private TextView friendCircle;
    private TextView copy_url;
    private TextView card_share;
    private View contentView;

    private Button cancelButton;
    private Share share;
    private Context context;
    private String toastText;
    /**
     * Static Tencent SDK client, created lazily either in show or inside the QQ and Qzone
     * runnables if it is still null there.
     */
    private static Tencent mTencent;

    private OnCardShareClickListener onCardShareClickListener;

    public static Object syncObj = new Object();
    public static final String SINA_WEIBO_PACKAGE_NAME = "com.sina.weibo";
    public static final String TENCENT_WEIBO_PACKAGE_NAME = "com.tencent.WBlog";

    public static ShareUtil getInstance() {
        if (shareUtil == null) {
            shareUtil = new ShareUtil();
        }
        return shareUtil;
    }

    /**
     * Stores the caller's context for all later share paths, builds the popup once, refreshes the
     * card-share entry from the current Share and shows the popup at the bottom of parentView.
     * Both the Qzone/QQ casts and the snapshot code cast this context to Activity, so it should be
     * one.
     */
    public void show(Context context, View parentView) {
        this.context = context;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Constants.TENTCENT_ID, context.getApplicationContext());
        }
        if (shareWindow == null) {
            // Inflated with the application context; the view tree then outlives any single
            // activity, which is why it can sit behind a static popup.
            contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.sop_share_poplayout, null, false);
            shareWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shareWindow.setFocusable(true);
            shareWindow.setTouchable(true);
            shareWindow.setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(android.R.color.transparent));
            shareWindow.setOutsideTouchable(false);
            sinaWeibo = (TextView) contentView.findViewById(R.id.sina_weibo);
            sinaWeibo.setOnClickListener(this);
            weixin = (TextView) contentView.findViewById(R.id.weixin);
            weixin.setOnClickListener(this);
            friendCircle = (TextView) contentView.findViewById(R.id.friend_circle);
            friendCircle.setOnClickListener(this);
            qqzone = (TextView) contentView.findViewById(R.id.qqzone);
            qqzone.setOnClickListener(this);
            contentView.findViewById(R.id.qq).setOnClickListener(this);
            tencentWeibo = (TextView) contentView.findViewById(R.id.tencent_weibo);
            tencentWeibo.setOnClickListener(this);
            copy_url = (TextView) contentView.findViewById(R.id.copy_url);
            copy_url.setOnClickListener(this);
            card_share = (TextView) contentView.findViewById(R.id.card_share);
            card_share.setOnClickListener(this);
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            // shadow_w is the screen width minus a layout dimension; it scales the cancel button's
            // height.
            int shadow_w = (int) (screenWidth - context.getResources().getDimension(R.dimen.screen_width));
            cancelButton = (Button) contentView.findViewById(R.id.share_poplayout_cancel);
            ViewGroup.LayoutParams btnLp = cancelButton.getLayoutParams();
            // Keeps a 388:49 ratio to shadow_w, computed in double before truncation. For example,
            // a shadow_w of 776 gives 776 / 388.0 * 49 = 98 pixels.
            btnLp.height = (int) (shadow_w / 388.0 * 49);
            cancelButton.setOnClickListener(this);
            // Tapping the shaded area closes the popup without sharing anything.
            contentView.findViewById(R.id.share_shadow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewR) {
                    shareWindow.dismiss();
                }
            });
        }
        // Runs on every show, not only the first, so the card entry tracks whichever Share was set
        // last. Missing text or an image id of zero or less are replaced with defaults, and those
        // defaults are written back into the Share itself.
        if (share != null && share.isShowCardShare()) {
            card_share.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(share.getCardShareTxt())) {
                share.setCardShareTxt(context.getResources().getString(R.string.sop_card_share_txt));
            }
            card_share.setText(share.getCardShareTxt());

            if (share.getCardShareImgResId() <= 0) {
                share.setCardShareImgResId(R.drawable.sop_card_share_logo);
            }
            card_share.setCompoundDrawablesWithIntrinsicBounds(0, share.getCardShareImgResId(), 0, 0);
        } else {
            card_share.setVisibility(View.GONE);
        }
        // Prevents showing the same popup a second time while it is already open.
        if (!shareWindow.isShowing()) {
            shareWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Encodes the bitmap and, while the encoded size is over 32000 bytes, divides both sides by 4
     * and rescales from the original bitmap. For example, a 1000x800 image too large at full size
     * is tried at 250x200, then at 62x50. The bitmap finally kept becomes the Share's thumbnail,
     * and the original is recycled when a scaled copy replaced it. Callers must therefore not
     * reuse the bitmap they passed in, and share must already be set.
     */
    public byte[] getThumbData(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        byte[] byteArray = Util.bmpToByteArray(bitmap, false);
        Bitmap scaledBitmap = null;
        while (byteArray.length > 32000) {
            w = w / 4;
            h = h / 4;
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            byteArray = Util.bmpToByteArray(scaledBitmap, false);
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            share.setThumb(scaledBitmap);
            bitmap.recycle();
        } else {
            share.setThumb(bitmap);
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
            }
        }
        return byteArray;
    }

    @Override
    public void onClick(View v) {
        // The analytics id is the page URL when it contains "app=news", and the content id
        // otherwise. The event is logged only when a Share with a non-empty URL exists.
        if (v.getId() == R.id.weixin) {
            if (share != null && !TextUtils.isEmpty(share.getWebpageUrl())) {
                if (share.getWebpageUrl().indexOf("app=news") != -1) {
                    AnalyticsAgent.onShare("分享微信好友", share.getWebpageUrl(), share.getPageFrom(), share.getParamMap());
                } else {
                    AnalyticsAgent.onShare("分享微信好友", share.getContextId(), share.getPageFrom(), share.getParamMap());
                }
            }
            // Thumbnail preparation can open network streams, so it runs off the UI thread. The
            // friend-circle flag is cleared before initWeiXin because
            // isNeedWechatSmallProgramShare reads it to choose between a mini-program and a plain
            // share.
            new Thread() {
                @Override
                public void run() {
                    share.setFriendCircle(false);
                    initWeiXin();
                    weixinApi();
                }
            }.start();
        } else if (v.getId() == R.id.sina_weibo) {
            AnalyticsAgent.onShare("分享新浪微博", share.getContextId(), share.getPageFrom(), share.getParamMap());
            shareToWeiBo(context, SINA_WEIBO_PACKAGE_NAME, share.getSystemMsg(), share.getThumbUrl());
        } else if (v.getId() == R.id.friend_circle) {
            AnalyticsAgent.onShare("分享朋友圈", share.getContextId(), share.getPageFrom(), share.getParamMap());
            // The Moments flag is set before the thread starts, so initWeiXin never takes the
            // mini-program branch for this entry.
            share.setFriendCircle(true);
            new Thread() {
                @Override
                public void run() {
                    initWeiXin();
                    weixinApi();
                }
            }.start();
        } else if (v.getId() == R.id.qqzone) {
            AnalyticsAgent.onShare("分享QQ空间", share.getContextId(), share.getPageFrom(), share.getParamMap());
            shareToQzone();
        } else if (v.getId() == R.id.qq) {
            AnalyticsAgent.onShare("分享QQ", share.getContextId(), share.getPageFrom(), share.getParamMap());
            shareToQQ();
        } else if (v.getId() == R.id.tencent_weibo) {
            AnalyticsAgent.onShare("分享腾讯微博", share.getContextId(), share.getPageFrom(), share.getParamMap());
            shareToWeiBo(context, TENCENT_WEIBO_PACKAGE_NAME, share.getSystemMsg(), share.getThumbUrl());
        } else if (v.getId() == R.id.copy_url) {
            AnalyticsAgent.onShare("复制链接", share.getContextId(), share.getPageFrom(), share.getParamMap());
            copyUrlToClipboard(context, share.getWebpageUrl());
        } else if (v.getId() == R.id.card_share) {
            // The card entry logs its own display text as the event label, then leaves the actual
            // sharing to the registered callback.
            AnalyticsAgent.onShare(share.getCardShareTxt(), share.getContextId(), share.getPageFrom(), share.getParamMap());
            if (onCardShareClickListener != null) {
                onCardShareClickListener.onCardShareClick();
            }
        }
        // Runs after every branch, so the cancel button, which matches none of the ids above, only
        // closes the popup.
        if (shareWindow != null) {
            shareWindow.dismiss();
        }
    }

    /**
     * Builds a Qzone link share. A missing or recycled thumbnail is first replaced by the bundled
     * share icon, and that bitmap is inserted into the device's media store as a gallery image on
     * each call. Failures there are logged and the share goes ahead.
     */
    public void shareToQzone() {
        Bundle params = new Bundle();
        Uri localUri = null;
        ArrayList<String> imageUrls = new ArrayList<String>();
        try {
            if (share.getThumb() == null || share.getThumb().isRecycled()) {
                Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
                share.setThumb(btm);
            }
            localUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), share.getThumb(), null, null));
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        // The image URL is picked in order: thumbnail URL, then page image URL, then a fixed
        // default address. The Qzone request always carries exactly one entry in its list.
        if (!TextUtils.isEmpty(share.getThumbUrl())) {
            imageUrls.add(share.getThumbUrl());
        } else if (!TextUtils.isEmpty(share.getUrlImage())) {
            imageUrls.add(share.getUrlImage());
        } else {
            imageUrls.add("http://img.example/images/ic_share.png");
        }

        params.putInt("req_type", 1);
        // A title is required for the share card, so an empty title falls back to a fixed default.
        params.putString("title", !TextUtils.isEmpty(share.getTitle()) ? share.getTitle() : "好房分享");
        params.putString("summary", share.getDescription());
        params.putString("targetUrl", share.getWebpageUrl());
        params.putStringArrayList("imageUrl", imageUrls);

        // Posting to the main looper makes the SDK call run on the UI thread, whichever thread
        // invoked this method. The null checks inside cover a client or context that was never set
        // because show was skipped.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTencent == null) {
                    if (context == null) {
                        return;
                    }
                    mTencent = Tencent.createInstance(Constants.TENTCENT_ID, context.getApplicationContext());
                }
                mTencent.shareToQzone((Activity) context, params, new BaseUiListener());
            }
        });
    }

    /**
     * Same thumbnail preparation and image-URL fallback as shareToQzone. The QQ request differs by
     * type: an image share (req_type 5) sends only the local file path, while anything else
     * (req_type 1) sends title, summary, target URL and a single image URL string.
     */
    public void shareToQQ() {
        Bundle params = new Bundle();
        Uri localUri = null;
        String imgUrl = "";
        try {
            if (share.getThumb() == null || share.getThumb().isRecycled()) {
                Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
                share.setThumb(btm);
            }
            localUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), share.getThumb(), null, null));
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        if (!TextUtils.isEmpty(share.getThumbUrl())) {
            imgUrl = share.getThumbUrl();
        } else if (!TextUtils.isEmpty(share.getUrlImage())) {
            imgUrl = share.getUrlImage();
        } else {
            imgUrl = "http://img.example/images/ic_share.png";
        }

        if (share.getShareType() == ShareType.IMG) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", share.getLocalImgPath());
        } else {
            params.putInt("req_type", 1);
            params.putString("title", !TextUtils.isEmpty(share.getTitle()) ? share.getTitle() : "好房分享");
            params.putString("summary", share.getDescription());
            params.putString("targetUrl", share.getWebpageUrl());
            params.putString("imageUrl", imgUrl);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTencent == null) {
                    if (context == null) {
                        return;
                    }
                    mTencent = Tencent.createInstance(Constants.TENTCENT_ID, context.getApplicationContext());
                }
                mTencent.shareToQQ((Activity) context, params, new BaseUiListener());
            }
        });
    }

    /**
     * Callback handed to every Tencent share call; all three outcomes are ignored, so success,
     * failure and cancel look the same to callers.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onComplete(Object resp) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Prepares the thumbnail, then the WeChat media object that WXEntryApp will send. Mini-program
     * shares take a cover from getCoverImgWX, or from a screenshot of the current activity when
     * none is given. Other shares download the thumbnail URL into compressed bytes, or fall back
     * to the bundled icon. Must run off the UI thread because of the URL reads.
     */
    private void initWeiXin() {
        try {
            if (isNeedWechatSmallProgramShare()) {
                if (TextUtils.isEmpty(share.getCoverImgWX())) {
                    Bitmap btm = Util.snapShotWithoutStatusBar((Activity) context, share.isRemoveHeadNavigateViewNew());
                    // A null screenshot falls back to the bundled share icon.
                    if (btm == null) {
                        btm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
                    } else {
                        btm = Util.snapShotWithoutStatusBar((Activity) context, share.isRemoveHeadNavigateViewNew());
                    }
                    share.setThumb(btm);
                } else {
                    URL url = new URL(share.getCoverImgWX());
                    Bitmap btm = BitmapFactory.decodeStream(url.openStream());
                    share.setThumb(btm);
                }
            } else if (!StringUtils.isEmpty(share.getThumbUrl())) {
                URL url = new URL(share.getThumbUrl());
                byte[] btm = Util.compressInputStreamToByte(url.openStream(), 20);
                share.setThumbData(btm);
            } else {
                Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
                share.setThumb(btm);
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Mini-program shares use the Share's own user name when present, otherwise the
            // configured default. They are always marked WEBPAGE, and webpageUrl serves as the
            // fallback page for clients without mini-program support.
            if (isNeedWechatSmallProgramShare()) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = share.getWebpageUrl();
                if (TextUtils.isEmpty(share.getUserName())) {
                    miniProgram.userName = Constants.WEIXIN_USERNAME;
                } else {
                    miniProgram.userName = share.getUserName();
                }
                miniProgram.path = share.getPath();
                miniProgram.miniprogramType = Constants.MINIPROGRAM_TYPE;
                share.setMediaObject(miniProgram);
                share.setShareType(ShareType.WEBPAGE);
            } else {
                if (share.getShareType() == ShareType.IMG) {
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(share.getLocalImgPath());
                    // thumbnail height follows the image's aspect ratio, capped by the screen's aspect ratio
                    float maxW = 120;
                    float maxH;
                    float proportion = 1;
                    float screenProportion = 0f;
                    float imgW = share.getImgWidth();
                    float imgH = share.getImgHeight();
                    if (imgW > 0 && imgH > 0) {
                        float imgProportion = imgH / imgW;
                        if (context != null) {
                            screenProportion = ((float) ScreenUtil.getScreenHeight(context)) / ScreenUtil.getScreenWidth(context);
                        }
                        // Only portrait screens with an aspect ratio up to 2.1 and portrait images
                        // widen the ratio. On a 1080x1920 screen (1.778), a 1000-wide by 3000-tall
                        // image (3.0) is capped to 1.778, so maxH = 120 * 1.778 ≈ 213. An 800-tall
                        // by 1000-wide image (0.8) keeps 1, giving 120. A 1080x2340 screen (2.17)
                        // always keeps 1.
                        if (screenProportion > 1 && screenProportion <= 2.1 && imgProportion > 1) {
                            proportion = imgProportion > screenProportion ? screenProportion : imgProportion;
                        }
                        maxH = maxW * proportion;
                    } else {
                        maxH = maxW;
                    }
                    // The thumbnail is extracted from the local file, passing height then width.
                    // The bitmap is recycled once its compressed bytes are stored; if extraction
                    // fails, the image object is sent without thumbnail data.
                    Bitmap btm = Util.extractThumbNail(share.getLocalImgPath(), (int) maxH, (int) maxW, false);
                    if (btm != null && !btm.isRecycled()) {
                        byte[] bytes = Util.compressImage(btm, 32);
                        share.setThumbData(bytes);
                        btm.recycle();
                    }
                    share.setMediaObject(imgObj);
                    share.setShareType(ShareType.IMG);
                } else {
                    // Every non-image, non-mini-program share becomes a plain web page link.
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = share.getWebpageUrl();
                    share.setMediaObject(webpage);
                    share.setShareType(ShareType.WEBPAGE);
                }
            }
        }
    }

    /**
     * Called on the worker thread after initWeiXin. When WeChat is missing, the toast text goes
     * into the shared toastText field first and is then shown through handler, because a toast
     * can't be made directly on this looper-less thread.
     */
    public void weixinApi() {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            toastText = context.getString(R.string.not_install_weixin);
            handler.sendMessage(handler.obtainMessage());
        } else {
            new WXEntryApp(context, share, api);
        }
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructed the singleton. It always shows whatever toastText holds when the message
     * arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
        }
    };

    private synchronized void tencentWeiboApi() {
    }

    /**
     * Must be called before show or any share method; almost every path here dereferences this
     * field without a null check.
     */
    public void setShare(Share share) {
        this.share = share;
    }

    public static List<ResolveInfo> getShareList(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_SEND, null);
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mainIntent.setType("image/*");
        return context.getPackageManager().queryIntentActivities(mainIntent, 0);
    }

    /**
     * 分享到指定微博
     *
     * @param context     上下文
     * @param packageName 目标应用包名
     * @param shareMsg    分享消息
     * @param thumbUrl    缩略图地址
     */
    public boolean shareToWeiBo(Context context, String packageName, String shareMsg,
                                String thumbUrl) {
        // An empty list returns false silently, while a non-empty list without the target package
        // shows a toast and returns false. The first match supplies the exact activity the intent
        // is sent to.
        List<ResolveInfo> infos = getShareList(context);
        if (infos != null && infos.size() != 0) {
            ResolveInfo resolveInfo = null;
            boolean has = false;
            Iterator<ResolveInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                if (packageName.equals(info.activityInfo.packageName)) {
                    resolveInfo = info;
                    has = true;
                    break;
                }
            }
            if (!has) {
                Toast.makeText(context, "您还没有安装该应用哦，请先下载安装后再分享", Toast.LENGTH_SHORT).show();
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            // Chooses the attached stream. Image shares attach their local file. Otherwise an
            // existing thumbnail is inserted into the media store, or the thumbnail URL is parsed,
            // or the bundled icon is inserted. The lookup uses the context parameter, but these
            // inserts use the instance context.
            if (share.getShareType() == ShareType.IMG) {
                if (!TextUtils.isEmpty(share.getLocalImgPath())) {
                    Uri uri = null;

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(share.getLocalImgPath()));
                        } else {
                            uri = Uri.fromFile(new File(share.getLocalImgPath()));
                        }
                    } catch (Exception e) {
                        CorePreferences.ERROR(e);
                    }
                    if (uri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                }
            } else {
                if (share.getThumb() != null) {//分享缩略图不为空
                    Uri uri = null;
                    try {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(this.context.getContentResolver(), share.getThumb(), null, null));
                    } catch (Exception e) {
                        CorePreferences.ERROR(e);
                    }
                    if (uri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                } else {
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(thumbUrl));
                    } else {
                        Uri localUri = null;
                        try {
                            if (share.getThumb() == null || share.getThumb().isRecycled()) {
                                Bitmap btm = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_share);
                                share.setThumb(btm);
                            }
                            localUri = Uri.parse(MediaStore.Images.Media.insertImage(this.context.getContentResolver(), share.getThumb(), null, null));
                        } catch (Exception e) {
                            CorePreferences.ERROR(e);
                        }
                        if (localUri != null) {
                            intent.putExtra(Intent.EXTRA_STREAM, localUri);
                        }
                    }
                }
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            // The same text is also put under "sms_body" for targets that read that extra instead
            // of EXTRA_TEXT.
            intent.putExtra("sms_body", shareMsg);
            intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // NEW_TASK allows starting the target from a non-activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    private boolean validateTencentWeibo() {
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Replaces the stored context without touching the popup. The direct share methods below need
     * it set when show was never called.
     */
    public void setActivity(Context context) {
        this.context = context;
    }

    public void setOnCardShareClickListener(OnCardShareClickListener onCardShareClickListener) {
        this.onCardShareClickListener = onCardShareClickListener;
    }

    public interface OnCardShareClickListener {
        public void onCardShareClick();
    }

    /**
     * Uses the legacy text ClipboardManager, which stores the URL as plain text, then confirms
     * with a toast.
     */
    private void copyUrlToClipboard(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(url);
        Toast.makeText(context, "复制链接成功。", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same path as the WeChat popup entry, for callers that share without showing the popup.
     */
    public void shareToWeiXin() {
        if (share != null && !TextUtils.isEmpty(share.getWebpageUrl())) {
            if (share.getWebpageUrl().indexOf("app=news") != -1) {
                AnalyticsAgent.onShare("分享微信好友", share.getWebpageUrl(), share.getPageFrom(), share.getParamMap());
            } else {
                AnalyticsAgent.onShare("分享微信好友", share.getContextId(), share.getPageFrom(), share.getParamMap());
            }
        }
        new Thread() {
            @Override
            public void run() {
                share.setFriendCircle(false);
                initWeiXin();
                weixinApi();
            }
        }.start();
    }

    /**
     * Unlike the popup's Moments entry, this path logs no analytics event.
     */
    public void shareToWxFriendCircle() {
        share.setFriendCircle(true);
        new Thread() {
            @Override
            public void run() {
                initWeiXin();
                weixinApi();
            }
        }.start();
    }

    public void shareToWeiBo() {
        shareToWeiBo(context, SINA_WEIBO_PACKAGE_NAME, share.getSystemMsg(), share.getThumbUrl());
    }

    /**
     * Mini-program shares apply only to WeChat friend chats: a null Share or a Moments share
     * always returns false, whatever the mini-program flag says.
     */
    public boolean isNeedWechatSmallProgramShare() {
        return share != null && !share.isFriendCircle() && share.isWechatSmallProgram();
    }
}
