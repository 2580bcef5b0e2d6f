/*
 * Draws the chat and interaction layer over a player. onCreateView reads the LiveDetail argument
 * and starts a one-second ticker. onActivityCreated shows a progress dialog, fills the header and
 * bottom bar, wires the listeners, then enters the chat room and loads earlier comments and the
 * house list. ChatroomListener callbacks feed the message board, the like counter and the join
 * banner, and subclasses fill in the empty hooks. Actions that need a login open the login route
 * with a flag, and onLogin re-enters the room and resumes the action that flag names.
 */
package com.jalrarix.live.player;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.chatroom.ChatRoomConnection;
import com.jalrarix.library.chatroom.ChatroomListener;
import com.jalrarix.library.chatroom.model.LiveExtra;
import com.jalrarix.library.chatroom.model.RoomInfo;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.share.TFShare;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.live.R;
import com.jalrarix.live.databinding.FragmentVodPlayerBinding;
import com.jalrarix.live.listener.OnRecycleScrollListener;
import com.jalrarix.live.util.HeightProvider;
import com.jalrarix.live.util.LiveUtils;
import com.jalrarix.live.view.AnchorDetailPopupWindow;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.LiveMessage;
import com.jalrarix.newhouse.model.LiveMessageResponse;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.model.live.LiveDetail;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BasePlayerFragment extends BaseFragment implements ChatroomListener {
    /**
     * Argument key under which onCreateView reads the Serializable LiveDetail.
     */
    public static final String KEY_DETAIL = "detail";
    /**
     * Request codes passed to RxAndroidUtils.asyncAndError and handed back to onRxError; only
     * REQUEST_ADD_COMMENT gets a failure toast there.
     */
    public static final int REQUEST_ADD_COMMENT = 100;
    public static final int REQUEST_COMMENT_LIST = 101;
    public static final int REQUEST_GET_DISCOUNT = 102;
    protected LiveDetail detail;
    FragmentVodPlayerBinding binding;
    Disposable mComeInTimer;
    /**
     * Set in initViews from the numeric liveInfo.status and used with commentSwitch to decide
     * whether the comment input shows.
     */
    LiveStatus status;
    CustomProgressDialog progres;
    HeightProvider heightProvider;
    RoomInfo roomInfo;
    Disposable timeDisposable;
    /**
     * Built only when getLiveHouses succeeds, so the cabinet button does nothing until then.
     */
    AnchorDetailPopupWindow anchorDetailPopupWindow;
    /**
     * Created in onActivityCreated; holds the join-banner timer so that a new banner can drop the
     * previous one.
     */
    CompositeDisposable disposable;
    List<House> houses;
    /**
     * House whose discount request had to wait for a login; onLogin with flag 3 replays it and
     * clears it.
     */
    House discountHouse;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // detail may still be null or incomplete here; initViews then finishes the activity.
        detail = (LiveDetail) getArguments().getSerializable(KEY_DETAIL);

        // The lambda reads the detail field on each tick, so after updateLiveDetail swaps detail
        // the new object keeps counting; onDestroyView disposes the ticker.
        timeDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribe(it -> {
            detail.time++;
        });

        View view = inflater.inflate(R.layout.fragment_vod_player, container, false);
        // Binds the view that was already inflated, so binding is ready before onActivityCreated
        // uses it.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disposable = new CompositeDisposable();
        // Cancelling this dialog finishes the activity, through the listener set in addListener.
        progres = new CustomProgressDialog(getActivity(), com.jalrarix.library.R.style.dialog);
        progres.setMessage("加载中...");
        progres.show();
        initViews();
        addListener();
        // Must run after initViews; if initViews finished the activity because detail is
        // incomplete, these lines are skipped.
        if (detail == null || detail.liveUser == null || detail.liveInfo == null) {
            return;
        }
        // Joins the chat room with this fragment as listener; onChatroomLogin later refreshes
        // detail from the server.
        roomInfo = RoomInfo.getRoomInfo(detail.liveInfo);
        ChatRoomConnection.getInstance().enter(roomInfo, this);
        // The board is still empty here, so this loads the newest page of comments along with the
        // houses.
        requestHistroyComment();
    }


    protected void initViews() {
        if (detail == null || detail.liveUser == null || detail.liveInfo == null) {
            ToastUtils.showShort("获取直播配置失败，请重试！");
            getActivity().finish();
            return;
        }
        status = LiveStatus.getStatus(detail.liveInfo.status);
        updateViews();
    }

    /**
     * Reads every header and bottom-bar value from detail, so it can run again after
     * updateLiveDetail replaces detail.
     */
    private void updateViews() {
        binding.mHead.mHeadImg.setImageUrl(detail.liveUser.headImg);
        binding.mHead.mNickname.setText(detail.liveUser.nickname);
        binding.mHead.mTitle.setText(detail.liveInfo.title);
        binding.mBottom.mLikeCount.setText(LiveUtils.parseZan(detail.liveInfo.zan));
        // The raw zan string goes into the tag so that onLike counts up from the real number, not
        // from the formatted text.
        binding.mBottom.mLikeCount.setTag(detail.liveInfo.zan);
        binding.mBottom.mLikeCount.setVisibility(TextUtils.isEmpty(detail.liveInfo.zan) ? View.INVISIBLE : View.VISIBLE);
        // Hidden when comments are closed, or when the stream is RECORDED and commentSwitch is 0;
        // e.g. isPinglunClosed 0 and commentSwitch 0 on any other status keeps it visible.
        binding.mBottom.mInput.setVisibility(detail.liveInfo.isPinglunClosed == 1 || (detail.liveInfo.commentSwitch == 0 && status == LiveStatus.RECORDED) ? View.INVISIBLE : View.VISIBLE);
        // A count of 0 shows empty text; e.g. jjlps 3 shows "3".
        binding.mBottom.mCabinetNum.setText(detail.liveInfo.jjlps == 0 ? "" : detail.liveInfo.jjlps + "");

    }


    protected void addListener() {
        binding.mHead.mClose.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(),
                    "zby-gbzb",
                    null);
            getActivity().finish();
        });
        binding.mBottom.mCabinet.setOnClickListener(v -> {
            if (anchorDetailPopupWindow != null) {
                anchorDetailPopupWindow.showAtBottom(BasePlayerFragment.this);
            }
            AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(),
                    "zby-tjan",
                    null);
        });
        binding.mBottom.mInput.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(),
                    "zby-pl",
                    null);
            // Logged-out users go to login with flag 2; onLogin then clicks this button again.
            if (UserProfile.instance().isLogin()) {
                KeyboardUtils.showSoftInput(getActivity());
            } else {
                ARouter.getInstance().build("/library/login").withString("pageId", "BasePlayerFragment").withInt("flag", 2).navigation();
            }
        });
        binding.mBottom.mShare.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(),
                    "zby-fx",
                    null);
            TFShare.shareLive(getActivity(), v, detail.liveInfo);
        });
        // The keyboard is hidden and the field cleared at once, before the permission check and
        // the request finish; text that is empty or only whitespace sends nothing.
        binding.mSend.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getActivity());
            String s = binding.mEdittext.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                // The comment is sent with the device id, so READ_PHONE_STATE is requested on
                // every send; a refusal offers the app's settings page.
                PermissionUtils.getPermissions(this, Manifest.permission.READ_PHONE_STATE, result -> {
                    if (result) {
                        RetrofitSingleton.create(LiveUrlService.class)
                                .addComment(s, detail.liveInfo.id, PhoneUtils.getDeviceId())
                                .compose(RxAndroidUtils.asyncAndError(this, REQUEST_ADD_COMMENT, this::onRxError))
                                .subscribe(root -> {
                                    if (root != null && !TextUtils.isEmpty(root.getMsg())) {
                                        ToastUtils.showShort(root.getMsg());
                                    }
                                });
                    } else {
                        new ModalDialog.Builder().title("提示")
                                .content("获取权限失败，请允许后重试!")
                                .left("取消")
                                .right("去设置")
                                .rightClick((view) -> AppUtils.launchAppDetailsSettings())
                                .light(ModalDialog.LightType.RIGHT)
                                .build(getActivity()).show();
                    }
                });
            }
            binding.mEdittext.setText("");
        });
        // A keyboard height above 0 shows the edit bar raised by that many pixels, e.g. height 800
        // gives translationY -800; 0 or less hides the bar.
        heightProvider = new HeightProvider(getActivity()).init().setHeightListener((height) -> {
            if (height > 0) {
                binding.mEditLayout.setVisibility(View.VISIBLE);
                binding.mEdittext.requestFocus();
                binding.mEditLayout.setTranslationY(-height);
            } else {
                binding.mEditLayout.setVisibility(View.GONE);
            }
        });
        progres.setOnCancelListener((dialog) -> {
            // Checked because the fragment may no longer be attached when the dialog is cancelled.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        binding.mBottom.mLike.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(BasePlayerFragment.class.getName(),
                    "zby-dz",
                    null);
            // Flag 1 makes onLogin send this like after the login.
            if (!UserProfile.instance().isLogin()) {
                ARouter.getInstance().build("/library/login").withString("pageId", "BasePlayerFragment").withInt("flag", 1).navigation();
                return;
            }
            // The counter is not touched here; it rises only in onLike.
            ChatRoomConnection.getInstance().notifyLike(roomInfo);
        });
        binding.mMessageBoard.setOnScrollListener(new OnRecycleScrollListener() {
            @Override
            public void onTop() {
                // Reaching the top of the board loads the next older page.
                requestHistroyComment();
            }
        });

    }

    /**
     * Pages backwards: the id of the oldest message on the board is the cursor, null on an empty
     * board for the newest page, and results go in front through appendOld. Each call also
     * refetches the houses and rebuilds the popup.
     */
    private void requestHistroyComment() {
        LiveMessage liveMessage = binding.mMessageBoard.getFirstMessage();
        RetrofitSingleton.create(LiveUrlService.class)
                .getCommentList(detail.liveInfo.id, liveMessage == null ? null : liveMessage.id)
                .compose(RxAndroidUtils.asyncAndError(this, REQUEST_COMMENT_LIST, this::onRxError))
                .subscribe(it -> {
                    if (it != null && it.getData() != null && ((LiveMessageResponse) it.getData()).lists != null
                            && ((LiveMessageResponse) it.getData()).lists.size() > 0) {
                        binding.mMessageBoard.appendOld(((LiveMessageResponse) it.getData()).lists);
                    }
                });
        RetrofitSingleton.create(LiveUrlService.class)
                .getLiveHouses(detail.liveInfo.id)
                .compose(RxAndroidUtils.asyncAndError(getActivity(), -1, false, (code, isServerError, type) -> {
                })).subscribe(rootList -> {
            // A null response leaves houses null; onGetHouses runs before the popup is rebuilt
            // with the new list.
            houses = rootList == null ? null : rootList.getData();
            onGetHouses();
            anchorDetailPopupWindow = new AnchorDetailPopupWindow(getActivity(), detail, houses, this::requestDiscount);
        }, e -> {

        });
    }

    protected void requestDiscount(House house) {
        // Logged under the activity's class name, not this fragment's.
        AnalyticsAgent.onCustomClick("com.jalrarix.live.player.LivePlayerActivty",
                "zby-lqyh",
                null);
        // A house without a pinyin key cannot be requested and is ignored.
        if (house == null || detail == null || TextUtils.isEmpty(house.getPrj_pinyin())) {
            return;
        }
        if (!UserProfile.instance().isLogin()) {
            ARouter.getInstance().build("/library/login").withString("pageId", "BasePlayerFragment").withInt("flag", 3).navigation();
            // Kept so that onLogin with flag 3 can retry this house.
            discountHouse = house;
            return;
        }
        RetrofitSingleton.create(LiveUrlService.class)
                .getHousesDiscount(detail.liveInfo.id, house.getPrj_pinyin()).compose(RxAndroidUtils.asyncAndError(this, REQUEST_GET_DISCOUNT, this::onRxError))
                .subscribe(it -> {
                    // Result 1 closes the popup and shows the custom discount layout as a long,
                    // centred toast; any other result shows the server message.
                    if (it.getResult() == 1) {
                        if (anchorDetailPopupWindow != null && anchorDetailPopupWindow.isShowing()) {
                            anchorDetailPopupWindow.dismiss();
                        }
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.getDefaultMaker().setDurationIsLong(true).show(View.inflate(getContext(), R.layout.toast_discount, null));
                        // Resets the shared maker's gravity after showing, so later toasts are not
                        // centred.
                        ToastUtils.getDefaultMaker().setGravity(-1, -1, -1);
                    } else {
                        ToastUtils.showShort(it.getMsg());
                    }
                });
    }

    /**
     * Refetches detail after the chat room login; a reply without liveUser keeps the old detail.
     */
    protected void updateLiveDetail() {
        if (detail == null || detail.liveInfo == null) {
            return;
        }
        RetrofitSingleton.create(LiveUrlService.class)
                .getLiveDetail(detail.liveInfo.id)
                .compose(RxAndroidUtils.async())
                .subscribe(it -> {
                    if (it != null && it.getData() != null && it.getData().liveUser != null) {
                        this.detail = it.getData();
                        updateViews();
                    }
                });
    }

    public void onRxError(int requestCode, boolean isServerError, RxAndroidUtils.RxErrorType type) {
        // Errors with other request codes stay silent.
        if (requestCode == REQUEST_ADD_COMMENT) {
            ToastUtils.showShort("发送失败，请稍后重试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (heightProvider != null) {
            heightProvider.dismiss();
        }
        if (timeDisposable != null) {
            timeDisposable.dispose();
        }
        // Leaves the chat room entered in onActivityCreated or onLogin.
        ChatRoomConnection.getInstance().onDestroy(roomInfo, this);
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        // Acts only on logins started from this fragment's pageId; it re-enters the room under the
        // new login, then the flag picks what to resume: 1 like, 2 comment input, 3 pending
        // discount.
        if (onLogin.pageId.equals("BasePlayerFragment")) {
            roomInfo = RoomInfo.getRoomInfo(detail.liveInfo);
            ChatRoomConnection.getInstance().enter(roomInfo, this);
            switch (onLogin.flag) {
                case 1:
                    ChatRoomConnection.getInstance().notifyLike(roomInfo);
                    break;
                case 2:
                    // Clicks the input button again after 1.5 seconds on the main thread; the user
                    // is now logged in, so the click opens the keyboard.
                    Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(it -> binding.mBottom.mInput.callOnClick());
                    break;
                case 3:
                    if (discountHouse != null) {
                        requestDiscount(discountHouse);
                        // Cleared so that a later login does not request it again.
                        discountHouse = null;
                    }
                    break;
            }
        }
    }


    @Override
    public void onStartTimeChanged(long time) {

    }

    @Override
    public void onLiveStart() {

    }

    /**
     * Shows a join banner for two seconds. List toString with its brackets removed joins the
     * names, e.g. [A, B] becomes "A, B" plus the plural marker, and a single name gets no marker.
     */
    private void onComeIn(List<String> lists) {
        if (lists == null || lists.size() == 0) {
            return;
        }
        if (mComeInTimer != null) {
            // remove also disposes the old timer, so an earlier banner's timer cannot hide this
            // one early.
            disposable.remove(mComeInTimer);
        }
        binding.mComein.setText(lists.toString().replace("[", "").replace("]", "") + (lists.size() > 1 ? "等" : "") + "进来了");
        binding.mComein.setVisibility(View.VISIBLE);
        mComeInTimer = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(it -> {
            binding.mComein.setVisibility(View.INVISIBLE);
        });
        disposable.add(mComeInTimer);

    }

    @Override
    public void onReceiveMsg(LiveMessage liveMessage) {
        // New messages go to the bottom in the order they arrive.
        binding.mMessageBoard.append(liveMessage);
    }

    @Override
    public void onLike() {
        if (detail == null || detail.liveInfo == null) {
            return;
        }
        // Counts up from the raw tag, e.g. tag "41" becomes 42 and parseZan formats the text
        // again; a tag that is not a number throws, the catch ignores it and the count stays as it
        // was.
        try {
            int zan = 0;
            binding.mBottom.mLikeCount.setVisibility(View.VISIBLE);
            String likeCountTag = (String) binding.mBottom.mLikeCount.getTag();
            if (!TextUtils.isEmpty(likeCountTag)) {
                zan = Integer.parseInt(likeCountTag);
            }
            zan++;
            binding.mBottom.mLikeCount.setTag(String.valueOf(zan));
            binding.mBottom.mLikeCount.setText(LiveUtils.parseZan(String.valueOf(zan)));
        } catch (Exception e) {

        }
    }

    @Override
    public void onPkConnected() {

    }

    @Override
    public void onPkDisconnected() {

    }

    @Override
    public void onExplainHouse(LiveExtra liveExtra) {

    }

    @Override
    public void onExplainQrcode(boolean open) {

    }

    @Override
    public void onReveiveDiscount(LiveExtra liveExtra) {

    }

    @Override
    public void onInsert(String s) {
        // Wraps the single name so it shares the banner logic with lists.
        List<String> strings = new ArrayList<>();
        strings.add(s);
        onComeIn(strings);
    }

    @Override
    public void onChatroomLogin() {
        // The chat room login prompts a refresh of detail and of the views.
        updateLiveDetail();
    }

    @Override
    public void onLiveEnd() {

    }

    @Override
    public void onLiveBreak() {

    }

    @Override
    public void onLiveResume() {

    }

    /**
     * Hook called once the house list has arrived; houses is already set, possibly to null.
     */
    public void onGetHouses() {

    }
}
