/*
 * Collects string key constants, each valued as its own name, for callers to use in place of
 * literal strings.
 */
package com.jalrarix.library.searchbar;

public final class ShopParams {
    //关键词
    public static String k = "k";
    //排序
    public static String orderby = "orderby";

    /**
     * Like k and orderby above, this field is not final, so assigning it at runtime changes the
     * key for every later reader.
     */
    public static String weizhi = "weizhi";

    //商圈
    public static final String sp_block = "sp_block";
    //区域
    public static final String sp_dist = "sp_dist";
    //面积
    public static final String sp_mj = "sp_mj";
    //总价
    public static final String sp_zj = "sp_zj";
    //适宜经营
    public static final String sp_spts = "sp_spts";
    //商铺类型
    public static final String sp_sptype = "sp_sptype";

    public static final String sp_kyyt = "sp_kyyt";

    public static final String sp_floor = "sp_floor";
    public static final String sp_sq = "sp_sq";
    public static final String sp_hottag = "sp_hottag";

    public static final String dttag_id = "dttag_id";
    public static final String dttype_id = "dttype_id";
}
