/*
 * Drives the live-stream screen from player and chat-room callbacks. It reacts to the player's
 * observer events, shows the card for the house or QR code being explained, and pops up discount
 * offers. A reload shows the progress dialog and arms a 30-second watchdog. The first rendered
 * video cancels that watchdog, while listed errors or the timeout bring up the retry dialog. The
 * isBreak flag, set on a live break, silences error and buffering handling until video renders
 * again. Explain requests that arrive before the house list is loaded are parked in waitExtra and
 * replayed by onGetHouses.
 */
package com.jalrarix.live.player;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.chatroom.model.LiveExtra;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.live.R;
import com.jalrarix.live.view.AnchorDetailPopupWindow;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.taofang.net.model.live.LiveDetail;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LivePlayerFragment extends BasePlayerFragment implements LivePlayerObserver {

    /**
     * Watchdog timer armed by reload; it is also added to the shared disposable set so
     * disposeObserverProgress can cancel it.
     */
    Disposable observerProgress;
    /**
     * Auto-hide timer for the discount card; disposed when the card's button is tapped or when the
     * view is destroyed.
     */
    Disposable dicountTimer;
    /**
     * True from onLiveBreak until onFirstVideoRendered; while set, player errors and buffering
     * starts are ignored, and resuming the fragment shows the retry dialog.
     */
    boolean isBreak;
    /**
     * Last explain request received while houses was empty; cleared once a matching house is
     * shown.
     */
    LiveExtra waitExtra;

    /**
     * Pinyin of the house shown in the section card, the marker "ewm" while the QR code is shown,
     * or null when the card is hidden; used to skip redrawing the same content.
     */
    String currentExplainHouse;

    /**
     * Hides the seek bar, wires the retry button to reload and handles the discount button. The
     * button acts only when its tag holds a House, which onReveiveDiscount sets, so a tap before
     * any offer does nothing. It then cancels the auto-hide timer so the timer cannot slide the
     * card out a second time.
     */
    @Override
    protected void initViews() {
        super.initViews();
        binding.mSeekbarLayout.setVisibility(View.GONE);

        binding.mCallbackLayout.mCallback.setOnClickListener(v -> reload());
        binding.mDiscountLayout.mGetDiscount.setOnClickListener(view -> {
            if (view.getTag() instanceof House) {
                requestDiscount((House) view.getTag());
                if (dicountTimer != null) dicountTimer.dispose();
                binding.mDiscountLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left));
                binding.mDiscountLayout.getRoot().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A break seen while the fragment was paused leaves the retry dialog to be shown on
        // return.
        if (isBreak) {
            binding.mCallbackDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dicountTimer != null) dicountTimer.dispose();
    }

    @Override
    public void onBuffering(int i) {
        Log.i("365live", "onBuffering:" + i);
    }

    @Override
    public void onPreparing() {
        Log.i("365live", "onPreparing");
        // An OVER status closes the activity and opens the end screen with the same detail; other
        // statuses only log.
        switch (LiveStatus.getStatus(detail.liveInfo.status)) {
            //直播结束
            case OVER:
                getActivity().finish();
                //跳转到结束界面
                ARouter.getInstance().build("/live/over").withSerializable("liveDetail", detail).navigation();
                break;
        }
    }

    @Override
    public void onPrepared(MediaInfo mediaInfo) {
        Log.i("365live", "onPrepared:" + mediaInfo.getDuration());
    }

    @Override
    public void onError(int i, int i1) {
        Log.i("365live", "onError:" + i + "-" + i1);
        // During a live break errors lead to neither a reload nor the retry dialog.
        if (isBreak) {
            return;
        }
        // Code -1004 retries at once; -1001 and -1002 stop the spinner and the watchdog and let
        // the user retry; other codes are only logged.
        switch (i) {
            case -1004:
                reload();
                break;
            case -1002:
            case -1001:
                progres.dismiss();
                disposeObserverProgress();
                binding.mCallbackDialog.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFirstVideoRendered() {
        // Playback is back, so the break ends and the watchdog is cancelled before it can show the
        // retry dialog.
        isBreak = false;
        progres.dismiss();
        disposeObserverProgress();
        Log.i("365live", "onFirstVideoRendered");
    }

    @Override
    public void onFirstAudioRendered() {
        Log.i("365live", "onFirstAudioRendered");
    }

    @Override
    public void onBufferingStart() {
        Log.i("365live", "onBufferingStart");
        if (isBreak) {
            return;
        }
        // Same OVER check as in onPreparing, so a stall after the stream has ended leads to the
        // end screen.
        switch (LiveStatus.getStatus(detail.liveInfo.status)) {
            //直播结束
            case OVER:
                getActivity().finish();
                //跳转到结束界面
                ARouter.getInstance().build("/live/over").withSerializable("liveDetail", detail).navigation();
                break;
        }

    }

    @Override
    public void onBufferingEnd() {
        Log.i("365live", "onBufferingEnd");
    }

    @Override
    public void onVideoDecoderOpen(int i) {
        Log.i("365live", "onVideoDecoderOpen:" + i);
    }

    @Override
    public void onStateChanged(StateInfo stateInfo) {
        Log.i("365live", "onStateChanged:" + stateInfo.getState());
    }

    @Override
    public void onHttpResponseInfo(int i, String s) {
        Log.i("365live", "onHttpResponseInfo:" + i + "-" + s);
    }

    @Override
    public void onGetOnLineNumber(int onlineMum) {
        // The shown count is the base number from the detail plus the reported value, e.g. base
        // "120" with 35 reported shows 155. A base that fails to parse throws, and the label keeps
        // its old text.
        try {
            int mum = Integer.parseInt(detail.liveInfo.baseOnlineNumber);
            mum += onlineMum;
            binding.mHead.mOnlineNumber.setText(mum + "人在看");
        } catch (Exception e) {

        }
    }

    @Override
    public void onLiveBreak() {
        super.onLiveBreak();
        isBreak = true;
    }

    /**
     * Start and resume both go through reload, which also arms the watchdog.
     */
    @Override
    public void onLiveStart() {
        reload();
    }

    @Override
    public void onLiveEnd() {
        updateLiveDetail();
    }

    @Override
    public void onGetHouses() {
        // Replays an explain request parked while houses was still empty.
        if (waitExtra != null) {
            onExplainHouse(waitExtra);
        }
    }

    @Override
    public void onLiveResume() {
        reload();
    }

    @Override
    public void onPkConnected() {
        binding.mPkTip.setVisibility(View.VISIBLE);
        ((AnimationDrawable) binding.mAnimImg.getDrawable()).start();
    }

    @Override
    public void onPkDisconnected() {
        binding.mPkTip.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) binding.mAnimImg.getDrawable()).stop();
    }

    @Override
    public void onExplainHouse(LiveExtra extra) {
        // A null extra or empty pinyin means nothing is being explained: if the card is visible,
        // it fades out and its animation stops.
        if (extra == null || TextUtils.isEmpty(extra.pinyin)) {
            currentExplainHouse = null;
            if (binding.mSectionLayout.getRoot().getVisibility() == View.VISIBLE) {
                binding.mSectionLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
                binding.mSectionLayout.getRoot().setVisibility(View.GONE);
                ((AnimationDrawable) binding.mSectionLayout.mLiveAnim.getDrawable()).stop();
            }
            return;
        }

        // Without houses no match can be made, so the request waits for onGetHouses.
        if (houses == null || houses.size() == 0) {
            waitExtra = extra;
            return;
        }

        // Skips work when the same house is already on screen.
        if (extra.pinyin.equals(currentExplainHouse) && binding.mSectionLayout.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }
        // fromIterable with no scheduler runs synchronously on the calling thread. Every house
        // whose pinyin matches fills the card, so with duplicates the last one wins. If none
        // matches, the card is left as it was and waitExtra is kept.
        Observable.fromIterable(houses)
                .filter(house -> extra.pinyin.equals(house.getPrj_pinyin()))
                .subscribe(house -> {
                    currentExplainHouse = extra.pinyin;
                    waitExtra = null;

                    binding.mSectionLayout.getRoot().setVisibility(View.VISIBLE);
                    binding.mSectionLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                    binding.mSectionLayout.mSectionImg.setPadding(1, 1, 1, 0);
                    binding.mSectionLayout.mSectionImg.setImageUrl(house.getH_pic());
                    binding.mSectionLayout.mSectionName.setText(house.getH_name());
                    ((AnimationDrawable) binding.mSectionLayout.mLiveAnim.getDrawable()).start();
                    binding.mSectionLayout.getRoot().setOnClickListener(v -> {
                        //埋点
                        AnalyticsAgent.onCustomClick("com.jalrarix.live.player.LivePlayerActivty","zby-ckjjsp",null);
                        // A house in the user's current city opens directly. Otherwise the house's
                        // city is looked up and, if known, a dialog offers to switch city; the
                        // left confirm button does the switch and the right one only cancels. An
                        // unknown city makes the tap do nothing.
                        if (CityManager.getInstance().getCityKey().equals(house.prj_city)) {
                            AnchorDetailPopupWindow.toDetail(getActivity(), true, house, detail.liveInfo);
                        } else {
                            VirtualCity city = CityManager.getInstance().getCityByKey(house.prj_city);
                            if (city == null) {
                                return;
                            }
                            new ModalDialog.Builder()
                                    .content(String.format("内容所在城市：%s，是否切换？", city.getCity_name()))
                                    .left("确定")
                                    .right("取消")
                                    .light(ModalDialog.LightType.LEFT)
                                    .leftClick(view -> AnchorDetailPopupWindow.changeCity(getActivity(), city, house, detail.liveInfo))
                                    .build(getActivity()).show();
                        }
                    });
                });
    }

    @Override
    public void onExplainQrcode(boolean show) {
        if (show) {
            // The QR code is already showing, so nothing is redrawn.
            if ("ewm".equals(currentExplainHouse) && binding.mSectionLayout.getRoot().getVisibility() == View.VISIBLE) {
                return;
            }
            // The marker makes a later house explain request differ from the current content, so
            // it replaces the card.
            currentExplainHouse = "ewm";

            binding.mSectionLayout.getRoot().setVisibility(View.VISIBLE);
            binding.mSectionLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            binding.mSectionLayout.mSectionImg.setPadding(10, 10, 10, 10);
            binding.mSectionLayout.mSectionImg.setImageUrl(detail.liveUser.wxewm);
            binding.mSectionLayout.mSectionName.setText("二维码");
            ((AnimationDrawable) binding.mSectionLayout.mLiveAnim.getDrawable()).start();
            // Tapping opens the QR image full screen with a save title.
            binding.mSectionLayout.getRoot().setOnClickListener(v -> AlbumFullScreenActivity.start(getActivity(), "保存二维码", 0, detail.liveUser.wxewm));
        } else {
            // Hiding works the same way as the empty case of onExplainHouse.
            currentExplainHouse = null;
            if (binding.mSectionLayout.getRoot().getVisibility() == View.VISIBLE) {
                binding.mSectionLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
                binding.mSectionLayout.getRoot().setVisibility(View.GONE);
                ((AnimationDrawable) binding.mSectionLayout.mLiveAnim.getDrawable()).stop();
            }
        }
    }

    @Override
    public void onReveiveDiscount(LiveExtra extra) {
        // An offer needs houses, an extra and a pinyin to match; no offer is shown once the
        // fragment has no activity.
        if (houses == null || houses.size() == 0 || extra == null || TextUtils.isEmpty(extra.pinyin)) {
            return;
        }
        if (getActivity() == null) return;
        Observable.fromIterable(houses)
                .filter(house -> extra.pinyin.equals(house.getPrj_pinyin()))
                .subscribe(house -> {
                    binding.mDiscountLayout.mGetDiscount.setTag(house);
                    // The card stays up for the time left until endtime, which is divided by 1000
                    // before detail.time is subtracted, capped at 10. E.g. a difference of 4 keeps
                    // it 4 seconds, 25 is cut to 10, and 0 or less shows nothing.
                    int time = (int) (extra.endtime / 1000 - detail.time);
                    if (time > 10) {
                        time = 10;
                    }
                    // An offer arriving while the card is already visible only retags the button.
                    // The tap then requests the newer house, but the picture, name and timer stay
                    // from the first offer.
                    if (time > 0 && binding.mDiscountLayout.getRoot().getVisibility() != View.VISIBLE) {
                        binding.mDiscountLayout.mDiscountImg.setImageUrl(house.getH_pic());
                        binding.mDiscountLayout.mDiscountName.setText(house.getH_name());
                        binding.mDiscountLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left));
                        binding.mDiscountLayout.getRoot().setVisibility(View.VISIBLE);

                        dicountTimer = Observable.timer(time, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    binding.mDiscountLayout.getRoot().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left));
                                    binding.mDiscountLayout.getRoot().setVisibility(View.GONE);
                                });
                    }
                });
    }

    /**
     * Shows the loading dialog, arms the 30-second watchdog and hides the retry dialog, then asks
     * the hosting LivePlayerActivty to reload the stream; the cast requires that host.
     */
    private void reload() {
        progres.setMessage("加载中...");
        progres.show();
        observerProgress();
        binding.mCallbackDialog.setVisibility(View.GONE);
        ((LivePlayerActivty) getActivity()).reload();
    }

    private void observerProgress() {
        // Cancels any previous watchdog first, so only one timeout is pending.
        disposeObserverProgress();
        observerProgress = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (progres.isShowing()) {
                        progres.dismiss();
                    }
                    binding.mCallbackDialog.setVisibility(View.VISIBLE);
                });
        disposable.add(observerProgress);
    }

    private void disposeObserverProgress() {
        if (observerProgress != null) {
            // CompositeDisposable.remove also disposes the timer, so it never fires.
            disposable.remove(observerProgress);
        }
    }

    /**
     * Creates the fragment with the detail as a serializable argument under the key "detail".
     */
    public static LivePlayerFragment newInstance(LiveDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
