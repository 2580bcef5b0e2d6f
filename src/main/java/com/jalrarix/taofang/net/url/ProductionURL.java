/*
 * Provides the default set of backend base addresses, one fixed string per ServerURL getter, and
 * serves as the parent of CasAuthenticationURL and InternalTestURL, which override subsets.
 * URLFactory uses this class for any channel other than the internal-test one while casConfig is
 * not 1. It resolves string keys by calling get<key>Url reflectively, so each getter name is part
 * of that lookup and renaming one breaks its key. A few getters delegate to others instead of
 * holding a literal.
 */
package com.jalrarix.taofang.net.url;

/**
 * Not final, so subclasses can replace single addresses and inherit the rest.
 */
public class ProductionURL implements ServerURL {
    private static final String TAG = "ProductionURL";
    private static final boolean DEBUG = false;
    /**
     * Holds the host part of getAznUrl's address as a separate constant, so a change to one must
     * be made in the other too.
     */
    public static final String AZN_HOST = "aznapi.estate.example";

    @Override
    public String getMPageUrl() {
        return "http://mobitfapi.estate.example/estate-app/rest/interface/";
    }

    @Override
    public String getHuatiUrl() {
        return "http://mapi.estate.example/cms/huati.php";
    }

    @Override
    public String getLiveUrl() {
        return "https://zxzb.estate.example/api/";
    }

    @Override
    public String getXiaoeTechUrl() {
        return "https://api.xiaoe-tech.com/open/";
    }

    /**
     * Ends at the context path with no rest/interface segment, unlike the TFPai address on the
     * same host.
     */
    @Override
    public String getTFHuiUrl() {
        return "http://mobitfapi.estate.example/estate-taofanghui/";
    }

    /**
     * Uses HTTPS while the TFHui address on the same host uses HTTP.
     */
    @Override
    public String getTFPaiUrl() {
        return "https://mobitfapi.estate.example/estate-taofangpai/rest/interface/";
    }

    @Override
    public String getUploadVideoUrl() {
        return "http://video5.estate.example/";
    }

    @Override
    public String getCRMUrl() {
        return "http://newrent.estate.example/server-task/agent-crm-insert-record";
    }

    @Override
    public String getNewMainUrl() {
        return "http://newmobitfapi.estate.example/estate-app-new/rest/interface/";
    }

    @Override
    public String getDidiUrl() {
        return "http://zygw.estate.example/estate-hmc-web/rest/interface/";
    }

    @Override
    public String getCfjUrl() {
        return "http://hmc.estate.example/estate-cm-web/rest/interface/";
    }

    /**
     * No trailing slash; anything appended must start with one.
     */
    @Override
    public String getHgsUrl() {
        return "http://hgs.estate.example/estate-hgs-web/rest/interface";
    }

    /**
     * This name does not end in "Url", so URLFactory.produceUrl(channel, key) can never reach it,
     * since it always builds "get" + key + "Url".
     */
    @Override
    public String getVersion() {
        return "http://app.estate.example/ver.php";
    }

    @Override
    public String getBaseUrl() {
        return "http://mtapi.estate.example/";
    }

    /**
     * Delegates through dynamic dispatch, so a subclass that overrides getBaseUrl changes this
     * result too.
     */
    @Override
    public String getJavaUrl() {
        return getBaseUrl();
    }

    @Override
    public String getNIMBrokerInfoUrl() {
        return "http://newrent.estate.example/api/zsb-app/";
    }

    @Override
    public String getNewRentHouseCardUrl() {
        return "http://newrent.estate.example/api/house-card/";
    }

    @Override
    public String getNewRentProxyUrl() {
        return "http://newrent.estate.example/proxy-route-tag/";
    }

    @Override
    public String getNewRentTFUrl() {
        return "http://newrent.estate.example/api/tf-app/";
    }

    @Override
    public String getNewRentZMVerifyUrl() {
        return "http://newrent.estate.example/api/certification-server/";
    }

    /**
     * Extends the certification-server address above with a verify-bank/ segment, so the two must
     * move together.
     */
    @Override
    public String getNewRentVerifyBankUrl() {
        return "http://newrent.estate.example/api/certification-server/verify-bank/";
    }

    @Override
    public String getNewsPingLunUrl() {
        return "http://pinglun.estate.example/api/Comment/";
    }

    @Override
    public String getIMUrl() {
        return "http://mapi.estate.example/passport/im.php";
    }

    @Override
    public String getInviteUrl() {
        return "https://m.estate.example/";
    }

    @Override
    public String getKanfangUrl() {
        return "http://mapi.estate.example/taofang/v1.0/sh/";
    }

    @Override
    public String getChaFangBBSUrl() {
        return "http://mapi.estate.example/sh/mobiles/bbs.php";
    }

    @Override
    public String getHeFeiBBSUrl() {
        return "http://bbs.hefei.cc/interface/api.php";
    }

    @Override
    public String getReserveCodeUrl() {
        return "http://mapi.estate.example/taofang/v1.0/xf/";
    }

    @Override
    public String getSecondNewRentUrl() {
        return "http://newrent.estate.example/api/";
    }

    /**
     * Same directory as getSecondPayUrl; getSecondSellUrl points at the index.php script inside
     * it.
     */
    @Override
    public String getSecondUpUrl() {
        return "https://esfmapi.estate.example/taofang/v1.0/esf/";
    }

    /**
     * Returns a script file rather than a directory, so relative paths resolve next to index.php.
     */
    @Override
    public String getSecondSellUrl() {
        return "https://esfmapi.estate.example/taofang/v1.0/esf/index.php";
    }

    @Override
    public String getSecondHttpUrl() {
        return "http://mtapi.estate.example/secure/";
    }

    @Override
    public String getSecondYouLiUrl() {
        return "http://zt.estate.example/act/";
    }

    @Override
    public String getSecondPayUrl() {
        return "https://esfmapi.estate.example/taofang/v1.0/esf/";
    }

    @Override
    public String getCreditUrl() {
        return "http://jfsc.estate.example/estate-cm-web/rest/interface/";
    }

    @Override
    public String getMyOrderUrl() {
        return "https://mapi.estate.example/taofang/v1.0/esf/";
    }

    @Override
    public String getPromotionUrl() {

        return "http://mobileadmin.estate.example/api.php";
    }

    @Override
    public String getDirectSellUrl() {
        return "http://mobitfadmin.estate.example/";
    }

    @Override
    public String getPushUpdateUrl() {

        return "http://mps.estate.example/estate-mps-web/rest/interface/";
    }

    /**
     * Delegates rather than repeating the literal, so an override of getPushUpdateUrl also moves
     * the message box.
     */
    @Override
    public String getMsgBoxUrl() {

        return getPushUpdateUrl();
    }

    @Override
    public String getZXGFUrl() {

        return "http://buy.estate.example/index.php";
    }

    @Override
    public String getConsultantRelatedUrl() {
        return "http://kgjapi.estate.example/consultant/";
    }

    @Override
    public String getApkFactoryUrl() {
        return "http://apkfactory.estate.example/estate-cube-web/rest/interface";
    }

    @Override
    public String getNewRentUrl() {
        return "http://newrent.estate.example/";
    }

    /**
     * Same delegation as getJavaUrl: it follows whatever getBaseUrl returns on the runtime class.
     */
    @Override
    public String getNewsAuthorUrl() {
        return getBaseUrl();
    }

    @Override
    public String getHuatiNewUrl() {
        return "http://mapi.estate.example/cms/mobile_news.php";
    }

    @Override
    public String getPublishDrawUrl() {
        return "http://zt.estate.example/hd/front/";
    }

    @Override
    public String getAznUrl() {
        return "https://aznapi.estate.example/api/";
    }

    @Override
    public String getFbsOnDutyUrl() {
        return "http://fbs.nj.estate.example/api.php";
    }

    @Override
    public String getTfxcxNzgfjUrl() {
        return "https://tfxcx.estate.example/api/nzgfjapi/";
    }

    /**
     * Not overridden by CasAuthenticationURL, so it is the same in CAS mode.
     */
    @Override
    public String getCasUrl() {
        return "https://secure.estate.example/cas/";
    }

    /**
     * No trailing slash, like getHgsUrl.
     */
    @Override
    public String getSearchConfigUrl() {
        return "http://newmobitfapi.estate.example/estate-app-new/rest/interface";
    }

    /**
     * Key "YunXinIm" passed to URLFactory.produceUrl(channel, key) reaches this getter.
     */
    @Override
    public String getYunXinImUrl() {
        return "http://yunxinim.estate.example/api/";
    }

}
