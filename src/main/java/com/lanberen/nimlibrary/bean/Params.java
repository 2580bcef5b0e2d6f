/*
 * Static string constants for a remote service: one base host address and a set of opaque
 * operation identifiers, one per action, described by the Chinese doc comments above most of them.
 */
package com.lanberen.nimlibrary.bean;

public class Params {

    /**
     * The identifiers below are separate strings; this class never joins them to this host.
     */
    public static final String URLHost = "https://im-service.example/api/";

    /**
     * 获取uid和token
     */
    public static final String GetAccessToken = "5b0cc34464a64";

    /**
     * 获取评价
     */
    public static final String GetAppraised = "5d83106a64aea";

    /**
     * 发送评价
     */
    public static final String SendAppraised = "5d82f835018f7";

    /**
     * 获取我的自定义话术
     */
    public static final String GetAllAutoReply = "5cdb86bba486c";

    /**
     * 修改我的自定义话术
     */
    public static final String UpdataAutoReply = "5cde070f21bd2";

    /**
     * 删除我的自定义话术
     */
    public static final String DeleteAutoReply = "5cdb8627c836e";

    /**
     * 保存我的自定义话术
     */
    public static final String SaveAutoReply = "5cdb8596894e4";

    /**
     是否发送评价
     */
    public static final String HasSendAppraised = "5d830f1d574f3";

    /**
     发送完成评价
     */
    public static final String SendFinishAppraised = "5d830f8735286";

    /**
     * The four constants from here on have no description and are used as given, like the ones
     * above.
     */
    public static final String addCRMZM = "5de9b4499cda0";

    public static final String GetZM = "5deda54e7e5a1";

    public static final String HasSendZM = "5de9b0b84882b";

    public static final String SendFinishZM = "5de9be2c6d7fa";
}
