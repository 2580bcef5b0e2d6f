/*
 * Drives the "my" tab of the main screen: a header with avatar, nickname, coin balance, sign-in
 * tip, counters and invite entry, a menu grid, a wiki list and an ad banner, all drawn through one
 * data binding object. initView wires the views once after inflation, initData paints defaults
 * from cached profile state and starts the wiki and banner requests, and onResume refreshes
 * everything tied to login state by starting background tasks and Retrofit calls whose callbacks
 * write straight into the binding. Login and logout events repaint the header, and each of those
 * paths ends by rebuilding the menu through getMyLiveEnterInfo. A push notification subscription
 * is added to a CompositeDisposable on each resume and cleared on pause.
 */
package com.jalrarix.library.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.UserCenterMenuAdapter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.FragmentUserCenterBinding;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.event.OnReceiverNotifacation;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.type.UserCenterMenu;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.fangboshi.FbsAllWikiListActivity;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.fragment.MoreActivity;
import com.jalrarix.library.ui.invite.InvertNewActivity;
import com.jalrarix.library.ui.invite.InviteFriendsActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.MyFavBrowserActivity;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.user.MySubscribeActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.user.PersonInfoFragment;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.library.ui.user.UserProfileActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserCenterNum;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.NewInviteResult;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

import rx.Observable;

/**
 * Acts as the click listener for every header and navigator view registered in initView; onLogin
 * and onLogout override supertype hooks, and setMyTabTips, which is not defined here, switches the
 * red point on this fragment's bottom tab on or off.
 */
public class UserCenterFragment extends MainTabFragment implements View.OnClickListener {

    private static final String TAG = "UserCenterFragment";
    /**
     * DEBUG is a constant true, so every lifecycle Log.v call below is always emitted.
     */
    private static final boolean DEBUG = true;

    /**
     * Ties the coin mall launch in onClick to the coin text refresh in onActivityResult.
     */
    private final int REQUEST_CODE_TAOFANG_COIN = 102;

    /**
     * Null until onCreateView runs; onLogin is the only method here that checks for that before
     * using it.
     */
    FragmentUserCenterBinding binding;

    UserCenterMenuAdapter menuAdapter;

    /**
     * Last successful counters from GetCountTask, reused by initData when the view is rebuilt
     * before a new fetch has finished.
     */
    private UserCenterNum userCenterNum;
    /**
     * Last invite configuration from GetInviteInfoTask; onClick reads it to choose the invite
     * screen, and while it is still null the plain invite friends screen is used.
     */
    private NewInviteResult newInviteResult;

    /**
     * Total browse history entries, written in GetHistoryListTask's background step and read when
     * the browse counter label is set.
     */
    private int footprint = 0;


    /**
     * Holds the notification subscription made in onResume; onPause clears it, so subscriptions do
     * not pile up across resumes.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onCreateView(inflater, container, savedInstanceState)");

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_center, container, false);
        // Runs before any other callback touches the binding, so the menu adapter and click
        // listeners exist by the time onViewStateRestored and onResume use them.
        initView();

        return binding.getRoot();
    }

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds the status bar height as top padding while keeping the other three paddings, so the
        // header content starts below the status bar; getView is non-null here because
        // onCreateView returned a view.
        getView().setPadding(getView().getPaddingLeft(), BarUtils.getStatusBarHeight(), getView().getPaddingRight(), getView().getPaddingBottom());
    }

    @Override
    public void onResume() {
        if (DEBUG) Log.v(TAG, "onResume()");

        super.onResume();
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        // While resumed, each push event turns the message icons and tab tip on, but only when the
        // header icon is not yet selected and the application reports a new push; this handler
        // never turns them off.
        disposable.add(RxBus.getDefault()
                .toObservable(OnReceiverNotifacation.class)
                .subscribe(notifacation -> {
                    if (!binding.mHeadLayout.mMsg.isSelected() && HouseTinkerApplicationLike.getInstance().isExistNewPushNotification()) {
                        binding.mHeadLayout.mMsg.setSelected(true);
                        binding.mNavagatorMsg.setSelected(true);
                        setMyTabTips(true);
                    }
                }));
        // Synchronous pass that sets the message icons and tab tip from the application flag, so
        // the state is right even if no event arrives while the fragment is resumed; this is the
        // only place here that clears them.
        if (HouseTinkerApplicationLike.getInstance().isExistNewPushNotification()) {
            binding.mHeadLayout.mMsg.setSelected(true);
            binding.mNavagatorMsg.setSelected(true);
            setMyTabTips(true);
        } else {
            setMyTabTips(false);
            binding.mHeadLayout.mMsg.setSelected(false);
            binding.mNavagatorMsg.setSelected(false);
        }
        if (UserProfile.instance().isLogin()) {//用户已经登陆的请客下下获取用户收藏等信息，保证有网的情况下数据重新赋值
            // Runs on the shared thread pool so the counter fetch can overlap the history and
            // invite tasks started further down.
            new GetCountTask(getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            // On a non-null payload this shows the balance with the coin icon, sets the sign tip
            // from the server flag, and writes the balance back into the cached user info so
            // onLogin and onActivityResult later show the same number.
            RetrofitSingleton.create(CreditUrlProtectedService.class)
                    .fetchCreditsInfo()
                    .compose(RxAndroidUtils.asyncAndError(UserCenterFragment.this))
                    .subscribe(userCreditsInfoBaseRoot -> {
                        if (userCreditsInfoBaseRoot != null && userCreditsInfoBaseRoot.getData() != null) {
                            binding.mHeadLayout.mCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_usercenter_coin, 0, 0, 0);
                            binding.mHeadLayout.mCoin.setText(String.format(HouseTinkerApplicationLike.getInstance().getApplication().getString(R.string.coins_and_mall), String.valueOf(userCreditsInfoBaseRoot.getData().getCredits())));
                            // The tip shows only when the server flag is "0"; INVISIBLE keeps its
                            // layout space, unlike the GONE used in the other branches.
                            binding.mHeadLayout.mSignTip.setVisibility("0".equals(userCreditsInfoBaseRoot.getData().getIsSignedToday()) ? View.VISIBLE : View.INVISIBLE);

                            BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                            if (userInfo != null && userInfo.getData() != null) {
                                userInfo.getData().setPassport_goldNum(userCreditsInfoBaseRoot.getData().getCredits() + "");
                                UserProfile.instance().setUserInfo(userInfo);
                            }
                        }
                    });
            fetchUnreadBuildComment();
            // Sets the tip at once from the cached flag; the credits response above arrives later
            // and overrides it with the server value.
            if ("1".equals(UserProfile.instance().getUserInfo().getData().getPassport_isSignedToday())) {
                binding.mHeadLayout.mSignTip.setVisibility(View.GONE);
            } else {
                binding.mHeadLayout.mSignTip.setVisibility(View.VISIBLE);
            }

            // Looks up the person type for the user's mobile; a result of 1 updates the shared
            // AppProfile sharing flag and name, which initView and onLogin read later, and shows
            // or hides the person info entry by is_open.
            RetrofitSingleton.create(BaseUrlService.class)
                    .queryPersonType(UserProfile.instance().getMobile())
                    .compose(RxAndroidUtils.asyncAndError(UserCenterFragment.this))
                    .subscribe(personinfoRoot -> {
                        if (personinfoRoot != null) {
                            if (personinfoRoot.getResult() == 1) {
                                PersonInfoData personInfo = personinfoRoot.getData();
                                String is_show = personInfo.getIs_open();
                                // Status "4" only clears the sharing flag and leaves personName as
                                // it was; any other status stores the name and enables sharing
                                // only when both status and functional switch are "1", so status
                                // "1" with switch "0" disables it.
                                if ("4".equals(personInfo.getStatus())) {
                                    AppProfile.instance().isOkPersonShare = false;
                                } else {
                                    AppProfile.instance().personName = personInfo.getUser_name();
                                    if ("1".equals(personInfo.getStatus()) && "1".equals(personInfo.getFunctional_switch())) {
                                        AppProfile.instance().isOkPersonShare = true;
                                    } else {
                                        AppProfile.instance().isOkPersonShare = false;
                                    }
                                }
                                // Visibility is set only when it actually changes, so repeated
                                // resumes with the same answer leave the view alone.
                                int oldState = binding.mHeadLayout.mPersonInfo.getVisibility();
                                if ("1".equals(is_show)) {
                                    if (oldState != View.VISIBLE) {
                                        binding.mHeadLayout.mPersonInfo.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (oldState != View.GONE) {
                                        binding.mHeadLayout.mPersonInfo.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
        } else {
            // Logged out: hides the entry and resets the shared fields, so onLogin and initView
            // see no sharing and an empty name.
            if (binding.mHeadLayout.mPersonInfo.getVisibility() != View.GONE) {
                binding.mHeadLayout.mPersonInfo.setVisibility(View.GONE);
            }
            AppProfile.instance().isOkPersonShare = false;
            AppProfile.instance().personName = "";
        }
        // Runs whether or not the user is logged in: history counts come from local storage, and
        // the invite request uses whatever mobile UserProfile holds.
        new GetHistoryListTask(getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        new GetInviteInfoTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        // Repaints the menu so red point changes made on UserCenterMenu entries since the last
        // draw become visible.
        menuAdapter.notifyDataSetChanged();

        getMyLiveEnterInfo();
    }

    /**
     * Sets AppProfile.hasMyLive and then rebuilds the menu list from UserCenterMenu.getMenus().
     * When logged in with showNewRent on, it asks the rent service; only result 1 with data sets
     * the flag to has == 1 and refreshes, while any other response or an error, whose handler is
     * empty, leaves flag and menu unchanged. Otherwise the flag is forced to false and the menu is
     * rebuilt at once. onResume, onLogin and onLogout all end with this call.
     */
    public void getMyLiveEnterInfo() {
        if (UserProfile.instance().isLogin() && FunctionConf.showNewRent()) {
            RetrofitSingleton.create(NewRentUrlService.class)
                    .getMyLiveEnterInfo(UserProfile.instance().getUserId())
                    .compose(RxAndroidUtils.asyncAndError(getActivity(), -1, (i, z, type) -> {}))
                    .subscribe(
                            response -> {
                                if (response != null) {
                                    if (response.getResult() == 1 && response.getData() != null) {
                                        AppProfile.hasMyLive = response.getData().getHas() == 1;
                                        menuAdapter.setmDatas(UserCenterMenu.getMenus());
                                        menuAdapter.notifyDataSetChanged();
                                    }
                                }
                            },
                            throwable -> {
                            }
                    );
        } else {
            AppProfile.hasMyLive = false;
            menuAdapter.setmDatas(UserCenterMenu.getMenus());
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        // A login event can arrive when no view has been inflated yet; without this return every
        // binding access below would throw.
        if (binding == null) {
            return;
        }
        // Pairs with the subscribe click in onClick, which routes to login with this page id and
        // flag 1, so finishing that login opens the subscription screen; initData passes an empty
        // page id, so its call only repaints.
        if (onLogin.pageId.equals("UserCenterFragment")) {
            if (onLogin.flag == 1) {
                startActivity(new Intent(getActivity(), MySubscribeActivity.class));
            }
        }

        // Logged-out repaint: login prompt as nickname and the mall-only coin text.
        if (!UserProfile.instance().isLogin()) {
            binding.mHeadLayout.mNickname.setText(R.string.text_login_or_register);
            binding.mHeadLayout.mCoin.setText(R.string.only_mall);
            binding.mHeadLayout.mCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_usercenter_coin, 0, 0, 0);
        } else {
            BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
            if (userInfo != null) {
                if (userInfo.getData() != null) {
                    // Avatars that are null, empty or whitespace only fall back to the default
                    // image; for example "  " trims to empty.
                    if (userInfo.getData().getPassport_avatar() != null
                            && !TextUtils.isEmpty(userInfo.getData().getPassport_avatar())
                            && !TextUtils.isEmpty(userInfo.getData().getPassport_avatar().trim())) {
                        binding.mHeadLayout.mImg.setImageUrl(userInfo.getData().getPassport_avatar());
                    } else {
                        binding.mHeadLayout.mImg.setImageResource(R.drawable.img_mmbig);
                    }
                    // An empty cached balance is shown as "0" inside the same coins-and-mall
                    // format.
                    if (TextUtils.isEmpty(userInfo.getData().getPassport_goldNum())) {
                        binding.mHeadLayout.mCoin.setText(String.format(getResources().getString(R.string.coins_and_mall), "0"));
                    } else {
                        binding.mHeadLayout.mCoin.setText(String.format(getResources().getString(R.string.coins_and_mall), userInfo.getData().getPassport_goldNum()));
                    }
                    binding.mHeadLayout.mCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_usercenter_coin, 0, 0, 0);
                    // "1" hides the tip; any other value shows it with the credit the user can
                    // still earn today appended.
                    if ("1".equals(userInfo.getData().getPassport_isSignedToday())) {
                        binding.mHeadLayout.mSignTip.setVisibility(View.GONE);
                    } else {
                        binding.mHeadLayout.mSignTip.setVisibility(View.VISIBLE);
                        binding.mHeadLayout.mSignTip.setText("签到+" + userInfo.getData().getCanGetSignCreditToday());
                    }
                    // Nickname falls back from username to a masked phone number, and to "......"
                    // when both are empty.
                    if (TextUtils.isEmpty(userInfo.getData().getPassport_username())) {
                        if (!TextUtils.isEmpty(userInfo.getData().getPassport_phone())) {
                            StringBuffer userPhone = new StringBuffer("");
                            // Phones longer than 8 characters keep the first three characters and
                            // everything from index 7, so indexes 3 to 6 become stars:
                            // "12345678901" shows as "123****8901". Phones of 8 characters or
                            // fewer are shown unmasked.
                            if (userInfo.getData().getPassport_phone().length() > 8) {
                                userPhone.append(userInfo.getData().getPassport_phone()
                                        .substring(0, 3))
                                .append("****")
                                .append(userInfo.getData().getPassport_phone().substring(7, userInfo.getData().getPassport_phone().length()));
                                binding.mHeadLayout.mNickname.setText(userPhone);
                            } else {
                                binding.mHeadLayout.mNickname.setText(userInfo.getData().getPassport_phone());
                            }

                        } else {
                            binding.mHeadLayout.mNickname.setText("......");
                        }
                    } else {
                        binding.mHeadLayout.mNickname.setText(userInfo.getData().getPassport_username());
                        binding.mHeadLayout.mNickname.setText(userInfo.getData().getPassport_username());
                    }

                    // Uses the flag stored by the person type query in onResume, so before that
                    // query returns it reflects the earlier value.
                    if (AppProfile.instance().isOkPersonShare) {
                        binding.mHeadLayout.mPersonInfo.setVisibility(View.VISIBLE);
                    } else {
                        binding.mHeadLayout.mPersonInfo.setVisibility(View.GONE);
                    }
                }
            }
        }

        getMyLiveEnterInfo();
    }

    @Override
    public void onLogout(OnLogout onLogout) {
        binding.mHeadLayout.mCollection.setText("--");
        binding.mHeadLayout.mRelease.setText("--");
        binding.mHeadLayout.mSubcribe.setText("--");
        binding.mHeadLayout.mSignTip.setText("签到有礼");
        binding.mHeadLayout.mNickname.setText(R.string.text_login_or_register);
        binding.mHeadLayout.mSignTip.setVisibility(View.VISIBLE);
        UserCenterMenu.reset();
        menuAdapter.notifyDataSetChanged();
        binding.mHeadLayout.mCoin.setText(R.string.only_mall);
        binding.mHeadLayout.mCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wode_mall, 0, 0, 0);
        binding.mHeadLayout.mImg.setImageResource(R.drawable.img_mmbig);
        binding.mHeadLayout.mPersonInfo.setVisibility(View.GONE);

        getMyLiveEnterInfo();
    }

    /**
     * Fetches the favourite, publish and subscribe counters in the background step and paints them
     * in onAfterDoInBackground; started from onResume only when logged in.
     */
    private class GetCountTask extends BaseAsyncTask<BaseRoot<UserCenterNum>> {

        GetCountTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<UserCenterNum> result) {
            // Any failure, whether no body, no data or a result other than 1, zeroes the counters
            // and clears the WODEWENDA red point, leaving the tab tip as it was.
            if (result == null
                    || result.getData() == null
                    || result.getResult() != 1) {
                binding.mHeadLayout.mCollection.setText("0");
                binding.mHeadLayout.mRelease.setText("0");
                binding.mHeadLayout.mSubcribe.setText("0");
                UserCenterMenu.WODEWENDA.setShowRedPoint(false);

            } else {
                // Cached so initData can repaint these counters when the view is recreated.
                userCenterNum = result.getData();
                binding.mHeadLayout.mCollection.setText(userCenterNum.getFav());
                binding.mHeadLayout.mRelease.setText(userCenterNum.getPub());
                binding.mHeadLayout.mSubcribe.setText(userCenterNum.getSub());
                // The fbs value is parsed as an integer: "3" shows the red point and turns the tab
                // tip on, "0" only clears the red point, and null or non-numeric text throws, is
                // caught, and also clears it.
                try {
                    if (Integer.valueOf(result.getData().getFbs()) > 0) {
                        UserCenterFragment.this.setMyTabTips(true);
                        UserCenterMenu.WODEWENDA.setShowRedPoint(true);
                    } else {
                        UserCenterMenu.WODEWENDA.setShowRedPoint(false);
                    }
                } catch (Throwable e) {
                    UserCenterMenu.WODEWENDA.setShowRedPoint(false);

                }
            }

            // Runs on both paths so the WODEWENDA change is drawn.
            menuAdapter.notifyDataSetChanged();
        }

        @Override
        public BaseRoot<UserCenterNum> onDoInBackground() throws Exception {
            BaseUrlService service =
                    RetrofitSingleton.create(BaseUrlService.class);
            // FORCE_NETWORK skips the HTTP cache so the counts come from the server; execute is
            // the blocking call, which fits this background step.
            return service.getUserCenterNum()
                    .execute(CacheControl.FORCE_NETWORK)
                    .body();
        }
    }

    /**
     * Fetches the invite configuration for the current mobile and styles the header invite entry
     * from it.
     */
    private class GetInviteInfoTask extends CommonAsyncTask<BaseRoot<NewInviteResult>> {

        private Context mContext;

        GetInviteInfoTask(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<NewInviteResult> result) {
            // The response can arrive after the fragment has left its activity; returning here
            // skips all view updates in that case.
            if (UserCenterFragment.this.getActivity() == null) {
                return;
            }
            if (result != null && result.getResult() == 1) {
                // Stored before any checks, so onClick always sees the latest answer, including
                // null.
                newInviteResult = result.getData();
                if (newInviteResult == null) {
                    return;
                }
                // "0" hides the entry, "1" shows fixed invite text with the invite icon, and "2"
                // shows server-provided text with the red packet icon; any other value changes
                // nothing, and no branch here makes a hidden entry visible again.
                if ("0".equals(newInviteResult.getInvite_conf())) {
                    binding.mHeadLayout.mInvite.setVisibility(View.GONE);
                }
                if ("1".equals(newInviteResult.getInvite_conf())) {
                    binding.mHeadLayout.mInvite.setText("邀请好友");
                    binding.mHeadLayout.mInviteImg.setImageResource(R.drawable.icon_invite);
                }
                if ("2".equals(newInviteResult.getInvite_conf())) {
                    binding.mHeadLayout.mInvite.setText(result.getData().getEnter_word());
                    binding.mHeadLayout.mInviteImg.setImageResource(R.drawable.red_pager_user);
                }
            }
        }

        @Override
        public BaseRoot<NewInviteResult> onDoInBackgroup() throws IOException {
            BaseUrlService inviteFriendsService = RetrofitSingleton.create(BaseUrlService.class);
            // Uses the context kept from the constructor to look up the mobile number sent with
            // the request.
            return inviteFriendsService.getCash(UserProfile.instance(mContext).getMobile()).execute().body();
        }
    }

    /**
     * Sets the WODEDIANPIN red point and the bottom tab tip from the unread reply count, so 2
     * turns both on and 0 turns both off; responses without data change nothing.
     */
    private void fetchUnreadBuildComment() {
        RetrofitSingleton.create(CreditUrlProtectedService.class).getUnReadBuildingComment(UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(UserCenterFragment.this))
                .subscribe(infoRoot -> {
                    if (infoRoot != null && infoRoot.getData() != null) {
                        UserCenterMenu.WODEDIANPIN.setShowRedPoint(infoRoot.getData().unreadReplyCount > 0);
                        menuAdapter.notifyDataSetChanged();

                        //设置底部My 待回复小红点
                        UserCenterFragment.this.setMyTabTips(infoRoot.getData().unreadReplyCount > 0);
                    }
                });

    }

    /**
     * Called from initData; starts two independent requests, one filling the wiki section and one
     * filling the ad banner, each showing its section only when it has content.
     */
    private void request() {
        RetrofitSingleton.create(FbsNewUrlService.class).requestFbsWikiHome()
                .compose(RxAndroidUtils.asyncAndError(UserCenterFragment.this))
                .subscribe(result -> {
                    // The wiki section stays hidden unless the list has items; longer lists are
                    // cut to the first three, so five items show items 0 to 2.
                    if (result != null && result.getData() != null && result.getData().getBkList() != null && result.getData().getBkList().size() > 0) {
                        binding.mWikiLayout.getRoot().setVisibility(View.VISIBLE);
                        if (result.getData().getBkList().size() > 3) {
                            result.getData().setBkList(result.getData().getBkList().subList(0, 3));
                        }
                        // A new adapter is set on each response; every row binds image, title,
                        // formatted date and tag text.
                        binding.mWikiLayout.mList.setAdapter(new CommonAdapter<BkData.BkItem>(getActivity(), R.layout.item_user_center_wiki, result.getData().getBkList()) {
                            @Override
                            protected void convert(ViewHolder holder, BkData.BkItem t, int position) {
                                holder.<HouseDraweeView>getView(R.id.m_img).setImageURI(t.getPic());
                                RoundingParams params =
                                        RoundingParams.fromCornersRadius(ScreenUtil.dip2px(getActivity(), 3.0F));
                                holder.<HouseDraweeView>getView(R.id.m_img).getHierarchy().setRoundingParams(params);
                                holder.setText(R.id.m_title, t.getTitle());
                                holder.setText(R.id.m_time, Utils.buildNewsDate(t.getPub_date()));
                                holder.setText(R.id.m_source, t.getTagString());
                                // Tapping a row opens the news dispatch screen with that item's
                                // news id.
                                holder.getConvertView().setOnClickListener(l -> {
                                    Intent intent = new Intent(getActivity(), NewsDispatchActivity.class);
                                    intent.putExtra("id", t.getNews_id());
                                    getActivity().startActivity(intent);
                                });
                            }
                        });
                    }
                });
        // Requests ads for the "app_usercenter" placement, passing 5 as the second argument.
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_usercenter", 5)
                .compose(RxAndroidUtils.asyncAndError(UserCenterFragment.this))
                .subscribe(dfbProjectAdList -> {
                    if (dfbProjectAdList != null && dfbProjectAdList.size() > 0) {
                        ArrayList<String> bannerList = new ArrayList<>();
                        ArrayList<Ad> bannerAds = new ArrayList<>();
                        // Keeps only ads with an image source, filling both lists in step so
                        // banner position i maps to bannerAds.get(i); with three ads whose second
                        // has no image, two images show and position 1 opens the third ad.
                        Observable.from(dfbProjectAdList).forEach(ad -> {
                            if (!TextUtils.isEmpty(ad.getA_src())) {
                                bannerList.add(ad.getA_src());
                                bannerAds.add(ad);
                            }
                        });
                        // If every ad lacked an image the banner layout stays hidden.
                        if (bannerList.size() == 0) {
                            return;
                        }
                        binding.mBannerLayout.getRoot().setVisibility(View.VISIBLE);
                        // The page indicator appears only for two or more images; a single image
                        // shows without it.
                        if (bannerList.size() > 1) {
                            binding.mBannerLayout.indicator.setIndicator(0, bannerList.size());
                            binding.mBannerLayout.indicator.setVisibility(View.VISIBLE);
                        }
                        binding.mBannerLayout.mBanner.setImages(bannerList)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "app_usercenter", null);
                                        // The click position is used directly as an index into the
                                        // list of ads shown in the banner.
                                        Ad ad = bannerAds.get(position);
                                        // Ad click analytics are sent only when the ad has an id;
                                        // the custom click above is always sent.
                                        if (!TextUtils.isEmpty(ad.getA_id())) {
                                            AnalyticsAgent.onADClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", ad.getA_id(), "个人中心广告", ad.getA_aboutid());
                                        }
                                        // A route type in the ad's extras takes priority and is
                                        // handed to RouteUtils; otherwise the ad goes through
                                        // IntentRedirect.adLink.
                                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                            RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                        } else {
                                            IntentRedirect.adLink(5, ad, binding.getRoot().getContext());
                                        }
                                    }

                                    @Override
                                    public void OnBannerScroll(int position) {
                                        // Keeps the indicator's selected dot in step with the
                                        // visible banner page.
                                        binding.mBannerLayout.indicator.select(position);
                                    }
                                }).setBannerStyle(0)
                                .start();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) Log.v(TAG, "onActivityResult()");

        switch (requestCode) {
            case REQUEST_CODE_TAOFANG_COIN:
                BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getData() != null) {
                        if (TextUtils.isEmpty(userInfo.getData().getPassport_goldNum())) {
                            binding.mHeadLayout.mCoin.setText(String.format(getResources().getString(R.string.coins_and_mall), "0"));
                        } else {
                            binding.mHeadLayout.mCoin.setText(String.format(getResources()
                                    .getString(R.string.coins_and_mall), userInfo.getData().getPassport_goldNum()));
                        }
                        binding.mHeadLayout.mCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_usercenter_coin, 0, 0, 0);
                    }
                }
                break;

        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);

        initData();
    }

    @Override
    public void onPause() {
        if (DEBUG) Log.v(TAG, "onPause()");

        super.onPause();
        if (disposable != null) {
            // clear rather than dispose so the container can be reused on the next resume
            disposable.clear();
        }
    }

    @Override
    public void onStop() {
        if (DEBUG) Log.v(TAG, "onStop()");

        super.onStop();
    }

    /**
     * Counts locally stored browse history and shows the total, capped in display with a plus
     * sign.
     */
    private class GetHistoryListTask extends BaseAsyncTask<List<HouseInfo>> {

        GetHistoryListTask(Context context) {
            super(context);
            // The constructor runs in onResume, so the label first shows the previous count and is
            // corrected when the background step finishes.
            binding.mHeadLayout.mBrowser.setText(String.valueOf(footprint) + (footprint > 99 ? "+" : ""));

        }

        @Override
        public void onAfterDoInBackground(List<HouseInfo> houseInfos) {

            // Values above 99 get a plus: 3 house, 100 sell and 0 rent entries give "103+", while
            // 99 shows "99".
            binding.mHeadLayout.mBrowser.setText(String.valueOf(footprint) + (footprint > 99 ? "+" : ""));
        }

        @Override
        public List<HouseInfo> onDoInBackground() {
            // Three history categories are summed, with null lists counting as zero; the method
            // returns null and hands its result through the footprint field instead.
            List<HouseInfo> nasHistoryList = AppProfile.instance().getBrowseHistoryWithCast("house");
            List<HouseInfo> newHouseHistoryList = AppProfile.instance().getBrowseHistoryWithCast("sell");
            List<HouseInfo> ershoufangList = AppProfile.instance().getBrowseHistoryWithCast("rent");

            int count = 0;
            if (nasHistoryList != null) {
                count += nasHistoryList.size();
            }
            if (newHouseHistoryList != null) {
                count += newHouseHistoryList.size();
            }
            if (ershoufangList != null) {
                count += ershoufangList.size();
            }
            footprint = count;
            return null;
        }

    }

    /**
     * Called once per inflation from onCreateView: sets up the menu adapter, routes every header
     * and navigator click to onClick, and sets the initial person info visibility.
     */
    protected void initView() {

        menuAdapter = new UserCenterMenuAdapter(getContext());
        binding.mMenuLayout.mMenu.setAdapter(menuAdapter);

        binding.mHeadLayout.mSetting.setOnClickListener(this);
        binding.mNavagatorSetting.setOnClickListener(this);
        binding.mHeadLayout.mMsg.setOnClickListener(this);
        binding.mNavagatorMsg.setOnClickListener(this);
        binding.mHeadLayout.mCoinLayout.setOnClickListener(this);
        binding.mHeadLayout.mReleaseLayout.setOnClickListener(this);
        binding.mHeadLayout.mCollectionLayout.setOnClickListener(this);
        binding.mHeadLayout.mSubcribeLayout.setOnClickListener(this);
        binding.mHeadLayout.mBrowserLayout.setOnClickListener(this);
        binding.mHeadLayout.mNickname.setOnClickListener(this);
        binding.mHeadLayout.mInvite.setOnClickListener(this);
        binding.mHeadLayout.mImg.setOnClickListener(this);
        binding.mWikiLayout.mWikiMore.setOnClickListener(this);
        binding.mHeadLayout.mPersonInfo.setOnClickListener(this);
        // Initial visibility comes from the cached sharing flag; onResume's person type query
        // updates it later.
        if (AppProfile.instance().isOkPersonShare) {
            binding.mHeadLayout.mPersonInfo.setVisibility(View.VISIBLE);
        } else {
            binding.mHeadLayout.mPersonInfo.setVisibility(View.GONE);
        }

        // If the avatar URL fails to load, the default avatar is shown.
        binding.mHeadLayout.mImg.setErrorImageResId(R.drawable.img_mmbig);

        binding.mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect returns false once the header has scrolled fully out of
                // view, and only then is the compact navigator bar shown; its setting and message
                // buttons share handlers with the header ones.
                Rect r = new Rect();
                v.getHitRect(r);
                binding.mNavagatorLayout.setVisibility(binding.mHeadLayout.getRoot().getLocalVisibleRect(r) ? View.GONE : View.VISIBLE);

            }
        });

    }

    /**
     * Paints defaults for the current login state, then starts the wiki and banner requests.
     */
    protected void initData() {
        binding.mHeadLayout.mCoin.setText(R.string.only_mall);
        binding.mHeadLayout.mCoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wode_mall, 0, 0, 0);
        // Loads the bundled default avatar through the URL path by building a res: URI from its
        // drawable id.
        binding.mHeadLayout.mImg.setImageUrl("res://com.jalrarix.newhouse/" + R.drawable.img_mmbig);
        // Login here is decided by an empty user id rather than isLogin.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            binding.mHeadLayout.mNickname.setText(R.string.text_login_or_register);
        } else {
            // Shows the counters cached from the last GetCountTask result, or zeros when none has
            // succeeded yet.
            if (userCenterNum != null) {
                binding.mHeadLayout.mCollection.setText(userCenterNum.getFav());
                binding.mHeadLayout.mRelease.setText(userCenterNum.getPub());
                binding.mHeadLayout.mSubcribe.setText(userCenterNum.getSub());
            } else {
                binding.mHeadLayout.mCollection.setText("0");
                binding.mHeadLayout.mRelease.setText("0");
                binding.mHeadLayout.mSubcribe.setText("0");
            }

            // Reuses onLogin with an empty page id, so only the header repaint and menu rebuild
            // run.
            onLogin(new OnLogin(0, ""));
        }

        // Runs whether or not the user is logged in.
        request();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // Logged-out users are routed to login with newstart set; logged-in users open the profile
        // screen.
        if (v.getId() == R.id.m_nickname || v.getId() == R.id.m_img) {
            if (!UserProfile.instance().isLogin()) {
                ARouter.getInstance().build("/library/login").withBoolean("newstart", true).navigation();
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-yhm", null);
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
            }
        } else if (v.getId() == R.id.m_person_info) {
            ContainerActivity.start(getActivity(), PersonInfoFragment.newInstance());
        } else if (v.getId() == R.id.m_navagator_setting || v.getId() == R.id.m_setting) {
            MoreActivity.start(getActivity());
        } else if (v.getId() == R.id.m_navagator_msg || v.getId() == R.id.m_msg) {//消息中心
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-xxhz", null);
            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(getActivity(), "");
        } else if (v.getId() == R.id.m_coin_layout) {//积分
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-jf", null);


            // Opens the credit mall URL for a result, so the coin text is refreshed in
            // onActivityResult on return.
            intent = new Intent();

            intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_MALL_URL);
            intent.setClass(getActivity(), UrlGetActivity.class);
            startActivityForResult(intent, REQUEST_CODE_TAOFANG_COIN);


        } else if (v.getId() == R.id.m_invite) {//邀请好友\红包入口
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-yqhy", null);
            // Null invite info, meaning not loaded yet, also opens the invite friends screen; "0"
            // or any unknown value leaves the intent null and the click does nothing.
            if (newInviteResult == null || "1".equals(newInviteResult.getInvite_conf())) {//1邀请好友0不显示入口2红包入口
                intent = new Intent(getActivity(), InviteFriendsActivity.class);
            } else if ("2".equals(newInviteResult.getInvite_conf())) {
                intent = new Intent(getActivity(), InvertNewActivity.class);
            }
            if (intent == null) {
                return;
            }
            // Logged-out users go to login with the target screen pending.
            if (UserProfile.instance().isLogin()) {
                startActivity(intent);
            } else {
                UserLoginActivity.startWithPending(getActivity(), intent);
            }

        } else if (v.getId() == R.id.m_subcribe_layout) {//楼盘订阅
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "grzx-lpdy", null);
            // The page id and flag passed to login come back through onLogin, which then opens the
            // subscription screen.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId", "UserCenterFragment").withInt("flag", 1).navigation();
            } else {
                startActivity(new Intent(getActivity(), MySubscribeActivity.class));
            }

        } else if (v.getId() == R.id.m_release_layout) {//我的发布
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "User-Center-02", null);

            // Opened without a login check here.
            ARouter.getInstance().build("/publish/mypublish").navigation();

        } else if (v.getId() == R.id.m_collection_layout) {//我的收藏
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "User-Center-03", null);
            // Needs login: when logged out, the favourites screen is held pending until login
            // completes.
            intent = new Intent(getActivity(), MyFavoriteActivity.class);
            if (UserProfile.instance().isLogin()) {
                startActivity(intent);
            } else {
                UserLoginActivity.startWithPending(getActivity(), intent);
            }

        } else if (v.getId() == R.id.m_browser_layout) {//游览历史
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.UserCenterFragment", "User-Center-04", null);
            // Browse history opens without a login check since it reads local data.
            startActivity(new Intent(getActivity(), MyFavBrowserActivity.class));
        } else if (v.getId() == R.id.m_wiki_more) {//问搭帮助
            // Opens the full wiki list with type "wiki" and an empty tag.
            intent = new Intent(getActivity(), FbsAllWikiListActivity.class);
            intent.putExtra("type", "wiki");
            intent.putExtra("tag", "");
            startActivity(intent);
        }
    }
}
