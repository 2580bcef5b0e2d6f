/*
 * Renders the logged-in user's personal-center screen and sends each tapped entry to its target
 * screen, or to login first when no user ID is stored. onCreateView inflates and wires the views
 * and registers two broadcast receivers, onViewStateRestored fills the header and loads the
 * recommended-house carousel, and onResume refreshes the coupon badge, the unread count and the
 * coin balance. Entries that must come back after login start the login screen for a result, and
 * onActivityResult finishes the trip by request code. The avatar flow runs picker, crop, upload,
 * then profile update, each step starting the next from its callback.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.GetFbsUnreadCountTask;
import com.jalrarix.newhouse.task.ModifyUserProfileTask;
import com.jalrarix.newhouse.task.UploadPicTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.community.MyCommunityActivity;
import com.jalrarix.newhouse.ui.fangboshi.UserCenterFBSFragment;
import com.jalrarix.newhouse.ui.invite.InviteFriendsActivity;
import com.jalrarix.newhouse.ui.mazn.AznAppointmentActivity;
import com.jalrarix.newhouse.ui.newhome.MyNewHouseCouponActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.GuessHouseAdapter;
import com.jalrarix.newhouse.ui.privilege.GroupHouseActivity;
import com.jalrarix.newhouse.ui.publish.mypublish.PublishListTabActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.user.LoveHouseHouseFragment;
import com.jalrarix.newhouse.ui.user.MyContactsActivity;
import com.jalrarix.newhouse.ui.user.MyFavBrowserActivity;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.MyOrderActivity;
import com.jalrarix.newhouse.ui.user.MyRequestHistoryActivity;
import com.jalrarix.newhouse.ui.user.TaofangCoinActivty;
import com.jalrarix.newhouse.ui.user.UserBuildingCommentActivty;
import com.jalrarix.newhouse.ui.user.UserEventRecordActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.user.UserProfileActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.ui.views.cropper.PicturePickerUtils;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.LoveHouseResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jude.rollviewpager.OnItemClickListener;
import jude.rollviewpager.RollPagerView;

import retrofit2.Call;

/**
 * Reads login state from the application's userProfile on every call, so the header always mirrors
 * that shared profile rather than a copy held here.
 */
public class UserCenterFragment extends TabFragment implements View.OnClickListener {

    /**
     * Holds the same object as mApp; several methods cast it to NewHouseApplication on each use
     * instead of using mApp.
     */
    protected BaseApplication mApplication;
    private static final String TAG = "UserCenterFragment";
    /**
     * Being a constant true, every lifecycle callback and onClick writes a verbose log line.
     */
    private static final boolean DEBUG = true;

    private NetworkRoundImageView mAvatarImageView;
    private TextView userName;
    private TextView taofangCoins;
    private ImageView couponNewView;
    private RelativeLayout mMyReleaseLayout;    //我的发布
    private RelativeLayout mMyPrivilageLayout;// 我的优惠
    private RelativeLayout mMyLookHouseLayout;// 我的组团看房状态
    private RelativeLayout mMyBuyHouseLayout;// 我的折实购房
    private RelativeLayout mMyWelfareLayout; //我的福利
    private RelativeLayout mOfflineRequestLayout;//我的在线预约
    private RollPagerView rollPagerView;
    private TextView fbsMsgCount;

    private final String CACHE_INVITE_TITLE = "invite_title_";
    private final String CACHE_ACTIVITIES_TITLE = "activities_title_";

    /**
     * Request codes 100 to 108 must stay distinct, because onActivityResult picks its branch by
     * comparing requestCode against each of them in turn.
     */
    private final int mRequestCode_UserLoginActivity = 100;
    private final int mRequestCode_UserProfileActivity = 101;
    private final int REQUEST_CODE_TAOFANG_COIN = 102;
    private final int REQUEST_CODE_FANG_BO_SHI = 103;
    private final int REQUEST_CODE_MY_ORDER = 104;
    private final int REQUEST_CODE_MY_FAVORITE = 105;
    private final int REQUEST_CODE_MY_COMMUNITY = 106;
    private final int REQUEST_CODE_LOAN_SEARCH = 107;
    private final int REQUEST_CODE_MY_APPOINTMENT = 108;

    /**
     * Created in initView and filled by GetGuessLoveTask; the carousel click handler reads items
     * back from it by position.
     */
    private GuessHouseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onCreate(savedInstanceState)");
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initView and onResume can rely on mApp being set by the
        // time they dereference it.
        mApplication = (BaseApplication) getActivity().getApplication();
        mApp = (NewHouseApplication) mApplication;
    }
    /**
     * Assigned in onCreate from the same application instance as mApplication; every later
     * lifecycle callback assumes that assignment has happened.
     */
    private NewHouseApplication mApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onCreateView(inflater, container, savedInstanceState)");

        // The view must be built by initView before the receivers are registered, since both
        // receivers write into the header views as soon as a broadcast arrives.
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        initView(view);
        // Registered on the host activity here and unregistered in onDestroyView; the two must
        // stay paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(mRefreshMobile,
                new IntentFilter("com.jalrarix.newhouse.intent.action.REFRESH_MOBILE"));
        getActivity().registerReceiver(mLogoutReceiver,
                new IntentFilter("com.jalrarix.newhouse.intent.action.LOGOUT"));
        return view;
    }

    @Override
    public void onStart() {
        if (DEBUG) Log.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        if (DEBUG) Log.v(TAG, "onResume()");
        super.onResume();
        // The badge follows the persisted flag on every resume, so clearing the flag in the
        // discount-coupon click hides the badge when the user comes back.
        if (mApp.appProfile.getCouponNew()) {
            couponNewView.setVisibility(View.VISIBLE);
        } else {
            couponNewView.setVisibility(View.GONE);
        }

        // 更新房博士未读数据
        if (!TextUtils.isEmpty(mApp.userProfile.getUserId())) {
            // Only started for a logged-in user; the task gets fbsMsgCount to update, and a
            // positive count additionally lights the tab tip through setMyTabTips.
            new GetFbsUnreadCountTask(getActivity(), fbsMsgCount) {

                @Override
                public void onFinish(int count) {
                    if (count > 0) {
                        setMyTabTips(true);
                    }
                }
            }.execute();
        }

        // Fetches the current coin balance on each resume so the header value does not go stale
        // between visits.
        if (!TextUtils.isEmpty(mApp.userProfile.getUserId())) {
            new GetCreditsInfoTask(getActivity()).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) Log.v(TAG, "onActivityResult()");

        // Offered every result first, whatever the request code, so a crop result leads on to
        // uploadPic before the request-code branches below are checked.
        PicturePickerUtils.processOnActivityResult(this, requestCode, resultCode, data, new PicturePickerUtils.OnCropFinishedListener() {
            @Override
            public void onCropFinished(String cropPath) {
                uploadPic(cropPath);
            }
        });

        // Login results only act on RESULT_OK; a cancelled login leaves the header in its
        // logged-out state.
        if (requestCode == mRequestCode_UserLoginActivity) {
            if (resultCode == Activity.RESULT_OK) {
                // Calls the receiver directly with a new intent instead of broadcasting, which
                // reuses its refresh logic synchronously; the receiver reads the profile itself
                // and not this extra.
                Intent intent = new Intent();
                intent.putExtra("refresh_mobile", ((NewHouseApplication) mApplication).userProfile.getMobile());
                mRefreshMobile.onReceive(getActivity(), intent);
            }
        } else if (requestCode == mRequestCode_UserProfileActivity) {
            setUserData();
        } else if (requestCode == REQUEST_CODE_TAOFANG_COIN) {
            UserInfo userInfo = mApp.userProfile.getUserInfo();
            if (userInfo != null && userInfo.getData() != null) {
                if (TextUtils.isEmpty(userInfo.getData().getPassport_goldNum())) {
                    taofangCoins.setText("0淘房币");
                } else {
                    taofangCoins.setText(userInfo.getData().getPassport_goldNum() + "淘房币");
                }

            }
        } else if (requestCode == REQUEST_CODE_FANG_BO_SHI) {
            // This branch and the three below only continue to their screens after a successful
            // login, completing the deferred navigation started in onClick.
            if (resultCode == Activity.RESULT_OK) {
                startActivity(MockActivity.genIntent(UserCenterFBSFragment.class, null));

            }
        } else if (requestCode == REQUEST_CODE_MY_ORDER) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), MyOrderActivity.class));

            }
        } else if (requestCode == REQUEST_CODE_MY_FAVORITE) {

            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), MyFavoriteActivity.class));

            }
        } else if (requestCode == REQUEST_CODE_MY_APPOINTMENT) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), AznAppointmentActivity.class));
            }
        } else if (requestCode == REQUEST_CODE_LOAN_SEARCH) {
            // Opens the loan page without checking resultCode.
            startLoanSearch();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
        // Runs on every view creation as well as on restore, so the header and the carousel are
        // refilled each time the fragment's view is rebuilt.
        initData();
    }

    @Override
    public void onPause() {
        if (DEBUG) Log.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        if (DEBUG) Log.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) Log.v(TAG, "onDestroyView()");
        super.onDestroyView();
        // Unregisters from the same activity used in onCreateView; with the view gone, a later
        // broadcast would otherwise touch detached views.
        getActivity().unregisterReceiver(mRefreshMobile);
        getActivity().unregisterReceiver(mLogoutReceiver);
    }

    /**
     * Looks up every view, sets this fragment as the shared click listener, and hides optional
     * rows according to static flags and the current city; rows that stay hidden get no listener.
     */
    protected void initView(View rootView) {
        fbsMsgCount = (TextView) rootView.findViewById(R.id.fbs_unread_msg_count);
        fbsMsgCount.setVisibility(View.GONE);

        couponNewView = (ImageView) rootView.findViewById(R.id.iv_coupon_new);
        userName = (TextView) rootView.findViewById(R.id.user_name);
        taofangCoins = (TextView) rootView.findViewById(R.id.taofang_points);
        mMyReleaseLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_release);
        mMyPrivilageLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_privilege);
        mMyLookHouseLayout = (RelativeLayout) rootView.findViewById(R.id.layout_look_house_group);
        mMyBuyHouseLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_discount_check);
        mMyWelfareLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_welfare);
        mOfflineRequestLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_offline_request);
        rollPagerView = (RollPagerView) rootView.findViewById(R.id.rollpager);
        // The adapter gets the pager as well as the context; its items are later read back by
        // position in the click handler below.
        adapter = new GuessHouseAdapter(getContext(), rollPagerView);
        rollPagerView.setAdapter(adapter);
        rootView.findViewById(R.id.get_more).setOnClickListener(this);
        // A recommended item may carry a new-house part, a second-hand part, or both; each
        // non-null part logs its own analytics label and opens its own detail screen.
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoveHouse house = adapter.getItem(position);
                // The label is "1-", the house ID and the channel joined by dashes; for example ID
                // 123 and channel abc give "1-123-abc".
                if (house.getNewhouse() != null) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-cnxh", null, "1-" + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());
                    Intent intent = new Intent(getContext(), NewHouseDetailActivity.class);
                    intent.putExtra("h_id", house.getNewhouse().getH_id());
                    intent.putExtra("infoType", house.getNewhouse().getH_type());
                    intent.putExtra("channel", house.getNewhouse().getH_channel());
                    startActivity(intent);
                }

                // Not an else branch: when both parts are non-null, two detail screens are started
                // in a row.
                if (house.getSecondhouse() != null) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-cnxh", null, "2-" + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());
                    Intent intent = new Intent(getContext(), SecondSellDetailActivity.class);
                    intent.putExtra("id", house.getSecondhouse().getId());
                    intent.putExtra("infoType", house.getSecondhouse().getInfotype());
                    intent.putExtra("FROM_BLOCK_LIST", "");
                    startActivity(intent);

                }

            }
        });
        rootView.findViewById(R.id.layout_author).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_order).setOnClickListener(this);
        mMyReleaseLayout.setOnClickListener(this);
        mMyPrivilageLayout.setOnClickListener(this);
        mMyLookHouseLayout.setOnClickListener(this);
        mMyBuyHouseLayout.setOnClickListener(this);
        mMyWelfareLayout.setOnClickListener(this);
        mOfflineRequestLayout.setOnClickListener(this);
        userName.setOnClickListener(this);
        taofangCoins.setOnClickListener(this);
        rootView.findViewById(R.id.layout_center_my_collection).setOnClickListener(this);
        rootView.findViewById(R.id.layout_center_my_reversation).setOnClickListener(this);
        View viewFbs = rootView.findViewById(R.id.layout_center_my_fbs);
        View dividerFbs = rootView.findViewById(R.id.divider_fbs);
        // Only the exact value 1 shows the row; any other value hides both the row and its divider
        // and leaves it without a listener.
        if (AppProfile.FBS_CONFIG == 1) {
            viewFbs.setVisibility(View.VISIBLE);
            dividerFbs.setVisibility(View.VISIBLE);
            viewFbs.setOnClickListener(this);
        } else {
            viewFbs.setVisibility(View.GONE);
            dividerFbs.setVisibility(View.GONE);
        }

        View viewLoan = rootView.findViewById(R.id.layout_loan_search);
        View dividerLoan = rootView.findViewById(R.id.divider_loan);
        // The loan row appears only when the current city key equals "nj"; the click then goes to
        // startLoanSearch, directly or after login.
        if (mApp.cityManager.getCityKey().equals("nj")) {
            viewLoan.setVisibility(View.VISIBLE);
            dividerLoan.setVisibility(View.VISIBLE);
            viewLoan.setOnClickListener(this);
        } else {
            viewLoan.setVisibility(View.GONE);
            dividerLoan.setVisibility(View.GONE);
        }
        View viewCommunity = rootView.findViewById(R.id.layout_my_community);
        View dividerCommunity = rootView.findViewById(R.id.divider_community);
        // Same show-and-wire pattern as the row above, driven by a separate static flag.
        if (AppProfile.COMMUNITY_USER_CENTER == 1) {
            viewCommunity.setVisibility(View.VISIBLE);
            dividerCommunity.setVisibility(View.VISIBLE);
            viewCommunity.setOnClickListener(this);
        } else {
            viewCommunity.setVisibility(View.GONE);
            dividerCommunity.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.layout_browse_record).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_recent_contact).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_comment).setOnClickListener(this);
        rootView.findViewById(R.id.layout_invite_friend).setOnClickListener(this);
        mAvatarImageView = (NetworkRoundImageView) rootView.findViewById(R.id.img_avatar);
        mAvatarImageView.setOnClickListener(this);
        // The same drawable serves as placeholder and as error image, so a failed avatar download
        // looks like having no avatar.
        mAvatarImageView.setDefaultImageResId(R.drawable.img_mmbig);
        mAvatarImageView.setErrorImageResId(R.drawable.img_mmbig);
    }

    /**
     * Splits on whether a user ID is stored: empty shows the login prompt, hides the coins without
     * freeing their space, and resets the avatar; otherwise setUserData fills the header.
     */
    protected void initData() {
        if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
            userName.setText(R.string.text_login_or_register);
            taofangCoins.setVisibility(View.INVISIBLE);
            mAvatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_mmbig));
        } else {
            taofangCoins.setVisibility(View.VISIBLE);
            setUserData();
        }

        // Started whether or not a user is logged in; the background request then sends an empty
        // user ID along with the city and device.
        new GetGuessLoveTask(getContext()).execute();
    }

    /**
     * Almost every entry checks the stored user ID. Without it, entries that use startActivity
     * just open login with a "tologin" extra, while entries that use startActivityForResult come
     * back through onActivityResult to open their target on RESULT_OK.
     */
    @Override
    public void onClick(View view) {

        if (DEBUG) Log.v(TAG, "onClick()");

        Intent intent;
        switch (view.getId()) {
            case R.id.user_name:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-yhm", null);
                // With no user ID, this and the avatar entry use the request code whose result
                // replays mRefreshMobile; otherwise the profile screen returns through a code that
                // reruns setUserData.
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivityForResult(intent, mRequestCode_UserLoginActivity);
                } else {
                    // to user profile activity
                    intent = new Intent(getActivity(), UserProfileActivity.class);
                    startActivityForResult(intent, mRequestCode_UserProfileActivity);
                }
                break;
            case R.id.layout_author:
                // Does nothing for a user who is already logged in.
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivityForResult(intent, mRequestCode_UserLoginActivity);
                }

                break;
            case R.id.layout_my_release:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-02", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 7);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PublishListTabActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_my_discount_check:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-07", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 11);
                    startActivity(intent);
                } else {
                    // Clears the persisted flag before leaving, so the next onResume hides the
                    // new-coupon badge.
                    mApp.appProfile.setCouponNew(false);
                    intent = new Intent(getActivity(), MyNewHouseCouponActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.layout_my_welfare:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-08", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 18);
                    startActivity(intent);
                } else {
                    String url = "http://m.estate.example/H5/yaojiang/prizeList.php";

                    intent = new Intent(getActivity(), UrlGetActivity.class);
                    // The page address is passed through generateUrlWithSystemParam before it is
                    // put in the intent, and sharing is turned off for it.
                    intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(getActivity(), url));
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.layout_my_order:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-wddd", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    // No "tologin" extra is sent here; the order screen opens from
                    // onActivityResult once the login result comes back as RESULT_OK.
                    startActivityForResult(intent, REQUEST_CODE_MY_ORDER);
                } else {
                    // to user my order activity
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                }
                break;
            case R.id.layout_my_offline_request:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-wdzx", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 113);
                    startActivity(intent);
                } else {
                    // to user my offline request history
                    intent = new Intent(getActivity(), MyRequestHistoryActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_my_privilege:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-05", null);
                String mobile = ((NewHouseApplication) mApplication).userProfile.getUserId();
                if (TextUtils.isEmpty(mobile)) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 3);
                    startActivity(intent);
                } else {
                    // to user event record activity
                    intent = new Intent(getActivity(), UserEventRecordActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_look_house_group:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-06", null);
                String mobileLookHouse = ((NewHouseApplication) mApplication).userProfile.getUserId();
                if (TextUtils.isEmpty(mobileLookHouse)) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 4);
                    startActivity(intent);
                } else {
                    // to group house activity
                    intent = new Intent(getActivity(), GroupHouseActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_center_my_fbs:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-wdfbs", null);
                String mobile_fang_bo_shi = ((NewHouseApplication) mApplication).userProfile.getUserId();
                if (TextUtils.isEmpty(mobile_fang_bo_shi)) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    // Login for this entry returns with REQUEST_CODE_FANG_BO_SHI, so a successful
                    // login then opens the same fragment host as the logged-in branch.
                    startActivityForResult(intent, REQUEST_CODE_FANG_BO_SHI);
                } else {
                    startActivity(MockActivity.genIntent(UserCenterFBSFragment.class, null));
                }
                break;
            case R.id.layout_my_community:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-wdyzsq", null);//社区用户中心
                // Opens without a login check, unlike most entries.
                startActivity(new Intent(getActivity(), MyCommunityActivity.class));
                break;
            case R.id.layout_center_my_collection:
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    // The analytics event is only sent in the logged-in branch, so taps by a
                    // logged-out user are not counted under this label.
                    startActivityForResult(intent, REQUEST_CODE_MY_FAVORITE);
                } else {
                    AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-03", null);
                    intent = new Intent(getActivity(), MyFavoriteActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_center_my_reversation:
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    // The appointment entry uses its own request code, so after a successful
                    // login the appointment screen opens.
                    startActivityForResult(intent, REQUEST_CODE_MY_APPOINTMENT);
                } else {
                    AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx_gyyy", null);
                    intent = new Intent(getActivity(), AznAppointmentActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_browse_record:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "User-Center-04", null);
                intent = new Intent(getActivity(), MyFavBrowserActivity.class);
                intent.putExtra(MyFavBrowserActivity.INTENT_DATATYPE, 2);
                startActivity(intent);
                break;

            case R.id.layout_invite_friend:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-yqhy", null);
                intent = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
                break;

            case R.id.img_avatar:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-tx", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivityForResult(intent, mRequestCode_UserLoginActivity);
                } else {
                    // The chosen picture comes back through onActivityResult, where
                    // PicturePickerUtils crops it and hands the path to uploadPic.
                    PicturePickerUtils.showPickerDialog(this);

                }
                break;


            case R.id.taofang_points:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-jf", null);
                intent = new Intent(getActivity(), TaofangCoinActivty.class);
                // No login check; the return lands in the REQUEST_CODE_TAOFANG_COIN branch, which
                // redraws the balance from the cached user info.
                startActivityForResult(intent, REQUEST_CODE_TAOFANG_COIN);
                break;
            case R.id.layout_my_comment:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-lpdp", null);
                if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivityForResult(intent, mRequestCode_UserLoginActivity);
                } else {
                    intent = new Intent(getActivity(), UserBuildingCommentActivty.class);
                    startActivity(intent);

                }
                break;
            case R.id.layout_my_recent_contact:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-zjlx", null);
                intent = new Intent(getActivity(), MyContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.get_more:
                AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-cnxh-gd", null);
                // Opens the full recommendation list inside the generic fragment host built by
                // MockActivity.genIntent.
                intent = MockActivity.genIntent(LoveHouseHouseFragment.class, null);
                startActivity(intent);
                break;

            case R.id.layout_loan_search:
                AnalyticsAgent.onCustomClick(UserCenterFragment.class.getName(), "grzx-dkcx", null);
                String userId = ((NewHouseApplication) mApplication).userProfile.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    // to user login activity
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOAN_SEARCH);
                } else {
                    startLoanSearch();
                }
                break;

            case R.id.top_left_btn:
                // Finishes the host only when this fragment sits in MockActivity, so it never
                // closes the activity holding the main tabs.
                if (getActivity() instanceof MockActivity) {
                    getActivity().finish();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Shared by the logged-in loan click and the loan-search login result; opens the web page with
     * sharing and toolbar off and back navigation inside the page on.
     */
    private void startLoanSearch() {
        String url = "http://m.estate.example/H5/daikuan";
        Intent intent = new Intent(getActivity(), UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(getActivity(), url));
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        getActivity().startActivity(intent);
    }

    /**
     * Returns at once when logged out, so callers may call it without checking; with a user ID but
     * no cached user info or data it leaves the header unchanged.
     */
    private void setUserData() {
        if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
            return;
        }
        UserInfo userInfo = ((NewHouseApplication) mApplication).userProfile.getUserInfo();
        if (userInfo != null && userInfo.getData() != null) {
            // An avatar URL that is empty or all whitespace falls back to the default drawable
            // instead of being loaded.
            final String tempUrl = userInfo.getData().getPassport_avatar();
            if (TextUtils.isEmpty(tempUrl) || TextUtils.isEmpty(tempUrl.trim())) {
                mAvatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_mmbig));
            } else {
                mAvatarImageView.setImageUrl(tempUrl);
            }
            // An empty gold count shows as zero with the coin suffix; any other string is shown as
            // is, followed by the suffix.
            if (TextUtils.isEmpty(userInfo.getData().getPassport_goldNum())) {
                taofangCoins.setText("0淘房币");
            } else {
                taofangCoins.setText(userInfo.getData().getPassport_goldNum() + "淘房币");
            }

            taofangCoins.setVisibility(View.VISIBLE);
            // Name choice: the username if set, else the phone number, else a run of dots.
            if (TextUtils.isEmpty(userInfo.getData().getPassport_username())) {
                if (!TextUtils.isEmpty(userInfo.getData().getPassport_phone())) {
                    // mask the middle digits of the phone number
                    StringBuffer textName = new StringBuffer("");
                    // Phones longer than 8 characters keep the first 3 and everything from index
                    // 7, with four stars in between; for example "12345678901" becomes
                    // "123****8901". Shorter numbers are shown unmasked.
                    if (userInfo.getData().getPassport_phone().length() > 8) {
                        textName
                                .append(userInfo.getData().getPassport_phone()
                                        .substring(0, 3)).append("****")
                                .append(userInfo.getData().getPassport_phone().substring(7));
                        userName.setText(textName);
                    } else {
                        userName.setText(userInfo.getData().getPassport_phone());
                    }


                } else {
                    userName.setText("......");
                }
            } else {
                userName.setText(userInfo.getData().getPassport_username());
            }

        }
    }

    /**
     * Saves the new avatar URL under the "passport_avatar" key; on success it shows the image and
     * writes the URL into the cached user info.
     */
    private void modifyUserAvatar(final String value) {
        new ModifyUserProfileTask(getActivity(), R.string.loading,
                "passport_avatar", value,
                new ModifyUserProfileTask.ModifyCallback() {

                    @Override
                    public void onSuccess() {
                        // Read from the application singleton rather than mApp, though both lead
                        // to the same userProfile.
                        UserInfo userInfo = NewHouseApplication.getInstance().userProfile
                                .getUserInfo();

                        mAvatarImageView.setImageUrl(value);

                        if (userInfo != null && userInfo.getData() != null) {
                            userInfo.getData().setPassport_avatar(value);
                        } else {
                            // When no cached info exists, an empty UserInfo is stored instead, so
                            // the new avatar URL is not kept in the profile.
                            userInfo = new UserInfo();
                        }
                        NewHouseApplication.getInstance().userProfile
                                .setUserInfo(userInfo);
                    }
                }).execute();
    }

    /**
     * Last step of the avatar flow after the crop; an empty path does nothing, and an upload that
     * succeeds passes the returned URL on to modifyUserAvatar.
     */
    private void uploadPic(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            new UploadPicTask(getActivity(), R.string.uploading_pic,
                    new File(filePath), new UploadPicTask.UploadPicListener() {

                @Override
                public void onSuccess(String url) {
                    modifyUserAvatar(url);
                }

                @Override
                public void onError() {
                    // A failed upload only shows a toast; the avatar and the profile stay as they
                    // were.
                    ActivityUtil.showToast(getActivity(),
                            R.string.upload_pic_failure);
                }
            }).execute();
        }
    }

    /**
     * Resets only the views; the coupon flag in appProfile is left alone, so onResume shows the
     * badge again if that flag is still set.
     */
    private void logout() {
        userName.setText(R.string.text_login_or_register);
        couponNewView.setVisibility(View.GONE);
        taofangCoins.setVisibility(View.INVISIBLE);
        mAvatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_mmbig));
    }

    /**
     * Re-reads login state from the profile rather than from the intent, so it serves both the
     * broadcast and the direct call from onActivityResult.
     */
    private BroadcastReceiver mRefreshMobile = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike logout, the logged-out branch leaves the avatar image as it is.
            if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                userName.setText(R.string.text_login_or_register);
                taofangCoins.setVisibility(View.INVISIBLE);
            } else {
                taofangCoins.setVisibility(View.VISIBLE);
                setUserData();
            }

        }
    };

    /**
     * Reacts to the logout broadcast registered in onCreateView by resetting the header views.
     */
    private BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logout();
        }
    };

    /**
     * Fetches the credit balance through Retrofit; the background call stores the response's
     * result code in a field, and the UI callback reads it to decide whether to apply the data.
     */
    class GetCreditsInfoTask extends CommonAsyncTask<UserCreditsInfo> {

        /**
         * Set only in onDoInBackgroup and read afterwards in onAfterDoInBackgroup; it stays 0 when
         * the request fails, so no update happens.
         */
        private int result = 0;

        public GetCreditsInfoTask(Context context) {
            super(context);
        }


        @Override
        public void onAfterDoInBackgroup(UserCreditsInfo r) {
            // Applies only when data came back and the result code equals 1; any other code leaves
            // the displayed balance untouched.
            if (r != null && result == 1) {
                taofangCoins.setText(String.format("%d淘房币", r.getCredits()));
                UserInfo userInfo = mApp.userProfile.getUserInfo();
                if (userInfo != null && userInfo.getData() != null) {
                    // Writes the balance back as a string, for example 250 becomes "250", so
                    // setUserData and the coin-screen return branch show the same figure later.
                    userInfo.getData().setPassport_goldNum(r.getCredits() + "");
                    mApp.userProfile.setUserInfo(userInfo);
                }

            }
        }

        @Override
        public UserCreditsInfo onDoInBackgroup() throws IOException {

            // Checks the user ID again because the login state may have changed between scheduling
            // and running the task.
            if (!TextUtils.isEmpty(mApp.userProfile.getUserId())) {
                try {
                    CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);

                    Call<BaseRoot<UserCreditsInfo>> reslut = service.getCreditsInfo();
                    // Synchronous execute, valid only off the main thread; a null body skips the
                    // result update and yields null.
                    BaseRoot<UserCreditsInfo> reslutData = reslut.execute().body();
                    if (reslutData != null) {
                        result = reslutData.getResult();
                        return reslutData.getData();
                    }
                } catch (IOException e) {
                    // Network failures are swallowed here and turn into a null return, so the
                    // error hooks below are not the path they take.
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * All three error hooks are empty, so a failed credit refresh is silent and the last known
         * balance stays on screen.
         */
        @Override
        protected void onNetworkUnavailable() {
        }

        @Override
        protected void onHttpRequestError() {
        }

        @Override
        protected void onParseError() {
        }
    }


    /**
     * Loads the first page of five recommended houses for the current user, city and device, and
     * feeds them to the carousel adapter.
     */
    private class GetGuessLoveTask extends CommonAsyncTask<LoveHouseResult> {

        public GetGuessLoveTask(Context context) {
            super(context);
        }

        /**
         * Overridden with an empty body, replacing whatever the base class would do before the
         * request starts.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onNetworkUnavailable() {
        }

        @Override
        public void onAfterDoInBackgroup(LoveHouseResult result) {
            // A null result or null data leaves the carousel with its previous items.
            if (null != result&&null!=result.getData()) {
                adapter.setData(result.getData());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public LoveHouseResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

            LoveHouseResult loveHouseResult = null;
            try {
                NewHouseApplication newApp = (NewHouseApplication) mApplication;
                // The user ID is put in as stored, so a logged-out user sends an empty or null
                // value.
                Map<String, String> map = new HashMap<>();
                map.put("userid", newApp.userProfile.getUserId());
                map.put("city", newApp.cityManager.getCityName());
                map.put("deviceId", newApp.getDeviceId_2());
                // Always asks for page 1 with a page size of 5; more items are reached through the
                // get-more entry, not here.
                map.put("page", "1");
                map.put("pageSize", "5");
                map.put("cityid", newApp.cityManager.getCityKey());
                // Calls the OkHttp-based API from the application on the background thread.
                loveHouseResult = ((NewHouseApplication) mApplication).getOkHttpApi().getLoveHouseResult(map);
            } catch (Exception e) {
                // Every exception is caught and logged, so failures come back as null instead of
                // reaching the declared network, HTTP or parse exceptions.
                e.printStackTrace();
            }


            return loveHouseResult;
        }
    }

}
