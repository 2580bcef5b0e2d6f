package com.jalrarix.newhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.HomeTab;
import com.jalrarix.library.ui.base.MyBaseFragmentActivity;
import com.jalrarix.library.ui.fragment.TabFragment;
import com.jalrarix.library.ui.home.UserCenterFragment;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.NIMChatListAndUserMsgMergeFragmentInteractLisener;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.user.MyOrderActivity;
import com.jalrarix.newhouse.MyApplicationLike;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.fragment.FbsWrapperFragment;
import com.jalrarix.newhouse.ui.fragment.FoundFragment;
import com.jalrarix.newhouse.ui.fragment.HomeMessageFragment;
import com.jalrarix.newhouse.ui.fragment.MainFragment;
import com.lanberen.nimlibrary.ui.fragment.NimChatListFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.jetbrains.annotations.NotNull;

/**
 * The main screen: hosts the five tabs of {@link HomeTab} (home, messages, Fang-boshi, discover,
 * user centre) in one container, each fragment tagged by its tab name, with a bottom tab bar.
 * Links reach it with the extras "tab" (a HomeTab name), TFRouteType/TFRouteParm (handed to
 * RouteUtils), the push extras type/hid/channel and the online-purchase extras zxgf*.
 */
@Route(path = "/main/main")
public class MainActivity extends MyBaseFragmentActivity implements TabFragment.TabCallback,
        NIMChatListAndUserMsgMergeFragmentInteractLisener, NimChatListFragment.ChatListListener {

    /** The live main screen, so that a city change can close and reopen it. */
    public static MainActivity instance;

    /** Set by the home page while its pull-down second floor is open or opening. */
    public boolean isTwoLevel;

    /** The tab index that hides the tab bar (the home page's second floor). */
    private static final int TAB_HIDDEN = 8;
    private static final long EXIT_INTERVAL = 2000;

    private static final int[] TAB_VIEW_IDS = {R.id.main_tab_home, R.id.main_tab_message,
            R.id.main_tab_fbs, R.id.main_tab_found, R.id.main_tab_user};

    private View tabBar;
    private View userGuide;
    private final View[] tabViews = new View[TAB_VIEW_IDS.length];
    private HomeTab currentTab;
    private long lastBackTime;
    /** True while a tab's fragment is being shown, when a tab fragment may ask for another tab. */
    private boolean switchingTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        MyApplicationLike.getInstance().setOpenMain(true);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        userGuide = findViewById(R.id.main_user_guide);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            final int position = i;
            tabViews[i] = findViewById(TAB_VIEW_IDS[i]);
            ((TextView) tabViews[i].findViewById(R.id.main_tab_title)).setText(titles[i]);
            tabViews[i].setOnClickListener(v -> setTab(position));
        }

        HomeTab start = HomeTab.HOME;
        if (savedInstanceState != null) {
            start = parseTab(savedInstanceState.getString("current_tab"), HomeTab.HOME);
        }
        showTab(start, null);
        handleIntent(getIntent(), savedInstanceState == null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentTab != null) {
            outState.putString("current_tab", currentTab.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityResume(this, BaseApplicationLike.pageNation++);
        }
        fetchUnreadMsg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reads the link extras: the tab to show, a route for RouteUtils, a push payload and the
     * online-purchase pages. Routes run only for a fresh intent, not for a recreated screen.
     */
    private void handleIntent(Intent intent, boolean fresh) {
        if (intent == null) {
            return;
        }
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            HomeTab homeTab = parseTab(tab, null);
            if (homeTab != null) {
                showTab(homeTab, null);
            }
        }
        if (!fresh) {
            return;
        }
        String routeType = intent.getStringExtra(RouteUtils.TFRouteType);
        if (!TextUtils.isEmpty(routeType)) {
            RouteUtils.routeTo(this, routeType, intent.getStringExtra(RouteUtils.TFRouteParm));
            intent.removeExtra(RouteUtils.TFRouteType);
        }
        String type = intent.getStringExtra("type");
        String hid = intent.getStringExtra("hid");
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(hid)) {
            openPushHouse(type, hid, intent.getStringExtra("channel"), intent.getStringExtra("city"));
            intent.removeExtra("type");
        }
        if (isZxgf(intent)) {
            openZxgf(intent);
            intent.removeExtra("zxgf");
        }
    }

    /** The "zxgf" extra comes as a boolean from ARouter and the JS bridge, as a String from push. */
    private static boolean isZxgf(Intent intent) {
        Object zxgf = intent.getExtras() == null ? null : intent.getExtras().get("zxgf");
        if (zxgf instanceof Boolean) {
            return (Boolean) zxgf;
        }
        return zxgf != null && ("true".equalsIgnoreCase(zxgf.toString()) || "1".equals(zxgf.toString()));
    }

    /** Opens the house of a push: "newhouse" a new house, "sell" a second-hand sale, else a rental. */
    private void openPushHouse(String type, String hid, String channel, String city) {
        if ("newhouse".equals(type)) {
            Intent detail = new Intent(this, NewHouseDetailActivity.class);
            detail.putExtra(NewHouseDetailActivity.INTENT_HID, hid);
            detail.putExtra(NewHouseDetailActivity.INTENT_CHANNEL, channel);
            if (!TextUtils.isEmpty(city)) {
                detail.putExtra("city", city);
            }
            startActivity(detail);
        } else if ("sell".equals(type)) {
            ARouter.getInstance().build("/secondhouse/seconddetail").withString("id", hid).navigation(this);
        } else {
            Intent detail = new Intent(this, SecondRentDetailActivity.class);
            detail.putExtra(SecondRentDetailActivity.INTENT_ID, hid);
            startActivity(detail);
        }
    }

    /** Online purchase: "my_order" opens the user's orders, "new_house" the house's detail. */
    private void openZxgf(Intent intent) {
        String zxgfType = intent.getStringExtra("zxgf_type");
        String from = intent.getStringExtra("zxgf_from");
        if ("my_order".equals(zxgfType)) {
            if (UserProfile.instance().isLogin()) {
                Intent order = new Intent(this, MyOrderActivity.class);
                order.putExtra("zxgf_from", from);
                startActivity(order);
            }
        } else if ("new_house".equals(zxgfType)) {
            String houseId = intent.getStringExtra("zxgf_house_id");
            if (!TextUtils.isEmpty(houseId)) {
                Intent detail = new Intent(this, NewHouseDetailActivity.class);
                detail.putExtra(NewHouseDetailActivity.INTENT_HID, houseId);
                detail.putExtra(NewHouseDetailActivity.INTENT_CHANNEL, intent.getStringExtra("zxgf_house_channel"));
                detail.putExtra("zxgf_from", from);
                startActivity(detail);
            }
        }
    }

    private static HomeTab parseTab(String name, HomeTab fallback) {
        if (!TextUtils.isEmpty(name)) {
            for (HomeTab tab : HomeTab.values()) {
                if (tab.toString().equals(name)) {
                    return tab;
                }
            }
        }
        return fallback;
    }

    private static int positionOf(HomeTab tab) {
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            if (HomeTab.getTabByPosition(i) == tab) {
                return i;
            }
        }
        return 0;
    }

    private static Fragment newTabFragment(HomeTab tab) {
        switch (tab) {
            case MESSAGE:
                return new HomeMessageFragment();
            case FBS:
                return new FbsWrapperFragment();
            case FOUND:
                return new FoundFragment();
            case USER:
                return new UserCenterFragment();
            case HOME:
            default:
                return new MainFragment();
        }
    }

    /**
     * Shows the tab's fragment (created on first use, tagged by the tab name) and hides the
     * others; a bundle is handed to the fragment through TabFragment.performNewBundle.
     */
    private void showTab(HomeTab tab, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment target = fm.findFragmentByTag(tab.toString());
        if (target == null) {
            target = newTabFragment(tab);
            ft.add(R.id.main_container, target, tab.toString());
        }
        for (HomeTab other : HomeTab.values()) {
            Fragment f = fm.findFragmentByTag(other.toString());
            if (f != null && other != tab) {
                ft.hide(f);
            }
        }
        ft.show(target);
        switchingTab = true;
        try {
            ft.commitNowAllowingStateLoss();
        } finally {
            switchingTab = false;
        }
        if (bundle != null && target instanceof TabFragment) {
            ((TabFragment) target).performNewBundle(bundle);
        }
        currentTab = tab;
        HomeTab.updateHomeTabState(tab.toString());
        int position = positionOf(tab);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    /**
     * Selects the tab at a bar position (HomeTab.getTabByPosition). Position 8 is the home page's
     * second floor: it hides the tab bar until a tab is selected again.
     */
    public void setTab(int position) {
        if (position == TAB_HIDDEN) {
            tabBar.setVisibility(View.GONE);
            return;
        }
        tabBar.setVisibility(View.VISIBLE);
        showTab(HomeTab.getTabByPosition(position), null);
    }

    /** The name of the tab shown, e.g. "HOME". */
    public String getCurrentTab() {
        return currentTab == null ? null : currentTab.toString();
    }

    /**
     * Counts the unread chat messages and shows them on the message tab (a number, or nothing when
     * there are none).
     */
    public void fetchUnreadMsg() {
        int unread = 0;
        try {
            MsgService service = NIMClient.getService(MsgService.class);
            if (service != null) {
                unread = service.getTotalUnreadCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onUpdateTabTips(HomeTab.MESSAGE.toString(), unread > 0, unread);
    }

    /**
     * Shows the main screen's guide layer once (until the user closes it); the listener runs when
     * it is closed, at once if it was already closed before.
     */
    public void showUserGuide(View.OnClickListener onClosed) {
        if (!SPUtils.getInstance().getBoolean("showUserGuide", true)) {
            if (onClosed != null) {
                onClosed.onClick(userGuide);
            }
            return;
        }
        userGuide.setVisibility(View.VISIBLE);
        userGuide.findViewById(R.id.main_user_guide_ok).setOnClickListener(v -> {
            userGuide.setVisibility(View.GONE);
            SPUtils.getInstance().put("showUserGuide", false);
            if (onClosed != null) {
                onClosed.onClick(v);
            }
        });
    }

    @Override
    public void onUpdateTabTips(String tabTag, boolean visible, Integer number) {
        HomeTab tab = parseTab(tabTag, null);
        if (tab == null) {
            return;
        }
        View tabView = tabViews[positionOf(tab)];
        TextView count = tabView.findViewById(R.id.main_tab_count);
        ImageView dot = tabView.findViewById(R.id.main_tab_dot);
        if (!visible) {
            count.setVisibility(View.GONE);
            dot.setVisibility(View.GONE);
        } else if (number != null && number > 0) {
            count.setText(number > 99 ? "99+" : String.valueOf(number));
            count.setVisibility(View.VISIBLE);
            dot.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.GONE);
            dot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSetCurrentTab(String tabTag, Bundle bundle) {
        HomeTab tab = parseTab(tabTag, null);
        if (tab == null) {
            return;
        }
        if (switchingTab) {
            // Asked from a fragment that is being created: switch once that transaction is done.
            tabBar.post(() -> onSetCurrentTab(tabTag, bundle));
            return;
        }
        tabBar.setVisibility(View.VISIBLE);
        showTab(tab, bundle);
    }

    /** Message 1001: the home page has its global config (arg1 -1 when that failed). */
    @Override
    public void onMessage(Message msg) {
        if (msg != null && msg.what == 1001) {
            fetchUnreadMsg();
        }
    }

    private HomeMessageFragment messageFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(HomeTab.MESSAGE.toString());
        return f instanceof HomeMessageFragment ? (HomeMessageFragment) f : null;
    }

    @Override
    public void dispathTab(int index) {
        HomeMessageFragment f = messageFragment();
        if (f != null) {
            f.dispathTab(index);
        }
    }

    @Override
    public void updateNimChatListTabPb(int visibility) {
        HomeMessageFragment f = messageFragment();
        if (f != null) {
            f.updateNimChatListTabPb(visibility);
        }
    }

    @Override
    public void syncNotifyView(int visibility) {
        HomeMessageFragment f = messageFragment();
        if (f != null) {
            f.syncNotifyView(visibility);
        }
    }

    @Override
    public void syncUserMsgClientStatus(String info, boolean iconVisible, boolean progressVisible, boolean layoutVisible) {
        HomeMessageFragment f = messageFragment();
        if (f != null) {
            f.syncUserMsgClientStatus(info, iconVisible, progressVisible, layoutVisible);
        }
    }

    @Override
    public void clickRecentContact(@NotNull RecentContact recentContact) {
        HomeMessageFragment f = messageFragment();
        if (f != null && f.getChatListFragment() != null) {
            f.getChatListFragment().clickRecentContact(recentContact);
        }
    }

    @Override
    public void deleteRecentContact(@NotNull RecentContact recentContact) {
        HomeMessageFragment f = messageFragment();
        if (f != null && f.getChatListFragment() != null) {
            f.getChatListFragment().deleteRecentContact(recentContact);
        }
        fetchUnreadMsg();
    }

    @Override
    public void refreshClientStatus(@NotNull StatusCode statusCode) {
        HomeMessageFragment f = messageFragment();
        if (f != null && f.getChatListFragment() != null) {
            f.getChatListFragment().refreshClientStatus(statusCode);
        }
    }

    /**
     * Back closes the guide layer, then returns to the home tab, then asks for a second press
     * within two seconds before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (userGuide.getVisibility() == View.VISIBLE) {
                userGuide.findViewById(R.id.main_user_guide_ok).performClick();
                return true;
            }
            if (currentTab != HomeTab.HOME) {
                setTab(0);
                return true;
            }
            long now = System.currentTimeMillis();
            if (now - lastBackTime > EXIT_INTERVAL) {
                lastBackTime = now;
                ToastUtils.showShort(R.string.main_press_again_exit);
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
