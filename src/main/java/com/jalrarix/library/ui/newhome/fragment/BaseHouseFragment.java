/*
 * Provides the base behavior for house-detail fragments. refreshData stores the house and derives
 * the id, channel, shop and villa flags, and the contextId used in analytics. Calls to the host go
 * through FragmentInteractLisener, which onAttach takes from the attaching context. startTimer
 * schedules a one-shot task that re-shows the host's bottom layout after 500 ms; onDestroyView
 * stops it. Subclasses override the hooks that are empty or default here, such as
 * showOrHideTopBtn.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.FragmentInteractLisener;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.DecorateAll;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseHouseFragment extends BaseFragment {
    protected static final int boundaryHide = 10;
    protected FragmentInteractLisener fragmentInteractLisener;
    protected String contextId;
    protected String hId;
    protected String channel;
    protected boolean isShopType;
    protected boolean isVillaType;
    protected Timer timer;
    protected House houseData;
    protected boolean isCreated;
    protected TimerTask bottomDismissTask;

    /**
     * The timer thread only posts message 2 here, so the listener call and stopTimer run on this
     * handler's thread instead of the timer thread.
     */
    protected Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.dispathBottomLay(View.VISIBLE);
                }
                stopTimer();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement FragmentInteractLisener, or this cast throws
        // ClassCastException.
        fragmentInteractLisener = (FragmentInteractLisener) context;
    }

    public void moveTop(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreate. isCreated holds back the top-button
        // dispatch until then.
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            if (fragmentInteractLisener != null) {
                int type = showOrHideTopBtn();
                fragmentInteractLisener.dispathToTop(type);
            }
        }
    }

    protected int showOrHideTopBtn() {
        return View.VISIBLE;
    }

    /**
     * stopTimer runs first, so a repeated call restarts the full 500 ms delay. A fresh Timer and
     * TimerTask are needed because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    protected void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (bottomDismissTask == null) {
            bottomDismissTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    countDownHandler.sendMessage(message);
                }
            };
        }
        if (timer != null) {
            timer.schedule(bottomDismissTask, 500);
        }
    }

    protected void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bottomDismissTask != null) {
            bottomDismissTask.cancel();
            bottomDismissTask = null;
        }
    }

    public void updateNewhouseDetailSharePic(String log){
        if(houseData != null && !TextUtils.isEmpty(log)){
            houseData.setH_share_pic(log);
        }
    }

    public void refreshFitmentContrl(DecorateAll decorateAll){}

    public void refreshData(House houseData) {
        this.houseData = houseData;
        if (this.houseData != null) {
            hId = this.houseData.getH_id();
            channel = this.houseData.getH_channel_new();
            // isShopType is true only for channel "4", and isVillaType only for "3".
            isShopType = "4".equals(channel);
            isVillaType = "3".equals(channel);

            // For example, channel "1" with hId "123" gives "1-123". An empty channel gives
            // "-123", and an empty hId gives "1".
            StringBuffer context = new StringBuffer("");
            if (!TextUtils.isEmpty(channel)) {
                context.append(channel);
            }
            if (!TextUtils.isEmpty(hId)) {
                context.append("-");
                context.append(hId);
            }
            contextId = context.toString();
        }
    }

    public void operateBottomAd(int operate) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }

    @Override
    protected void analyticMap() {
        super.analyticMap();
        // contextId is added to the analytics map only when it is not empty.
        if (analyticMap != null && !TextUtils.isEmpty(contextId)) {
            analyticMap.put("contextId", contextId);
        }
    }

    /**
     * The text is trimmed before it is set on the clipboard, which is fetched through the
     * application context.
     */
    protected void copyToClipboard(String url) {
        ((ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(url.trim());
    }
}
