/*
 * Shows a waiting page for a scheduled live broadcast: cover, title, start time and a countdown.
 * preparedCreate injects liveDetail and closes the page if it or its liveInfo is missing. If
 * isShow is 0 the page is styled as delisted; otherwise a one-second clock advances
 * liveDetail.time and onLiveWait counts down to starttime. The chat room listener opens the live
 * room when the broadcast starts, or restarts the countdown when the start time moves. The remind
 * button reads the reminder state with isRemind and sends remind, or opens login first.
 */
package com.jalrarix.live.wait;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.chatroom.ChatRoomConnection;
import com.jalrarix.library.chatroom.SimpleChatroomLisener;
import com.jalrarix.library.chatroom.model.RoomInfo;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.share.TFShare;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.live.R;
import com.jalrarix.live.databinding.ActivityLiveWaitBinding;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.live.LiveDetail;
import com.jalrarix.taofang.net.model.live.LiveNotify;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

@Route(path = "/live/wait")
public class LiveWaitActivity extends MyBaseCommonActivity {

    @Autowired
    LiveDetail liveDetail;
    ActivityLiveWaitBinding binding;
    /**
     * Countdown subscription for the remind area; onLiveWait replaces it on each call.
     */
    Disposable timerDisposable;
    /**
     * Advances liveDetail.time once a second, so every countdown tick reads a fresh "now".
     */
    Disposable timeDisposable;
    RoomInfo roomInfo;

    /**
     * Lengths in seconds, the same unit as starttime and time, used to split the remaining time.
     */
    public static final long DAY = 24 * 60 * 60;
    public static final long HOUR = 60 * 60;
    public static final long MIN = 60;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // Must run before the null check below, because this call is what fills liveDetail.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_wait);
        if (liveDetail == null || liveDetail.liveInfo == null) {
            ToastUtils.showShort("服务器开小差，请稍后再来！");
            finish();
            return;
        }
        binding.mImg.setImageUrl(liveDetail.liveInfo.coverImg);

        binding.mTitle.setText(liveDetail.liveInfo.title);

        // starttime is in seconds, so it is scaled to milliseconds for formatting.
        binding.mStartTime.setText(TimeUtils.millis2String(liveDetail.liveInfo.starttime * 1000L, new SimpleDateFormat("直播时间：yyyy年MM月dd日 HH:mm")));

        if (liveDetail.liveInfo.isShow == 0) {
            onLiveInvalid();
        } else {
            timeDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .subscribe(aLong -> liveDetail.time++);
            onLiveWait();
        }

        binding.mShare.setOnClickListener(v -> {
            TFShare.shareLive(this, v, liveDetail.liveInfo);
        });

        binding.mBack.setOnClickListener(v -> finish());
        // onDestroy passes this same roomInfo and listener back to leave the room.
        roomInfo = RoomInfo.getRoomInfo(liveDetail.liveInfo);

        ChatRoomConnection.getInstance().enter(roomInfo, chatroomListener);
    }

    SimpleChatroomLisener chatroomListener = new SimpleChatroomLisener() {
        /**
         * 直播开始
         */
        @Override
        public void onLiveStart() {
            // Closes the waiting page before opening the live room by its id.
            finish();
            LiveNavigator.navagator(LiveWaitActivity.this, liveDetail.liveInfo.id);
        }

        /**
         * 规定直播开播时间改变
         */
        @Override
        public void onStartTimeChanged(long startTime) {
            binding.mStartTime.setText(TimeUtils.millis2String(startTime * 1000, new SimpleDateFormat("直播时间：yyyy年MM月dd日 HH:mm")));
            liveDetail.liveInfo.starttime = startTime;
            onLiveWait();
        }
    };


    private void onLiveWait() {
        // Disposing the old countdown keeps a start-time change from running two timers that write
        // the same text.
        if (timerDisposable != null) timerDisposable.dispose();
        long startTime = liveDetail.liveInfo.starttime;
        long now = liveDetail.time;
        // diff is the seconds left. take(diff) emits exactly diff ticks, and index diff-1 is the
        // last one, where the remind button is hidden. For example, diff 3 gives ticks 0, 1 and 2.
        final long diff = startTime - now;
        if (diff > 0) {
            binding.mNotify.setVisibility(View.VISIBLE);
            timerDisposable = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(diff)
                    .subscribe(aLong -> {
                        binding.mTimer.setText(getTimerTime());
                        if (aLong == diff - 1) {
                            binding.mNotify.setVisibility(View.INVISIBLE);
                        }
                    });

        } else {
            binding.mNotify.setVisibility(View.INVISIBLE);
        }
        binding.mNotify.setOnClickListener(v -> {
            notifyMe();
        });
        // Only logged-in users fetch the current reminder state. Its errors use code 1, which
        // onRxError ignores.
        if (UserProfile.instance().isLogin())
            RetrofitSingleton.create(LiveUrlService.class)
                    .isRemind(liveDetail.liveInfo.id)
                    .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                    .subscribe(root -> setNotify(root));
    }

    private void onLiveInvalid() {
        binding.mShare.setVisibility(View.INVISIBLE);
        binding.mTip1.setVisibility(View.INVISIBLE);
        binding.mTip2.setVisibility(View.INVISIBLE);
        binding.mTimer.setVisibility(View.INVISIBLE);
        binding.mNotify.setBackgroundResource(R.drawable.bg_d0d0d0_radius_20);
        binding.mNotify.setText("已下架");
    }

    private void setNotify(BaseRoot<LiveNotify> root) {
        // A missing response, missing data or isNotify false shows "提醒我"; otherwise it shows
        // "取消提醒".
        binding.mNotify.setText(root == null || root.getData() == null || !root.getData().isNotify() ? "提醒我" : "取消提醒");
    }

    @Override
    public void onLogin(OnLogin login) {
        notifyMe();
    }

    private void notifyMe() {
        if (UserProfile.instance().isLogin()) {
            RetrofitSingleton.create(LiveUrlService.class)
                    .remind(liveDetail.liveInfo.id)
                    .compose(RxAndroidUtils.asyncAndDialog(this, "正在请求...", 2, this::onRxError))
                    .subscribe(root -> setNotify(root));
        } else {
            ARouter.getInstance().build("/library/login")
                    .navigation();
        }

    }

    public void onRxError(int xcode, boolean hasResult, RxAndroidUtils.RxErrorType type) {
        // Code 1 is the background isRemind check and stays silent. Code 2 is the user's remind
        // request and shows a toast.
        switch (xcode) {
            case 1:
                break;
            case 2:
                ToastUtils.showShort("服务器开小差~请稍后再试！");
                break;
        }
    }

    private String getTimerTime() {
        long startTime = liveDetail.liveInfo.starttime;
        long now = liveDetail.time;
        long diff = startTime - now;
        // If the clock has passed starttime, this stops the countdown and shows all zeros.
        if (diff < 0) {
            if (timerDisposable != null)
                timerDisposable.dispose();
            return "0天0小时0分0秒";
        }
        // Example: diff 90061 gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 1 second.
        long days = diff / DAY;
        long hours = diff / HOUR % 24;
        long min = diff / MIN % 60;
        long sec = diff % 60;
        return String.format("%d天%d小时%d分%d秒", days, hours, min, sec);
    }

    @Override
    protected void onDestroy() {
        // Disposes both interval subscriptions and leaves the chat room, so no ticks or callbacks
        // reach the destroyed views.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (timeDisposable != null) {
            timeDisposable.dispose();
        }
        ChatRoomConnection.getInstance().onDestroy(roomInfo, chatroomListener);
        super.onDestroy();
    }
}
