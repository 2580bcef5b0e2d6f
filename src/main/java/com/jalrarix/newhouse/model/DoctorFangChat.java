/*
 * Represents one question-and-answer entry: the question, the reply with its author, time and
 * avatar, plus two int state codes and a paging flag. equals and hashCode both cover all nine
 * fields, so entries can be compared or deduplicated by content. The fixed serialVersionUID keeps
 * serialized copies readable across field changes.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class DoctorFangChat implements Serializable {

    private static final long serialVersionUID = 5525291503392555999L;

    /**
     * 问题阅读状态 1：该问题还没有回复 2：该问题已被回复且管理员还未读该条问题 3：该问题已被回复且管理已读该条问题
     */
    private int    status;
    /**
     * 是否还有下一页
     */
    private boolean hasMoreData  = true;
    /**
     * 提出的问题
     */
    private String question;
    /**
     * 回复人姓名
     */
    private String sayer;
    /**
     * 回复内容
     */
    private String content;
    /**
     * 問題答複時間
     */
    private String addtime;
    /**
     * 頭像下的图标的点击id
     */
    private String showdetailid;
    /**
     * iconimg地址
     */
    private String headimg;
    /**
     * 问题现在的状态 1、已回复 2、提问中
     */
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getShowdetailid() {
        return showdetailid;
    }

    public void setShowdetailid(String showdetailid) {
        this.showdetailid = showdetailid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Starts true for a new instance, so an entry whose flag is never set reports that another
     * page exists.
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSayer() {
        return sayer;
    }

    public void setSayer(String sayer) {
        this.sayer = sayer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Checks the three primitives first, then each nullable string with a null-safe test. The
     * first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a subclass instance never equals a
        // DoctorFangChat, and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        DoctorFangChat that = (DoctorFangChat) o;

        if (status != that.status) return false;
        if (hasMoreData != that.hasMoreData) return false;
        if (type != that.type) return false;
        if (question != null ? !question.equals(that.question) : that.question != null)
            return false;
        if (sayer != null ? !sayer.equals(that.sayer) : that.sayer != null) return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (addtime != null ? !addtime.equals(that.addtime) : that.addtime != null) return false;
        if (showdetailid != null ? !showdetailid.equals(that.showdetailid) : that.showdetailid != null)
            return false;
        return headimg != null ? headimg.equals(that.headimg) : that.headimg == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in a different order from equals, with type coming after content. This
        // is harmless because equals and hashCode only need to cover the same set of fields.
        // hasMoreData adds 1 or 0. For example, status 1 with hasMoreData true gives 31 × 1 + 1 =
        // 32 after the first two steps, and each later field multiplies by 31 again.
        int result = status;
        result = 31 * result + (hasMoreData ? 1 : 0);
        result = 31 * result + (question != null ? question.hashCode() : 0);
        result = 31 * result + (sayer != null ? sayer.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (addtime != null ? addtime.hashCode() : 0);
        result = 31 * result + (showdetailid != null ? showdetailid.hashCode() : 0);
        result = 31 * result + (headimg != null ? headimg.hashCode() : 0);
        return result;
    }
}
