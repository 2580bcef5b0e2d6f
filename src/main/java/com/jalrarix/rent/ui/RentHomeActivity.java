/*
 * Hosts the rent section's bottom-tab screen, where two fragments share one container and are
 * switched by show/hide rather than replaced, so each keeps its state while hidden. initDatas
 * reuses fragments the fragment manager restored by tag or adds new ones, wires the three tab
 * buttons, and then requests the rent home config, closing the activity if that fails. The middle
 * tab opens the publish screen through routing instead of switching fragments. A later intent with
 * a "tab" extra of "1" or "2" selects the visible tab, and setHighlight keeps the tab colors and
 * icons in step with the shown fragment.
 */
package com.jalrarix.rent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.MyBaseFragmentActivity;
import com.jalrarix.library.ui.fragment.TabFragment;
import com.jalrarix.library.ui.home.UserCenterFragment;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityMainRentBinding;
import com.jalrarix.rent.ui.main.RentHomeFragment;
import com.jalrarix.sdk.test.TestUtils;

import rx.Subscriber;

/**
 * Registers the activity under this path so ARouter can open it by path string.
 */
@Route(path = "/rent/rentHome")
public class RentHomeActivity extends MyBaseFragmentActivity implements TabFragment.TabCallback{

    private ActivityMainRentBinding binding;
    /**
     * Set in initDatas; the show methods use both fragment fields, so they can only run after
     * initDatas.
     */
    private RentHomeFragment mRentHomeFragment;
    private UserCenterFragment mUserCenterFragment;
    /**
     * Fixed tags let initDatas find fragments the manager restored after recreation, so it does
     * not add second copies into the container.
     */
    private static final String TAG_RENT_HOME = "tag_rent_home";
    private static final String TAG_USER_CENTER = "tag_user_center";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initDatas, which reads every tab view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_rent);
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            // The post-increment passes the current shared counter and then bumps it, so a value
            // of 5 is reported and the next resume of any page gets 6.
            AnalyticsAgent.onActivityResume(this, BaseApplicationLike.pageNation++);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onActivityPause(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TestUtils.printIntent(intent);
        Bundle bundle = intent.getExtras();
        String tab = null;
        if (bundle != null) {
            tab = bundle.getString("tab");
        }
        if (!TextUtils.isEmpty(tab)) {
            if ("1".equals(tab)) {
                showRentHomeFragment();
            } else if ("2".equals(tab)) {
                showUserCenterFragment();
            }
        }
    }

    private void initDatas() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Returns null on a fresh start, and the restored instance after the activity is
        // recreated.
        mRentHomeFragment = (RentHomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_RENT_HOME);
        if (mRentHomeFragment == null) {
            mRentHomeFragment = new RentHomeFragment();
            fragmentTransaction.add(R.id.fragment_container, mRentHomeFragment, TAG_RENT_HOME);
        }
        mUserCenterFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentByTag(TAG_USER_CENTER);
        if (mUserCenterFragment == null) {
            mUserCenterFragment = new UserCenterFragment();
            fragmentTransaction.add(R.id.fragment_container, mUserCenterFragment, TAG_USER_CENTER);
        }
        // Show and hide apply to the fragments in the same transaction whether they were just
        // added or restored, so rent home always starts visible.
        fragmentTransaction.show(mRentHomeFragment).hide(mUserCenterFragment);
        fragmentTransaction.commit();

        // Index 0 matches the rent home fragment shown above.
        setHighlight(0);

        binding.includeTabHome.group.setOnClickListener(v -> showRentHomeFragment());
        binding.includeTabMy.group.setOnClickListener(v -> showUserCenterFragment());
        // The publish tab neither switches fragments nor changes the highlight; it only navigates
        // with a publish type and a login scene extra.
        binding.includeTabPublish.group.setOnClickListener(v -> {
            ARouter.getInstance().build("/publish/rentOffer")
                    .withSerializable("type", PublishType.RENT_OFFER)
                    .withString("intent_login_from_scene", "rentHouseUserWantRent")
                    .navigation();
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-wyczrk", null);
        });

        binding.includeTabHome.title.setText("租房");
        binding.includeTabPublish.title.setText("发房源");
        binding.includeTabMy.title.setText("我的");
        binding.includeTabPublish.icon.setImageResource(R.drawable.dh_fafangyuan);

        initConfig();
    }

    /**
     * 请求配置
     */
    private void initConfig() {
        // Only a failure or a null config is acted on, by a toast and finishing the activity; a
        // non-null config is not otherwise used here.
        RentConfigUtil.getRentHomeConfig(this, false).subscribe(new Subscriber<RentHomeConfigBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("配置获取失败");
                finish();
            }

            @Override
            public void onNext(RentHomeConfigBean rentHomeBean) {
                if (rentHomeBean == null) {
                    ToastUtils.showShort("配置获取失败");
                    finish();
                }
            }
        });
    }

    /**
     * Index 0 highlights the home tab and 1 the my tab; the publish title stays gray in both, and
     * any other index changes nothing.
     */
    private void setHighlight(int index) {
        switch (index){
            case 0:
                binding.includeTabHome.title.setTextColor(Color.parseColor("#FF9000"));
                binding.includeTabPublish.title.setTextColor(Color.parseColor("#666666"));
                binding.includeTabMy.title.setTextColor(Color.parseColor("#666666"));
                binding.includeTabHome.icon.setImageResource(R.drawable.dh_zufang_color);
                binding.includeTabMy.icon.setImageResource(R.drawable.dh_wode_gray);
                break;
            case 1:
                binding.includeTabHome.title.setTextColor(Color.parseColor("#666666"));
                binding.includeTabPublish.title.setTextColor(Color.parseColor("#666666"));
                binding.includeTabMy.title.setTextColor(Color.parseColor("#FF9000"));
                binding.includeTabHome.icon.setImageResource(R.drawable.dh_zufang_gray);
                binding.includeTabMy.icon.setImageResource(R.drawable.dh_wode_color);
                break;
        }
    }

    private void showRentHomeFragment() {
        // commit() schedules the transaction, while setHighlight below updates the tab bar at
        // once.
        getSupportFragmentManager().beginTransaction()
                .show(mRentHomeFragment)
                .hide(mUserCenterFragment)
                .commit();
        setHighlight(0);
    }

    private void showUserCenterFragment() {
        getSupportFragmentManager().beginTransaction()
                .show(mUserCenterFragment)
                .hide(mRentHomeFragment)
                .commit();
        setHighlight(1);
        // Live entry info is requested again on each switch to this tab.
        if (mUserCenterFragment != null)
            mUserCenterFragment.getMyLiveEnterInfo();
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * The TabFragment.TabCallback methods are left empty; tab changes come only from the click
     * listeners and onNewIntent.
     */
    @Override
    public void onSetCurrentTab(String tag, Bundle data) {

    }

    @Override
    public void onUpdateTabTips(String tag, boolean isVisable, Integer number) {

    }



}
