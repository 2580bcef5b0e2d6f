/*
 * Collects one layout detail payload: descriptive p_ strings, sharing fields, VR data reused from
 * HouseType.VRInfo, a card from the House model, related layouts, a tag list, a loan calculator
 * result, project photos and room lists. The nested PTaglistBean, CalculatorBean with its
 * LoanData, and RoomsNavBean carry the sub-structures. Each is Serializable so the whole graph can
 * be serialized together. ProjectPhoto, House.CardInfo, LouDongRoomList.RoomlistEntity and HxBlock
 * come from other classes and must also be Serializable for that to succeed. Getters return stored
 * references, so lists are shared with the caller and any field may be null.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.ProjectPhoto;

import java.io.Serializable;
import java.util.List;

public class HuXingBean implements Serializable {
    /**
     * The sharing fields p_sharedlink and miniSharePath are plain Strings with no format check;
     * whatever is stored is returned unchanged.
     */
    private String p_sharedlink;
    private String p_content;
    private String p_name;
    private String p_type;
    private String p_thumb;
    private String p_url;
    private String p_tag;
    private String p_area;
    private String p_layout;
    private String p_yh;
    /**
     * As in HouseType, the _str variants and plain pic_hx fields are independent; this class adds
     * pic_hx_building alongside them.
     */
    private String pic_hx_stat_str;
    private String pic_hx_totalprice_str;
    private String pic_hx_stat;
    private String pic_hx_totalprice;
    private String pic_hx_building;
    private String p_scale_info;
    public String getP_scale_info() {
        return p_scale_info;
    }

    public void setP_scale_info(String p_scale_info) {
        this.p_scale_info = p_scale_info;
    }

    public String getMiniSharePath() {
        return miniSharePath;
    }

    public void setMiniSharePath(String miniSharePath) {
        this.miniSharePath = miniSharePath;
    }

    /**
     * Declared after its accessors; member order has no effect in Java, so the pair above still
     * reads and writes this field.
     */
    private String miniSharePath;
    /**
     * A String flag separate from the int is_vr below; the two are never reconciled here, so each
     * must be read on its own.
     */
    private String isVRShow; // 是否显示VR
    private int is_vr;  //1是VR,0不是
    /**
     * Uses HouseType.VRInfo, so its getters yield "" rather than null for empty values, though
     * this field itself may be null.
     */
    private HouseType.VRInfo vr_info;
    /**
     * Card data typed from the House model; null when absent.
     */
    private House.CardInfo cardInfo;  //名片信息
    private String itemname;
    private String channel;
    /**
     * prj_id and listid are separate String ids, neither derived from the other.
     */
    private String prj_id;
    private String listid;
    /**
     * No setter writes this private field, and its getter is named getH_hx. It can only be filled
     * by reflection, such as a JSON mapper that binds by the field name other_hx.
     */
    private List<HouseType> other_hx;
    private List<PTaglistBean> p_taglist;
    /**
     * Nested result object; its data may be null even when the calculator object itself is
     * present.
     */
    private CalculatorBean calculator;

    /**
     * Each of these lists may be null as well as empty; callers need to check both before
     * iterating.
     */
    private List<ProjectPhoto> project_picture;
    /**
     * Rooms reuse LouDongRoomList.RoomlistEntity, while rooms_nav groups HxBlock entries under
     * named nav items.
     */
    private List<LouDongRoomList.RoomlistEntity> rooms;
    private List<RoomsNavBean> rooms_nav;


    public String getIsVRShow() {
        return isVRShow;
    }

    public void setIsVRShow(String isVRShow) {
        this.isVRShow = isVRShow;
    }

    public int getIs_vr() {
        return is_vr;
    }

    public void setIs_vr(int is_vr) {
        this.is_vr = is_vr;
    }

    public HouseType.VRInfo getVr_info() {
        return vr_info;
    }

    public void setVr_info(HouseType.VRInfo vr_info) {
        this.vr_info = vr_info;
    }

    public House.CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(House.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * Returns the other_hx list directly, or null if it was never filled.
     */
    public List<HouseType> getH_hx() {
        return other_hx;
    }

    public String getP_sharedlink() {
        return p_sharedlink;
    }

    public void setP_sharedlink(String p_sharedlink) {
        this.p_sharedlink = p_sharedlink;
    }

    /**
     * Both values are Strings, including the numeric-looking tag_id, so compare ids as text.
     */
    public static class PTaglistBean implements Serializable {
        /**
         * tag_id : 221
         * tag_cont : 公交4路(1403.1米)
         */

        private String tag_id;
        private String tag_cont;

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_cont() {
            return tag_cont;
        }

        public void setTag_cont(String tag_cont) {
            this.tag_cont = tag_cont;
        }
    }

    /**
     * Wraps a calculation response: result code, message and LoanData payload. The result is an
     * int that stays 0 when unset.
     */
    public static class CalculatorBean implements Serializable {
        /**
         * Accessors precede the fields they read; declaration order does not matter in Java.
         */
        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        private int result;
        private String msg;
        private LoanData data;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public LoanData getData() {
            return data;
        }

        public void setData(LoanData data) {
            this.data = data;
        }

        /**
         * Each loan figure is a String, so any arithmetic or formatting needs parsing first, and a
         * malformed value fails at the caller, not here.
         */
        public static class LoanData implements Serializable {
            private String payprice;
            private String loanprice;
            private String year;
            private String cheng;
            private String monthlypayment;
            private String rate;

            public String getPayprice() {
                return payprice;
            }

            public void setPayprice(String payprice) {
                this.payprice = payprice;
            }

            public String getLoanprice() {
                return loanprice;
            }

            public void setLoanprice(String loanprice) {
                this.loanprice = loanprice;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getCheng() {
                return cheng;
            }

            public void setCheng(String cheng) {
                this.cheng = cheng;
            }

            public String getMonthlypayment() {
                return monthlypayment;
            }

            public void setMonthlypayment(String monthlypayment) {
                this.monthlypayment = monthlypayment;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }
        }
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getP_thumb() {
        return p_thumb;
    }

    public void setP_thumb(String p_thumb) {
        this.p_thumb = p_thumb;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    public List<ProjectPhoto> getProject_picture() {
        return project_picture;
    }

    public void setProject_picture(List<ProjectPhoto> project_picture) {
        this.project_picture = project_picture;
    }

    public String getP_tag() {
        return p_tag;
    }

    public void setP_tag(String p_tag) {
        this.p_tag = p_tag;
    }

    public String getP_area() {
        return p_area;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
    }

    public String getP_layout() {
        return p_layout;
    }

    public void setP_layout(String p_layout) {
        this.p_layout = p_layout;
    }

    public String getP_yh() {
        return p_yh;
    }

    public void setP_yh(String p_yh) {
        this.p_yh = p_yh;
    }

    public String getP_content() {
        return p_content;
    }

    public void setP_content(String p_content) {
        this.p_content = p_content;
    }

    public String getPic_hx_stat_str() {
        return pic_hx_stat_str;
    }

    public void setPic_hx_stat_str(String pic_hx_stat_str) {
        this.pic_hx_stat_str = pic_hx_stat_str;
    }

    public String getPic_hx_totalprice_str() {
        return pic_hx_totalprice_str;
    }

    public void setPic_hx_totalprice_str(String pic_hx_totalprice_str) {
        this.pic_hx_totalprice_str = pic_hx_totalprice_str;
    }

    public String getPic_hx_stat() {
        return pic_hx_stat;
    }

    public void setPic_hx_stat(String pic_hx_stat) {
        this.pic_hx_stat = pic_hx_stat;
    }

    public String getPic_hx_totalprice() {
        return pic_hx_totalprice;
    }

    public void setPic_hx_totalprice(String pic_hx_totalprice) {
        this.pic_hx_totalprice = pic_hx_totalprice;
    }

    public String getPic_hx_building() {
        return pic_hx_building;
    }

    public void setPic_hx_building(String pic_hx_building) {
        this.pic_hx_building = pic_hx_building;
    }

    public CalculatorBean getCalculator() {
        return calculator;
    }

    public void setCalculator(CalculatorBean calculator) {
        this.calculator = calculator;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPrj_id() {
        return prj_id;
    }

    public void setPrj_id(String prj_id) {
        this.prj_id = prj_id;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public List<PTaglistBean> getP_taglist() {
        return p_taglist;
    }

    public void setP_taglist(List<PTaglistBean> p_taglist) {
        this.p_taglist = p_taglist;
    }

    public List<LouDongRoomList.RoomlistEntity> getRooms() {
        return rooms;
    }

    public void setRooms(List<LouDongRoomList.RoomlistEntity> rooms) {
        this.rooms = rooms;
    }

    public List<RoomsNavBean> getRooms_nav() {
        return rooms_nav;
    }

    public void setRooms_nav(List<RoomsNavBean> rooms_nav) {
        this.rooms_nav = rooms_nav;
    }

    /**
     * In the sample below, each blocklist entry's tab_id equals the outer airscape_id. Two blocks
     * share one n_id while differing in blockname, so n_id alone does not tell them apart.
     */
    public static class RoomsNavBean implements Serializable{
        /**
         * airscape_id : 20180810145835868201
         * name : 2号楼
         * blocklist : [{"elevator_num":2,"feature":"", "gzc":0,"isFind":"","max_area":137,"max_price":0,"min_price":0,"submit_time":"0000-00-00","status":0,"tab_id":"20180810145835868201","person_car":"","n_id":"20180810145835868662","blockname":"1室0厅0卫","min_area":53},{"elevator_num":2,"feature":"","gzc":0,"isFind":"","max_area":137,"max_price":0,"min_price":0,"submit_time":"0000-00-00","status":0,"tab_id":"20180810145835868201","person_car":"","n_id":"20180810145835868662","blockname":"2室0厅0卫","min_area":53}]
         */

        private String airscape_id;
        private String name;
        /**
         * Holds HxBlock items as deserialized; no ordering or deduplication is applied here.
         */
        private List<HxBlock> blocklist;

        public String getAirscape_id() {
            return airscape_id;
        }

        public void setAirscape_id(String airscape_id) {
            this.airscape_id = airscape_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list reference itself, so changes by the caller show up in this
         * object.
         */
        public List<HxBlock> getBlocklist() {
            return blocklist;
        }

        public void setBlocklist(List<HxBlock> blocklist) {
            this.blocklist = blocklist;
        }
    }
}
