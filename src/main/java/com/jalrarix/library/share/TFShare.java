/*
 * Builds the list of share targets for a live broadcast, a find-house page and a tool kit, and
 * hands each list to ShareUtil.share along with the anchor view. Each list starts from one WeChat
 * chat entry sent as a mini-program card. The other entries are made from it with its copy method,
 * then given their own channel, type and image. The live share first loads two bitmaps one after
 * the other, and builds its list only once both loads have finished or one has failed.
 */
package com.jalrarix.library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.taofang.net.model.live.LiveInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TFShare extends BaseShare {


    public static void shareLive(final Context context, final View v, final LiveInfo liveInfo) {
        // concat subscribes to the second loader only after the first completes, so bitmaps arrive
        // in order: cover first, moments image second. If the cover loader emits nothing, the
        // first bitmap seen is the moments image, and it lands in convertImg.
        Observable.concat(
                ShareUtil.getBitmap(context, liveInfo.coverImg),
                ShareUtil.getBitmap(context, liveInfo.sharePyqImg)
        )

                .subscribe(new Observer<Bitmap>() {
                    // These fields carry state from onNext to onComplete, and each stays null when
                    // its load emitted nothing.
                    Bitmap convertImg;
                    Bitmap pyqImg;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // first emission is the cover, second the moments image
                        if (convertImg == null) {
                            convertImg = bitmap;
                        } else {
                            pyqImg = bitmap;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from either load still produces a share, with any image that
                        // did not load left null; concat stops at the first error, so a failed
                        // cover load also skips loading the moments image.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        List<ShareInfo> shareInfoList = new ArrayList<>();
                        ShareInfo shareInfo = new ShareInfo(ShareChannel.WXCHAT);
                        shareInfo.setImg(convertImg);
                        shareInfo.setPath(liveInfo.xcxshareurl);
                        shareInfo.setDesc("365直播  在家就能看房");
                        shareInfo.setTitle(liveInfo.title);
                        shareInfo.setType(ShareType.WEAPP);
                        shareInfo.setLink(liveInfo.shareurl);

                        // Moments gets a plain image entry using pyqImg, and it is added before
                        // the chat entry, so the final order is moments, chat, QQ, QZone, Weibo,
                        // copy.
                        ShareInfo shareInfo1 = shareInfo.copy(ShareChannel.WXPYQ, ShareType.IMG);
                        shareInfo1.setImg(pyqImg);
                        shareInfoList.add(shareInfo1);
                        shareInfoList.add(shareInfo);

                        // The QQ family shares as a web page and gets the cover as a URL string
                        // rather than a bitmap, which TencentShare passes on as imageUrl.
                        ShareInfo shareInfo2 = shareInfo.copy(ShareChannel.QQ, ShareType.WEB);
                        shareInfo2.setShareQQimg(liveInfo.coverImg);
                        shareInfoList.add(shareInfo2);
                        shareInfoList.add(shareInfo2.copy(ShareChannel.QZONE));
                        shareInfoList.add(shareInfo2.copy(ShareChannel.WEIBO));
                        shareInfoList.add(shareInfo2.copy(ShareChannel.COPY));

                        ShareUtil.share(context, v, shareInfoList);
                    }
                });


    }


    public static void shareToolsKit(Context context, View v, String title, String url, String content) {
        // A null or empty url or title falls back to the defaults here, while content is passed
        // through unchanged.
        url = TextUtils.isEmpty(url) ? "http://www.home-share.example/" : url;
        shareDefault(context, v, TextUtils.isEmpty(title) ? "365淘房购房工具箱" : title, content, url, R.drawable.ic_launcher);
    }


    public static void shareFindHouse(Context context, Bitmap bitmap, View v) {
        List<ShareInfo> shareInfoList = new ArrayList<>();
        ShareInfo shareInfo = new ShareInfo(ShareChannel.WXCHAT);

        // The launcher icon is decoded for the moments entry, while the caller's bitmap goes on
        // the chat mini-program card.
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The current city key is placed in both the mini-program path and the web link, so both
        // open on the same city.
        shareInfo.setPath("page/newhouse/bnzf/bnzf?city=" + CityManager.getInstance().getCityKey());
        shareInfo.setDesc("简单几步就可以帮你找到心仪的房子");
        shareInfo.setTitle("帮你找房");
        shareInfo.setImg(bitmap);
        shareInfo.setType(ShareType.WEAPP);
        shareInfo.setLink("https://m.home-share.example/index.php?m=Home&c=Findhouse&a=index&city=" + CityManager.getInstance().getCityKey());
        // Unlike the live share, moments here is sent as a web page, with the launcher icon as its
        // image.
        ShareInfo shareInfo1 = shareInfo.copy(ShareChannel.WXPYQ, ShareType.WEB);
        shareInfo1.setImg(bitmap1);
        shareInfoList.add(shareInfo1);
        shareInfoList.add(shareInfo);

        ShareInfo shareInfo2 = shareInfo.copy(ShareChannel.QQ, ShareType.WEB);
        shareInfo2.setShareQQimg("http://app.home-share.example/d/u/logo/blob.png");
        shareInfoList.add(shareInfo2);
        shareInfoList.add(shareInfo2.copy(ShareChannel.QZONE));
        shareInfoList.add(shareInfo2.copy(ShareChannel.WEIBO));
        shareInfoList.add(shareInfo2.copy(ShareChannel.COPY));

        ShareUtil.share(context, v, shareInfoList);
    }
}
