/*
 * Serializable model of one posted listing, built either through one of four constructors or field
 * by field through setters, with several public fields also read and written directly. Most
 * members are plain accessors, but a few helpers derive display and state values from the stored
 * strings and numbers. getCreateData formats createtime, and getTingShiWei joins room, hall and
 * toilet into one label. canRepublish and the two survey checks compare fixed string codes, and
 * isPush compares the promotion end time against the device clock. Numeric-looking values such as
 * price, area and floor stay strings exactly as supplied, and nothing here parses or validates
 * them.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import com.jalrarix.core.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Accessors and public fields coexist: detail, video, video_status, return_status and others are
 * public, so callers may bypass the getters and setters entirely.
 */
public class PublishHouse implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1262383458935133572L;
    private String            id;

    private String            title;

    private String            createdata;

    /**
     * Holds a raw numeric time value; getCreateData treats 0 as unset and returns an empty string
     * instead of formatting it.
     */
    private int               createtime;

    public String             detail;

    private String            pic;

    private String            remark;

    private String            contactor;

    private String            telno;
    private String            telno_new;

    private String            infotype;

    private String            district;

    private String            price;

    private String            room;

    private String            findroom;

    private String            renttype;

    private String            buildarea;

    private String            blockname;

    /**
     * The constructors and setPics keep the caller's list reference, so later changes made through
     * that list are visible here.
     */
    private List<String>      pics;

    private String            fitment;

    private String            priceunit;

    private String            floormsg;
    private String            intentArea;

    public String getIntentArea() {
        return intentArea;
    }

    public void setIntentArea(String intentArea) {
        this.intentArea = intentArea;
    }

    /**
     * Public yet also exposed through getVideo_status and setVideo_status, so both access paths
     * reach the same value.
     */
    public int                video_status;


    public String             video_status_ch;                            //视频状态
    public String             video_reject_reason;                        //驳回原因

    /**
     * Kept alongside the string infotype; nothing in this class keeps the two in step.
     */
    private int               infoTypeId;

    private boolean           ischeck;

    private String            yesterday_click_num;

    private int               refrashnum;
    /**
     * The getter is isReSend and the setter is setReSend, so tools deriving property names from
     * accessors see the name "reSend".
     */
    private boolean           isReSend;

    public boolean isReSend() {
        return isReSend;
    }

    public void setReSend(boolean reSend) {
        isReSend = reSend;
    }



    private int               normal_refresh_num;

    public int getNormal_refresh_num() {
        return normal_refresh_num;
    }

    public void setNormal_refresh_num(int normal_refresh_num) {
        this.normal_refresh_num = normal_refresh_num;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getVideo_status_ch() {
        return video_status_ch;
    }

    public void setVideo_status_ch(String video_status_ch) {
        this.video_status_ch = video_status_ch;
    }

    public String getVideo_reject_reason() {
        return video_reject_reason;
    }

    public void setVideo_reject_reason(String video_reject_reason) {
        this.video_reject_reason = video_reject_reason;
    }
    /** 扩展参数 **/
    private String            blockid;

    private String            room2;

    private String            hall;

    private String            toilet;

    private String            lctype;

    private String            subfloor;

    private String            floor;

    private String            totalfloor;

    private long              updatetime;
    /**
     * The field and its getter carry the deprecation mark, while setStatus does not.
     */
    @Deprecated
    private int               status;

    public long               lucupdatetime;

    private String            person_tel;

    /**
     * Read only by canRepublish, which accepts the exact string "1".
     */
    private String            republish;

    private String            price1;

    private String            price2;

    private String            buildarea2;

    private String            buildarea1;


    /**
     * isPush multiplies this by 1000 before comparing it with System.currentTimeMillis, so it is
     * treated as seconds.
     */
    private long              order_end_time;// 促销有效时间

    private String             order_price;   //订单金额

    private String             order_id;      //订单ID

    /**
     * Int counter kept separately from refrashnum and normal_refresh_num; no method here combines
     * them.
     */
    private int                payrefrashnum; //刷新数

    /**客源匹配条数*/
    private String match_num;

    public int show_survey_icon;
    /**
     * 0 无实质  1 未实勘  2 已实勘  3 审核中   4 审核通过
     * &&  can_survey  0无 1可申请
     */
    private String survey_status;
    private String can_survey;

    public int                return_status;                          //是否部分退款   1  标有红点，0 不标红点
    public String             dismount_reason;                        //下架原因
    public String             pay_id;

    public int new_status;

    public int is_money_house;
    public String drawUrl;        //户型图信息
    public String video;                                 //视频信息
    public String features; // 看房时间
    public String getSurvey_status() {
        return survey_status;
    }

    public void setSurvey_status(String survey_status) {
        this.survey_status = survey_status;
    }

    public String getCan_survey() {
        return can_survey;
    }

    public void setCan_survey(String can_survey) {
        this.can_survey = can_survey;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setMatch_num(String match_num) {
        this.match_num = match_num;
    }

    public String getMatch_num() {
        return match_num;
    }

    public String getTelno_new() {
        return telno_new;
    }

    public void setTelno_new(String telno_new) {
        this.telno_new = telno_new;
    }

    public String getDismount_reason() {
        return dismount_reason;
    }

    public void setDismount_reason(String dismount_reason) {
        this.dismount_reason = dismount_reason;
    }

    public int    owner_real;   // 是否业主认证 0 未认证 1 已认证

    public int    refuseType;// 0 没有驳回原因  1 11驳回原因

    /**
     * Leaves every field at its default: null for strings and lists, 0 for numbers, false for
     * flags.
     */
    public PublishHouse() {
    }

    /**
     * Only overload that sets id and findroom; renttype, floormsg and pics stay null.
     */
    public PublishHouse(String id, String title, String remark, String contactor, String telno,
                        String infotype, String district, String price, String room, String findroom,
                        String buildarea) {
        this.id = id;
        this.title = title;
        this.remark = remark;
        this.contactor = contactor;
        this.telno = telno;
        this.infotype = infotype;
        this.district = district;
        this.price = price;
        this.room = room;
        this.findroom = findroom;
        this.buildarea = buildarea;
    }

    /**
     * 出租房
     */
    public PublishHouse(String title, String remark, String contactor, String telno,
                        String infotype, String district, String price, String room, String renttype,
                        String buildarea) {
        // The rental overload sets renttype but not id, so id stays null until setId is called.
        super();
        this.title = title;
        this.remark = remark;
        this.contactor = contactor;
        this.telno = telno;
        this.infotype = infotype;
        this.district = district;
        this.price = price;
        this.room = room;
        this.renttype = renttype;
        this.buildarea = buildarea;
    }

    /**
     * 新房
     */
    public PublishHouse(String title, String remark, String contactor, String telno,
                        String infotype, String district, String price, String room, String floormsg,
                        String buildarea, String blockname, List<String> pics, boolean ischeck, String yesterday_click_num) {
        // The new-home overload adds floormsg, blockname, pics, ischeck and yesterday_click_num
        // but leaves renttype and id null.
        super();
        this.title = title;
        this.remark = remark;
        this.contactor = contactor;
        this.telno = telno;
        this.infotype = infotype;
        this.district = district;
        this.price = price;
        this.room = room;
        this.floormsg = floormsg;
        this.buildarea = buildarea;
        this.blockname = blockname;
        this.pics = pics;
        this.ischeck = ischeck;
        this.yesterday_click_num= yesterday_click_num;
    }

    /**
     * 写字楼
     */
    public PublishHouse(String title, String remark, String contactor, String telno,
                        String infotype, String district, String price, String room, String floormsg,
                        String renttype, String buildarea, String blockname, List<String> pics,
                        String fitment, String priceunit, boolean ischeck, String yesterday_click_num) {
        // The office overload is the widest: it sets everything the new-home one does plus
        // renttype, fitment and priceunit, and still leaves id null.
        super();
        this.title = title;
        this.remark = remark;
        this.contactor = contactor;
        this.telno = telno;
        this.infotype = infotype;
        this.district = district;
        this.price = price;
        this.room = room;
        this.floormsg = floormsg;
        this.renttype = renttype;
        this.buildarea = buildarea;
        this.blockname = blockname;
        this.pics = pics;
        this.fitment = fitment;
        this.priceunit = priceunit;
        this.ischeck = ischeck;
        this.yesterday_click_num = yesterday_click_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCreatetime() {
        return createtime;
    }

    /**
     * Derived from createtime, not from the createdata field, which no method here reads.
     */
    public String getCreateData() {
        if (createtime != 0) {
            // Only reached for a non-zero value; the conversion itself is done by TimeUtil.toDate.
            return TimeUtil.toDate(createtime);
        } else {
            return "";
        }
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFindroom() {
        return findroom;
    }

    public void setFindroom(String findroom) {
        this.findroom = findroom;
    }

    public String getRenttype() {
        return renttype;
    }

    public void setRenttype(String renttype) {
        this.renttype = renttype;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getFloormsg() {
        return floormsg;
    }

    public void setFloormsg(String floormsg) {
        this.floormsg = floormsg;
    }

    public int getInfoTypeId() {
        return infoTypeId;
    }

    public void setInfoTypeId(int infoTypeId) {
        this.infoTypeId = infoTypeId;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public int getRefrashnum() {
        return refrashnum;
    }

    public void setRefrashnum(int refrashnum) {
        this.refrashnum = refrashnum;
    }

    public int getPayrefrashnum() {
        return payrefrashnum;
    }

    public void setPayrefrashnum(int payrefrashnum) {
        this.payrefrashnum = payrefrashnum;
    }

    public long getOrder_end_time() {
        return order_end_time;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getRoom2() {
        return room2;
    }

    public void setRoom2(String room2) {
        this.room2 = room2;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getLctype() {
        return lctype;
    }

    public void setLctype(String lctype) {
        this.lctype = lctype;
    }

    public String getSubfloor() {
        return subfloor;
    }

    public void setSubfloor(String subfloor) {
        this.subfloor = subfloor;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotalfloor() {
        return totalfloor;
    }

    public void setTotalfloor(String totalfloor) {
        this.totalfloor = totalfloor;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    @Deprecated
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPerson_tel() {
        return person_tel;
    }

    public void setPerson_tel(String person_tel) {
        this.person_tel = person_tel;
    }

    public String getRepublish() {
        return republish;
    }

    public void setRepublish(String republish) {
        this.republish = republish;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getBuildarea1() {
        return buildarea1;
    }

    public void setBuildarea1(String buildarea1) {
        this.buildarea1 = buildarea1;
    }

    public String getBuildarea2() {
        return buildarea2;
    }

    public void setBuildarea2(String buildarea2) {
        this.buildarea2 = buildarea2;
    }

    /**
     * Lower-case accessor names follow the field name as written, so bean-style lookups expect
     * "yesterday_click_num" rather than a capitalised form.
     */
    public String getyesterday_click_num() {
        return yesterday_click_num;
    }

    public void setyesterday_click_num(String yesterday_click_num) {
        this.yesterday_click_num = yesterday_click_num;
    }

    public int getReturn_status() {
        return return_status;
    }

    public void setReturn_status(int return_status) {
        this.return_status = return_status;
    }
    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    /**
     * Builds a rooms/halls/toilets label from room, hall and toilet. Example: room "2", hall null,
     * toilet "1" gives "2室0厅1卫". Room "0", hall "" and toilet null gives "" because all three
     * count as absent.
     */
    public String getTingShiWei() {
        String status = "";
        // The empty branch is deliberate: when every part is empty or "0", status stays "" and no
        // label is shown.
        if (((TextUtils.isEmpty(room) || "0".equals(room)) && (TextUtils.isEmpty(hall) || "0".equals(hall)) && (TextUtils.isEmpty(toilet) || "0"
              .equals(toilet)))) {
        } else {
            // An empty part is written as "0", so one non-zero part is enough to produce the full
            // three-part label.
            status = (TextUtils.isEmpty(room) ? "0" : room) + "室" + (TextUtils.isEmpty(hall) ? "0"
                    : hall) + "厅" + (TextUtils.isEmpty(toilet) ? "0" : toilet) + "卫";
        }

        return status;
    }

    public boolean canRepublish() {
        // A null or any other value gives false.
        return "1".equals(republish);
    }

    public boolean isPush() {
        // An unset order_end_time of 0 gives 0 > now, which is false, so a listing without a
        // promotion order never counts as pushed.
        return order_end_time * 1000 > System.currentTimeMillis();
    }

    /**
     * 是否可以申请实勘
     *
     * @return
     */
    public boolean canSurvey() {
        // True only for survey_status "0" together with can_survey "1"; a null in either field
        // gives false.
        return "0".equals(survey_status) && "1".equals(can_survey);
    }

    /**
     * 是否显示申请实勘
     *
     * @return
     */
    public boolean showSurvey() {
        // False only when both fields are exactly "0". A null in either field makes its
        // !"0".equals test true, so the apply option shows; for example, survey_status "2" with
        // can_survey "0" returns true.
        return !"0".equals(survey_status) || !"0".equals(can_survey);
    }

}
