/*
 * Looks up a live session by id through a service from RetrofitSingleton while a loading dialog is
 * shown. It then opens one ARouter page, chosen from the session's isShow flag and status. Every
 * route passes the whole LiveDetail as the serializable extra "liveDetail". The handler given to
 * asyncAndDialog and the null checks both end in a toast and open no page.
 */
package com.jalrarix.library.navigator;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.model.live.LiveDetail;

public class LiveNavigator {

    /**
     * Keeps the calling activity open.
     */
    public static void navagator(Activity activity, String liveId) {
        navagator(activity, liveId, false);
    }

    /**
     * Loads the live detail, then routes to the waiting, live, finished or playback page. If
     * isNeedFinish is set, the caller is finished only after the detail passes the null checks and
     * the play URL checks.
     */
    public static void navagator(Activity activity, String liveId, boolean isNeedFinish) {
        // This handler ignores its request code, code and message and only shows a generic toast.
        RetrofitSingleton.create(LiveUrlService.class).getLiveDetail(liveId).compose(RxAndroidUtils.asyncAndDialog(activity, "正在加载...", 1022, (requestCode, code, msg) -> {
            ToastUtils.showShort("服务器开小差，请稍后重试~");
        })).subscribe(liveDetailBaseRoot -> {
            // Any missing layer stops here before the caller can be finished. That includes
            // liveUser, which is not read later.
            if (liveDetailBaseRoot == null || liveDetailBaseRoot.getData() == null || liveDetailBaseRoot.getData().liveInfo == null || liveDetailBaseRoot.getData().liveUser == null) {
                ToastUtils.showShort("服务器开小差，请稍后重试~");
                return;
            }

            LiveDetail detail = liveDetailBaseRoot.getData();
            // cannotOpen repeats the two early returns in the switch, so the caller is kept
            // whenever the LIVING or RECORDED branch would stop. It is false when isShow is 0,
            // because that case always reaches the wait page. Example: isShow 1, status LIVING and
            // an empty playUrl give true, so the caller stays and a toast follows.
            boolean cannotOpen = detail.liveInfo.isShow != 0
                    && ((LiveStatus.getStatus(detail.liveInfo.status) == LiveStatus.LIVING && (detail.liveInfo.playUrl == null || detail.liveInfo.playUrl.size() == 0))
                    || (LiveStatus.getStatus(detail.liveInfo.status) == LiveStatus.RECORDED && TextUtils.isEmpty(detail.liveInfo.playbackurl)));
            if (isNeedFinish && !cannotOpen) {
                activity.finish();
            }

            // isShow 0 sends every status to the wait page before the switch is reached.
            if (liveDetailBaseRoot.getData().liveInfo.isShow == 0) {
                ARouter.getInstance().build("/live/wait")
                        .withSerializable("liveDetail", liveDetailBaseRoot.getData())
                        .navigation();
                return;
            }

            switch (LiveStatus.getStatus(liveDetailBaseRoot.getData().liveInfo.status)) {
                // VALID uses the same wait page as the isShow 0 case.
                case VALID:
                    ARouter.getInstance().build("/live/wait")
                            .withSerializable("liveDetail", liveDetailBaseRoot.getData())
                            .navigation();
                    break;
                case LIVING:
                    if (liveDetailBaseRoot.getData().liveInfo.playUrl == null || liveDetailBaseRoot.getData().liveInfo.playUrl.size() == 0) {
                        ToastUtils.showShort("服务器开小差，请稍后再来！");
                        return;
                    }
                    // A live player opened through this route path is finished first, so the new
                    // one doesn't stack on top of it. A null class means the path did not resolve,
                    // and nothing is finished.
                    Class cls = ARouterUtils.getClassByPath("/live/player/live");
                    if (cls != null) {
                        ActivityUtils.finishActivity(cls);
                    }
                    ARouter.getInstance().build("/live/player/live")
                            .withSerializable("liveDetail", liveDetailBaseRoot.getData())
                            .navigation();
                    break;
                case OVER:
                    ARouter.getInstance().build("/live/over")
                            .withSerializable("liveDetail", liveDetailBaseRoot.getData())
                            .navigation();
                    break;
                case RECORDED:
                    if (TextUtils.isEmpty(liveDetailBaseRoot.getData().liveInfo.playbackurl)) {
                        ToastUtils.showShort("录播视频生成中，请稍后再来！");
                        return;
                    }
                    // Does the same replace-the-old-player step as the live branch, for the
                    // playback route.
                    Class aClass = ARouterUtils.getClassByPath("/live/player/vod");
                    if (aClass != null) {
                        ActivityUtils.finishActivity(aClass);
                    }
                    ARouter.getInstance().build("/live/player/vod")
                            .withSerializable("liveDetail", liveDetailBaseRoot.getData())
                            .navigation();
                    break;
                // Any other status opens no page.
                default:
                    break;
            }
        });
    }
}
