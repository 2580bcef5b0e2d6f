/*
 * Supplies internal-test addresses for URLFactory's internal-test channel by overriding part of
 * ProductionURL. Any getter not overridden here falls through to the production value. The class
 * is package-private and final, so only code in this package can create it and nothing can extend
 * it.
 */
package com.jalrarix.taofang.net.url;

/**
 * 内网测试使用的URL
 */
final class InternalTestURL extends ProductionURL {

    private static final String TAG = "InternalTestURL";
    private static final boolean DEBUG = false;

    @Override
    public String getMPageUrl() {
        return "http://192.168.105.28:8183/estate-app/rest/interface/";
    }

    /**
     * Returns the same value as ProductionURL; the override changes nothing for this getter.
     */
    @Override
    public String getXiaoeTechUrl() {
        return "https://api.xiaoe-tech.com/open/";
    }

    @Override
    public String getDidiUrl() {
        return "http://192.168.105.28:8185/estate-hmc-web/rest/interface/";
    }

    @Override
    public String getCfjUrl() {
        return "http://203.0.113.172:8012/estate-cm-web/rest/interface/";
    }

    @Override
    public String getHgsUrl() {
        // Like the production value, this address has no trailing slash, so any path joined to it
        // must begin with one.
        return "http://203.0.113.171:8195/estate-hgs-web/rest/interface";
    }

    @Override
    public String getNewMainUrl() {
        return "http://192.168.105.28:8183/estate-app-new/rest/interface/";
    }

    @Override
    public String getTFHuiUrl() {
        return "http://192.168.105.28:8181/estate-taofanghui/rest/interface/";
    }

    @Override
    public String getTFPaiUrl() {
        return "http://192.168.105.28:8182/estate-taofangpai/rest/interface/";
    }

    @Override
    public String getBaseUrl() {
        return "http://192.168.105.241/sitmtapi/";
    }

    /**
     * Overridden because the inherited version returns getBaseUrl(), which here would be the
     * internal base rather than this address.
     */
    @Override
    public String getNewsAuthorUrl() {
        return "http://203.0.113.150/184api/api/zx/news/newmobile.php";
    }

    /**
     * Returns a fixed string, so unlike ProductionURL it does not follow getBaseUrl(); Java calls
     * keep a separate host from the internal base above.
     */
    @Override
    public String getJavaUrl() {
        return "http://mtapi.estate.example/";
    }

    @Override
    public String getCreditUrl() {
        return "http://192.168.105.28:8183/estate-cm-web/rest/interface/";
    }

    @Override
    public String getSearchConfigUrl() {
        // Has no trailing slash, like the production search-config address.
        return "http://192.168.105.101:7080/estate-app-new/rest/interface";
    }

    @Override
    public String getInviteUrl() {
        return "https://m.estate.example/";
    }

    @Override
    public String getReserveCodeUrl() {
        return "http://mapi.estate.example/taofang/v1.0/xf/";
    }

    /**
     * getSecondUpUrl and getSecondPayUrl return the same internal address.
     */
    @Override
    public String getSecondUpUrl() {
        return "http://192.168.105.243/mobile/taofang/v1.0/esf/";
    }

    @Override
    public String getSecondPayUrl() {
        return "http://192.168.105.243/mobile/taofang/v1.0/esf/";
    }

    /**
     * Message box and push update share one address, written out twice here rather than delegated
     * as the parent does.
     */
    @Override
    public String getMsgBoxUrl() {
        return "http://192.168.105.28:8682/estate-mps-web/rest/interface/";
    }

    @Override
    public String getPushUpdateUrl() {

        return "http://192.168.105.28:8682/estate-mps-web/rest/interface/";
    }

    /**
     * Test counterpart of the production ZXGF address; both point at an index.php script rather
     * than a directory.
     */
    @Override
    public String getZXGFUrl() {
        return "http://buytest.estate.example/index.php";
    }

}
