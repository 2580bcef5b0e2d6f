/*
 * Carries the data for one event as plain fields with getters and setters, and can be written with
 * Java serialization. Nearly every accessor just reads or writes its field. The exceptions are
 * getE_s_price and getE_o_price: when e_type is "tjf", they rewrite their price text before
 * returning it. Those getters store the rewritten text back into the field, so a read changes the
 * object's state, and later reads and serialization see the rewritten value. Events can nest:
 * e_lottery holds a further Event, and several fields hold lists of related objects.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding or
 * removing members changes it, and instances serialized earlier then fail to read back.
 */
public class Event implements Serializable {
    private String e_id;
    private String e_title;
    /**
     * Only the exact, case-sensitive text "tjf" makes getE_s_price and getE_o_price rewrite their
     * values.
     */
    private String e_type;
    private List<House> e_about_houses;
    private List<Line> e_lines;
    /**
     * Returned unchanged by its getter; unlike the s and o prices, it is never rewritten for "tjf"
     * events.
     */
    private String e_p_price;
    private String e_s_price;
    private String e_o_price;
    private String e_roomtype;
    private String e_area;
    private List<Photo> e_rooms;
    private House e_house;
    private String e_content;
    private String e_pic;
    /**
     * The three time fields are longs that default to 0 when never set; this class neither
     * converts nor checks them.
     */
    private long e_starttime;
    private long e_endtime;
    private long e_addtime;
    private String e_price;
    private String e_intro;
    private String e_remark;
    private String e_join;
    private String e_tel;
    private Line e_houseline;
    private List<AwardInfo> e_awards;
    private List<AwardLog> e_logs;
    private String e_phone;
    /**
     * Another Event of this same class, held by reference and serialized along with this one.
     */
    private Event e_lottery;
    private List<AwardLog> e_mylogs;
    private String e_lottery_join;
    private String e_uwinnum;
    private String e_winnum;
    private String e_process;
    private String e_statement;
    private String e_issignup;
    /**
     * Unlike the other fields it has no e_ prefix, so its accessors are getState and setState.
     */
    private String state;
    private String e_explain;
    /**
     * An int kept apart from the String e_type; the price getters consult only e_type, never this
     * value, and it defaults to 0.
     */
    private int e_etype;
    private String e_zturl;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getE_type() {
        return e_type;
    }

    public void setE_type(String e_type) {
        this.e_type = e_type;
    }

    public String getE_id() {
        return e_id;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public String getE_title() {
        return e_title;
    }

    public void setE_title(String e_title) {
        this.e_title = e_title;
    }

    public String getE_p_price() {
        return e_p_price;
    }

    public String getE_explain() {
        return e_explain;
    }

    public void setE_explain(String e_explain) {
        this.e_explain = e_explain;
    }

    public void setE_p_price(String e_p_price) {
        this.e_p_price = e_p_price;
    }

    public String getE_s_price() {
        // A null e_type is treated like any type other than "tjf". For
        // any type other than "tjf", the stored value is returned as it is.
        if ("tjf".equals(e_type)) {
            // TextUtils.isEmpty is true for both null and "", so either becomes the "暂无" text,
            // which is then stored in the field.
            if (TextUtils.isEmpty(e_s_price)) {
                e_s_price = "暂无";
            } else {
                // The check looks for "万" anywhere in the text, not only at the end. For example,
                // "120" becomes "120万" and is saved, so a second call finds the suffix and returns
                // "120万" unchanged; "1.2万元" is left as it is.
                if (e_s_price.indexOf("万") == -1) {
                    e_s_price = e_s_price + "万";
                }
            }
        }
        return e_s_price;
    }

    /**
     * Stores the raw text; any "tjf" rewriting happens only later, on the next getE_s_price call.
     */
    public void setE_s_price(String e_s_price) {
        this.e_s_price = e_s_price;
    }

    public String getE_o_price() {
        // Like the other price getter, a null e_type counts as not "tjf". Non-"tjf" events get the
        // raw field back.
        if ("tjf".equals(e_type)) {
            // Same rule as the other price: null or "" is replaced by "暂无", and that text is
            // stored.
            if (TextUtils.isEmpty(e_o_price)) {
                e_o_price = "暂无";
            } else {
                // Example: "300" is stored and returned as "300万", while "300万" passes through
                // untouched.
                if (e_o_price.indexOf("万") == -1) {
                    e_o_price = e_o_price + "万";
                }
            }
        }
        return e_o_price;
    }

    /**
     * Keeps the value exactly as given, so a "tjf" event holds unformatted text until getE_o_price
     * is called.
     */
    public void setE_o_price(String e_o_price) {
        this.e_o_price = e_o_price;
    }

    public String getE_roomtype() {
        return e_roomtype;
    }

    public void setE_roomtype(String e_roomtype) {
        this.e_roomtype = e_roomtype;
    }

    public String getE_area() {
        return e_area;
    }

    public void setE_area(String e_area) {
        this.e_area = e_area;
    }

    public List<Photo> getE_rooms() {
        return e_rooms;
    }

    public void setE_rooms(List<Photo> e_rooms) {
        this.e_rooms = e_rooms;
    }

    public House getE_house() {
        return e_house;
    }

    public void setE_house(House e_house) {
        this.e_house = e_house;
    }

    public String getE_content() {
        return e_content;
    }

    public void setE_content(String e_content) {
        this.e_content = e_content;
    }

    public String getE_pic() {
        return e_pic;
    }

    public void setE_pic(String e_pic) {
        this.e_pic = e_pic;
    }

    public long getE_starttime() {
        return e_starttime;
    }

    public void setE_starttime(long e_starttime) {
        this.e_starttime = e_starttime;
    }

    public long getE_endtime() {
        return e_endtime;
    }

    public void setE_endtime(long e_endtime) {
        this.e_endtime = e_endtime;
    }

    public long getE_addtime() {
        return e_addtime;
    }

    public void setE_addtime(long e_addtime) {
        this.e_addtime = e_addtime;
    }

    public String getE_price() {
        return e_price;
    }

    public void setE_price(String e_price) {
        this.e_price = e_price;
    }

    public String getE_intro() {
        return e_intro;
    }

    public void setE_intro(String e_intro) {
        this.e_intro = e_intro;
    }

    public String getE_remark() {
        return e_remark;
    }

    public void setE_remark(String e_remark) {
        this.e_remark = e_remark;
    }

    public String getE_join() {
        return e_join;
    }

    public void setE_join(String e_join) {
        this.e_join = e_join;
    }

    public String getE_tel() {
        return e_tel;
    }

    public void setE_tel(String e_tel) {
        this.e_tel = e_tel;
    }

    public List<House> getE_about_houses() {
        return e_about_houses;
    }

    public void setE_about_houses(List<House> e_about_houses) {
        this.e_about_houses = e_about_houses;
    }

    public List<Line> getE_lines() {
        return e_lines;
    }

    public void setE_lines(List<Line> e_lines) {
        this.e_lines = e_lines;
    }

    public Line getE_houseline() {
        return e_houseline;
    }

    public void setE_houseline(Line e_houseline) {
        this.e_houseline = e_houseline;
    }

    public List<AwardInfo> getE_awards() {
        return e_awards;
    }

    public void setE_awards(List<AwardInfo> e_awards) {
        this.e_awards = e_awards;
    }

    public List<AwardLog> getE_logs() {
        return e_logs;
    }

    public void setE_logs(List<AwardLog> e_logs) {
        this.e_logs = e_logs;
    }

    public String getE_phone() {
        return e_phone;
    }

    public void setE_phone(String e_phone) {
        this.e_phone = e_phone;
    }

    public Event getE_lottery() {
        return e_lottery;
    }

    public void setE_lottery(Event e_lottery) {
        this.e_lottery = e_lottery;
    }

    public List<AwardLog> getE_mylogs() {
        return e_mylogs;
    }

    public void setE_mylogs(List<AwardLog> e_mylogs) {
        this.e_mylogs = e_mylogs;
    }

    public String getE_lottery_join() {
        return e_lottery_join;
    }

    public void setE_lottery_join(String e_lottery_join) {
        this.e_lottery_join = e_lottery_join;
    }

    public String getE_uwinnum() {
        return e_uwinnum;
    }

    public void setE_uwinnum(String e_uwinnum) {
        this.e_uwinnum = e_uwinnum;
    }

    public String getE_winnum() {
        return e_winnum;
    }

    public void setE_winnum(String e_winnum) {
        this.e_winnum = e_winnum;
    }

    public String getE_process() {
        return e_process;
    }

    public void setE_process(String e_process) {
        this.e_process = e_process;
    }

    public String getE_statement() {
        return e_statement;
    }

    public void setE_statement(String e_statement) {
        this.e_statement = e_statement;
    }

    public String getE_issignup() {
        return e_issignup;
    }

    public void setE_issignup(String e_issignup) {
        this.e_issignup = e_issignup;
    }

    public int getE_etype() {
        return e_etype;
    }

    public void setE_etype(int e_etype) {
        this.e_etype = e_etype;
    }

    public String getE_zturl() {
        return e_zturl;
    }

    public void setE_zturl(String e_zturl) {
        this.e_zturl = e_zturl;
    }
}
