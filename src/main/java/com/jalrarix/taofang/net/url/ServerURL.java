/*
 * Lists every backend base address as a no-argument getter returning a String. Except getVersion,
 * each name follows get<Key>Url, and URLFactory uses that pattern to find a getter by key through
 * reflection. ProductionURL is concrete, so it must implement all of them; its subclasses override
 * only some.
 */
package com.jalrarix.taofang.net.url;

public interface ServerURL {
    String getMPageUrl();

    String getHuatiUrl();

    String getLiveUrl();

    String getXiaoeTechUrl();

    String getTFHuiUrl();

    String getTFPaiUrl();

    String getUploadVideoUrl();

    String getCRMUrl();

    String getNewMainUrl();

    String getNIMBrokerInfoUrl();

    String getNewRentHouseCardUrl();

    String getNewRentProxyUrl();

    String getNewRentTFUrl();

    String getNewRentZMVerifyUrl();

    String getNewRentVerifyBankUrl();

    String getNewRentUrl();

    String getNewsPingLunUrl();

    String getIMUrl();

    String getInviteUrl();

    String getKanfangUrl();

    String getReserveCodeUrl();

    String getSecondUpUrl();

    String getSecondSellUrl();

    String getSecondYouLiUrl();

    String getNewsAuthorUrl();

    String getHuatiNewUrl();

    String getPublishDrawUrl();

    String getAznUrl();

    String getFbsOnDutyUrl();

    String getTfxcxNzgfjUrl();

    String getSecondPayUrl();

    String getSecondNewRentUrl();

    String getApkFactoryUrl();

    String getChaFangBBSUrl();

    String getHgsUrl();

    /**
     * The only getter whose name breaks the get<Key>Url pattern, so key-based lookup cannot reach
     * it.
     */
    String getVersion();

    /**
     * ProductionURL's getJavaUrl and getNewsAuthorUrl return this value, so an implementation that
     * changes it changes them too.
     */
    String getBaseUrl();

    String getJavaUrl();

    String getCreditUrl();

    String getMyOrderUrl();

    String getPromotionUrl();

    String getDidiUrl();

    String getCfjUrl();

    String getDirectSellUrl();

    String getPushUpdateUrl();

    String getMsgBoxUrl();

    String getHeFeiBBSUrl();

    String getZXGFUrl();

    String getSearchConfigUrl();

    String getConsultantRelatedUrl();

    String getCasUrl();

    String getSecondHttpUrl();

    String getYunXinImUrl();

}
