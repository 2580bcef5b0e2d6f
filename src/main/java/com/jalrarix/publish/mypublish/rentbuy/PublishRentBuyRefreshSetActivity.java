/*
 * Hosts three refresh tabs for one house: immediate, smart and custom. It loads that house's
 * refresh config from the server and shares it with the tabs. Tabs register a listener under a key
 * and receive the config at once if it is already loaded, or when a later load succeeds. After the
 * user goes off to buy more refreshes, the config is loaded again on resume.
 */
package com.jalrarix.publish.mypublish.rentbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewRentRefreshConfig;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityPublishRentBuyRefreshBinding;
import com.jalrarix.publish.mypublish.PublishBuyRefreshActivity;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Refresh settings of a rent listing (new rent flow): tabs for an immediate refresh, smart
 * refresh and custom refresh. It loads the listing's refresh config once and shares it with the
 * tabs, which register for updates under their own key.
 */
public class PublishRentBuyRefreshSetActivity extends BaseFragmentActivity {
    private static final String KEY_HOUSE_ID = "houseId";
    /**
     * Titles are indexed by pager position, and getItem creates the tab for each position in the
     * same order.
     */
    private static final String[] TITLES = {"立即刷新", "智能刷新", "自定义刷新"};

    public interface OnDataUpdateListener {
        void onDataUpdate(NewRentRefreshConfig config);
    }

    private ActivityPublishRentBuyRefreshBinding binding;
    /**
     * Keyed by tab, so registering again under the same key replaces the old listener. The
     * LinkedHashMap calls listeners in registration order.
     */
    private final Map<String, OnDataUpdateListener> listeners = new LinkedHashMap<>();
    private NewRentRefreshConfig config;
    private String houseId;
    /**
     * Set by goToPay or by a tab, and consumed by the next onResume.
     */
    private boolean forceRefreshDataOnResume;

    public static void start(Context context, String houseId) {
        Intent intent = new Intent(context, PublishRentBuyRefreshSetActivity.class);
        intent.putExtra(KEY_HOUSE_ID, houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // This is null when the extra is missing, and requestConfig then sends a null house id.
        houseId = getIntent().getStringExtra(KEY_HOUSE_ID);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_rent_buy_refresh);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // A limit of 3 keeps every tab alive, so their registered listeners stay valid while the
        // user switches tabs.
        binding.vpContainer.setOffscreenPageLimit(TITLES.length);
        binding.vpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the immediate tab, 1 is smart refresh and 2 is custom refresh.
                if (position == 0) {
                    return new PublishRentImmediatelyRefreshFragment();
                }
                return PublishRentAutoRefreshFragment.build(position == 1
                        ? PublishRentAutoRefreshFragment.TYPE_SMART_REFRESH
                        : PublishRentAutoRefreshFragment.TYPE_CUSTOM_REFRESH);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        binding.tablayout.setupWithViewPager(binding.vpContainer);
        requestConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before requesting, so a single set leads to exactly one reload.
        if (forceRefreshDataOnResume) {
            forceRefreshDataOnResume = false;
            requestConfig();
        }
    }

    /**
     * Errors show a toast through the dialog's error callback. A null body or null data shows the
     * server message or a fallback, and keeps any config already loaded.
     */
    private void requestConfig() {
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getNewRentRefreshConfig(UserProfile.instance().getUserId(), houseId)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在加载...", 1, (code, retry, type) -> ToastUtils.showShort("刷新配置获取失败")))
                .subscribe(root -> {
                    if (root == null || root.getData() == null) {
                        ToastUtils.showShort(root == null || root.getMsg() == null ? "刷新配置获取失败" : root.getMsg());
                        return;
                    }
                    config = root.getData();
                    // config is non-null here, so this pushes it to every listener without another
                    // request.
                    notifyDataUpdate(false);
                });
    }

    public String getHouseId() {
        return houseId;
    }

    public NewRentRefreshConfig getConfig() {
        return config;
    }

    /** A tab registers here under its key; it is called at once when the config is loaded already. */
    public void registerDataUpdateListener(String key, OnDataUpdateListener listener) {
        listeners.put(key, listener);
        // A tab created after the load gets the data right away.
        if (config != null) {
            listener.onDataUpdate(config);
        }
    }

    /** Hands the shared config to every tab again; with reload it is fetched from the server first. */
    public void notifyDataUpdate(boolean reload) {
        // Without a config there is nothing to hand out, so it fetches instead. Listeners receive
        // the result when that request succeeds.
        if (reload || config == null) {
            requestConfig();
            return;
        }
        for (OnDataUpdateListener listener : listeners.values()) {
            listener.onDataUpdate(config);
        }
    }

    public void setForceRefreshDataOnResume(boolean force) {
        forceRefreshDataOnResume = force;
    }

    /** Buying more refreshes; the config is loaded again when the user comes back. */
    public void goToPay() {
        // The flag is set before leaving, so onResume reloads the config once the purchase screen
        // closes.
        forceRefreshDataOnResume = true;
        PublishBuyRefreshActivity.start(this, "rent", houseId, PackageType.REFRESH);
    }
}
