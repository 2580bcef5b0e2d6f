/*
 * Holds one snapshot of app configuration: many int on/off switches, text settings, ad and keyword
 * lists, keyword and image maps, and several small nested config objects, plus msg and result
 * status fields. Nothing here fetches or computes values; data arrives through public field
 * writes, setters, or, for private fields without setters, reflection, and readers get the stored
 * values back unchanged. The one derived value is isShanyanLoginOpen, which turns shanyan_login
 * into a boolean. The nested types that fields use implement Serializable so the whole object can
 * go through Java serialization.
 */
package com.jalrarix.newhouse.model;

import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.ZXGFConfig;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable without a serialVersionUID, unlike MiniSharePathDateBean, Tfkt and
 * SecondConfig, so the stream id is derived from the class shape and can change when members are
 * added or removed. Default serialization also walks every non-transient field, so each object
 * stored in one, list and map contents included, must be serializable at run time or writing fails
 * with NotSerializableException.
 */
public class GlobalConfig implements Serializable {
    /**
     * Public fields like these have no accessors in this class; they are read and written
     * directly, so renaming one changes the access path for every user.
     */
    public String testCity;
    public String testCityName;
    public int isGrayStyle;
    public int business_auth_pop;
    private int zx_fbs_tw_conf;

    private int zx_fbs_conf;
    public String syb;
    /**
     * 是否展跳二手房
     */
    private int esf_yjzf_conf;

    /**
     * 订单模块是否开启
     */
    private int order_conf;

    /**
     * Explicit initializers: http_dns_conf and fudai_time_conf start at 0, fudai_fragment_conf at
     * 1. They apply when a constructor runs; any later write, by setter or otherwise, replaces
     * them.
     */
    private int http_dns_conf = 0;

    private int fudai_fragment_conf = 1;

    private int fudai_time_conf = 0;

    /**
     * 新房频道，地图选盘页面入口控制
     */
    public int map_xf_conf;
    /**
     * 新房频道-地图选盘
     */
    public int map_search_conf;

    /**
     * 底部导航背景图
     */
    public String navBgImageUrl;
    /**
     * 底部导航背景是浅色？0不是，1是
     */
    public int navIsLightBackGround;

    /**
     * 帮他搜开关 1开0关
     */
    public int help_search_conf = 0;

    /**
     * No initializer creates an empty list, so h_fbs_new is null until something assigns it.
     */
    public List<Consultant> h_fbs_new;

    /**
     * 搜索页本是配置
     */
    public SearchAdWord search_page_word;
    public int search_page_conf;
    public String tool_share_link;
    public String tool_share_title;
    public String tool_share_desc;


    /**
     * Two public strings with no accessors; it implements Serializable because search_page_word
     * holds one, and serializing GlobalConfig would otherwise fail on that field.
     */
    public static class SearchAdWord implements Serializable {
        public String word;
        public String link;
    }

    /**
     * 虚拟小区学校开关
     */
    public int school_map_conf;

    private ZXGFConfig zxdf_conf;

    /**
     * 小程序&抖音分享链接
     */
    private MiniSharePathDateBean miniSharePathDate;

    /**
     * Maps a string key to an ImageBean; this class does not define the valid keys, and a lookup
     * for an absent key gives null under the usual Map contract.
     */
    private Map<String, ImageBean> app_image;

    private int xf_detail_fbs;

    private List<Ad> app_newhouse_search_hot_keyword;

    private List<Ad> app_sell_search_hot_keyword;

    /**
     * Held as one raw String, not as SearchKeywords objects; nothing in this class parses it.
     */
    private String search_keywords;

    private String xf_school_conf;

    private int cas_confv2;

    private int yuyin_switch;
    private String newhouse_declare;
    private int im_switch;

    private SecondConfig second;

    /**
     * Stored as an uncompiled String; this class neither compiles nor applies it, and it is null
     * until set.
     */
    private String valid_phone_number_reg;

    private String vr_kf;

    private String decor_customer_tip;
    private String decor_customer_wx;
    private String decor_redirect_url;

    /**
     * These four time bounds are plain strings with no parsing or ordering check; comparing them
     * against a clock is up to whoever reads them.
     */
    private String workStartTime;
    private String workEndTime;

    private String kfWorkStartTime;
    private String kfWorkEndTime;

    private String vrCustomerRole;

    /**
     * No default value; getDefault_keywords returns this same map reference, so a caller that
     * changes the returned map changes this config's copy too.
     */
    private Map<String, String> default_keywords;

    /**
     * 0-不开启，1-开启
     */
    private int fbs_xcx;

    private int zhima_conf;

    private int card_conf;

    private Tfkt tfkt;

    private String eventSwitch;

    private int user_bbs_conf;

    /**
     * Starts at 1 when constructed, while most other int switches here start at Java's default 0.
     */
    private int auction_trigger = 1;

    private int house_detail_bbs_conf;

    private int isTingYun;

    /**
     * 康复堂开关 0 关闭 1 开启
     */
    private int kft_hw_conf;

    private int index_bbs_conf;

    private int fbs_conf;

    /**
     * Private with only a getter, so outside this class it can be filled only by reflection;
     * otherwise it stays null.
     */
    private List<VirtualCity> cityList;

    /**
     * 闪验 II 期开关
     */
    private int shanyan_login;

    /**
     * True only for exactly 1: 0, 2, negatives or a never-set field (0) all give false, e.g.
     * shanyan_login = 2 returns false.
     */
    public boolean isShanyanLoginOpen() {
        return shanyan_login == 1;
    }

    /**
     * 注册配置
     */
    private int register_conf;

    // 闪验华为 2 0关闭 1开启
    public int shanyan_huawei;
    // 闪验小米 2 0关闭 1开启
    public int shanyan_xiaomi;
    // 闪验oppo 2 0关闭 1开启
    public int shanyan_oppo;
    // 闪验vivo 2 0关闭 1开启
    public int shanyan_vivo;
    // 闪验魅族 2 0关闭 1开启
    public int shanyan_meizu;
    // 闪验三星 2 0关闭 1开启
    public int shanyan_samsung;

    /**
     * eventSwitch has a getter but no setter, like cityList, versionInfo and splashAdList.
     */
    public String getEventSwitch() {
        return eventSwitch;
    }

    public List<Ad> getApp_home_full_screen() {
        return app_home_full_screen;
    }

    public void setApp_home_full_screen(List<Ad> app_home_full_screen) {
        this.app_home_full_screen = app_home_full_screen;
    }

    /**
     * Declared after its accessors, which Java allows; like the other lists it is null until
     * assigned.
     */
    private List<Ad> app_home_full_screen;

    public SecondConfig getSecond() {
        return second;
    }

    public void setSecond(SecondConfig second) {
        this.second = second;
    }

    public String getValid_phone_number_reg() {
        return valid_phone_number_reg;
    }

    public void setValid_phone_number_reg(String valid_phone_number_reg) {
        this.valid_phone_number_reg = valid_phone_number_reg;
    }

    public String getVr_kf() {
        return vr_kf;
    }

    public void setVr_kf(String vr_kf) {
        this.vr_kf = vr_kf;
    }

    public String getDecor_customer_tip() {
        return decor_customer_tip;
    }

    public void setDecor_customer_tip(String decor_customer_tip) {
        this.decor_customer_tip = decor_customer_tip;
    }

    public String getDecor_customer_wx() {
        return decor_customer_wx;
    }

    public void setDecor_customer_wx(String decor_customer_wx) {
        this.decor_customer_wx = decor_customer_wx;
    }

    public String getDecor_redirect_url() {
        return decor_redirect_url;
    }

    public void setDecor_redirect_url(String decor_redirect_url) {
        this.decor_redirect_url = decor_redirect_url;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getKfWorkStartTime() {
        return kfWorkStartTime;
    }

    public void setKfWorkStartTime(String kfWorkStartTime) {
        this.kfWorkStartTime = kfWorkStartTime;
    }

    public String getKfWorkEndTime() {
        return kfWorkEndTime;
    }

    public void setKfWorkEndTime(String kfWorkEndTime) {
        this.kfWorkEndTime = kfWorkEndTime;
    }

    public int getXf_detail_fbs() {
        return xf_detail_fbs;
    }

    public void setXf_detail_fbs(int xf_detail_fbs) {
        this.xf_detail_fbs = xf_detail_fbs;
    }

    public int getYuyin_switch() {
        return yuyin_switch;
    }

    public void setYuyin_switch(int yuyin_switch) {
        this.yuyin_switch = yuyin_switch;
    }

    public String getNewhouse_declare() {
        return newhouse_declare;
    }

    public void setNewhouse_declare(String newhouse_declare) {
        this.newhouse_declare = newhouse_declare;
    }

    public String getVrCustomerRole() {
        return vrCustomerRole;
    }

    public void setVrCustomerRole(String vrCustomerRole) {
        this.vrCustomerRole = vrCustomerRole;
    }

    public int getIm_switch() {
        return im_switch;
    }

    public void setIm_switch(int im_switch) {
        this.im_switch = im_switch;
    }

    public MiniSharePathDateBean getMiniSharePathDate() {
        return miniSharePathDate;
    }

    public void setMiniSharePathDate(MiniSharePathDateBean miniSharePathDate) {
        this.miniSharePathDate = miniSharePathDate;
    }

    /**
     * Three path strings with plain getters and setters; values are returned as stored, with no
     * joining or checking.
     */
    public static class MiniSharePathDateBean implements Serializable {

        /**
         * A fixed id keeps serialized copies readable after compatible member changes, because
         * Java then uses this value instead of deriving one from the class shape.
         */
        private static final long serialVersionUID = -8226771255923762621L;
        /**
         * hgs : pages/weeChatHouseGoods/weeChatHouseGoods
         * kft : packageC/pages/rehabilitation/rehabilitation
         * jqkp : packageF/pages/note/note
         */

        private String hgs;
        private String kft;
        private String jqkp;

        public String getHgs() {
            return hgs;
        }

        public void setHgs(String hgs) {
            this.hgs = hgs;
        }

        public String getJqkp() {
            return jqkp;
        }

        public void setJqkp(String jqkp) {
            this.jqkp = jqkp;
        }

        public String getKft() {
            return kft;
        }

        public void setKft(String kft) {
            this.kft = kft;
        }
    }

    public int getEsf_yjzf_conf() {
        return esf_yjzf_conf;
    }

    public void setEsf_yjzf_conf(int esf_yjzf_conf) {
        this.esf_yjzf_conf = esf_yjzf_conf;
    }

    public int getOrder_conf() {
        return order_conf;
    }

    public void setOrder_conf(int order_conf) {
        this.order_conf = order_conf;
    }

    public int getZhima_conf() {
        return zhima_conf;
    }

    public void setZhima_conf(int zhima_conf) {
        this.zhima_conf = zhima_conf;
    }

    public int getCard_conf() {
        return card_conf;
    }

    public void setCard_conf(int card_conf) {
        this.card_conf = card_conf;
    }

    public List<Ad> getApp_newhouse_search_hot_keyword() {
        return app_newhouse_search_hot_keyword;
    }

    public void setApp_newhouse_search_hot_keyword(List<Ad> app_newhouse_search_hot_keyword) {
        this.app_newhouse_search_hot_keyword = app_newhouse_search_hot_keyword;
    }

    public List<Ad> getApp_sell_search_hot_keyword() {
        return app_sell_search_hot_keyword;
    }

    public void setApp_sell_search_hot_keyword(List<Ad> app_sell_search_hot_keyword) {
        this.app_sell_search_hot_keyword = app_sell_search_hot_keyword;
    }

    public Tfkt getTfkt() {
        return tfkt;
    }

    public void setTfkt(Tfkt tfkt) {
        this.tfkt = tfkt;
    }

    public int getAuction_trigger() {
        return auction_trigger;
    }

    public void setAuction_trigger(int auction_trigger) {
        this.auction_trigger = auction_trigger;
    }

    /**
     * assignment is a String, not an int, so the 0 and 1 values noted on it are held and compared
     * as text.
     */
    public static class Tfkt implements Serializable {

        private static final long serialVersionUID = -4338868277033333007L;
        /**
         * assignment : 0 认购 1底定
         */

        private String assignment;

        public String getAssignment() {
            return assignment;
        }

        public void setAssignment(String assignment) {
            this.assignment = assignment;
        }
    }

    public int getKft_hw_conf() {
        return kft_hw_conf;
    }

    public void setKft_hw_conf(int kft_hw_conf) {
        this.kft_hw_conf = kft_hw_conf;
    }

    public List<VirtualCity> getCityList() {
        return cityList;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public List<Ad> getSplashAdList() {
        return splashAdList;
    }

    /**
     * Getter-only like cityList; both references are returned as stored, with no copy.
     */
    private VersionInfo versionInfo;
    private List<Ad> splashAdList;

    /**
     * Status fields kept alongside the configuration; this class attaches no meaning to any result
     * code or message.
     */
    private String msg;
    private int result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIndex_bbs_conf() {
        return index_bbs_conf;
    }

    public void setIndex_bbs_conf(int index_bbs_conf) {
        this.index_bbs_conf = index_bbs_conf;
    }

    public int getIsTingYun() {
        return isTingYun;
    }

    public void setIsTingYun(int isTingYun) {
        this.isTingYun = isTingYun;
    }

    public int getFbs_conf() {
        return fbs_conf;
    }

    public void setFbs_conf(int fbs_conf) {
        this.fbs_conf = fbs_conf;
    }

    public ZXGFConfig getZxdf_conf() {
        return zxdf_conf;
    }

    public void setZxdf_conf(ZXGFConfig zxdf_conf) {
        this.zxdf_conf = zxdf_conf;
    }

    public int getUser_bbs_conf() {
        return user_bbs_conf;
    }

    public void setUser_bbs_conf(int user_bbs_conf) {
        this.user_bbs_conf = user_bbs_conf;
    }

    public int getHouse_detail_bbs_conf() {
        return house_detail_bbs_conf;
    }

    public void setHouse_detail_bbs_conf(int house_detail_bbs_conf) {
        this.house_detail_bbs_conf = house_detail_bbs_conf;
    }

    public String getSearch_keywords() {
        return search_keywords;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public String getXf_school_conf() {
        return xf_school_conf;
    }

    public void setXf_school_conf(String xf_school_conf) {
        this.xf_school_conf = xf_school_conf;
    }

    public int getCas_confv2() {
        return cas_confv2;
    }

    public void setCas_confv2(int cas_confv2) {
        this.cas_confv2 = cas_confv2;
    }

    public int getZx_fbs_conf() {
        return zx_fbs_conf;
    }

    public void setZx_fbs_conf(int zx_fbs_conf) {
        this.zx_fbs_conf = zx_fbs_conf;
    }

    public int getRegister_conf() {
        return register_conf;
    }

    public void setRegister_conf(int register_conf) {
        this.register_conf = register_conf;
    }

    public int getZx_fbs_tw_conf() {
        return zx_fbs_tw_conf;
    }

    public void setZx_fbs_tw_conf(int zx_fbs_tw_conf) {
        this.zx_fbs_tw_conf = zx_fbs_tw_conf;
    }

    public int getHttp_dns_conf() {
        return http_dns_conf;
    }

    public void setHttp_dns_conf(int http_dns_conf) {
        this.http_dns_conf = http_dns_conf;
    }

    public int getFudai_fragment_conf() {
        return fudai_fragment_conf;
    }

    public void setFudai_fragment_conf(int fudai_fragment_conf) {
        this.fudai_fragment_conf = fudai_fragment_conf;
    }

    public int getFudai_time_conf() {
        return fudai_time_conf;
    }

    public void setFudai_time_conf(int fudai_time_conf) {
        this.fudai_time_conf = fudai_time_conf;
    }

    public Map<String, String> getDefault_keywords() {
        return default_keywords;
    }

    public void setDefault_keywords(Map<String, String> default_keywords) {
        this.default_keywords = default_keywords;
    }

    public int getFbs_xcx() {
        return fbs_xcx;
    }

    public void setFbs_xcx(int fbs_xcx) {
        this.fbs_xcx = fbs_xcx;
    }

    public Map<String, ImageBean> getApp_image() {
        return app_image;
    }

    public void setApp_image(Map<String, ImageBean> app_image) {
        this.app_image = app_image;
    }

    /**
     * Holds per-key colours as ColorBean entries, an images map, and position and status as
     * strings; every getter returns the stored reference, so maps handed out are the live ones.
     */
    public static class ImageBean implements Serializable {
        /**
         * color : {"block":{"color":"#FFFFFF","position":"10,5,15,5"},"title":{"color":"#333333","position":"10,5,15,5"},"intro":{"color":"#666666","position":"10,5"}}
         * position : {"align_horizontal":"left","align_vertical":"top","size":"100%-100%","top":"-420","left":0}
         * status : 0
         */

        private Map<String, ColorBean> color;
        private Map<String, String> images;
        private String position;
        /**
         * status is a String, so the 0 in the example above is held as "0" and compares as text.
         */
        private String status;

        public Map<String, ColorBean> getColor() {
            return color;
        }

        public void setColor(Map<String, ColorBean> color) {
            this.color = color;
        }

        public Map<String, String> getImages() {
            return images;
        }

        public void setImages(Map<String, String> images) {
            this.images = images;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Serializable because ImageBean.color holds these and ImageBean is reached from
         * GlobalConfig; color and position stay unparsed strings.
         */
        public static class ColorBean implements Serializable {
            /**
             * color : #FFFFFF
             * position : 10,5,15,5
             */

            private String color;
            private String position;

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }


    }


    /**
     * Wraps one string switch for the second field; its explicit serialVersionUID keeps the stream
     * id stable across compatible edits.
     */
    public static class SecondConfig implements Serializable {
        private static final long serialVersionUID = 8088105182344742361L;
        /**
         * A String, not an int like most outer switches, so its values are compared as text.
         */
        private String cpt_city_switch;

        public String getCpt_city_switch() {
            return cpt_city_switch;
        }

        public void setCpt_city_switch(String cpt_city_switch) {
            this.cpt_city_switch = cpt_city_switch;
        }

    }

    /**
     * Not Serializable and not a field type of this class in the shown code. Unlike SearchAdWord,
     * which is a field type here and so is Serializable.
     */
    public static class SearchKeywords {
        /**
         * placeholder : 火热新品，震撼入心，不容错过
         * type : 1
         */

        private String placeholder;
        /**
         * type is a String too, so the 1 in the example above is stored as "1".
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }
    }
}
