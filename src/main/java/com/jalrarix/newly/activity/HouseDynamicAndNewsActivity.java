/*
 * Shows a house's dynamics and news as two HouseSaleListFragment pages in a ViewPager, kept in
 * step with a radio-group tab bar, and runs an SMS subscribe/unsubscribe toggle for the house.
 * initData starts two requests: the house detail and a "select" query of the SMS state. The detail
 * result is stored in curHouse, which sets the bottom bar type, reaches both pages and is used by
 * the share button and the subscribe history. The actionSMS field holds the action the next SMS
 * request will send, and each response rewrites it, so the button alternates between add and away.
 * A click while logged out opens login first, and onLogin repeats the request once login succeeds.
 */
package com.jalrarix.newly.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RadioButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.ui.newhome.NewHouseBottomBarActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newly.R;
import com.jalrarix.newly.databinding.ActivityHouseDynamicNewsBinding;
import com.jalrarix.newly.fragment.HouseSaleListFragment;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 新房动态-信息
 *
 */
@Route(path = "/newhome/houseDynamicAndNews")
public class HouseDynamicAndNewsActivity extends NewHouseBottomBarActivity {
    /**
     * Action values sent to GetSms: select only reads the current state, add subscribes and away
     * unsubscribes.
     */
    private static final String SMS_SELECT = "select";
    private static final String SMS_ADD = "add";
    private static final String SMS_AWAY = "away";
    /**
     * Sent as the login route's flag and checked again in onLogin, so only a login started from
     * this page repeats the SMS request.
     */
    private static final int REQUET_LOGIN_CODE = 101;

    private ActivityHouseDynamicNewsBinding binding;
    private FragmentPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;

    private String newhouseDetailSharePic;
    private int houseInfoType = 0;
    /**
     * The action the next fetchSySms call will send; initData resets it to select and every
     * successful response replaces it with add or away.
     */
    private String actionSMS = SMS_SELECT;

    /**
     * Opens this activity with the house passed under the "house" extra key.
     */
    public static void start(Context context, House house) {
        Intent intent = new Intent(context, HouseDynamicAndNewsActivity.class);
        intent.putExtra("house", house);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_house_dynamic_news);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        if (getIntent() != null) {
            // Defaults to 0 when the intent has no "house_info_type" extra.
            houseInfoType = getIntent().getIntExtra("house_info_type", 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates to the superclass; the new intent is not stored, so getIntent keeps
        // returning the first one and houseInfoType is not read again.
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        binding.headView.setTvTitleText(R.string.title_newhome_house_dynamic_news);
        binding.headView.getBtn_left().setOnClickListener(view -> finish());
        initBottomView();

        fillNavagator();
        initTabInfoAround();
        // Sharing does nothing until the detail request has filled curHouse.
        binding.headView.getBtn_right().setOnClickListener(v -> {
            if (null != curHouse) {
                ShareOperation.shareHouse(HouseDynamicAndNewsActivity.this, findViewById(android.R.id.content), curHouse);
            }
        });
        // The button stays unclickable until the first SMS response or the dialog callback
        // re-enables it, so the user cannot act before the current state is known.
        binding.btnSubMsg.setClickable(false);
        binding.btnSubMsg.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                // Logged-out users go to login; the pageId and flag sent here are what onLogin
                // matches before it sends the request again.
                ARouter.getInstance().build("/library/login").withString("pageId", "HouseDynamicAndNewsActivity").withString("intent_login_from_scene", "newHouseHouseDetailSub").withInt("flag", REQUET_LOGIN_CODE).navigation();
            } else {
                fetchSySms();
            }
        });
    }

    /**
     * tab
     */
    private void fillNavagator() {
        // Checks the first tab at start so the bar matches page 0.
        if (binding.rgFindTab.getChildCount() > 0) {
            RadioButton radioButton = (RadioButton) binding.rgFindTab.getChildAt(0);
            radioButton.setChecked(true);
        }
        binding.rgFindTab.setOnCheckedChangeListener((group, checkedId) -> {
            // Child 0 selects page 0; any other checked child selects page 1.
            if (checkedId == group.getChildAt(0).getId()) {
                AnalyticsAgent.onCustomClick(HouseDynamicAndNewsActivity.this.getClass().getName(), "xfxq-dtxq-qbdtan", null);
                binding.contentLay.setCurrentItem(0, true);
            } else {
                AnalyticsAgent.onCustomClick(HouseDynamicAndNewsActivity.this.getClass().getName(), "xfxq-dtxq-lpzxan", null);
                binding.contentLay.setCurrentItem(1, true);
            }
        });

    }

    private void initTabInfoAround() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (fragments.isEmpty()) {
            // After the activity is recreated, the FragmentManager already holds the pages under
            // the pager's tags, and the adapter reuses those instead of calling getItem. Reusing
            // them here keeps the list pointing at the fragments actually on screen, so
            // operateBottomFun updates the visible pages.
            BaseFragment page0 = findRestoredPage(0);
            BaseFragment page1 = findRestoredPage(1);
            fragments.add(page0 != null ? page0 : HouseSaleListFragment.create(hId, channel));
            // The second page is the same fragment type, created with the extra argument 1.
            fragments.add(page1 != null ? page1 : HouseSaleListFragment.create(hId, channel, 1));
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

        };
        binding.contentLay.setAdapter(pagerAdapter);
        // A limit equal to the page count (2 here) keeps both pages alive, so either can receive
        // refreshBottomPlacer at any time; the limit never goes below 1.
        binding.contentLay.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() : 1);
        binding.contentLay.setCurrentItem(0);
        binding.contentLay.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching radio button, which fires the tab listener; that
                // listener then sets the same page again.
                if (position >= 0 && position < binding.rgFindTab.getChildCount()) {
                    RadioButton radioButton = (RadioButton) binding.rgFindTab.getChildAt(position);
                    radioButton.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private BaseFragment findRestoredPage(int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds a page restored for that position, or returns null when there is none or it
        // is not a BaseFragment.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.contentLay.getId() + ":" + position);
        return f instanceof BaseFragment ? (BaseFragment) f : null;
    }

    @Override
    protected void initData() {
        super.initData();
        fetchNewhouseDetail();
        // Resetting to select makes the first request only read whether the user is already
        // subscribed.
        actionSMS = SMS_SELECT;
        fetchSySms();
    }

    @Override
    protected void collectAnalytic() {
        // Fills keys 0 to 3 of analyticArray with this page's event ids.
        analyticArray.put(0, "NewHouse-Detail-16");
        analyticArray.put(1, "xfxq-tfhbman");
        analyticArray.put(2, "xfxq-kftbman");
        analyticArray.put(3, "NewHouse-Detail-15");
    }

    /**
     * 详情
     */
    private void fetchNewhouseDetail() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(hId, channel, AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Detail failures are only reported to Bugly; curHouse stays null and the
                        // page stays open.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(House root) {
                        // A null detail is ignored here, so refreshDetail's null branch only runs
                        // if it is called while curHouse is still unset.
                        if (null == root) {
                            return;
                        }
                        curHouse = root;
                        refreshDetail();
                    }
                });

    }

    private void refreshDetail() {
        if (null == curHouse) {
            ToastUtils.showShort(com.jalrarix.library.R.string.msg_load_error);
            finish();
            return;
        }

        if (TextUtils.isEmpty(curHouse.getH_id())) {
            ToastUtils.showShort("该房源不存在");
            finish();
            return;
        }

        // Bottom type 2 needs all three conditions: hgs present, an hgs entry, and is_hgs equal to
        // "1". For example, is_hgs "0" with an entry present still gives type 1.
        if (curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null && "1".equals(curHouse.getIs_hgs())) {
            curHouse.setBottom_type(2);
        } else {
            curHouse.setBottom_type(1);
        }

        setHouseParam();
        showBottomByType(curHouse.getBottom_type());
        operateBottomFun(curHouse);
    }

    private void operateBottomFun(House house) {
        // Passes the loaded house to every page that is a HouseSaleListFragment; nothing happens
        // if the pages are not built yet.
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof HouseSaleListFragment) {
                    ((HouseSaleListFragment) fragment).refreshBottomPlacer(house);
                }
            }
        }
    }

    private void fetchSySms() {
        String mobile = UserProfile.instance().getMobile();
        CityManager.getInstance().getCityKey();
        RetrofitSingleton.create(BaseUrlService.class)
                .GetSms(mobile, hId, channel, actionSMS)
                .compose(RxAndroidUtils.asyncAndDialog(this, "", -1, (code, cancelled, type) -> {
                    binding.btnSubMsg.setClickable(true);
                }))
                .subscribe((MessageSend data) -> {
                    binding.btnSubMsg.setClickable(true);
                    if (null != data) {
                        if ("1".equals(data.getResult())) {
                            // The server echoes the action it handled, and the branches below turn
                            // it into the next action to send.
                            actionSMS = data.getAction();
                            if (!TextUtils.isEmpty(actionSMS)) {
                                // For a select reply, issms "1" means already subscribed: the
                                // button shows the cancel text and the next click sends away. Any
                                // other non-empty issms, or an empty one, shows the subscribe text
                                // and the next click sends add.
                                if (SMS_SELECT.equals(actionSMS)) {
                                    if (!TextUtils.isEmpty(data.getIssms())) {
                                        if ("1".equals(data.getIssms())) {
                                            binding.btnSubMsg.setText(com.jalrarix.library.R.string.text_detail_cancelmsg);
                                        } else {
                                            binding.btnSubMsg.setText(com.jalrarix.library.R.string.text_detail_msg);
                                        }
                                        actionSMS = "1".equals(data.getIssms()) ? SMS_AWAY : SMS_ADD;
                                    } else {
                                        binding.btnSubMsg.setText(com.jalrarix.library.R.string.text_detail_msg);
                                        actionSMS = SMS_ADD;
                                    }
                                } else {
                                    // After an add reply the user is subscribed, so the button
                                    // shows cancel and the next action is away. Any other action
                                    // (such as away) shows subscribe and the next action is add.
                                    // Only these replies, not select, show the server message.
                                    if (SMS_ADD.equals(actionSMS)) {
                                        binding.btnSubMsg.setText(com.jalrarix.library.R.string.text_detail_cancelmsg);
                                    } else {
                                        binding.btnSubMsg.setText(com.jalrarix.library.R.string.text_detail_msg);
                                    }
                                    actionSMS = SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD;
                                    showNoticeDialog(data.getMsg());
                                }
                            } else {
                                // An empty action from the server is treated as not subscribed.
                                binding.btnSubMsg.setText(com.jalrarix.library.R.string.text_detail_msg);
                                actionSMS = SMS_ADD;
                            }

                            // At this point away means the user is now subscribed, so the house is
                            // recorded in the subscribe history; this is skipped while curHouse
                            // is null because the detail request has not returned yet.
                            if (SMS_AWAY.equals(actionSMS) && null != curHouse) {
                                AppProfile.instance().saveHistory(
                                        new HouseInfo("house", curHouse,
                                                HistoryType.SUBSCRIBE.getType()), HistoryType.SUBSCRIBE);
                            }

                        } else {
                            // A result other than "1" leaves actionSMS unchanged, so the next
                            // click repeats the same action.
                            showNoticeDialog(data.getMsg());
                        }
                    } else {
                        // With no response body, the failure text depends on the action that was
                        // pending; a pending select shows nothing.
                        if (SMS_ADD.equals(actionSMS)) {
                            showNoticeDialog(getString(com.jalrarix.library.R.string.text_operate_failed));
                        } else if (SMS_AWAY.equals(actionSMS)) {
                            showNoticeDialog(getString(com.jalrarix.library.R.string.text_operate_away_failed));
                        }
                    }
                });
    }

    private void showNoticeDialog(String msg) {
        CustomDialogUtil.showNoticeDialog(this, msg, getString(com.jalrarix.library.R.string.dialog_button_ok), new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // After the user confirms, a second dialog appears only when notifications are off
                // for this app, because subscription messages need them.
                boolean isNotificationEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
                if (!isNotificationEnabled) {
                    CustomDialogUtil.showCustomerDialog(HouseDynamicAndNewsActivity.this, "订阅消息需允许推送才可接收，请打开365淘房通知开关。", "马上去", "稍后", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Opens this app's system details page; any exception, such as no
                            // activity handling the intent, is reported to Bugly instead of
                            // crashing.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", HouseTinkerApplicationLike.getInstance().getApplication().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only logins whose pageId and flag match the request built in the click handler trigger
        // the request; it sends the actionSMS currently held.
        if (onLogin.pageId.equals("HouseDynamicAndNewsActivity") && onLogin.flag == REQUET_LOGIN_CODE) {
            fetchSySms();
        }
    }
}
