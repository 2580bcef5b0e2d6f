/*
 * Holds one loan product's details as a plain mutable bean: nearly every value, including amounts,
 * rates shown as text, times and range bounds, is kept as a String. Only praise, rate and the
 * feature list have other types. Each getter returns its field as stored and each setter assigns
 * it without checks or conversion, so any parsing or formatting happens in the caller.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so an instance can go through Java object serialization; that succeeds
 * only if the List placed in l_feature is itself serializable.
 */
public class Loan implements Serializable {
    private String l_id; //id
    private String l_title; //标题
    private String l_remark; //简介
    private String l_addtime; //添加时间
    private String l_moneypay; //最高赔付金额
    private String l_interest; //利率
    private String l_bankname; //银行名称
    private String l_banklogo; //银行logo
    private String l_loantime; //放款时间
    private String l_approvaltime; //预审时间
    /**
     * Feature labels as separate strings; the field holds whatever list reference the setter was
     * given, and stays null until set.
     */
    private List<String> l_feature;
    private String l_othercost; //其它费用
    private String l_repaytype;
    /**
     * A float primitive, so an unset loan reads 0.0 rather than null, and callers can't tell an
     * unset score from a real zero.
     */
    private float l_praise; //好评度
    private String l_amount; // 借款金额
    private String l_deadline; // 贷款期限
    private String l_condition; // 申请条件
    private String l_description; //贷款描述：包含任职要求\投资理财\申请条件\办理所需提交资料\特色
    private String l_infomation; //填写个人信息
    /**
     * Numeric rate, unlike l_interest which is text; it defaults to 0.0 when never set, and this
     * class does not keep the two fields in step.
     */
    private double l_rate; //房贷利率
    /**
     * Lower and upper bounds of the amount range are separate strings; nothing here checks that
     * the left one is below the right one or that either parses as a number.
     */
    private String l_limit_rangeL; //贷款额度范围 左侧
    private String l_limit_rangeR; //贷款额度范围 右侧
    /**
     * Term range bounds, paired the same way as the amount range and likewise unchecked.
     */
    private String l_timeL; // 贷款期限L
    private String l_timeR; // 贷款期限R
    private String l_tel400;


    public String getL_id() {
        return l_id;
    }

    public void setL_id(String l_id) {
        this.l_id = l_id;
    }

    public String getL_title() {
        return l_title;
    }

    public void setL_title(String l_title) {
        this.l_title = l_title;
    }

    public String getL_remark() {
        return l_remark;
    }

    public void setL_remark(String l_remark) {
        this.l_remark = l_remark;
    }

    public String getL_addtime() {
        return l_addtime;
    }

    public void setL_addtime(String l_addtime) {
        this.l_addtime = l_addtime;
    }

    public String getL_moneypay() {
        return l_moneypay;
    }

    public void setL_moneypay(String l_moneypay) {
        this.l_moneypay = l_moneypay;
    }

    public String getL_interest() {
        return l_interest;
    }

    public void setL_interest(String l_interest) {
        this.l_interest = l_interest;
    }

    public String getL_bankname() {
        return l_bankname;
    }

    public void setL_bankname(String l_bankname) {
        this.l_bankname = l_bankname;
    }

    public String getL_banklogo() {
        return l_banklogo;
    }

    public void setL_banklogo(String l_banklogo) {
        this.l_banklogo = l_banklogo;
    }

    public String getL_loantime() {
        return l_loantime;
    }

    public void setL_loantime(String l_loantime) {
        this.l_loantime = l_loantime;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this loan.
     */
    public List<String> getL_feature() {
        return l_feature;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up in
     * this loan.
     */
    public void setL_feature(List<String> l_feature) {
        this.l_feature = l_feature;
    }

    public String getL_othercost() {
        return l_othercost;
    }

    public void setL_othercost(String l_othercost) {
        this.l_othercost = l_othercost;
    }

    public String getL_repaytype() {
        return l_repaytype;
    }

    public void setL_repaytype(String l_repaytype) {
        this.l_repaytype = l_repaytype;
    }

    public String getL_approvaltime() {
        return l_approvaltime;
    }

    public void setL_approvaltime(String l_approvaltime) {
        this.l_approvaltime = l_approvaltime;
    }

    public float getL_praise() {
        return l_praise;
    }

    public void setL_praise(float l_praise) {
        this.l_praise = l_praise;
    }

    public String getL_amount() {
        return l_amount;
    }

    public void setL_amount(String l_amount) {
        this.l_amount = l_amount;
    }

    public String getL_deadline() {
        return l_deadline;
    }

    public void setL_deadline(String l_deadline) {
        this.l_deadline = l_deadline;
    }

    public String getL_condition() {
        return l_condition;
    }

    public void setL_condition(String l_condition) {
        this.l_condition = l_condition;
    }

    public String getL_description() {
        return l_description;
    }

    public void setL_description(String l_description) {
        this.l_description = l_description;
    }

    public String getL_infomation() {
        return l_infomation;
    }

    public void setL_infomation(String l_infomation) {
        this.l_infomation = l_infomation;
    }

    public double getL_rate() {
        return l_rate;
    }

    public void setL_rate(double l_rate) {
        this.l_rate = l_rate;
    }

    public String getL_limit_rangeL() {
        return l_limit_rangeL;
    }

    public void setL_limit_rangeL(String l_limit_rangeL) {
        this.l_limit_rangeL = l_limit_rangeL;
    }

    public String getL_limit_rangeR() {
        return l_limit_rangeR;
    }

    public void setL_limit_rangeR(String l_limit_rangeR) {
        this.l_limit_rangeR = l_limit_rangeR;
    }

    public String getL_timeL() {
        return l_timeL;
    }

    public void setL_timeL(String l_timeL) {
        this.l_timeL = l_timeL;
    }

    public String getL_timeR() {
        return l_timeR;
    }

    public void setL_timeR(String l_timeR) {
        this.l_timeR = l_timeR;
    }

    public String getL_tel400() {
        return l_tel400;
    }

    public void setL_tel400(String l_tel400) {
        this.l_tel400 = l_tel400;
    }
}
