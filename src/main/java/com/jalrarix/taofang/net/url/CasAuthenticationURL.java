/*
 * Overrides four ProductionURL addresses with CAS-secured HTTPS hosts, and inherits every other
 * address. URLFactory picks this class whenever casConfig is 1 and the channel is not the
 * internal-test one.
 */
package com.jalrarix.taofang.net.url;

/**
 * CAS验证使用的URL
 */
public class CasAuthenticationURL extends ProductionURL {

    /**
     * ProductionURL's getJavaUrl and getNewsAuthorUrl both return getBaseUrl(), and dynamic
     * dispatch reaches this override, so on this class those two getters also return the secure
     * base.
     */
    @Override
    public String getBaseUrl() {
        return "https://mtsapi.estate.example/secure/";
    }

    @Override
    public String getCfjUrl() {
        return "https://hmc.estate.example/estate-cm-web/rest/interface/";
    }

    @Override
    public String getPushUpdateUrl() {
        return "https://mps.estate.example/estate-mps-web/rest/interface/";
    }

    @Override
    public String getMsgBoxUrl() {
        return getPushUpdateUrl();
    }

}
