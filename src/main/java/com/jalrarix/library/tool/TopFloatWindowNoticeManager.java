/*
 * Shows an in-app banner at the top of the current activity for an incoming chat message. A single
 * lazily created instance holds one inflated banner view. After the filters pass, showNoticeView
 * detaches that view from the previously used decor view and attaches it to the target activity's
 * decor view. startPlay slides and fades the banner in, then posts a runnable that slides it out
 * after seven seconds. updateUi fills in the text, sender name and avatar. Tapping the card opens
 * the chat for the message's session, and an upward swipe hides the banner early. cancel removes
 * the pending hide runnable, so each new show or upward swipe restarts the timing.
 */
package com.jalrarix.library.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMConversationActivity;
import com.jalrarix.library.ui.im.OutGoingAVChatActivity;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.library.utils.IMMessageUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.manager.UserManager;

import java.util.List;

/**
 * 顶部浮窗通知
 */
public class TopFloatWindowNoticeManager {

    /**
     * Shared instance; when no context is supplied it is built with the application from
     * HouseTinkerApplicationLike.
     */
    private static TopFloatWindowNoticeManager instance;

    private Context context;
    private View mFloatView;
    private LinearLayout.LayoutParams params;
    private TextView contentTextView;
    private LinearLayout contentView;
    private LinearLayout layout_out_view;
    private View lastDecorView;
    private Handler handler;
    private IMMessage imMessage;
    private HouseDraweeView iv;
    private TextView tv_title;

    public static TopFloatWindowNoticeManager instance() {
        if (instance == null) {
            instance(HouseTinkerApplicationLike.getInstance().getApplication());
        }
        return instance;
    }

    /**
     * The context matters only for the first call; afterwards the existing instance is returned
     * whatever is passed.
     */
    public static TopFloatWindowNoticeManager instance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new TopFloatWindowNoticeManager(context);
            } else {
                instance = new TopFloatWindowNoticeManager(HouseTinkerApplicationLike.getInstance().getApplication());
            }
        }
        return instance;
    }

    public TopFloatWindowNoticeManager(Context context) {
        // new Handler() binds to the calling thread's Looper, so the first instance must be
        // created on a thread that has one; the delayed hide then runs on that thread.
        handler = new Handler();
        this.context = context;
        initParams();
        createFloatView();
    }

    private void initParams() {
        if (params == null) {
            // The FILL_PARENT width is replaced on the next line by the application's screen width
            // in pixels; gravity TOP keeps the banner at the top of the decor view.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
        }
    }

    private void createFloatView() {
        if (mFloatView == null) {
            // Inflated with no parent; its layout parameters come from params when showNoticeView
            // adds it.
            mFloatView = LayoutInflater.from(context).inflate(R.layout.layout_im_banner_window_top, null);
            contentTextView = mFloatView.findViewById(R.id.tv_content);
            layout_out_view = mFloatView.findViewById(R.id.layout_out_view);
            contentView = mFloatView.findViewById(R.id.layout_content_card);
            iv = mFloatView.findViewById(R.id.iv);
            tv_title = mFloatView.findViewById(R.id.tv_title);
            // The cast requires the card's parent in the layout to be a LinearLayout, otherwise it
            // throws ClassCastException.
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            cardParams.leftMargin = cardParams.rightMargin = ScreenUtil.dip2px(context, 11);
            // The top margin is the status bar height plus 5dp, so the card sits below the status
            // bar inside the full-window decor view; the sides get 11dp each.
            cardParams.topMargin = BarUtils.getStatusBarHeight() + ScreenUtil.dip2px(context, 5);
            contentView.setLayoutParams(cardParams);
            addListener();
        }
    }

    private void addListener() {
        contentView.setOnTouchListener(new View.OnTouchListener() {
            private float startX, startY, offsetX, offsetY;
            private boolean isMove = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        isMove = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured from the down point, and the larger axis decides
                        // the direction; e.g. down at (100,50) and move to (103,40) gives offsetX
                        // 3 and offsetY -10, so the vertical branch runs and -10 < -5 calls
                        // swipeUp.
                        offsetX = event.getX() - startX;
                        offsetY = event.getY() - startY;
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            if (offsetX < -MIN_OFFSET) {
                                swipeLeft();
                                isMove = true;
                            } else if (offsetX > MIN_OFFSET) {
                                swipeRight();
                                isMove = true;
                            }
                        } else {
                            if (offsetY < -MIN_OFFSET) {
                                swipeUp();
                                isMove = true;
                            } else if (offsetY > MIN_OFFSET) {
                                swipeDown();
                                isMove = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A gesture that crossed the threshold counts as a swipe, so release does
                        // not also open the chat.
                        if (isMove) {
                            break;
                        }
                        // Uses the message saved by showNoticeView, so a tap always opens the
                        // session of the banner currently shown.
                        if (imMessage != null && !TextUtils.isEmpty(imMessage.getSessionId())) {
                            IMUtils.startUnspecifiedChatActivity(context, imMessage.getSessionId());
                        }
                }
                // Consuming every event, including ACTION_DOWN, is what makes the view receive the
                // following MOVE and UP events.
                return true;
            }
        });
    }


    /**
     * Pixels, since it is compared with MotionEvent coordinates.
     */
    private static final int MIN_OFFSET = 5;

    private void swipeLeft() {
    }

    private void swipeRight() {
    }

    /**
     * Animates the banner out at once and removes the scheduled hide so it does not run a second
     * time.
     */
    private void swipeUp() {
        stopPlay();
        cancel();
    }

    private void swipeDown() {
    }

    /**
     * Only removes the pending auto-hide; it neither animates nor detaches the view.
     */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void startPlay() {
        // The view is measured by hand because it may not be laid out yet when just added; its
        // height sets how far it slides.
        ViewUtils.measureView(layout_out_view);
        int measuredHeight = layout_out_view.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                layout_out_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (handler != null) {
                    // Removing any earlier runnable first leaves exactly one hide pending, 7000 ms
                    // after the slide-in ends.
                    cancel();
                    handler.postDelayed(runnable, 7000);
                }
            }
        });
        valueAnimator.addUpdateListener(animation -> {
            // Fraction runs 0 to 1 over 500 ms: for a height of 200px, fraction 0.25 gives
            // translationY -150 and alpha 0.25, ending at 0 and fully opaque.
            layout_out_view.setTranslationY(-measuredHeight * (1 - animation.getAnimatedFraction()));
            layout_out_view.setAlpha(animation.getAnimatedFraction());
        });
        valueAnimator.start();
    }

    /**
     * Kept in a field so cancel can remove the same instance that postDelayed scheduled.
     */
    private Runnable runnable = () -> stopPlay();

    /**
     * The reverse of startPlay: translationY goes from 0 to -height and alpha from 1 to 0; the
     * view stays attached, only shifted up and transparent, until hideNoticeView removes it.
     */
    private void stopPlay() {
        ViewUtils.measureView(layout_out_view);
        int measuredHeight = layout_out_view.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.addUpdateListener(animation -> {
            layout_out_view.setTranslationY(-measuredHeight * animation.getAnimatedFraction());
            layout_out_view.setAlpha(1 - animation.getAnimatedFraction());
        });
        valueAnimator.start();
    }


    /**
     * Synchronized so two calls cannot interleave the detach, attach and animation steps on the
     * shared view.
     */
    public synchronized void showNoticeView(Activity targetActivity, ObserveResponse response) {

        if (!AppUtils.isAppForeground()) {
            return;
        }

        if (targetActivity == null || response == null) {
            return;
        }
        View decorView = targetActivity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        // Messages are extracted once and passed to the page filter, which also rejects an empty
        // list or a first message without a session id.
        List<IMMessage> messageList = IMMessageUtil.getMessageList(response);
        if (isFliterPages(targetActivity, messageList)) {
            return;
        }

        if (messageList == null || messageList.size() == 0) {
            return;
        }

        // Only the first message of the batch is shown.
        IMMessage iMMessage = messageList.get(0);

        if (iMMessage == null || TextUtils.isEmpty(iMMessage.getSessionId())) {
            return;
        }

        // Saved for the tap handler and the content update.
        this.imMessage = iMMessage;

        cancel();

        // A View can have only one parent, and addView throws when it already has one, so the
        // banner is first removed from the previous decor view.
        if (lastDecorView != null && mFloatView != null) {
            hideNoticeView();
        }

        if (mFloatView != null) {
            ViewGroup windowFrame = (ViewGroup) decorView;
            windowFrame.addView(mFloatView, params);
        }
        startPlay();
        updateUi(imMessage);
        // Remembered so the next show or hideNoticeView knows which window to detach the banner
        // from.
        lastDecorView = decorView;
    }

    private void updateUi(IMMessage message) {

        contentTextView.setText(IMMessageUtil.getReceiverMessageText(message));

        /**
         * 获取头像和标题
         */
        NimUserInfo userInfo = message != null && !TextUtils.isEmpty(message.getSessionId()) ? UserManager.getUserInfo(message.getSessionId()) : null;
        // The sender's name from UserManager replaces this default title when it is present and
        // non-empty; the avatar path is filled the same way.
        String title = "您收到一条新信息";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            title = userInfo.getName();
        }
        tv_title.setText(title);
        String path = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            path = userInfo.getAvatar();
        }
        iv.setImageUrl(path);

    }

    public void hideNoticeView() {


        // Nothing has been attached yet if no banner was ever shown.
        if (lastDecorView == null) {
            return;
        }

        ViewGroup windowFrame = (ViewGroup) lastDecorView;
        windowFrame.removeView(mFloatView);
        stopPlay();
    }


    /**
     * Returns true when the banner must not be shown; because || short-circuits, the null and
     * empty checks run before messageList.get(0) and targetActivity.getClass() are used, and the
     * last clause compares the message's session id with the conversation already open.
     */
    public boolean isFliterPages(Activity targetActivity, List<IMMessage> messageList) {

        return !AppProfile.hasNimObserveLoginSyncDataStatusOK || //数据未同步成功
                messageList == null || messageList.isEmpty() || //无消息列表
                messageList.get(0) == null || TextUtils.isEmpty(messageList.get(0).getSessionId()) || //获取目标Id失败
                targetActivity == null || //当前页面为null
                (targetActivity.getClass() != null && !TextUtils.isEmpty(targetActivity.getClass().getName()) && targetActivity.getClass().getName().equals(ActivityUtils.getLauncherActivity())) || //如果当前页面为闪屏页面
                ARouterUtils.isInstanceOf(targetActivity, "/main/guide") || //如果当前页面为引导页面
                !ActivityUtil.isTopActivity(targetActivity) || //非顶部页面
                (targetActivity instanceof OutGoingAVChatActivity && ((OutGoingAVChatActivity) targetActivity).isVRConnected()) || //音视频录频中
                (targetActivity instanceof NIMConversationActivity && messageList.get(0).getSessionId().equals(((NIMConversationActivity) targetActivity).getBusinessAccid()));
    }


}
