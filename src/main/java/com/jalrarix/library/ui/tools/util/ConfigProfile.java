/*
 * Caches loan configuration in a single shared instance. initProfile asks the server for a global
 * profile and stores its loan config, its early-repayment config and an app URL. If the response
 * is null, its result is not 1, or either config is missing, the bundled assets loan_conf.json and
 * prepay_conf.json are parsed instead. getLoanYears and getLoanRate read from the two configs and
 * load any that are still null from the assets first, so they also work before or without a server
 * response.
 */
package com.jalrarix.library.ui.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.LoanConfig;
import com.jalrarix.newhouse.model.LoansGlobalConfig;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.AtomicConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 配置信息缓存
 */
public class ConfigProfile {


    private static final String TAG = "ConfigProfile";

    private Context context;

    private LoanConfig loanConfig;

    private LoanConfig preLoanConfig;

    private String tfAppUrl;

    /**
     * Created lazily by getInstance, which gives it only the application context.
     */
    private static ConfigProfile configProfile;

    public ConfigProfile(Context context) {
        this.context = context;
    }

    /**
     * Passing getApplicationContext means the instance built here does not keep a reference to an
     * Activity.
     */
    public static ConfigProfile getInstance(Context context) {
        if (configProfile == null) {
            configProfile = new ConfigProfile(context.getApplicationContext());
        }
        return configProfile;
    }

    /**
     * The context must be an Activity, because it is cast both for error handling and for tying
     * the subscription to that Activity's ON_DESTROYED event.
     */
    public void initProfile(Context context) {
        RetrofitSingleton.create(BaseUrlService.class)
                .getGlobalProfile()
                .compose(RxAndroidUtils.asyncAndError((Activity) context))
                .compose(LifecycleBinder.subscribeUtilEvent((Activity) context, LifecycleEvent.ON_DESTROYED))
                .subscribe(
                        root -> {
                            // A null body or any result other than 1 makes both configs fall back
                            // to the bundled assets.
                            if ((root != null) && (root.getResult() == 1)) {
                                LoansGlobalConfig loansGlobalConfig = root.getData();
                                if (loansGlobalConfig == null) {
                                    localGlobalData();
                                } else {
                                    loanConfig = loansGlobalConfig.getLoan();
                                    // Each config falls back on its own, so a server loan config
                                    // can be paired with a bundled prepayment config, or the
                                    // reverse.
                                    if (loanConfig == null) localLoanConf();
                                    preLoanConfig = loansGlobalConfig.getEarlyrepayment();
                                    if (preLoanConfig == null) localPreLoanConf();
                                    // tfAppUrl is stored as sent, even when null, and has no asset
                                    // fallback.
                                    tfAppUrl = loansGlobalConfig.getTfAppUrl();
                                }

                            } else {
                                localGlobalData();
                            }
                        });
    }


    public void localGlobalData() {
        localLoanConf();
        localPreLoanConf();
    }

    /**
     * 获取利率配置及贷款年限
     */
    public void localLoanConf() {
        // Parse errors and missing assets are caught and logged, which leaves loanConfig as it was
        // before, or null if nothing had loaded.
        try {
            String json = localJsonData("loan_conf.json");
            loanConfig = SoapService.getGson().fromJson(json, new TypeToken<LoanConfig>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "localLoanConf error");
        }
    }

    public void localPreLoanConf() {
        try {
            String json = localJsonData("prepay_conf.json");
            // The prepayment file is parsed into the same LoanConfig type as the loan file, so
            // both share the years and rates structure.
            preLoanConfig = SoapService.getGson().fromJson(json, new TypeToken<LoanConfig>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "localLoanConf error");
        }
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks and decodes it with the platform
     * default charset. An IOException from open or read propagates to the caller's catch.
     */
    private String localJsonData(String fileName) throws IOException {
        ByteArrayOutputStream leSteam = null;
        InputStream inputStream = null;
        try {
            String jsonString;
            leSteam = new ByteArrayOutputStream();
            AssetManager assetManager = context.getApplicationContext().getAssets();
            if (assetManager != null) {
                inputStream = assetManager.open(fileName);
                int len;
                byte[] buff = new byte[1024];
                while ((len = inputStream.read(buff)) != -1) {
                    leSteam.write(buff, 0, len);
                }
                jsonString = leSteam.toString();
            } else {
                // Without an AssetManager an empty string is returned, which Gson parses to null,
                // so the field stays unset.
                jsonString = "";
            }
            return jsonString;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
            }
            try {
                leSteam.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * type 1 selects the loan config and any other value selects the prepayment config. soureType
     * 1 selects the business list and any other value selects the fund list. For example, type 2
     * with soureType 1 returns the prepayment business years.
     */
    public List<AtomicConfig.Config_2> getLoanYears(int type, int soureType) {
        // Lazy asset loading covers calls made before initProfile's response arrives, or when
        // initProfile is never called.
        if (loanConfig == null) {
            localLoanConf();
        }
        if (preLoanConfig == null) {
            localPreLoanConf();
        }
        if (soureType == 1) {
            if (type == 1) {
                return loanConfig.getYears().getBusiness();
            } else {
                return preLoanConfig.getYears().getBusiness();
            }
        } else {
            if (type == 1) {
                return loanConfig.getYears().getFund();
            } else {
                return preLoanConfig.getYears().getFund();
            }
        }
    }

    /**
     * Uses the same type and soureType mapping as getLoanYears but returns rates instead of year
     * lists.
     */
    public LoanConfig.LoanRate getLoanRate(int type, int soureType) {
        if (loanConfig == null) {
            localLoanConf();
        }
        if (preLoanConfig == null) {
            localPreLoanConf();
        }
        if (soureType == 1) {
            if (type == 1) {
                return loanConfig.getRates().getBusiness();
            } else {
                return preLoanConfig.getRates().getBusiness();
            }
        } else {
            if (type == 1) {
                return loanConfig.getRates().getFund();
            } else {
                return preLoanConfig.getRates().getFund();
            }
        }
    }

}
