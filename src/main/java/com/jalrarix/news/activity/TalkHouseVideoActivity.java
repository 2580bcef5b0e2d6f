/*
 * Shows a house's talk videos in one shared player, with a pager of per-video content pages and a
 * side popup list for picking another video. initData reads the house from the intent, builds
 * contextId, wires the chat and call buttons, creates the player, requests the video list and
 * registers a connectivity receiver. requestData drops videos without a cover, and refreshUI
 * starts the video whose pic id matches the intent's id, then builds the popup and the pager.
 * Later switches from a pager swipe, a popup tap or the controller's next button go through
 * next(), which rebuilds the player, and curVideoId stops the same video from restarting. Every
 * playback request passes through detectVideoNet, which plays on wifi but on mobile data shows the
 * no-wifi layer while isFirstIn is true; the receiver replays the last eventType when the network
 * returns.
 */
package com.jalrarix.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.PopTalkVideoBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.adapter.SlideTalkVideoAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.TalkVideo;
import com.jalrarix.news.R;
import com.jalrarix.news.databinding.TalkHouseVideoLayoutBinding;
import com.jalrarix.news.fragment.VideoContentFragment;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.van.tmplayer.TmVideoPlayerManager;
import com.van.tmplayer.TxVideoPlayer;
import com.van.tmplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/news/talkRoomVideo")
public class TalkHouseVideoActivity extends BaseCompatActivity implements SlideTalkVideoAdapter.OnVideoClickListener {
    TalkHouseVideoLayoutBinding binding;
    private static final String TAG = "TalkHouseVideoActivity";
    /**
     * Pic id of the video loaded into the player. next() compares against it and returns early on
     * a match, so repeated triggers for one page do not reload the player.
     */
    private String curVideoId;
    /**
     * Id passed in the intent, used once by refreshUI to choose the first video.
     */
    private String curId;
    private String hid;
    private String contextId;
    private String channel;
    private SlideTalkVideoAdapter slideTalkVideoAdapter;
    /**
     * Server list after videos with an empty cover address are removed. Its indexes line up with
     * the pager pages, the popup rows and the "(n/size)" title.
     */
    private List<TalkVideo> videos;
    private PopupWindow mRightPopupWindow;
    private House curHouse;
    private TxVideoPlayerController controller;
    private TxVideoPlayer txVideoPlayer;
    private List<Fragment> fragments;
    private VideoContentFragmentAdapter videoContentFragmentAdapter;
    /**
     * Last event passed to detectVideoNet. The no-wifi layer and the receiver reuse it. It is -1
     * until the first call, and detectVideoNet ignores -1.
     */
    private int eventType = -1;
    /**
     * Set by onPageSelected and read when scrolling settles, so the video changes only after a
     * swipe finishes.
     */
    private int currentPosition=0;
    /**
     * Stays true until the user taps the no-wifi layer, or a type-8 event finds the controller's
     * isAgreeNoWifi set. While it is true, mobile data shows the layer instead of playing.
     */
    private boolean isFirstIn = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // ARouter injection runs before the layout is bound. The status bar is set to black with
        // top padding to match the video screen.
        ARouter.getInstance().inject(this);
        binding = (TalkHouseVideoLayoutBinding) DataBindingUtil.setContentView(this, R.layout.talk_house_video_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.BLACK);
    }

    @Override
    protected void initData() {
        binding.ibNavLeft.setOnClickListener(v -> finish());
        curId = getIntent().getStringExtra("curVideoId");
        curHouse = (House) getIntent().getSerializableExtra("curHouse");
        if (curHouse != null) {
            hid = curHouse.getH_id();
            channel = curHouse.getH_channel_new();
            // contextId joins channel and hid with a dash. For example, channel "a" and hid "12"
            // give "a-12", an empty channel gives "-12", and an empty hid gives "a". It tags
            // analytics, chat and call records.
            StringBuffer sb = new StringBuffer("");
            if (!TextUtils.isEmpty(channel)) {
                sb.append(channel);
            }
            if (!TextUtils.isEmpty(hid)) {
                sb.append("-");
                sb.append(hid);
            }
            contextId = sb.toString();
        } else {
            finish();
        }
        //在线聊
        binding.onlineChat.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                    "spsfxqy-zxzx", null, contextId);
            // Opens the IM chat for this house's consultant, passing contextId and an IM map built
            // from hid and channel.
            IMUtils.startHouseItemVirtualChatActivity(TalkHouseVideoActivity.this, 1, curHouse, curHouse.getConsultant(), contextId,
                    "newHouseHouseDetailBottomConsult", true, NIMUtils.buildIMMap(hid, channel));
        });

        binding.call.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                    "spsfxqy-dhzx", null, contextId);
            // When isZxgf() holds, the number is the fixed prefix and the zxdf short tel joined by
            // a comma. Otherwise it is the house's own phone. An empty result makes the click do
            // nothing.
            String tel = isZxgf() ? "400-000-0000" + "," + curHouse.getZxdf().getShort_tel() : curHouse.getH_tel();
            if (!TextUtils.isEmpty(tel)) {
                // The call history is saved only if starting the dial intent did not throw. Any
                // exception is printed and swallowed so the click cannot crash the screen.
                try {
                    TelUtil.getCallIntentNewHouse(tel, "", TalkHouseVideoActivity.this, "house", contextId);
                    // 保存拨打记录
                    CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                    callHistoryManager.saveCallHistory(new HouseInfo("house", curHouse), "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The player and controller must exist before the request returns, because playVideo uses
        // both without creating them.
        initVideoPlayer();
        requestData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // whole lifetime.
        registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    // Both branches act only when this activity is on top. If wifi returns while
                    // the no-wifi layer is showing, the last event is replayed. Otherwise, any
                    // connection combined with a player reporting stopped data sends event 8.
                    if (NetWorkUtil.isWifiAvailable(getApplicationContext())
                            && binding.layoutNoWifi.getVisibility() == View.VISIBLE && ActivityUtil.isTopActivity(TalkHouseVideoActivity.this)) {
                        detectVideoNet(eventType, isFirstIn);
                    }else if (NetWorkUtil.isNetworkConnected(context)
                            && ActivityUtil.isTopActivity(TalkHouseVideoActivity.this) && null != txVideoPlayer && txVideoPlayer.isStopData()) {
                        detectVideoNet(8, isFirstIn);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    protected boolean isZxgf() {
        // True only when a house is present and its is_zxdf flag is exactly "1".
        return null != curHouse && "1".equals(curHouse.getIs_zxdf());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the manager's current player when the screen is no longer visible.
        TmVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void requestData() {
        // Fetches the talk videos for this hid and channel. The compose step runs the request
        // asynchronously and routes failures to onRxError.
        RetrofitSingleton.create(BaseUrlService.class)
                .getTalkVideo(hid, channel)
                .compose(RxAndroidUtils.asyncAndError(this, 1,
                        this::onRxError))
                .subscribe(baseRootList -> {
                    // A null or empty response shows the plain title and a blank white player
                    // area. refreshUI is skipped, so the pager and popup stay empty.
                    if (baseRootList == null || baseRootList.getData() == null || baseRootList.getData().isEmpty()) {
                        binding.tvNavTitle.setText("视频说房");
                        binding.tmVideoPlayer.removeAllViews();
                        binding.tmVideoPlayer.setBackgroundColor(getResources().getColor(com.jalrarix.library.R.color.White));
                        binding.tmVideoPlayer.setVisibility(View.VISIBLE);
                    } else {
                        videos = baseRootList.getData();
                        if (videos != null && !videos.isEmpty()) {
                            // 去掉没有封面地址的视频
                            Iterator<TalkVideo> iterator = videos.iterator();
                            while (iterator.hasNext()) {
                                if (TextUtils.isEmpty(iterator.next().getPic_address())){
                                    // Removing through the iterator avoids a
                                    // concurrent-modification error while looping.
                                    iterator.remove();
                                }
                            }
                        }
                        // If every video lacked a cover, the list is now empty and refreshUI does
                        // nothing.
                        refreshUI();
                    }

                });
    }

    /**
     * Failure gets the same blank screen as an empty response. The error code, retry flag and type
     * are not used.
     */
    public void onRxError(int errorCode, boolean showRetry, RxAndroidUtils.RxErrorType errorType) {
        binding.tvNavTitle.setText("视频说房");
        binding.tmVideoPlayer.removeAllViews();
        binding.tmVideoPlayer.setBackgroundColor(getResources().getColor(com.jalrarix.library.R.color.White));
        binding.tmVideoPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Scans the list for curId and acts only on the first match. For example, a match at index 1
     * of 5 gives the title "视频说房(2/5)". With no match, nothing plays and the popup is never built.
     * The "more" button shows only when there is more than one video.
     */
    private void refreshUI() {
        if (videos != null && !videos.isEmpty()) {
            for (int i = 0; i < videos.size(); i++) {
                if (videos.size() > 1) {
                    binding.showMoreVideo.setVisibility(View.VISIBLE);
                } else {
                    binding.showMoreVideo.setVisibility(View.GONE);
                }
                if (videos.get(i).getPic_id().equals(curId)) {
                    String title = "视频说房(" + (i + 1) + "/" + videos.size() + ")";
                    binding.tvNavTitle.setText(title);
                    // The popup and pager are built only after a match is found, because both take
                    // the full list.
                    initPopView();
                    initVideosTitle();
                    playVideo(videos.get(i),i);
                    binding.videoContent.setCurrentItem(i, false);
                    binding.showMoreVideo.setOnClickListener(v -> {
                        if (mRightPopupWindow != null) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                                    "spsfxqy-gdsp", null, contextId);
                            mRightPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
                        }
                    });
                    return;
                }
            }

        }
    }

    private void initVideosTitle() {
        videoContentFragmentAdapter = new VideoContentFragmentAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        for (TalkVideo talkVideo:videos) {
            fragments.add(VideoContentFragment.getInstance(talkVideo));
        }
        // All pages are kept alive as offscreen pages, with a minimum of 1 for an empty list.
        binding.videoContent.setOffscreenPageLimit((fragments.size() > 0 ? fragments.size() : 1));
        binding.videoContent.setAdapter(videoContentFragmentAdapter);
        binding.videoContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe settles, the selected page's video is loaded. Settling back on the
                // same page is a no-op thanks to the curVideoId check in next().
                if (state==ViewPager.SCROLL_STATE_IDLE&&videos.size()>currentPosition){
                    next(videos.get(currentPosition),currentPosition);
                }
            }
        });
    }
    /**
     * Each call makes a new player and controller and adds the player to the container. next()
     * clears the container first so only one player remains, and the no-wifi layer is hidden.
     */
    private void initVideoPlayer() {
        txVideoPlayer = new TxVideoPlayer(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        binding.tmVideoPlayer.addView(txVideoPlayer, params);
        txVideoPlayer.setPlayerType(111);
        // Tapping the layer clears isFirstIn for good and retries the last event, so playback now
        // goes ahead on mobile data.
        binding.layoutNoWifi.setOnClickListener(v -> {
            isFirstIn = false;
            detectVideoNet(eventType, isFirstIn);
        });
        setNoWifiVisibleState(View.GONE);
        controller = new TxVideoPlayerController(this);
        controller.setAlwaysChangeStatus(true);
    }

    private void initPopView() {
        // This local binding belongs to the popup layout and shadows the activity's field. The
        // popup is 250dp wide, full height and focusable.
        PopTalkVideoBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(this), R.layout.pop_talk_video, null, false);
        mRightPopupWindow = new PopupWindow(binding.getRoot(),
                ConvertUtils.dp2px(250),
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mRightPopupWindow.setOutsideTouchable(true);
        mRightPopupWindow.setAnimationStyle(com.jalrarix.library.R.style.AnimationFade);
        // A background drawable is set together with outside-touchable so taps outside close the
        // popup.
        mRightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Row taps call back into onClick, and the third argument opens the album.
        slideTalkVideoAdapter = new SlideTalkVideoAdapter(this, this, this::toPhotoActivity);
        binding.mTalkVideoList.setAdapter(slideTalkVideoAdapter);
        slideTalkVideoAdapter.setData(videos);
        slideTalkVideoAdapter.notifyDataSetChanged();

    }

    private void toPhotoActivity() {
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                "spsfxqy-ckgd", null, contextId);
        // Opens the house album with the same hid, channel and contextId.
        ARouter.getInstance().build("/newhome/houseAlbum")
                .withString("h_id", hid)
                .withString("channel", channel)
                .withString("contextId", contextId)
                .navigation();
    }

    @Override
    public void onClick(TalkVideo video, int position) {
        if (mRightPopupWindow != null) {
            // Closes the list first, then jumps the pager without animation and loads the chosen
            // video.
            mRightPopupWindow.dismiss();
        }
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                "spsfxqy-djsp", null, contextId);
        binding.videoContent.setCurrentItem(position, false);
        next(video,position);
    }


    /**
     * Switches to video i by tearing down and rebuilding the player. It sets the title, clears the
     * container, releases the manager's player, creates a fresh player and controller, sets the
     * cover both in the controller and as the background, and calls setUp with the pic_thumb
     * value. curVideoId is set before detectVideoNet(1) runs.
     */
    private void next(TalkVideo video, int i) {
        if (video.getPic_id().equals(curVideoId)){
            return;
        }
        String title = "视频说房(" + (i + 1) + "/" + videos.size() + ")";
        binding.tvNavTitle.setText(title);
        binding.tmVideoPlayer.removeAllViews();
        TmVideoPlayerManager.instance().releaseNiceVideoPlayer();
        initVideoPlayer();
        HouseDraweeView houseDraweeView = new HouseDraweeView(this);
        houseDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        houseDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        houseDraweeView.setImageURI(Uri.parse(video.getPic_address()));
        binding.videoBg.setImageURI(Uri.parse(video.getPic_address()));
        controller.addImageView(houseDraweeView);
        controller.setTitle(video.getPic_video_title());
        txVideoPlayer.setUp(video.getPic_thumb(), null);
        controller.setLenght(-1);
        controller.setDetectNetWork(true);
        controller.setControllerClickListner(eventType -> detectVideoNet(eventType, isFirstIn));
        // The next button is offered only when a later video exists. For example, i=2 in a list of
        // 3 gets none. Tapping it cancels the countdown, loads i+1 and moves the pager to match.
        if (videos.size()>(i+1)){
            controller.setNexPlayVisible(v -> {
                controller.cancelNextPlayDownTimer();
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                        "spsfxqy-xysp", null, contextId);
                next(videos.get(i+1),i+1);
                binding.videoContent.setCurrentItem(i + 1, false);
            });
        }
        txVideoPlayer.setController(controller);
        curVideoId = video.getPic_id();
        detectVideoNet(1, isFirstIn);

    }

    /**
     * First-play path: it reuses the player made in initData instead of rebuilding it. The network
     * check runs 600 ms later on the main thread.
     */
    private void playVideo(TalkVideo video,int i) {
        txVideoPlayer.setUp(video.getPic_thumb(), null);
        HouseDraweeView houseDraweeView = new HouseDraweeView(this);
        houseDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        houseDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        houseDraweeView.setImageURI(Uri.parse(video.getPic_address()));
        binding.videoBg.setImageURI(Uri.parse(video.getPic_address()));
        controller.addImageView(houseDraweeView);
        controller.setTitle(video.getPic_video_title());
        controller.setLenght(-1);
        controller.setDetectNetWork(true);
        controller.setControllerClickListner(eventType -> detectVideoNet(eventType, isFirstIn));
        txVideoPlayer.setController(controller);
        curVideoId = video.getPic_id();
        if (videos.size()>(i+1)){
            controller.setNexPlayVisible(v -> {
                controller.cancelNextPlayDownTimer();
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                        "spsfxqy-xysp", null, contextId);
                next(videos.get(i+1),i+1);
                binding.videoContent.setCurrentItem(i + 1, false);
            });
        }
        new Handler().postDelayed(() -> detectVideoNet(1, isFirstIn), 600);
    }

    /**
     * Only event types 1, 4, 7 and 8 act; any other value is just stored. For example, on first
     * entry over mobile data, playVideo calls this with (1, true), which shows the layer without
     * playing. Tapping the layer calls it again with (1, false), which hides the layer and plays.
     */
    private void detectVideoNet(int eventType, boolean isFirstIn) {
        this.eventType = eventType;
        boolean firstIn = isFirstIn;
        if (eventType == 1 ||
                eventType == 4 ||
                eventType == 7 ||
                eventType == 8) {

            // A type-8 event whose controller reports isAgreeNoWifi clears isFirstIn both here and
            // on the field, so playback continues on mobile data.
            if (eventType == 8 && controller != null && controller.isAgreeNoWifi()) {
                this.isFirstIn = false;
                firstIn = false;
            }
            // The checks run in order: no network shows only a toast, wifi always plays, and
            // mobile data plays only once isFirstIn is false.
            if (NetWorkUtil.isUnavailable(getApplicationContext())) {
                ToastUtils.showShort("当前无网络");
            } else if (NetWorkUtil.isWifiAvailable(getApplicationContext())) {
                if (controller != null) {
                    setNoWifiVisibleState(View.GONE);
                    controller.operateVideo(null, eventType, null);
                }
            } else if (NetWorkUtil.isMobileAvailable(getApplicationContext())) {
                // 移动网络下首次进入只显示提示，不自动播放
                setNoWifiVisibleState(firstIn ? View.VISIBLE : View.GONE);
                if (!firstIn) {
                    if (controller != null) {
                        controller.operateVideo(null, eventType, null);
                    }
                }
            }
            // Type 7 is logged after the network branch, whatever that branch did.
            if (eventType == 7) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.TalkHouseVideoActivity",
                        "spsfxqy-cb", null, contextId);
            }
        }

    }

    private void setNoWifiVisibleState(int visibilation) {
        // Visibility is changed only when it differs from the current value.
        if (binding.layoutNoWifi.getVisibility() != visibilation) {
            binding.layoutNoWifi.setVisibility(visibilation);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Serves pages from the fragments list, one VideoContentFragment per video in list order, so
     * page positions match video indexes.
     */
    private class VideoContentFragmentAdapter extends FragmentPagerAdapter {
        public VideoContentFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
