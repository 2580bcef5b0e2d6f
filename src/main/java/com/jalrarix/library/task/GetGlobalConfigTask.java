/*
 * Loads the app-wide configuration from the server in the background and spreads it into
 * process-wide state once it arrives. onDoInBackgroup either forces a network request or accepts a
 * cached response up to one hour old, and writes any city list to disk before returning.
 * onAfterDoInBackgroup copies the flags and values into static fields of AppProfile and other
 * helpers, refreshes the HTTP API and the city data, and only then notifies the optional listener.
 * Every failure path, including a null result, ends in onError, which falls back to already loaded
 * city data and calls OnError with null.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.type.ShanyanBrand;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.sdk.net.okhttp.dns.HttpDns;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.url.URLFactory;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

/**
 * 全局配置（功能启用停用）等
 */
public class GetGlobalConfigTask extends CommonAsyncTask<GlobalConfig> {
    private onSuccessListener listener;
    private boolean mUseCache;
    private CityManager mCityManager;

    /**
     * Defaults to allowing a cached response.
     */
    public GetGlobalConfigTask(Context context) {
        this(context, true);
    }

    public GetGlobalConfigTask(Context context, boolean useCache) {
        super(context);
        mUseCache = useCache;
        mCityManager = CityManager.getInstance();
    }

    /**
     * onDoInBackgroup returns a null model when the server result is not 1 or when any exception
     * occurs, and that null is handled like the other errors.
     */
    @Override
    public void onAfterDoInBackgroup(GlobalConfig model) {
        if (model != null) {
            AppProfile.instance().setGlobalConfig(model);
            // Integer switches become booleans by comparing with exactly 1, so any other value,
            // such as 0 or 2, turns the feature off.
            HttpDns.apiHttpDns = (model.getHttp_dns_conf() == 1);
            AppProfile.WSH_CONFIG = model.getIndex_bbs_conf();
            AppProfile.FBS_CONFIG = model.getFbs_conf();
            AppProfile.COMMUNITY_USER_CENTER = model.getUser_bbs_conf();
            AppProfile.COMMUNITY_HOUSE_DETAIL = model.getHouse_detail_bbs_conf();
            //新旧房全局配置，固定为1
            AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG = 1;
            AppProfile.REGIST_GIFT_POP = model.getRegister_conf();
            AppProfile.KFT_HW_CONFIG = model.getKft_hw_conf();

            //福袋碎片时机会用到
            AppProfile.FUDAI_FRAGMENT_TICK = 1 == model.getFudai_fragment_conf();

            //屏幕触发
            AppProfile.AUCTION_TRIGGER_SCREEN = 1 == model.getAuction_trigger();
            AppProfile.VERIFY_ZHIMA_CONFIG = 1 == model.getZhima_conf();
            AppProfile.VERIFY_UNION_CONFIG = 1 == model.getCard_conf();

            //二手房列表页CP动态资讯
            AppProfile.SECOND_LIST_NEW_CONFIG =(model.getSecond() != null && "1".equals(model.getSecond().getCpt_city_switch()));
            // config 订单中心
            AppProfile.hasMyOrder = 1 == model.getOrder_conf();
            AppProfile.secondBangNi = 1 == model.getEsf_yjzf_conf();

            AppProfile.im_switch = 1 == model.getIm_switch();

            AppProfile.xf_detail_fbs = 1 == model.getXf_detail_fbs();

            //VR 客服组
            AppProfile.vrCustomerRole = model.getVrCustomerRole();
            //工作时间配置
            AppProfile.workStartTime = model.getWorkStartTime();
            AppProfile.workEndTime = model.getWorkEndTime();
            AppProfile.kfWorkStartTime = model.getKfWorkStartTime();
            AppProfile.kfWorkEndTime = model.getKfWorkEndTime();

            RegexUtil.validPhoneNumberReg = model.getValid_phone_number_reg();
            AppProfile.setPublicSearchKeyword(model.getDefault_keywords());

            FudaiUtils.clearFudaiTimeCache(context.getApplicationContext(), model.getFudai_time_conf());

            URLFactory.setCasConfig(model.getCas_confv2());

            // Called after HttpDns.apiHttpDns and the CAS config are assigned, so anything it
            // reads from them sees this config's values.
            HouseTinkerApplicationLike.getInstance().updateHttpApi();
            getCity(model);

            ShanyanBrand.init();

            // The listener runs last, after AppProfile and the city data already hold the new
            // config.
            if (listener != null) {
                listener.OnSuccess(model);
            }
        } else {
            onError();
        }
    }

    public void setListener(onSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public GlobalConfig onDoInBackgroup() throws IOException {
        GlobalConfig globalConfig = null;
        try {
            BaseRoot<GlobalConfig> model;
            // Without cache the request forces the network; with cache it accepts a stored
            // response no older than one hour.
            if (!mUseCache) {
                model = RetrofitSingleton.create(BaseUrlService.class)
                        .getGlobalProfile("", AppBuildConfig.getInstance().change)
                        .execute(CacheControl.FORCE_NETWORK).body();
            } else {
                model = RetrofitSingleton.create(BaseUrlService.class)
                        .getGlobalProfile("", AppBuildConfig.getInstance().change).execute(new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build()).body();
            }
            // Any result code other than 1 leaves globalConfig null, which later sends completion
            // to onError.
            if (model != null && model.getResult() == 1) {
                globalConfig = model.getData();
                if (globalConfig != null && globalConfig.getCityList() != null) {
                    //城市列表先cache到文件
                    mCityManager.cacheCityListDisk(globalConfig.getCityList());
                }
                return globalConfig;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return globalConfig;
    }

    @Override
    protected void onHttpRequestError() {
        onError();
    }

    /**
     * Shared by the null-result, HTTP error, network and parse error paths; it makes sure city
     * data from an earlier load is available and reports failure with a null config.
     */
    private void onError() {
        mCityManager.ensureCityDataLoaded();
        if (listener != null) {
            listener.OnError(null);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        onError();
    }

    @Override
    protected void onParseError() {
        onError();
    }

    /**
     * With a server city list, completeQz is applied to the list before it is copied into an array
     * and installed; without one, the previously loaded city data is ensured instead.
     */
    private void getCity(GlobalConfig model) {
        if (model.getCityList() != null) {
            mCityManager.completeQz(model.getCityList());
            VirtualCity[] citys = new VirtualCity[model.getCityList().size()];
            citys = model.getCityList().toArray(citys);
            mCityManager.setCityData(citys);
        } else {
            mCityManager.ensureCityDataLoaded();
        }
    }

    /**
     * OnError always receives null from this class.
     */
    public interface onSuccessListener {
        void OnSuccess(GlobalConfig globalConfig);

        void OnError(GlobalConfig globalConfig);
    }
}
