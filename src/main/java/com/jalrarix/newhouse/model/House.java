/*
 * Holds one new-home project as a plain Serializable model, with nested value classes for
 * promotions, HouseHgs contacts, VR entries, photo groups and card info. Gson annotations on a few
 * fields show that it is mapped to JSON keys by field name. Most members are bare accessors, and
 * the logic sits in a few derived getters. getShowPrice and getPriceUnit split one price text,
 * h_price_show or else h_price, into a number and a unit. getConsultant keeps a random consultant
 * pick in a transient field, and getTelByType and getAccidByType return empty while isAgentOpen is
 * true. getYhAction and getKfAction lazily scan activedata to fill yhAction and kfAction.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.HxNav;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.ShopDistribution;
import com.jalrarix.taofang.net.model.ShopItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;

/**
 * Serializable, so every non-transient field type reached from here takes part in Java
 * serialization. pickedConsultant is transient, so it is dropped and chosen again after a round
 * trip.
 */
public class House implements Serializable { // 房源信息接口 类
	private static final boolean DEBUG = false;
	private static final String TAG = "House";
	/**
	 * Stays at 1L; changing it makes previously serialized House objects fail to read back with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public Rank bangdan;

	public NewhouseIconActivity iconActivity;

	/**
	 * Gson fills zhiboDisplay from the key h_zhibo_display, and zhiboStatus below from
	 * h_zhibo_status, not from the field names.
	 */
	@SerializedName("h_zhibo_display")
	public int zhiboDisplay;

	@SerializedName("h_zhibo_status")
	public int zhiboStatus;

	/**
	 * Nested House records for other projects; each element keeps its own state, including its own
	 * consultant pick and lazy activity fields.
	 */
	private List<House> same_dist_house_list;

	public List<House> getSame_dist_house_list() {
		return same_dist_house_list;
	}

	public void setSame_dist_house_list(List<House> same_dist_house_list) {
		this.same_dist_house_list = same_dist_house_list;
	}

	private ConsultantBean consultantBean;


	public ConsultantBean getConsultantBean() {
		return consultantBean;
	}

	public void setConsultantBean(ConsultantBean consultantBean) {
		this.consultantBean = consultantBean;
	}

	/**
	 * isAgentOpen compares this with the current time in seconds, so it is read as epoch seconds,
	 * and 0 counts as unset; the same holds for h_agent_end_time.
	 */
	private long h_agent_start_time;

	public long getH_agent_start_time() {
		return h_agent_start_time;
	}

	public void setH_agent_start_time(long h_agent_start_time) {
		this.h_agent_start_time = h_agent_start_time;
	}

	private long h_agent_end_time;

	public long getH_agent_end_time() {
		return h_agent_end_time;
	}

	public void setH_agent_end_time(long h_agent_end_time) {
		this.h_agent_end_time = h_agent_end_time;
	}

	/**
	 * 当前时间在开始和结束时间之间
	 */
	public boolean isAgentOpen() {
		// Milliseconds divided by 1000 so the comparison is in whole seconds, matching the start
		// and end fields.
		long curTime = (System.currentTimeMillis() / 1000);
		// A bound of 0 means no agent window, so the method reports closed instead of treating 0
		// as the epoch start.
		if (h_agent_start_time == 0 || h_agent_end_time == 0) {
			return false;
		}
		// Both ends are inclusive: with start 100 and end 200, times 100 and 200 give true, and 99
		// and 201 give false. If start is after end, no time passes both tests, so the result
		// stays false.
		boolean isOpen = !(curTime < h_agent_start_time || curTime > h_agent_end_time);
		return isOpen;

	}

	private String h_block;

	public String getH_block() {
		return h_block;
	}

	public void setH_block(String h_block) {
		this.h_block = h_block;
	}


	private String h_goufang_status;

	// 购房状态
	public String getH_goufang_status() {
		return h_goufang_status;
	}

	public void setH_goufang_status(String h_goufang_status) {
		this.h_goufang_status = h_goufang_status;
	}

	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	private String comment_link;

	public String getComment_link() {
		return comment_link;
	}

	public void setComment_link(String comment_link) {
		this.comment_link = comment_link;
	}

	private String comment_mark;

	public String getComment_mark() {
		return comment_mark;
	}

	public void setComment_mark(String comment_mark) {
		this.comment_mark = comment_mark;
	}

	private String comment_status;

	public String getComment_status() {
		return comment_status;
	}

	public void setComment_status(String comment_status) {
		this.comment_status = comment_status;
	}

	private String h_zygw_daikan;

	public String getH_zygw_daikan() {
		return h_zygw_daikan;
	}

	public void setH_zygw_daikan(String h_zygw_daikan) {
		this.h_zygw_daikan = h_zygw_daikan;
	}

	private String h_zygw_display;

	public String getH_zygw_display() {
		return h_zygw_display;
	}

	public void setH_zygw_display(String h_zygw_display) {
		this.h_zygw_display = h_zygw_display;
	}


	private Promotion qq_promotion;


	public Promotion getQq_promotion() {
		return qq_promotion;
	}

	public void setQq_promotion(Promotion qq_promotion) {
		this.qq_promotion = qq_promotion;
	}


	/**
	 * Kept apart from airscapelist further down; each has its own accessors and neither is derived
	 * from the other.
	 */
	private List<LouDongPicInfo> airscapelistall;

	public List<LouDongPicInfo> getAirscapelistall() {
		return airscapelistall;
	}

	public void setAirscapelistall(List<LouDongPicInfo> airscapelistall) {
		this.airscapelistall = airscapelistall;
	}

	protected String h_beianname;

	public String getH_beianname() {
		return h_beianname;
	}

	public void setH_beianname(String h_beianname) {
		this.h_beianname = h_beianname;
	}

	private WxPromotion wx_promotion;

	public WxPromotion getWx_promotion() {
		return wx_promotion;
	}

	public void setWx_promotion(WxPromotion wx_promotion) {
		this.wx_promotion = wx_promotion;
	}

	private String miniSharePath;

	public String getMiniSharePath() {
		return miniSharePath;
	}

	public void setMiniSharePath(String miniSharePath) {
		this.miniSharePath = miniSharePath;
	}

	private String share_link;

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}


	/**
	 * The accessors use the JavaBeans boolean form isShowMoreVr and setShowMoreVr, while Gson
	 * still matches the JSON key isShowMoreVr through the field name.
	 */
	private boolean isShowMoreVr;

	public boolean isShowMoreVr() {
		return isShowMoreVr;
	}

	public void setShowMoreVr(boolean isShowMoreVr) {
		this.isShowMoreVr = isShowMoreVr;
	}

	private List<VRSeeHouseInfo> vrlist;

	public List<VRSeeHouseInfo> getVrlist() {
		return vrlist;
	}

	public void setVrlist(List<VRSeeHouseInfo> vrlist) {
		this.vrlist = vrlist;
	}

	private HousePriceTrendData project_price;


	public String prj_city;

	/**
	 * getShowPrice and getPriceUnit prefer this over h_price whenever it is non-empty.
	 */
	public String h_price_show;

	/**
	 * Returns the number part of the price text. The cut is before the first 万, or if there is
	 * none, before the last 元. '3.5万/㎡' gives '3.5' and '12000元/㎡' gives '12000'.
	 */
	public String getShowPrice() {
		String price = TextUtils.isEmpty(h_price_show)?h_price:h_price_show;
		if (TextUtils.isEmpty(price)) {
			return "价格待定";
		}
		// Text containing 总价 is returned whole, without cutting the unit; getPriceUnit pairs it
		// with 元/套.
		if (price.indexOf("总价") >= 0) {
			return price;
		}
		int indexOf = price.indexOf("万");
		// The fallback uses lastIndexOf, so in text with several 元 the cut is at the last one.
		if (indexOf < 0) {
			indexOf = price.lastIndexOf("元");
		}
		// Requiring an index above 0 keeps at least one character. Text that starts with its unit,
		// or has no unit, falls through to 价格待定.
		if (indexOf > 0) {
			return price.substring(0, indexOf);
		}
		return "价格待定";
	}

	/**
	 * Gives the unit for getShowPrice's number from the same source text. 总价 text gives 元/套,
	 * '3.5万/㎡' gives 万元/㎡ and '12000元/㎡' gives 元/㎡. Null or empty text, or text with neither
	 * marker after index 0, gives an empty string.
	 */
	public String getPriceUnit() {
		String price = TextUtils.isEmpty(h_price_show)?h_price:h_price_show;
		if (TextUtils.isEmpty(price)) {
			return "";
		}
		if (price.indexOf("总价") >= 0) {
			return "元/套";
		}
		// Checked with a position above 0, so a leading 万 is not taken as the unit, and the 元 test
		// runs next.
		if (price.indexOf("万") > 0 ){
			return "万元/㎡";
		}
		if (price.indexOf("元") > 0) {
			return "元/㎡";
		}
		return "";
	}

	protected String h_chara;

	// 户型拆分
	private List<com.jalrarix.taofang.net.model.HouseType> h_hx;

	private int lastLineType;

	public int getLastLineType() {
		return lastLineType;
	}

	public void setLastLineType(int lastLineType) {
		this.lastLineType = lastLineType;
	}

	public String getIs_ad() {
		return is_ad;
	}

	public void setIs_ad(String is_ad) {
		this.is_ad = is_ad;
	}

	private String is_ad;


	private List<NewhouseListAd> ad_pic;

	public List<NewhouseListAd> getAd_pic() {
		return ad_pic;
	}

	public void setAd_pic(List<NewhouseListAd> ad_pic) {
		this.ad_pic = ad_pic;
	}

	public HouseHgs getHgsRecommend() {
		return HgsRecommend;
	}

	/**
	 * Kept apart from Hgs; getTelByType, getAccidByType and the other logic here read only Hgs,
	 * never this recommendation.
	 */
	private HouseHgs HgsRecommend;

	public void setHgsRecommend(HouseHgs hgs) {
		HgsRecommend = hgs;
	}


	/**
	 * getTelByType, getAccidByType and showZhimai compare this with the string "1". Any other
	 * value, null included, takes the other path.
	 */
	private String is_hgs;

	public String getIs_hgs() {
		return is_hgs;
	}

	public void setIs_hgs(String is_hgs) {
		this.is_hgs = is_hgs;
	}


	private List<Photo> vr_hx;

	public List<Photo> getVr_hx() {
		return vr_hx;
	}

	public void setVr_hx(List<Photo> vr_hx) {
		this.vr_hx = vr_hx;
	}


	private String isVRShow;


	public String getIsVRShow() {
		return isVRShow;
	}

	public void setIsVRShow(String isVRShow) {
		this.isVRShow = isVRShow;
	}


	private String h_hotWords; // 热门关键字

	private CardInfo cardInfo;

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	private String recommendReason;

	public String getRecommendReason() {
		return recommendReason;
	}

	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}

	private String h_infostr;

	public String getH_infostr() {
		return h_infostr;
	}

	public void setH_infostr(String h_infostr) {
		this.h_infostr = h_infostr;
	}

	private String h_rooms_str;

	public String getH_rooms_str() {
		return h_rooms_str;
	}

	public void setH_rooms_str(String h_rooms_str) {
		this.h_rooms_str = h_rooms_str;
	}

	private String h_sms;

	public String getH_sms() {
		return h_sms;
	}

	public void setH_sms(String h_sms) {
		this.h_sms = h_sms;
	}

	private String h_has_kft;

	public String getH_has_kft() {
		return h_has_kft;
	}

	public void setH_has_kft(String h_has_kft) {
		this.h_has_kft = h_has_kft;
	}

	private String prj_pinyin;


	public String getPrj_pinyin() {
		return prj_pinyin;
	}

	public void setPrj_pinyin(String prj_pinyin) {
		this.prj_pinyin = prj_pinyin;
	}

	/**
	 * Gson fills this from h_channel_str, or from h_channel_name when that key is used instead. If
	 * both keys appear, the one read last wins.
	 */
	@SerializedName(alternate = { "h_channel_name" }, value = "h_channel_str")
	protected String h_channel_str;

	/**
	 * 户型导航
	 */
	private List<HxNav> h_hx_nav;

	public List<HxNav> getH_hx_nav() {
		return h_hx_nav;
	}

	// 户型数
	private int h_hx_count;

	public int getH_hx_count() {
		return h_hx_count;
	}

	public void setH_hx_count(int h_hx_count) {
		this.h_hx_count = h_hx_count;
	}

	private String xf_hx_conf;

	public String getXf_hx_conf() {
		return xf_hx_conf;
	}

	public List<com.jalrarix.taofang.net.model.HouseType> getH_hx() {
		return h_hx;
	}


	public Promotion getPromotion() {
		return promotion;
	}

	private Promotion promotion;

	private String h_rooms_count; // 可购房源套数

	public String getH_rooms_count() {
		return h_rooms_count;
	}

	// 在线代付
	private OnlinePurchaseBean zxdf;

	public OnlinePurchaseBean getZxdf() {
		return zxdf;
	}

	public void setZxdf(OnlinePurchaseBean zxdf) {
		this.zxdf = zxdf;
	}

	/**
	 * getConsultant and getTelByType compare this with "1". When it matches, zxdf data replaces
	 * the normal consultant and phone number.
	 */
	private String is_zxdf;

	public String getIs_zxdf() {
		return is_zxdf;
	}

	public void setIs_zxdf(String is_zxdf) {
		this.is_zxdf = is_zxdf;
	}

	private String prj_id;

	public String getPrj_id() {
		return prj_id;
	}

	public void setPrj_id(String prj_id) {
		this.prj_id = prj_id;
	}

	private String jiaobiao;

	public String getJiaobiao() {
		return jiaobiao;
	}

	public void setJiaobiao(String jiaobiao) {
		this.jiaobiao = jiaobiao;
	}

	private List<YaoFuLi> yaofuliData;

	public List<YaoFuLi> getYaofuliData() {
		return yaofuliData;
	}

	public void setYaofuliData(List<YaoFuLi> yaofuliData) {
		this.yaofuliData = yaofuliData;
	}


	private List<HouseComment> h_dphouse;

	private List<HouseCommentItem> h_dp;

	public List<HouseComment> getH_dphouse() {
		return h_dphouse;
	}

	public List<HouseCommentItem> getH_dp() {
		return h_dp;
	}

	public void setH_dp(List<HouseCommentItem> h_dp) {
		this.h_dp = h_dp;
	}

	public void setH_dphouse(List<HouseComment> h_dphouse) {
		this.h_dphouse = h_dphouse;
	}


	/**
	 * Starts true. Gson keeps this default when the key is absent, because House has a no-argument
	 * constructor that runs field initializers.
	 */
	private boolean hasMoreData = true;

	public boolean isHasMoreData() {
		return hasMoreData;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}


	private List<ActionList> activedata;

	public List<ActionList> getActivedata() {
		return activedata;
	}

	public void setActivedata(List<ActionList> activedata) {
		this.activedata = activedata;
	}

	private List<ProjectPhotoClassify> picture_list;

	public List<ProjectPhotoClassify> getPicture_list() {
		return picture_list;
	}

	public void setPicture_list(List<ProjectPhotoClassify> picture_list) {
		this.picture_list = picture_list;
	}

	private List<Photo> h_qjkf; // 全景开放 vr

	public List<Photo> getH_qjkf() {
		return h_qjkf;
	}

	public void setH_qjkf(List<Photo> h_qjkf) {
		this.h_qjkf = h_qjkf;
	}

	private int h_has_qjkf;

	public int getH_has_qjkf() {
		return h_has_qjkf;
	}

	public void setH_has_qjkf(int h_has_qjkf) {
		this.h_has_qjkf = h_has_qjkf;
	}

	protected String h_id;

	protected String h_dist;

	protected String h_name;

	protected String h_pic;

	private String h_share_pic;

	/**
	 * Numeric distance set through setDistance. It is independent of the string h_distance, whose
	 * getter maps null to an empty string.
	 */
	private double distance;

	private String h_business;

	private String h_type;

	private String h_deli_date;

	@Expose
	public int house_type; // 房源类型

	public String h_pinyin;


	protected String h_price;

	/**
	 * Kept as text, like h_long below. getH_lat and getH_long parse it on every call and fall back
	 * to 0.
	 */
	private String h_lat;

	private String h_long;

	private String h_channel;

	/**
	 * showShangye checks this alongside h_channel; either one being "4" is enough.
	 */
	protected  String h_channel_new;

	private String h_prj_channel;// 频道类别 住宅还是商业或办公


	private String h_kfs;

	private String h_dls;
	private String h_wy;

	private String h_project_address;

	private String h_licence;

	private String h_tel;

	private String h_sale_address;

	private String h_traffic;

	private String h_intro;

	private String h_forumid;

	private String h_price_trend_pic;

	private ShopDistribution fb_airscape;//周边环境

	// 车位配比
	private String h_carport_rate;

	// 车位
	private String h_carport;

	// 总面积
	private String h_floorarea;

	// 建筑面积
	private String h_built_area;

	// 绿化率
	private String h_green_rate;

	// 容积率
	private String h_plot_rate;

	// 总户数
	private String h_total_house;

	// 物业类别
	private String h_build_type;

	// 付款方式
	private String h_pay_type;

	// 预售证
	private String h_presaleno;


	private String h_property;
	private String h_servprice;// 服务费


	private List<Event> h_coupon;// 看房卷


	private int ontime;


	private List<Photo> h_rooms;// 房源户型

	private String h_bundled;

	private String h_bundledstr;

	private String h_deli_standard; // 交付标准

	private String h_rentalstyle; // 租赁方式
	private String h_salestat_str; // 开盘状态中文
	private String h_salestat; // 销售状态


	private long h_sale_starttime;

	private int h_bespeak;

	public String getH_bespeakgift() {
		return h_bespeakgift;
	}

	public void setH_bespeakgift(String h_bespeakgift) {
		this.h_bespeakgift = h_bespeakgift;
	}

	private String h_bespeakgift;


	private Event line_event;// 活动专线

	private int is_vr;

	private List<ShopHouse> shopcluster;

	private String h_vip; // VIP开通
	/**
	 * getH_fgj returns this list only under one analysis channel; otherwise that getter returns
	 * h_zygw instead.
	 */
	private List<Consultant> h_fgj;

	private List<Consultant> h_zygw;


	private NewBlockInfo esfinfo;

	private List<SaleInfo> h_news;
	private List<Event> h_tlf;
	private List<Event> h_tjf;

	private List<Event> h_event;

	private List<House> h_recomm_houselist;

	private String h_gh_rate;
	private String h_bus; //乘车路线
	private String h_subway; //地铁路线
	private String h_school_map;//教育地图
	private String h_other; //其他项目信息

	private String h_metro; // 地铁

	private String h_school;

	private List<House> list;

	public List<House> getList() {
		return list;
	}

	public void setList(List<House> list) {
		this.list = list;
	}

	private String h_metro_tag;
	private String h_school_tag;

	private List<Thread> h_bbs;

	private List<HouseQA> h_bdt;

	/**
	 * Starts as an empty list, so getConsultant finds no candidate instead of null when the key is
	 * absent. A JSON null or setH_fbs_new(null) can still make it null, and getConsultant checks
	 * for that.
	 */
	private List<Consultant> h_fbs_new= new ArrayList<>();

	/**
	 * Caches getConsultant's random choice so repeated calls agree. transient keeps it out of Java
	 * serialization and, by Gson's default, out of JSON, so a restored House picks again.
	 */
	private transient Consultant pickedConsultant;

	private int has_kanfang;

	private int has_tuangou;

	private int has_tejia;

	protected String h_yhinfo;

	private String h_saledate; // 开盘时间

	private String h_has_video; // 视频

	private List<Photo> h_videos; // 视频

	private int h_has_im_online;

	/**
	 * initAction fills these lazily from activedata the first time either getter finds its field
	 * null, unless a setter has supplied a value first.
	 */
	private ActionDetailList yhAction;
	private ActionDetailList kfAction;


	private List<ProjectPhoto> project_picture; // 项目周边

	private String xf_zygwim_conf;
	private String xf_fbsim_conf;

	private List<Ad> project_ad;

	private List<NewHouseAd> activity_recommend; // 活动推荐

	private List<LouDongPicInfo> airscapelist;

	private boolean isCheck;

	/**
	 * Two-string holder for name and number, with its own serialVersionUID so it serializes as
	 * part of House.
	 */
	public static class WxPromotion implements Serializable {

		private String name;

		private String number;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		private static final long serialVersionUID = 729883460520304862L;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	/**
	 * Defaults to 1 when the response omits it or when a House is built in code.
	 */
	private int bottom_type = 1;

	public int getBottom_type() {
		return bottom_type;
	}

	public void setBottom_type(int bottom_type) {
		this.bottom_type = bottom_type;
	}

	public ShopDistribution getFb_airscape() {
		return fb_airscape;
	}

	public void setFb_airscape(ShopDistribution fb_airscape) {
		this.fb_airscape = fb_airscape;
	}

	public NewBlockInfo getEsfinfo() {
		return esfinfo;
	}

	public void setEsfinfo(NewBlockInfo esfinfo) {
		this.esfinfo = esfinfo;
	}

	public List<Promotion> getAll_promotion() {
		return all_promotion;
	}

	public void setAll_promotion(List<Promotion> all_promotion) {
		this.all_promotion = all_promotion;
	}

	private List<Promotion> all_promotion;



	/**
	 * Leaves every field at its initializer, so hasMoreData is true, bottom_type is 1 and
	 * h_fbs_new is an empty list for any code, Gson included, that creates House through it.
	 */
	public House() {
	}

	/**
	 * Sets only id and name; every other field keeps its initializer or Java default.
	 */
	public House(String h_id, String h_name) {
		this.h_id = h_id;
		this.h_name = h_name;
	}

	/**
	 * With several h_fbs_new entries, a random one is chosen once and kept while it stays in the
	 * list, so repeated calls return the same consultant. The online-payment guide, when present,
	 * overrides that pick.
	 * Returns null when the list is empty or null and there is no guide.
	 */
	public Consultant getConsultant() {
		Consultant consultant = null;
		// A null or empty list skips the pick and leaves consultant null for the guide check
		// below.
		if (h_fbs_new != null && h_fbs_new.size() > 0) {
			// Picks again when nothing is cached or the cached consultant has left the list, for
			// example after setH_fbs_new. contains uses Consultant.equals, so an equal but new
			// object still counts as present.
			if (pickedConsultant == null || !h_fbs_new.contains(pickedConsultant)) {
				// nextInt(n) returns a value from 0 to n-1, so with three consultants the index is
				// 0, 1 or 2.
				int randomIndex = RandomUtils.nextInt(h_fbs_new.size());
				pickedConsultant = h_fbs_new.get(randomIndex);
			}
			consultant = pickedConsultant;
		}
		// 在线代付时使用代付顾问的信息
		if ("1".equals(is_zxdf) && zxdf != null && zxdf.getGuide() != null) {
			// Builds a fresh Consultant on every call from the guide's cover, imid, phone and
			// name. It is not stored in pickedConsultant, so two calls return different objects
			// and the random pick stays untouched for when no guide is present.
			consultant = new Consultant();
			consultant.setU_headimg(zxdf.getGuide().getCover());
			consultant.setU_id(zxdf.getGuide().getImid());
			consultant.setU_telephone(zxdf.getGuide().getPhone());
			consultant.setU_truename(zxdf.getGuide().getName());
		}
		return consultant;
	}

	/**
	 * Picks the number to dial. It is empty while isAgentOpen is true. When is_hgs is not "1", it
	 * is the online-payment line or h_tel. When is_hgs is "1", it is the Hgs entry's cornet, or
	 * empty.
	 */
	public String getTelByType() {
		// Returns before any channel logic, so during the agent window neither h_tel nor any
		// HouseHgs number is offered.
		if (isAgentOpen()) return "";
		if (!"1".equals(is_hgs)) {
			// 在线代付电话需要在后面加上分机号
			if ("1".equals(is_zxdf)) {
				// Joins the fixed number and the extension with a comma, which Android dialers
				// treat as a pause before the extra digits. A short_tel of 123 ends the string
				// with ',123'; with zxdf null the extension is "0".
				return new StringBuilder("400-000-0000,").append(zxdf == null ? "0" : zxdf.getShort_tel()).toString();
			} else {
				// Reads the raw field, so this branch returns null when h_tel is unset, unlike
				// getH_tel, which maps null to "".
				return h_tel;
			}

		} else {
			// Hgs, its entry and the cornet are checked in turn. Any missing link falls through to
			// the empty string at the end.
			if (Hgs != null && Hgs.getEntry() != null  && !TextUtils.isEmpty(Hgs.getEntry().getCornet())) {
				return Hgs.getEntry().getCornet();
			}
		}
		return "";
	}

	/**
	 * Chooses the messaging account the way getTelByType chooses a number. It is empty while the
	 * agent window is open, the Hgs entry's accId when is_hgs is "1", and otherwise the accid of
	 * getConsultant's result.
	 */
	public String getAccidByType() {
		if (isAgentOpen())
			return "";

		if ("1".equals(is_hgs)) {
			// The guard tests cornet, not accId, so the entry's account is returned only when a
			// reception number exists. The accId returned may itself be null or empty.
			if (Hgs != null && Hgs.getEntry() != null &&!TextUtils.isEmpty(Hgs.getEntry().getCornet())) {
				return Hgs.getEntry().getAccId();
			}
		}else {
			// getConsultant keeps its pick, so the accid belongs to the consultant shown elsewhere.
			Consultant consultant = getConsultant();
			if (consultant != null) {
				return consultant.getAccid();
			}

		}
		return "";
	}


	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	public long getH_sale_starttime() {
		return h_sale_starttime;
	}



	public String getH_metro_tag() {
		return h_metro_tag;
	}

	public void setH_metro_tag(String h_metro_tag) {
		this.h_metro_tag = h_metro_tag;
	}

	public String getH_school_tag() {
		return h_school_tag;
	}

	public void setH_school_tag(String h_school_tag) {
		this.h_school_tag = h_school_tag;
	}



	public void setH_sale_starttime(long h_sale_starttime) {
		this.h_sale_starttime = h_sale_starttime;
	}


	public String getH_dist() {
		return h_dist;
	}

	public String getH_channel_str() {
		return h_channel_str;
	}

	public void setH_channel_str(String h_channel_str) {
		this.h_channel_str = h_channel_str;
	}

	public void setH_dist(String h_dist) {
		this.h_dist = h_dist;
	}

	public String getH_name() {
		return h_name;
	}

	public void setH_name(String h_name) {
		this.h_name = h_name;
	}

	public String getH_pic() {
		return h_pic;
	}

	public void setH_pic(String h_pic) {
		this.h_pic = h_pic;
	}

	public String getH_share_pic() {
		return h_share_pic;
	}

	public void setH_share_pic(String h_share_pic) {
		this.h_share_pic = h_share_pic;
	}

	public String getH_business() {
		return h_business;
	}

	public void setH_business(String h_business) {
		this.h_business = h_business;
	}

	public String getH_type() {
		return h_type;
	}

	public void setH_type(String h_type) {
		this.h_type = h_type;
	}

	public String getH_deli_date() {
		return h_deli_date;
	}

	public void setH_deli_date(String h_deli_date) {
		this.h_deli_date = h_deli_date;
	}

	public String getH_price() {
		return h_price;
	}

	public void setH_price(String h_price) {
		this.h_price = h_price;
	}

	public String getH_channel() {
		return h_channel;
	}

	public void setH_channel(String h_channel) {
		this.h_channel = h_channel;
	}

	public String getH_prj_channel() {
		return h_prj_channel;
	}

	public void setH_prj_channel(String h_prj_channel) {
		this.h_prj_channel = h_prj_channel;
	}

	public String getH_kfs() {
		return h_kfs;
	}

	public void setH_kfs(String h_kfs) {
		this.h_kfs = h_kfs;
	}

	public String getH_dls() {
		return h_dls;
	}

	public void setH_dls(String h_dls) {
		this.h_dls = h_dls;
	}

	public String getH_wy() {
		return h_wy;
	}

	public void setH_wy(String h_wy) {
		this.h_wy = h_wy;
	}

	/**
	 * Replaces a null address with "" in the field itself. After the first call, toString
	 * therefore prints h_project_address= with an empty value.
	 */
	public String getH_project_address() {
		if (h_project_address == null) {
			h_project_address = "";
		}
		return h_project_address;
	}

	public void setH_project_address(String h_project_address) {
		this.h_project_address = h_project_address;
	}

	public String getH_licence() {
		return h_licence;
	}

	public void setH_licence(String h_licence) {
		this.h_licence = h_licence;
	}

	/**
	 * Maps null to "" without storing it, unlike getH_project_address.
	 */
	public String getH_tel() {
		return h_tel == null ? "" : h_tel;
	}

	public void setH_tel(String h_tel) {
		this.h_tel = h_tel;
	}

	public String getH_sale_address() {
		return h_sale_address;
	}

	public void setH_sale_address(String h_sale_address) {
		this.h_sale_address = h_sale_address;
	}

	public String getH_pay_type() {
		return h_pay_type;
	}

	public void setH_pay_type(String h_pay_type) {
		this.h_pay_type = h_pay_type;
	}

	public String getH_build_type() {
		return h_build_type;
	}

	public void setH_build_type(String h_build_type) {
		this.h_build_type = h_build_type;
	}

	public String getH_gh_rate() {
		return h_gh_rate;
	}

	public void setH_gh_rate(String h_gh_rate) {
		this.h_gh_rate = h_gh_rate;
	}

	public String getH_total_house() {
		return h_total_house;
	}

	public void setH_total_house(String h_total_house) {
		this.h_total_house = h_total_house;
	}

	public String getH_plot_rate() {
		return h_plot_rate;
	}

	public void setH_plot_rate(String h_plot_rate) {
		this.h_plot_rate = h_plot_rate;
	}

	public String getH_green_rate() {
		return h_green_rate;
	}

	public void setH_green_rate(String h_green_rate) {
		this.h_green_rate = h_green_rate;
	}

	public String getH_built_area() {
		return h_built_area;
	}

	public void setH_built_area(String h_built_area) {
		this.h_built_area = h_built_area;
	}

	public String getH_floorarea() {
		return h_floorarea;
	}

	public void setH_floorarea(String h_floorarea) {
		this.h_floorarea = h_floorarea;
	}

	public String getH_carport() {
		return h_carport;
	}

	public void setH_carport(String h_carport) {
		this.h_carport = h_carport;
	}

	public String getH_carport_rate() {
		return h_carport_rate;
	}

	public void setH_carport_rate(String h_carport_rate) {
		this.h_carport_rate = h_carport_rate;
	}

	/**
	 * Parses the text on every call. Null gives 0 without an exception, and text such as "abc"
	 * throws NumberFormatException, which is printed and also gives 0. Missing, unparsable and
	 * genuine zero values all look the same to callers.
	 */
	public double getH_long() {
		try {
			if (h_long != null) {
				return Double.parseDouble(h_long);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    private String h_distance;

	/**
	 * Null becomes "" for display; the numeric distance field is separate and not derived from
	 * this.
	 */
	public String getH_distance() {
		return h_distance == null ? "" : h_distance;
	}


	public void setH_distance(String h_distance) {
		this.h_distance = h_distance;
	}

	public void setH_long(String h_long) {
		this.h_long = h_long;
	}

	/**
	 * Parses like getH_long: "31.2" gives 31.2, and null or unparsable text gives 0.
	 */
	public double getH_lat() {
		try {
			if (h_lat != null) {
				return Double.parseDouble(h_lat);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setH_lat(String h_lat) {
		this.h_lat = h_lat;
	}

	public String getH_intro() {
		return h_intro;
	}

	public void setH_intro(String h_intro) {
		this.h_intro = h_intro;
	}

	public String getH_traffic() {
		return h_traffic;
	}

	public void setH_traffic(String h_traffic) {
		this.h_traffic = h_traffic;
	}

	public String getH_bundled() {
		return h_bundled;
	}

	public void setH_bundled(String h_bundled) {
		this.h_bundled = h_bundled;
	}

	public String getH_bundledstr() {
		return h_bundledstr;
	}

	public void setH_bundledstr(String h_bundledstr) {
		this.h_bundledstr = h_bundledstr;
	}

	public int getH_pic_num() {
		return h_pic_num;
	}

	public void setH_pic_num(int h_pic_num) {
		this.h_pic_num = h_pic_num;
	}

	public String getH_deli_standard() {
		return h_deli_standard;
	}

	public void setH_deli_standard(String h_deli_standard) {
		this.h_deli_standard = h_deli_standard;
	}

	public String getH_shoptype() {
		return h_shoptype;
	}

	public void setH_shoptype(String h_shoptype) {
		this.h_shoptype = h_shoptype;
	}

	public String getH_rentalstyle() {
		return h_rentalstyle;
	}

	public void setH_rentalstyle(String h_rentalstyle) {
		this.h_rentalstyle = h_rentalstyle;
	}

	public String getH_salestat_str() {
		return h_salestat_str;
	}

	public void setH_salestat_str(String h_salestat_str) {
		this.h_salestat_str = h_salestat_str;
	}

	public String getH_salestat() {
		return h_salestat;
	}

	public void setH_salestat(String h_salestat) {
		this.h_salestat = h_salestat;
	}

	public String getH_channel_new() {
		return h_channel_new;
	}

	public void setH_channel_new(String h_channel_new) {
		this.h_channel_new = h_channel_new;
	}

	public List<SaleInfo> getH_news() {
		return h_news;
	}

	public void setH_news(List<SaleInfo> h_news) {
		this.h_news = h_news;
	}

	public List<Event> getH_tlf() {
		return h_tlf;
	}

	public void setH_tlf(List<Event> h_tlf) {
		this.h_tlf = h_tlf;
	}

	public List<Event> getH_tjf() {
		return h_tjf;
	}

	public void setH_tjf(List<Event> h_tjf) {
		this.h_tjf = h_tjf;
	}

	public List<Event> getH_event() {
		return h_event;
	}

	public void setH_event(List<Event> h_event) {
		this.h_event = h_event;
	}

	public List<Event> getH_coupon() {
		return h_coupon;
	}

	public void setH_coupon(List<Event> h_coupon) {
		this.h_coupon = h_coupon;
	}

	public List<Photo> getH_rooms() {
		return h_rooms;
	}

	public void setH_rooms(List<Photo> h_rooms) {
		this.h_rooms = h_rooms;
	}

	public List<House> getH_recomm_houselist() {
		return h_recomm_houselist;
	}

	public void setH_recomm_houselist(List<House> h_recomm_houselist) {
		this.h_recomm_houselist = h_recomm_houselist;
	}

	public int getH_fav() {
		return h_fav;
	}

	public void setH_fav(int h_fav) {
		this.h_fav = h_fav;
	}

	public int getOntime() {
		return ontime;
	}

	public void setOntime(int ontime) {
		this.ontime = ontime;
	}

	public String getH_yhinfo() {
		return h_yhinfo;
	}

	public void setH_yhinfo(String h_yhinfo) {
		this.h_yhinfo = h_yhinfo;
	}

	public String getH_forumid() {
		return h_forumid;
	}

	public void setH_forumid(String h_forumid) {
		this.h_forumid = h_forumid;
	}

	public String getH_price_trend_pic() {
		return h_price_trend_pic;
	}

	public void setH_price_trend_pic(String h_price_trend_pic) {
		this.h_price_trend_pic = h_price_trend_pic;
	}

	public String getH_chara() {
		return h_chara;
	}

	public void setH_chara(String h_chara) {
		this.h_chara = h_chara;
	}

	public String getH_saledate() {
		return h_saledate;
	}

	public void setH_saledate(String h_saledate) {
		this.h_saledate = h_saledate;
	}

	public List<Thread> getH_bbs() {
		return h_bbs;
	}

	public void setH_bbs(List<Thread> h_bbs) {
		this.h_bbs = h_bbs;
	}

	public List<HouseQA> getH_bdt() {
		return h_bdt;
	}

	public void setH_bdt(List<HouseQA> h_bdt) {
		this.h_bdt = h_bdt;
	}

	public int getHas_kanfang() {
		return has_kanfang;
	}

	public void setHas_kanfang(int has_kanfang) {
		this.has_kanfang = has_kanfang;
	}

	public int getHas_tuangou() {
		return has_tuangou;
	}

	public void setHas_tuangou(int has_tuangou) {
		this.has_tuangou = has_tuangou;
	}

	public int getHas_tejia() {
		return has_tejia;
	}

	public void setHas_tejia(int has_tejia) {
		this.has_tejia = has_tejia;
	}

	public String getH_presaleno() {
		return h_presaleno;
	}

	public void setH_presaleno(String h_presaleno) {
		this.h_presaleno = h_presaleno;
	}

	public String getH_property() {
		return h_property;
	}

	public void setH_property(String h_property) {
		this.h_property = h_property;
	}

	public String getH_servprice() {
		return h_servprice;
	}

	public void setH_servprice(String h_servprice) {
		this.h_servprice = h_servprice;
	}

	public String getH_metro() {
		return h_metro;
	}

	public void setH_metro(String h_metro) {
		this.h_metro = h_metro;
	}

	public String getH_school() {
		return h_school;
	}

	public void setH_school(String h_school) {
		this.h_school = h_school;
	}

	public String getH_vip() {
		return h_vip;
	}

	public void setH_vip(String h_vip) {
		this.h_vip = h_vip;
	}

	/**
	 * Returns h_fgj only when CorePreferences reports the analysis channel 测试内网. Every other
	 * value, PRE环境 included, returns h_zygw, so on those channels setH_fgj does not change what
	 * this getter returns.
	 */
	public List<Consultant> getH_fgj() {

		// Read on every call, so a change to the stored channel switches which list later calls
		// return.
		String channelName = CorePreferences.getAnalyseChannel();
		if ("测试内网".equals(channelName)) {
			return h_fgj;
		} else if ("PRE环境".equals(channelName)) {
			return h_zygw;
		} else {
			return h_zygw;
		}
	}

	public void setH_fgj(List<Consultant> h_fgj) {
		this.h_fgj = h_fgj;
	}

	/**
	 * Returns the same live list as getH_fbs_new. A caller that edits it changes what
	 * getConsultant picks from, and a removed consultant forces a new pick.
	 */
	public List<Consultant> getH_fbs() {
		return this.h_fbs_new;
	}

	public List<Consultant> getH_fbs_new() {
		return h_fbs_new;
	}

	public void setH_fbs_new(List<Consultant> h_fbs_new) {
		this.h_fbs_new = h_fbs_new;
	}

	public String getH_has_video() {
		return h_has_video;
	}

	public void setH_has_video(String h_has_video) {
		this.h_has_video = h_has_video;
	}

	public List<Photo> getH_videos() {
		return h_videos;
	}

	public void setH_videos(List<Photo> h_videos) {
		this.h_videos = h_videos;
	}

	public Event getLine_event() {
		return line_event;
	}

	public void setLine_event(Event line_event) {
		this.line_event = line_event;
	}

	public int getH_has_im_online() {
		return h_has_im_online;
	}

	public void setH_has_im_online(int h_has_im_online) {
		this.h_has_im_online = h_has_im_online;
	}

	public int getH_is_activity() {
		return h_is_activity;
	}

	public void setH_is_activity(int h_is_activity) {
		this.h_is_activity = h_is_activity;
	}

	public int getH_coupon_price() {
		return h_coupon_price;
	}

	public void setH_coupon_price(int h_coupon_price) {
		this.h_coupon_price = h_coupon_price;
	}

	public int getH_bespeak() {
		return h_bespeak;
	}

	public void setH_bespeak(int h_bespeak) {
		this.h_bespeak = h_bespeak;
	}

	public int getIs_vr() {
		return is_vr;
	}

	public void setIs_vr(int is_vr) {
		this.is_vr = is_vr;
	}

	public List<ShopHouse> getShopcluster() {
		return shopcluster;
	}

	public void setShopcluster(List<ShopHouse> shopcluster) {
		this.shopcluster = shopcluster;
	}

	/**
	 * Builds a debug string that lists only non-null object fields and always prints the int and
	 * long fields. h_intro is cut to its first 10 characters followed by .... Fields such as
	 * promotions, h_fbs_new and the activity lists are not printed.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("House [");
		if (h_id != null) {
			builder.append("h_id=");
			builder.append(h_id);
			builder.append(", ");
		}
		if (h_dist != null) {
			builder.append("h_dist=");
			builder.append(h_dist);
			builder.append(", ");
		}
		if (h_name != null) {
			builder.append("h_name=");
			builder.append(h_name);
			builder.append(", ");
		}
		if (h_pic != null) {
			builder.append("h_pic=");
			builder.append(h_pic);
			builder.append(", ");
		}
		if (h_business != null) {
			builder.append("h_business=");
			builder.append(h_business);
			builder.append(", ");
		}
		if (h_type != null) {
			builder.append("h_type=");
			builder.append(h_type);
			builder.append(", ");
		}
		if (h_deli_date != null) {
			builder.append("h_deli_date=");
			builder.append(h_deli_date);
			builder.append(", ");
		}
		if (h_price != null) {
			builder.append("h_price=");
			builder.append(h_price);
			builder.append(", ");
		}
		if (h_channel != null) {
			builder.append("h_channel=");
			builder.append(h_channel);
			builder.append(", ");
		}
		if (h_kfs != null) {
			builder.append("h_kfs=");
			builder.append(h_kfs);
			builder.append(", ");
		}
		if (h_dls != null) {
			builder.append("h_dls=");
			builder.append(h_dls);
			builder.append(", ");
		}
		if (h_wy != null) {
			builder.append("h_wy=");
			builder.append(h_wy);
			builder.append(", ");
		}
		if (h_project_address != null) {
			builder.append("h_project_address=");
			builder.append(h_project_address);
			builder.append(", ");
		}
		if (h_licence != null) {
			builder.append("h_licence=");
			builder.append(h_licence);
			builder.append(", ");
		}
		if (h_tel != null) {
			builder.append("h_tel=");
			builder.append(h_tel);
			builder.append(", ");
		}
		if (h_sale_address != null) {
			builder.append("h_sale_address=");
			builder.append(h_sale_address);
			builder.append(", ");
		}
		if (h_pay_type != null) {
			builder.append("h_pay_type=");
			builder.append(h_pay_type);
			builder.append(", ");
		}
		if (h_build_type != null) {
			builder.append("h_build_type=");
			builder.append(h_build_type);
			builder.append(", ");
		}
		if (h_gh_rate != null) {
			builder.append("h_gh_rate=");
			builder.append(h_gh_rate);
			builder.append(", ");
		}
		if (h_total_house != null) {
			builder.append("h_total_house=");
			builder.append(h_total_house);
			builder.append(", ");
		}
		if (h_plot_rate != null) {
			builder.append("h_plot_rate=");
			builder.append(h_plot_rate);
			builder.append(", ");
		}
		if (h_green_rate != null) {
			builder.append("h_green_rate=");
			builder.append(h_green_rate);
			builder.append(", ");
		}
		if (h_built_area != null) {
			builder.append("h_built_area=");
			builder.append(h_built_area);
			builder.append(", ");
		}
		if (h_floorarea != null) {
			builder.append("h_floorarea=");
			builder.append(h_floorarea);
			builder.append(", ");
		}
		if (h_carport != null) {
			builder.append("h_carport=");
			builder.append(h_carport);
			builder.append(", ");
		}
		if (h_carport_rate != null) {
			builder.append("h_carport_rate=");
			builder.append(h_carport_rate);
			builder.append(", ");
		}
		if (h_long != null) {
			builder.append("h_long=");
			builder.append(h_long);
			builder.append(", ");
		}
		if (h_lat != null) {
			builder.append("h_lat=");
			builder.append(h_lat);
			builder.append(", ");
		}
		if (h_intro != null) {
			builder.append("h_intro=");
			// Math.min handles short texts: a 4-character intro prints whole and a 30-character
			// one prints its first 10, both followed by ....
			builder.append(h_intro.substring(0, Math.min(10, h_intro.length())));
			builder.append("...");
			builder.append(", ");
		}
		if (h_traffic != null) {
			builder.append("h_traffic=");
			builder.append(h_traffic);
			builder.append(", ");
		}
		if (h_bundled != null) {
			builder.append("h_bundled=");
			builder.append(h_bundled);
			builder.append(", ");
		}
		// Primitive fields have no null state, so they are appended every time, 0 included.
		builder.append("h_pic_num=");
		builder.append(h_pic_num);
		builder.append(", ");
		if (h_deli_standard != null) {
			builder.append("h_deli_standard=");
			builder.append(h_deli_standard);
			builder.append(", ");
		}
		if (h_salestat_str != null) {
			builder.append("h_salestat_str=");
			builder.append(h_salestat_str);
			builder.append(", ");
		}
		if (h_salestat != null) {
			builder.append("h_salestat=");
			builder.append(h_salestat);
			builder.append(", ");
		}
		if (h_news != null) {
			builder.append("h_news=");
			builder.append(h_news);
			builder.append(", ");
		}
		if (h_tlf != null) {
			builder.append("h_tlf=");
			builder.append(h_tlf);
			builder.append(", ");
		}
		if (h_tjf != null) {
			builder.append("h_tjf=");
			builder.append(h_tjf);
			builder.append(", ");
		}
		if (h_event != null) {
			builder.append("h_event=");
			builder.append(h_event);
			builder.append(", ");
		}
		if (h_coupon != null) {
			builder.append("h_coupon=");
			builder.append(h_coupon);
			builder.append(", ");
		}
		if (line_event != null) {
			builder.append("line_event=");
			builder.append(line_event);
			builder.append(", ");
		}
		if (h_recomm_houselist != null) {
			builder.append("h_recomm_houselist=");
			builder.append(h_recomm_houselist);
			builder.append(", ");
		}
		if (h_rooms != null) {
			builder.append("h_rooms=");
			builder.append(h_rooms);
			builder.append(", ");
		}
		if (h_bbs != null) {
			builder.append("h_bbs=");
			builder.append(h_bbs);
			builder.append(", ");
		}
		if (h_bdt != null) {
			builder.append("h_bdt=");
			builder.append(h_bdt);
			builder.append(", ");
		}
		builder.append("h_sale_starttime=");
		builder.append(h_sale_starttime);
		builder.append(", h_fav=");
		builder.append(h_fav);
		builder.append(", ontime=");
		builder.append(ontime);
		builder.append(", ");
		if (h_yhinfo != null) {
			builder.append("h_yhinfo=");
			builder.append(h_yhinfo);
			builder.append(", ");
		}
		if (h_forumid != null) {
			builder.append("h_forumid=");
			builder.append(h_forumid);
			builder.append(", ");
		}
		if (h_price_trend_pic != null) {
			builder.append("h_price_trend_pic=");
			builder.append(h_price_trend_pic);
			builder.append(", ");
		}
		if (h_chara != null) {
			builder.append("h_chara=");
			builder.append(h_chara);
			builder.append(", ");
		}
		if (h_saledate != null) {
			builder.append("h_saledate=");
			builder.append(h_saledate);
			builder.append(", ");
		}
		if (h_presaleno != null) {
			builder.append("h_presaleno=");
			builder.append(h_presaleno);
			builder.append(", ");
		}
		if (h_property != null) {
			builder.append("h_property=");
			builder.append(h_property);
			builder.append(", ");
		}
		if (h_servprice != null) {
			builder.append("h_servprice=");
			builder.append(h_servprice);
			builder.append(", ");
		}
		builder.append("has_kanfang=");
		builder.append(has_kanfang);
		builder.append(", has_tuangou=");
		builder.append(has_tuangou);
		builder.append(", has_tejia=");
		builder.append(has_tejia);
		builder.append(", ");
		if (h_metro != null) {
			builder.append("h_metro=");
			builder.append(h_metro);
			builder.append(", ");
		}
		if (h_metro_tag != null) {
			builder.append("h_metro_tag=");
			builder.append(h_metro_tag);
			builder.append(", ");
		}
		if (h_school != null) {
			builder.append("h_school=");
			builder.append(h_school);
			builder.append(", ");
		}
		if (h_school_tag != null) {
			builder.append("h_school_tag=");
			builder.append(h_school_tag);
			builder.append(", ");
		}
		if (h_vip != null) {
			builder.append("h_vip=");
			builder.append(h_vip);
			builder.append(", ");
		}
		if (h_fgj != null) {
			builder.append("h_fgj=");
			builder.append(h_fgj);
			builder.append(", ");
		}
		if (h_has_video != null) {
			builder.append("h_has_video=");
			builder.append(h_has_video);
			builder.append(", ");
		}
		if (h_videos != null) {
			builder.append("h_videos=");
			builder.append(h_videos);
			builder.append(", ");
		}
		builder.append("h_has_im_online=");
		builder.append(h_has_im_online);
		builder.append(", h_is_activity=");
		builder.append(h_is_activity);
		builder.append(", h_has_qjkf=");
		builder.append(h_has_qjkf);
		builder.append(", h_coupon_price=");
		builder.append(h_coupon_price);
		// Every earlier item ends with ", ", and h_coupon_price is written last without one, so
		// the text closes as h_coupon_price=N].
		builder.append("]");
		return builder.toString();
	}

	private int h_faverCount;// 收藏人数

	// 图片
	private int h_pic_num;
	private int h_fav; // 是否收藏
	private int h_coupon_price;

	private String h_shoptype; // 商铺类型
	private int h_is_activity;// 是否有活动

	/**
	 * getTelByType and getAccidByType take the reception number and account from this when is_hgs
	 * is "1"; getEntry returns HouseHgs's entity field.
	 */
	private HouseHgs Hgs;

	public HouseHgs getHgs() {
		return Hgs;
	}

	public void setHgs(HouseHgs hgs) {
		Hgs = hgs;
	}

	public String getH_hotWords() {
		return h_hotWords;
	}

	public void setH_hotWords(String h_hotWords) {
		this.h_hotWords = h_hotWords;
	}

	public int getH_faverCount() {
		return h_faverCount;
	}

	public void setH_faverCount(int h_faverCount) {
		this.h_faverCount = h_faverCount;
	}

	public String getH_bus() {
		return h_bus;
	}

	public void setH_bus(String h_bus) {
		this.h_bus = h_bus;
	}

	public String getH_subway() {
		return h_subway;
	}

	public void setH_subway(String h_subway) {
		this.h_subway = h_subway;
	}

	public String getH_school_map() {
		return h_school_map;
	}

	public void setH_school_map(String h_school_map) {
		this.h_school_map = h_school_map;
	}

	public String getH_other() {
		return h_other;
	}

	public void setH_other(String h_other) {
		this.h_other = h_other;
	}

	public List<ProjectPhoto> getProject_picture() {
		return project_picture;
	}

	public void setProject_picture(List<ProjectPhoto> project_picture) {
		this.project_picture = project_picture;
	}

	public String getXf_zygwim_conf() {
		return xf_zygwim_conf;
	}

	public void setXf_zygwim_conf(String xf_zygwim_conf) {
		this.xf_zygwim_conf = xf_zygwim_conf;
	}

	public String getXf_fbsim_conf() {
		return xf_fbsim_conf;
	}

	public void setXf_fbsim_conf(String xf_fbsim_conf) {
		this.xf_fbsim_conf = xf_fbsim_conf;
	}

	public HousePriceTrendData getProject_price() {
		return project_price;
	}

	public void setProject_price(HousePriceTrendData project_price) {
		this.project_price = project_price;
	}

	public List<Ad> getProject_ad() {
		return project_ad;
	}

	public void setProject_ad(List<Ad> project_ad) {
		this.project_ad = project_ad;
	}

	public List<NewHouseAd> getActivity_recommend() {
		return activity_recommend;
	}

	public void setActivity_recommend(List<NewHouseAd> activity_recommend) {
		this.activity_recommend = activity_recommend;
	}

	public List<LouDongPicInfo> getAirscapelist() {
		return airscapelist;
	}

	public void setAirscapelist(List<LouDongPicInfo> airscapelist) {
		this.airscapelist = airscapelist;
	}

	/**
	 * Lazy: a null field triggers a full scan of activedata, which can also overwrite kfAction.
	 * When no activity matches, the field stays null and every later call scans again.
	 */
	public ActionDetailList getYhAction() {
		if (yhAction == null) {
			initAction();
		}
		return yhAction;
	}

	// 从活动列表中取出优惠活动和看房活动
	private void initAction() {
		// Null or empty activedata leaves both fields as they were.
		if (activedata != null && activedata.size() > 0) {
			// Every entry is visited without breaking, so when two entries feed the same field the
			// later one wins. A 'group' entry after a 'taofanghui' entry leaves yhAction with sub
			// type 1.
			for (ActionList action : activedata) {
				// Entries with an empty type or an empty adl are skipped, so the get(0) calls
				// below never run on an empty list.
				if (!TextUtils.isEmpty(action.getE_type()) && action.getAdl() != null && action.getAdl().size() > 0) {
					if ("taofanghui".equals(action.getE_type())) {
						// Takes the first item of adl and tags it in place. Every yhAction match
						// gets business type 0, with sub types 0, 1 and 2 for taofanghui, group
						// and zxyh. The tagged object is the same one activedata still holds.
						yhAction = action.getAdl().get(0);
						yhAction.setBuisnessType(0);
						yhAction.setSubBuisnessType(0);
					} else if ("group".equals(action.getE_type())) {
						yhAction = action.getAdl().get(0);
						yhAction.setBuisnessType(0);
						yhAction.setSubBuisnessType(1);
					} else if ("zxyh".equals(action.getE_type())) {
						yhAction = action.getAdl().get(0);
						yhAction.setBuisnessType(0);
						yhAction.setSubBuisnessType(2);
					}
					// A separate if, not an else-if, so the same entry is also checked for the
					// kfAction types. Those get business type 1, with sub types 0, 1 and 2 for
					// kft, yykf and vipkf.
					if ("kft".equals(action.getE_type())) {
						kfAction = action.getAdl().get(0);
						kfAction.setBuisnessType(1);
						kfAction.setSubBuisnessType(0);
					} else if ("yykf".equals(action.getE_type())) {
						kfAction = action.getAdl().get(0);
						kfAction.setBuisnessType(1);
						kfAction.setSubBuisnessType(1);
					} else if ("vipkf".equals(action.getE_type())) {
						kfAction = action.getAdl().get(0);
						kfAction.setBuisnessType(1);
						kfAction.setSubBuisnessType(2);
					}
				}
			}
		}
	}

	public void setYhAction(ActionDetailList yhAction) {
		this.yhAction = yhAction;
	}

	/**
	 * Mirrors getYhAction; the scan it triggers can also replace a yhAction set through
	 * setYhAction.
	 */
	public ActionDetailList getKfAction() {
		if (kfAction == null) {
			initAction();
		}
		return kfAction;
	}

	public void setKfAction(ActionDetailList kfAction) {
		this.kfAction = kfAction;
	}

	/**
	 * True only when jiaobiao is null or empty and is_hgs is "1"; a non-empty jiaobiao gives false
	 * even when is_hgs is "1".
	 */
	public boolean showZhimai() {
		return TextUtils.isEmpty(jiaobiao) && "1".equals(is_hgs);
	}

	/**
	 * True when either channel field is exactly the string "4"; the comparison is on text, so " 4"
	 * or "04" does not match.
	 */
	public boolean showShangye() {
		return "4".equals(h_channel) || "4".equals(h_channel_new);
	}

	/**
	 * Groups project photos under a type and name, with a count and an isEnable flag. count is
	 * stored as received and is not derived from the list size.
	 */
	public static class ProjectPhotoClassify implements Serializable{
		private boolean isEnable;

		public boolean isEnable() {
			return isEnable;
		}

		public void setEnable(boolean enable) {
			isEnable = enable;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<ProjectPhoto> getList() {
			return list;
		}

		public void setList(List<ProjectPhoto> list) {
			this.list = list;
		}

		private String type;
		private String name;
		private int count;
		private List<ProjectPhoto> list;
		private static final long serialVersionUID = -3531053982856047348L;
	}

	/**
	 * VR entry for the vrlist field, holding text fields only. It declares no serialVersionUID, so
	 * Java computes one from the class shape.
	 */
	public static class VRSeeHouseInfo implements Serializable {


		public String getP_area() {
			return p_area;
		}

		public void setP_area(String p_area) {
			this.p_area = p_area;
		}

		public String getP_id() {
			return p_id;
		}

		public void setP_id(String p_id) {
			this.p_id = p_id;
		}

		public String getP_img() {
			return p_img;
		}

		public void setP_img(String p_img) {
			this.p_img = p_img;
		}

		public String getP_layout() {
			return p_layout;
		}

		public void setP_layout(String p_layout) {
			this.p_layout = p_layout;
		}

		public String getP_name() {
			return p_name;
		}

		public void setP_name(String p_name) {
			this.p_name = p_name;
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

		public String getPic_hx_totalprice_str() {
			return pic_hx_totalprice_str;
		}

		public void setPic_hx_totalprice_str(String pic_hx_totalprice_str) {
			this.pic_hx_totalprice_str = pic_hx_totalprice_str;
		}

		private String p_area;
		private String p_id;
		private String p_img;
		private String p_layout; // 户型
		private String p_name;
		private String p_thumb;
		private String p_url;

		private String pic_hx_totalprice_str; // 总价
	}

	public static class NewhouseListAd implements Serializable {
		private static final long serialVersionUID = -6797067365579433167L;
		private String pic;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
	}

	/**
	 * Counts and the average price are kept as strings exactly as received; nothing here parses
	 * them.
	 */
	public static class NewBlockInfo implements Serializable {
		public String getBlock_id() {
			return block_id;
		}

		public void setBlock_id(String block_id) {
			this.block_id = block_id;
		}

		public String getSellcount() {
			return sellcount;
		}

		public void setSellcount(String sellcount) {
			this.sellcount = sellcount;
		}

		public String getAverprice() {
			return averprice;
		}

		public void setAverprice(String averprice) {
			this.averprice = averprice;
		}

		public String getRent_count() {
			return rent_count;
		}

		public void setRent_count(String rent_count) {
			this.rent_count = rent_count;
		}

		private String block_id;
		private String sellcount;
		private String averprice;
		private String rent_count;
	}

	/**
	 * Named group with a description and a ShopItem list, held in House's shopcluster list.
	 */
	public static class ShopHouse implements Serializable {

		private String name;
		private String description;
		private List<ShopItem> list;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public List<ShopItem> getList() {
			return list;
		}

		public void setList(List<ShopItem> list) {
			this.list = list;
		}
	}

	/**
	 * Wraps one Entity, a list of them and a total string. The accessors are named Entry but the
	 * field is entity, so a field-based mapper such as Gson fills it from the key entity.
	 */
	public static class HouseHgs implements Serializable {
		private Entity entity;
		private String total;
		private List<Entity> list;

		public List<Entity> getList() {
			return list;
		}

		public void setList(List<Entity> list) {
			this.list = list;
		}

		public Entity getEntry() {
			return entity;
		}

		public void setEntry(Entity entry) {
			this.entity = entry;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		/**
		 * Flat contact record. Several fields differ only in letter case, such as imshow and
		 * imShow, headImgUrl and headImgURL, and goodAt and goodat. Java keeps them as separate
		 * fields with separate accessors, each filled from its own key.
		 */
		public static class Entity implements Serializable {
			public String getConsultant_accid() {
				return consultant_accid;
			}

			public void setConsultant_accid(String consultant_accid) {
				this.consultant_accid = consultant_accid;
			}

			private int buildingId;
			private String accId;
			private String kefuAccid;
			private String consultant_accid;
			private String userName;
			private String headImgUrl;
			private String projectName;
			private String webPhone;
			private int defaultVisit;
			private String mobile;
			private String name;
			private String sellingId;
			private String hotlinephone; // 项目热线
			private String mobilePhone;
			private String personHotline; // 专属热线

			private String imshow; // im
			private String phone;
			private String goodAt; // 精通业务
			private String recommendReason;
			private String imShow; // im
			private String headImgURL;
			private String fullImgURL;
			private String id;
			private String goodat;
			private String description;
			/**
			 * Raw score as received; getOperationScore derives the half-step display value from
			 * it.
			 */
			private double score;
			private String evaluateCount; // 评价数
			private String seeCount; // 带看数
			private String cornet; //接待电话
			private String realName;

			public String getRealName() {
				return realName;
			}

			public void setRealName(String realName) {
				this.realName = realName;
			}

			public String getKefuAccid() {
				return kefuAccid;
			}

			public void setKefuAccid(String kefuAccid) {
				this.kefuAccid = kefuAccid;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getRecommendReason() {
				return recommendReason;
			}

			public void setRecommendReason(String recommendReason) {
				this.recommendReason = recommendReason;
			}

			public String getGoodAt() {
				return goodAt;
			}

			public void setGoodAt(String goodAt) {
				this.goodAt = goodAt;
			}

			public String getHeadImgUrl() {
				return headImgUrl;
			}

			public void setHeadImgUrl(String headImgUrl) {
				this.headImgUrl = headImgUrl;
			}

			public String getImShow() {
				return imShow;
			}

			public void setImShow(String imShow) {
				this.imShow = imShow;
			}

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public String getProjectName() {
				return projectName;
			}

			public void setProjectName(String projectName) {
				this.projectName = projectName;
			}

			public String getMobilePhone() {
				return mobilePhone;
			}

			public void setMobilePhone(String mobilePhone) {
				this.mobilePhone = mobilePhone;
			}

			public String getWebPhone() {
				return webPhone;
			}

			public void setWebPhone(String webPhone) {
				this.webPhone = webPhone;
			}

			public String getPersonHotline() {
				return personHotline;
			}

			public void setPersonHotline(String personHotline) {
				this.personHotline = personHotline;
			}

			public String getImshow() {
				return imshow;
			}

			public void setImshow(String imshow) {
				this.imshow = imshow;
			}

			public String getAccId() {
				return accId;
			}

			public void setAccId(String accId) {
				this.accId = accId;
			}

			public int getBuildingId() {
				return buildingId;
			}

			public void setBuildingId(int buildingId) {
				this.buildingId = buildingId;
			}

			public int getDefaultVisit() {
				return defaultVisit;
			}

			public void setDefaultVisit(int defaultVisit) {
				this.defaultVisit = defaultVisit;
			}

			public String getMobile() {
				return mobile;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getSellingId() {
				return sellingId;
			}

			public void setSellingId(String sellingId) {
				this.sellingId = sellingId;
			}

			public String getHotlinephone() {
				return hotlinephone;
			}

			public void setHotlinephone(String hotlinephone) {
				this.hotlinephone = hotlinephone;
			}

			public String getHeadImgURL() {
				return headImgURL;
			}

			public void setHeadImgURL(String headImgURL) {
				this.headImgURL = headImgURL;
			}

			public String getFullImgURL() {
				return fullImgURL;
			}

			public void setFullImgURL(String fullImgURL) {
				this.fullImgURL = fullImgURL;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}


			public String getGoodat() {
				return goodat;
			}

			public void setGoodat(String goodat) {
				this.goodat = goodat;
			}

			public String getDescription() {
				return description;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public double getScore() {
				return score;
			}

			// 将评分取整到 0.5 的档位
			public double getOperationScore() {
				double s = score;
				// For scores from 0 up to 5, num is the whole part and op the fraction: 3.7 gives
				// num 3 and op 0.7.
				int num = (int)s%5;
				double op = s - num;

				// A fraction above 0.5 rounds up to the next whole number, so 3.7 becomes 4. A
				// fraction below 0.5 goes to the half step, so 3.2 becomes 3.5. Exactly 0 or 0.5
				// keeps the score, so 3 and 3.5 stay as they are.
				if(1 > op && op > 0.5)
					s = num + 1;
				else if(0 < op && op < 0.5)
					s = num + 0.5;
				return s;
			}
			public void setScore(double score) {
				this.score = score;
			}

			public String getEvaluateCount() {
				return evaluateCount;
			}

			public void setEvaluateCount(String evaluateCount) {
				this.evaluateCount = evaluateCount;
			}

			public String getSeeCount() {
				return seeCount;
			}

			public void setSeeCount(String seeCount) {
				this.seeCount = seeCount;
			}

			public String getCornet() {
				return cornet;
			}

			public void setCornet(String cornet) {
				this.cornet = cornet;
			}
		}
	}

	/**
	 * The fields have no access modifier, so other code in the same package can read and write
	 * them directly as well as through the accessors.
	 */
	public static class NewHouseAd implements Serializable {

		String name; //活动title
		String activity_link; //运营活动跳转url
		String pic_url; // 活动推荐图片

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getActivity_link() {
			return activity_link;
		}

		public void setActivity_link(String activity_link) {
			this.activity_link = activity_link;
		}

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}
	}

	/**
	 * Can nest: all_promotion holds further Promotion objects of the same type. House itself keeps
	 * a top-level all_promotion list as well as promotion and qq_promotion.
	 */
	public static class   Promotion implements Serializable { // 折扣
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<Promotion> getAll_promotion() {
			return all_promotion;
		}

		public void setAll_promotion(List<Promotion> all_promotion) {
			this.all_promotion = all_promotion;
		}

		private String name;

		private List<Promotion> all_promotion;

		public String getPp_msg() {
			return pp_msg;
		}

		public void setPp_msg(String pp_msg) {
			this.pp_msg = pp_msg;
		}

		public String getPp_idkey_android() {
			return pp_idkey_android;
		}

		public void setPp_idkey_android(String pp_idkey_android) {
			this.pp_idkey_android = pp_idkey_android;
		}

		private String pp_msg;

		private String pp_idkey_android;


		public String getPp_id() {
			return pp_id;
		}

		public void setPp_id(String pp_id) {
			this.pp_id = pp_id;
		}

		public String getPp_pmid() {
			return pp_pmid;
		}

		public void setPp_pmid(String pp_pmid) {
			this.pp_pmid = pp_pmid;
		}

		public String getPp_audience() {
			return pp_audience;
		}

		public void setPp_audience(String pp_audience) {
			this.pp_audience = pp_audience;
		}

		public String getPp_pmcont() {
			return pp_pmcont;
		}

		public void setPp_pmcont(String pp_pmcont) {
			this.pp_pmcont = pp_pmcont;
		}

		public String getPp_idkey() {
			return pp_idkey;
		}

		public void setPp_idkey(String pp_idkey) {
			this.pp_idkey = pp_idkey;
		}

		public String getPp_isdisp() {
			return pp_isdisp;
		}

		public void setPp_isdisp(String pp_isdisp) {
			this.pp_isdisp = pp_isdisp;
		}

		private String pp_id;

		private String pp_pmid;

		private String pp_audience;

		private String pp_pmcont;

		private String pp_idkey;

		private String pp_isdisp;

		private static final long serialVersionUID = -3791696332040538610l;
	}

	/**
	 * Every accessor-backed text field reads back as "" when null or empty, so callers can
	 * concatenate without null checks. decorate, kfsname and loc are public fields without
	 * accessors and can still be null.
	 */
	public static class CardInfo implements Serializable {


		public String getBuildarea() {
			return TextUtils.isEmpty(buildarea) ? "" : buildarea;
		}

		public void setBuildarea(String buildarea) {
			this.buildarea = buildarea;
		}



		public String getShopType() {
			return TextUtils.isEmpty(shopType) ? "" : shopType;
		}

		public void setShopType(String shopType) {
			this.shopType = shopType;
		}

		public String getHouseId() {
			return TextUtils.isEmpty(houseId) ? "" : houseId;
		}

		public void setHouseId(String houseId) {
			this.houseId = houseId;
		}

		public String getHouseTitle() {
			return TextUtils.isEmpty(houseTitle) ? "" : houseTitle;
		}

		public void setHouseTitle(String houseTitle) {
			this.houseTitle = houseTitle;
		}

		public String getCoverPic() {
			return TextUtils.isEmpty(coverPic) ? "" : coverPic;
		}

		public void setCoverPic(String coverPic) {
			this.coverPic = coverPic;
		}

		public String getPrice() {
			return TextUtils.isEmpty(price) ? "" : price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getType() {
			return TextUtils.isEmpty(type) ? "" : type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getChannel() {
			return TextUtils.isEmpty(channel) ? "" : channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getChannelName() {
			return TextUtils.isEmpty(channelName) ? "" : channelName;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public String getDist() {
			return TextUtils.isEmpty(dist) ? "" : dist;
		}

		public void setDist(String dist) {
			this.dist = dist;
		}

		public String getCpUrl() {
			return TextUtils.isEmpty(cpUrl) ? "" : cpUrl;
		}

		public void setCpUrl(String cpUrl) {
			this.cpUrl = cpUrl;
		}

		public String getCity() {
			return TextUtils.isEmpty(city) ? "" : city;
		}

		public void setCity(String city) {
			this.city = city;
		}


		private String buildarea;

		private String houseId;
		private String houseTitle;
		private String coverPic;
		private String price;
		private String type;
		private String channel;
		private String channelName;
		private String dist;
		private String shopType;
		private String cpUrl;
		private String city;
		public String decorate;
		public String kfsname;
		public String loc;
	}
}
