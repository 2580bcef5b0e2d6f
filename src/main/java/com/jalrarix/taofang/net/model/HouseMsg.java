/*
 * Final holder for a house message record. Public fields hold price, picture, type title, district
 * and two int flags. Private fields with accessors hold feedback, house id and table, title, usage
 * remark, points-mall titles, a listing comment and its reply, WeChat and phone, house name,
 * publish time and a return result.
 */
package com.jalrarix.taofang.net.model;

public final class HouseMsg{
    /**
     * The six public fields are read and written directly; of them, only typeTitle also has a
     * getter and setter.
     */
    public String price;//均价
    public String housePicture;//图片
    public String typeTitle;
    public String district;//区
    /**
     * isVr and isJS are ints, not booleans, and have no accessors, so callers compare the numbers
     * themselves.
     */
    public int isVr;
    public int isJS;
	private String feedback;
	private String houseid;
	private String housetbl;
	private String title;
    /**
     * All private fields are strings, with no parsing or checks in the accessors.
     */
    private String remark;    // 功能使用说明
    private String jfsc_title;    //积分商城 标题

    private String jfsc_subTitle;    //积分商城 副标题
    private String lppl_reply;    //楼盘评论回复内容
    private String lppl_comment;    //楼盘评论内容
    private String fbs_w;    //微信
    private String fbs_d;    // 电话

    private String houseName;    //楼盘 名称
    /**
     * The publish time is a raw string, so ordering or formatting it is left to the caller.
     */
    private String housePublishTime;    //楼盘 发布时间

    private String return_result;

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getLppl_reply() {
        return lppl_reply;
    }

    public void setLppl_reply(String lppl_reply) {
        this.lppl_reply = lppl_reply;
    }

    public String getLppl_comment() {
        return lppl_comment;
    }

    public void setLppl_comment(String lppl_comment) {
        this.lppl_comment = lppl_comment;
    }

    public String getFbs_w() {
        return fbs_w;
    }

    public void setFbs_w(String fbs_w) {
        this.fbs_w = fbs_w;
    }

    public String getFbs_d() {
        return fbs_d;
    }

    public void setFbs_d(String fbs_d) {
        this.fbs_d = fbs_d;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHousePublishTime() {
        return housePublishTime;
    }

    public void setHousePublishTime(String housePublishTime) {
        this.housePublishTime = housePublishTime;
    }

    /**
     * Getter and setter pairs below only store and return references; a null set is returned as
     * null.
     */
    public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public String getReturn_result() {
		return return_result;
	}
	public void setReturn_result(String return_result) {
		this.return_result = return_result;
	}
	public String getHouseid() {
		return houseid;
	}
	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}
	public String getHousetbl() {
		return housetbl;
	}
	public void setHousetbl(String housetbl) {
		this.housetbl = housetbl;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJfsc_title() {
        return jfsc_title;
    }

    public void setJfsc_title(String jfsc_title) {
        this.jfsc_title = jfsc_title;
    }

    public String getJfsc_subTitle() {
        return jfsc_subTitle;
    }

    public void setJfsc_subTitle(String jfsc_subTitle) {
        this.jfsc_subTitle = jfsc_subTitle;
    }
}
