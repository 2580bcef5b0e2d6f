/*
 * Shows a hot-house list block that is filled from the main-profile request. The fragment first
 * asks the network and falls back to the cache on error. The sign field, set through setSign
 * before the view is created, switches the whole flow. A value of 2 hides the block and blocks
 * every automatic fetch. A value of 1 retitles the block and renders it through updateSecond. Any
 * other value uses the default title and update(). Responses are subscribed on the io scheduler
 * and delivered on the main thread, where the layout is fed. City changes repeat the fetch.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.databinding.FragmentHotHouseBinding;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotHouseFragment extends BaseFragment implements RxReqErrorListener {
    /**
     * Request-type tag given to asyncWithError and compared in onRxError, so only this request
     * triggers the cache fallback.
     */
    private final static int NET_HOME_MTAPI_INFO = 7002;

    private FragmentHotHouseBinding dataBinding;

    /**
     * Display mode, 0 by default; its meaning is the three-way split described for the values 2, 1
     * and the rest. It is read in onViewCreated, onCityChange and each response, so later calls to
     * setSign affect later fetches.
     */
    private int sign = 0;

    public static HotHouseFragment newInstance() {
        HotHouseFragment fragment = new HotHouseFragment();
        Bundle args = new Bundle();
        // The "num" argument is stored as 0 and is not read anywhere in this class.
        args.putInt("num", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_hot_house, container, false);
        initView();
        return dataBinding.getRoot();
    }

    private void initView() {
        ImageView ivNodata = dataBinding.nodataLayout.findViewById(R.id.iv_nodata);
        ivNodata.setImageResource(R.drawable.icon_find_house_default);
        TextView tvNodata = dataBinding.nodataLayout.findViewById(R.id.tv_nodata);
        tvNodata.setText(R.string.txt_find_house_result_none_1);
        // The default title; a response received while sign is 1 replaces it.
        dataBinding.mFindHouseLayout.setTitle("热门楼盘");
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        // In mode 2 the block stays hidden, so a city change does not fetch data for it.
        if (sign != 2)
            refreshHotHouseListData();
    }

    /**
     * Customises the empty-state view. An empty or null showTips restores the default text. A
     * resId of zero or less restores the default icon. For example, updateUi("", 0) resets both.
     */
    public void updateUi(String showTips, int resId) {
        if (TextUtils.isEmpty(showTips)) {
            TextView tvNodata = dataBinding.nodataLayout.findViewById(R.id.tv_nodata);
            tvNodata.setText(R.string.txt_find_house_result_none_1);
        } else {
            TextView tvNodata = dataBinding.nodataLayout.findViewById(R.id.tv_nodata);
            tvNodata.setText(showTips);
        }
        if (resId > 0) {
            ImageView ivNodata = dataBinding.nodataLayout.findViewById(R.id.iv_nodata);
            ivNodata.setImageResource(resId);
        } else {
            ImageView ivNodata = dataBinding.nodataLayout.findViewById(R.id.iv_nodata);
            ivNodata.setImageResource(R.drawable.icon_find_house_default);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Mode 2 hides the block and its divider and does no fetch. In every other mode both are
        // made visible and a network fetch starts at once.
        if (sign == 2) {
            dataBinding.mFindHouseLayout.setVisibility(View.GONE);
            dataBinding.divider1.setVisibility(View.GONE);
        } else {
            dataBinding.mFindHouseLayout.setVisibility(View.VISIBLE);
            dataBinding.divider1.setVisibility(View.VISIBLE);
            refreshHotHouseListData();
        }
    }

    /**
     * Public refresh entry; always starts with a forced-network request.
     */
    public void refreshHotHouseListData() {
        fetchPartInfo(true);
    }

    /**
     * useNet picks the cache policy of the same request and map: FORCE_NETWORK for true,
     * FORCE_CACHE for false. useNet is also handed to asyncWithError together with this listener.
     */
    private void fetchPartInfo(boolean useNet) {
        Observable<MainConfig> observable = null;
        if (useNet) {
            observable = RetrofitSingleton.create(BaseUrlService.class).
                    fetchMainProfile(buildReqParam(),CacheControl.FORCE_NETWORK);
        } else {
            observable = RetrofitSingleton.create(BaseUrlService.class).
                    fetchMainProfile(buildReqParam(),CacheControl.FORCE_CACHE);
        }
        if (observable != null) {
            // The fragment is captured so the subscriber can read sign and dataBinding at the time
            // the response arrives, not when the request was made.
            final HotHouseFragment hotHouseFragment = this;
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(asyncWithError(NET_HOME_MTAPI_INFO, false, useNet, this))
                    .subscribe(mainConfig -> {
                        // A non-empty app_home_fxhf list is swapped for an empty one before the
                        // config reaches the layout. A null list stays null. That section is
                        // therefore never given items from here.
                        if (mainConfig != null && mainConfig.app_home_fxhf != null && !mainConfig.app_home_fxhf.isEmpty()) {
                            mainConfig.app_home_fxhf = new ArrayList<>();
                        }
                        hotHouseFragment.dataBinding.mFindHouseLayout.setData(mainConfig);

                        // sign is read only now, so a setSign call made while the request is in
                        // flight decides which title and renderer are used.
                        if (hotHouseFragment.sign == 1){
                            hotHouseFragment.dataBinding.mFindHouseLayout.setTitle("热门房源");
                            hotHouseFragment.dataBinding.mFindHouseLayout.updateSecond();
                        }else {
                            hotHouseFragment.dataBinding.mFindHouseLayout.update();
                        }
                    });
        }
    }

    /**
     * A new map with the same two fixed parameters is built for every request, cached or not.
     */
    private Map<String, String> buildReqParam() {
        Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put("isAdArray", "-1");
        tmpMap.put("isBannerAd", "-1");
        return tmpMap;
    }

    @Override
    public void onRxError(int reqType, boolean isRefresh, RxAndroidUtils.RxErrorType errorType) {
        // UNKOWN errors end here without any further attempt.
        if (RxAndroidUtils.RxErrorType.UNKOWN == errorType) {
            return;
        }
        // An error reported for this request with isRefresh true leads to fetchPartInfo(false),
        // which repeats the request served from the cache. Errors reported with isRefresh false
        // start nothing, so the fallback happens at most once per chain.
        if (reqType == NET_HOME_MTAPI_INFO && isRefresh) {
            fetchPartInfo(!isRefresh);
        }
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
