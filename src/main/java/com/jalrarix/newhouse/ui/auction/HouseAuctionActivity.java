/*
 * Hosts three auction tabs (new, history and mine) in one content container. Fragments are created
 * lazily on first use and swapped by hiding the current one and adding or showing the target.
 * curFragment records the fragment on screen and selectTab the tab view marked selected;
 * switchFragment and changeTab keep the two in step. The "mine" tab shows NoLoginFragment when the
 * user profile has no mobile number and MyAuctionFragment otherwise, and onResume repeats that
 * check so the shown fragment follows a change in the profile.
 */
package com.jalrarix.newhouse.ui.auction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.auction.fragment.HistoryAuctionFragment;
import com.jalrarix.newhouse.ui.auction.fragment.MyAuctionFragment;
import com.jalrarix.newhouse.ui.auction.fragment.NewAuctionFragment;
import com.jalrarix.newhouse.ui.auction.fragment.NoLoginFragment;

public class HouseAuctionActivity extends BaseCommonActivity implements View.OnClickListener {

    private Fragment curFragment;

    private HistoryAuctionFragment historyAuctionFragment;
    private NewAuctionFragment newAuctionFragment;
    private NoLoginFragment loginFragment;
    private MyAuctionFragment myAuctionFragment;

    private View selectTab;

    private NewHouseApplication mApp;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_auction);
    }

    @Override
    protected void initView() {
        findViewById(R.id.top_back_btn).setOnClickListener(this);
        findViewById(R.id.new_auction).setOnClickListener(this);
        findViewById(R.id.history_auction).setOnClickListener(this);
        findViewById(R.id.my_auction).setOnClickListener(this);
        // Fragments restored after recreation are dropped from the container, since the tabs
        // below create and track their own instances.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        // Fragments left in R.id.content are removed before any tab is built, and the null check
        // covers a manager that returns no fragment list.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getId() == R.id.content) {
                    restored.remove(fragment);
                }
            }
        }
        restored.commitAllowingStateLoss();
        // The simulated tap runs the same path as a user's tap: it creates NewAuctionFragment,
        // shows it and marks that tab selected, which gives the initial screen.
        findViewById(R.id.new_auction).performClick();
    }

    @Override
    protected void initData() {
        mApp = (NewHouseApplication)mApplication;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the two "mine" fragments are re-checked. With the placeholder on screen and a
        // mobile number now present, the list replaces it; with the list on screen, a missing
        // number brings back the placeholder, and otherwise the list reloads. changeTab is not
        // called because the same tab stays selected.
        if(curFragment == loginFragment) {
            if(!TextUtils.isEmpty(mApp.userProfile.getMobile())) {
                if(myAuctionFragment == null) {
                    myAuctionFragment = new MyAuctionFragment();
                }
                switchFragment(curFragment, myAuctionFragment);
            }
        } else if(curFragment == myAuctionFragment){
            if(TextUtils.isEmpty(mApp.userProfile.getMobile())) {
                if(loginFragment == null) {
                    loginFragment = new NoLoginFragment();
                }
                switchFragment(curFragment, loginFragment);
            } else {
                myAuctionFragment.refreshData();
            }
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        // Switching to the fragment already on screen does nothing, so a repeated tap on the
        // current tab runs no transaction.
        if(curFragment != to) {
            curFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(from != null) {
                transaction.hide(from);
            }
            // A fragment is added to the container only the first time and shown again afterwards,
            // so each keeps its view and state while hidden.
            if(!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.content, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
            }
        }
    }

    private void changeTab(View view) {
        if(selectTab != null) {
            // Clearing the previous tab first keeps a single tab view selected at a time.
            selectTab.setSelected(false);
        }
        selectTab = view;
        selectTab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.top_back_btn) {
            finish();
        } else if (i == R.id.new_auction) {
            // The first tap creates the fragment; each later tap, or the simulated one after a
            // restore, reloads the existing fragment's data before it is shown.
            if (newAuctionFragment == null) {
                newAuctionFragment = new NewAuctionFragment();
            } else {
                newAuctionFragment.refreshData();
            }
            switchFragment(curFragment, newAuctionFragment);
            changeTab(v);
        } else if (i == R.id.history_auction) {
            if (historyAuctionFragment == null) {
                historyAuctionFragment = new HistoryAuctionFragment();
            }
            switchFragment(curFragment, historyAuctionFragment);
            changeTab(v);
        } else if (i == R.id.my_auction) {
           // TextUtils.isEmpty treats null and "" alike, so either one sends this tab to the
           // placeholder fragment.
           if(TextUtils.isEmpty(mApp.userProfile.getMobile())) {
               if(loginFragment == null) {
                   loginFragment = new NoLoginFragment();
               }
               switchFragment(curFragment, loginFragment);
           } else {
               if(myAuctionFragment == null) {
                   myAuctionFragment = new MyAuctionFragment();
               }
               switchFragment(curFragment, myAuctionFragment);
           }
            changeTab(v);
        }
    }
}
