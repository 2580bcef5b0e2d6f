/*
 * Hosts three auction tabs (new, history, mine) and shows one fragment at a time in R.id.content.
 * A switch hides the current fragment and then adds or shows the target, so a fragment stays alive
 * once it has been created. curPos holds the chosen tab and is kept in the saved state across
 * recreation. initData applies it to the strip at once, or on each screen-on event when
 * AppProfile.AUCTION_TRIGGER_SCREEN is set. The third tab shows a login placeholder while the
 * profile has no mobile number, and a successful login result switches to curPos again.
 */
package com.jalrarix.library.ui.auction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ScreenListener;
import com.jalrarix.library.ui.auction.fragment.HistoryAuctionFragment;
import com.jalrarix.library.ui.auction.fragment.MyAuctionFragment;
import com.jalrarix.library.ui.auction.fragment.NewAuctionFragment;
import com.jalrarix.library.ui.auction.fragment.NoLoginFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.TabStrip;

import java.util.ArrayList;

public class HouseAuctionActivity extends BaseCommonActivity implements View.OnClickListener {
    private HeadNavigateViewNew headNavigateViewNew;
    private TabStrip tabStrip;

    /**
     * Request code that onActivityResult checks together with RESULT_OK.
     */
    public static final int Intent_MyAuction_Login = 9001;
    private NewAuctionFragment newAuctionFragment;
    private HistoryAuctionFragment historyAuctionFragment;
    private MyAuctionFragment myAuctionFragment;
    private NoLoginFragment loginFragment;
    /**
     * The fragment now shown; switchFragment(Fragment, Fragment) compares the target against it
     * and skips the switch when they are the same.
     */
    private Fragment curFragment;

    /**
     * The tab view that changeTab last marked as selected.
     */
    private View selectTab;
    private static final String CUR_POSITON = "cur_position";
    /**
     * Selected tab index, 0 to 2, written by the tab strip listener and restored in
     * preparedCreate.
     */
    private int curPos;
    private ScreenListener screenListener;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            curPos = savedInstanceState.getInt(CUR_POSITON);
            // The tab fragments the system restored are removed, since the fields start empty
            // and the selected tab is added afresh.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.content) {
                    transaction.remove(fragment);
                }
            }
            // commitAllowingStateLoss commits even if the activity's state has already been saved,
            // where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
        setContentView(R.layout.activity_house_auction);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(v -> HouseAuctionActivity.this.finish());
        tabStrip = (TabStrip) findViewById(R.id.tab_strip);
        ArrayList<String> titleList = new ArrayList<String>();
        titleList.add("最新竞拍");
        titleList.add("历史竞拍");
        titleList.add("我的竞拍");
        tabStrip.setTitleList(titleList);
        tabStrip.notifyDataSetChanged();
        // Each tab tap records the position, logs that tab's own analytics event, redraws the
        // strip and switches the shown fragment.
        tabStrip.setOnTabClickListner((position, keyword) -> {
            curPos = position;
            switch (curPos) {
                case 0:
                    AnalyticsAgent.onCustomClick(HouseAuctionActivity.this.getClass().getName(), "tfpzxjp-tab", null);
                    break;
                case 1:
                    AnalyticsAgent.onCustomClick(HouseAuctionActivity.this.getClass().getName(), "tfplsjp-tab", null);
                    break;
                case 2:
                    AnalyticsAgent.onCustomClick(HouseAuctionActivity.this.getClass().getName(), "tfpwdjp-tab", null);
                    break;
            }
            tabStrip.invalidate();
            switchFragment(position);
        });
        screenListener = new ScreenListener(this);
    }

    @Override
    protected void initData() {
        // With the flag set, the strip gets curPos only from onScreenOn; without it, curPos is
        // applied once here.
        if (AppProfile.AUCTION_TRIGGER_SCREEN) {
            screenListener.begin(new ScreenListener.ScreenStateListener() {

                @Override
                public void onUserPresent() {
                }

                @Override
                public void onScreenOn() {
                    tabStrip.setCurrentPosition(curPos);
                }

                @Override
                public void onScreenOff() {

                }
            });
        } else {
            tabStrip.setCurrentPosition(curPos);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        screenListener.end();
        super.onDestroy();
    }

    /**
     * Index 0 and index 2 refresh their fragment when it already exists, but index 1 never
     * refreshes HistoryAuctionFragment. An index outside 0 to 2 changes nothing.
     */
    public void switchFragment(int index) {
        if (index == 0) {
            if (newAuctionFragment == null) {
                newAuctionFragment = new NewAuctionFragment();
            } else {
                newAuctionFragment.refreshData();
            }
            switchFragment(curFragment, newAuctionFragment);
        } else if (index == 1) {
            if (historyAuctionFragment == null) {
                historyAuctionFragment = new HistoryAuctionFragment();
            }
            switchFragment(curFragment, historyAuctionFragment);
        } else if (index == 2) {
            // An empty mobile number counts as logged out, so NoLoginFragment is shown in place of
            // MyAuctionFragment.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                if (loginFragment == null) {
                    loginFragment = new NoLoginFragment();
                }
                switchFragment(curFragment, loginFragment);
            } else {
                if (myAuctionFragment == null) {
                    myAuctionFragment = new MyAuctionFragment();
                } else {
                    myAuctionFragment.refreshData();
                }
                switchFragment(curFragment, myAuctionFragment);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // preparedCreate reads this back, so the same tab is chosen after recreation.
        outState.putInt(CUR_POSITON, curPos);
    }

    public void switchFragment(Fragment from, Fragment to) {
        // curFragment is updated before the transaction is built, so a repeated tap on the same
        // tab starts no transaction.
        if (curFragment != to) {
            curFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (from != null) {
                transaction.hide(from);
            }
            // On first use the fragment is added to R.id.content. Later it is only unhidden, so
            // its views and state are kept.
            if (!to.isAdded()) {
                transaction.add(R.id.content, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Keeps at most one tab view selected by clearing the previous view before marking the new
     * one.
     */
    private void changeTab(View tabView) {
        if (selectTab != null) {
            selectTab.setSelected(false);
        }
        selectTab = tabView;
        selectTab.setSelected(true);
    }

    /**
     * Handles the separate tab views new_auction, history_auction and my_auction much like
     * switchFragment(int). Unlike that method, it neither updates curPos nor refreshes an existing
     * MyAuctionFragment, and it also moves the selected state with changeTab.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_auction) {
            if (newAuctionFragment == null) {
                newAuctionFragment = new NewAuctionFragment();
            } else {
                newAuctionFragment.refreshData();
            }
            switchFragment(curFragment, newAuctionFragment);
            changeTab(v);

        } else if (id == R.id.history_auction) {
            if (historyAuctionFragment == null) {
                historyAuctionFragment = new HistoryAuctionFragment();
            }
            switchFragment(curFragment, historyAuctionFragment);
            changeTab(v);

        } else if (id == R.id.my_auction) {
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                if (loginFragment == null) {
                    loginFragment = new NoLoginFragment();
                }
                switchFragment(curFragment, loginFragment);
            } else {
                if (myAuctionFragment == null) {
                    myAuctionFragment = new MyAuctionFragment();
                }
                switchFragment(curFragment, myAuctionFragment);
            }
            changeTab(v);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login result runs switchFragment(curPos) again. If curPos is 2 and the
        // mobile number is now set, MyAuctionFragment is created or refreshed and shown, and
        // NoLoginFragment is hidden.
        if (requestCode == Intent_MyAuction_Login && resultCode == RESULT_OK) {
            switchFragment(curPos);
        }
    }
}
