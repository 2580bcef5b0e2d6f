/*
 * Holds the full detail record of one shop unit as plain serializable fields with a getter and
 * setter for each, plus the small nested types it is built from: ShopTag for labels, SAround for
 * surrounding points and SPictureEntity for photos. No method computes, checks or links values.
 * Each setter stores exactly what it is given, and each getter returns it without copying, lists
 * included. Within this file only SAround builds itself from text, through objectFromData and the
 * shared Gson instance from SoapService. Related values kept as separate fields, such as a list
 * and its count, are never kept in step by this code.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;

import java.io.Serializable;
import java.util.List;

/**
 * Fields and accessors are interleaved, and some fields such as cardInfo, s_trust_show and sp_spts
 * are declared between methods; their position has no effect. Object fields start as null. The
 * primitive ones (s_b_lat, s_b_lng, s_flow_num, s_trust_show) start at zero until a setter runs.
 */
public class ShopDetail implements Serializable {
	
	/**
	 * 商铺独立单项参数，m_tzurl m_url
	 */
	private String m_tzurl;
	/**
	 * m_url and m_tzurl are two independent strings; nothing here checks that either is present or
	 * well formed, so callers must handle null.
	 */
	private String m_url;
	
	/*商铺认筹*/
	private String h_price;
	/**
	 * h_price is text, not a number, and is stored unparsed; code that compares or sums prices has
	 * to parse it and cope with null or non-numeric values.
	 */
	private String h_prj_channel;
	private String h_prjcoverpic;
	
	/*附近楼盘*/
	private List<ShopItem> others;
	/**
	 * others_num is a separate string, not derived from others; if the list holds 3 items,
	 * others_num can still read "10" or be null, so use others.size() when the loaded count
	 * matters.
	 */
	private String others_num;
	
	/*顾问电话*/
	private List<Consultant> h_fbs_new;

	// 楼盘ID
	private String h_id;
	// 楼盘名称
	private String h_name;
	// 楼盘建筑面积
	private String h_jzhmj;
	
	/**
	 * 商铺ID
	 */
	private String s_id;
	
	/**
	 * 商铺号
	 */
	private String s_name;

	/**
	 * 商铺销售状态
	 */
	private String s_salestatid;
	/**
	 * 销售状态显示文字
	 */
	private String s_salestat;
	/**
	 * 推荐等级
	 */
	private String s_top;
	/**
	 * 出售/出租
	 */
	private String s_salerental;
	// 400电话
	private String s_shorttel;
	// 400顾问电话
	private String s_fbs_tel;
	
	/*
	 * 商铺总价
	 */
	private String s_price;
	/**
	 * s_price_notice sits beside s_price, but neither setter touches the other, so updating the
	 * price leaves any notice text as it was.
	 */
	private String s_price_notice;
	/*
	 * 商铺面积
	 */
	private String s_mj;
	
	/**
	 * s_mj_str is kept apart from s_mj: setting s_mj to "120" does not refresh s_mj_str, so both
	 * must be set when the area changes.
	 */
	private String s_mj_str;

	// 商铺地址
	private String s_address;
	// 商铺专家导览音频包地址
	private String s_audiofile;
	// 音频集数
	private String s_audiotext;
	// 音频时间总长
	private String s_audiotime;
	// 商铺所在分区
	private String s_block;
	/**
	 * 商铺所在分区id
	 */
	private String s_block_id;
	/**
	 * 商铺所在行政区
	 */
	private String s_dist;
	// 商铺所在区域
	private String s_subdist;
	//所在商圈
	private String s_businessdist;
	// 位置说明
	private String s_loc_desc;
	// 4km内中小学
	private String s_nearbyschool;
	// 4km内楼盘案例
	private String s_nearbycommunity;
	// 商铺周边块状图地址
	private String s_zhoubian_pic;
	// 百度商铺纬度
	private double s_b_lat;
	// 百度商铺经度
	private double s_b_lng;
	// 商铺进深（米）
	private String s_depth;
	// 商铺面宽（米）
	private String s_breadth;
	// 商铺层高（米）
	private String s_height;
	// 开间是否可分隔
	private String s_seperate;
	// 商铺渠道类别
	private String s_channel;
	// 大商铺拆小商铺
	private String s_shelter;
	// 商铺租/售
	private String s_zuge;
	// 开发商交房时间
	private String s_jftime;
	// 商户物业类别
	private String s_sptype;
	/**
	 * 商业业态
	 */
	private List<Integer> s_sypt;
	// 商铺费用组成
	private String s_fee;
	// 楼层
	private String s_floor;
	// 商铺人流
	private String s_flow;
	// 商铺人流数量
	private int s_flow_num;
	// 商铺图片数量
	private String s_picturenum;
	// 适宜经营业态
	private String s_kyyt;

	// 商铺实景图
	private List<SPictureEntity> s_picture;
	// 商铺总平图
	private String s_locationpic;
	
	//商铺块状地图数据
	private String s_planpic;
	
	//商铺周边模块
	private List<SAround> s_zhoubian;

	public String getS_price_notice() {
		return s_price_notice;
	}

	public void setS_price_notice(String s_price_notice) {
		this.s_price_notice = s_price_notice;
	}

	public String getS_salestatid() {
		return s_salestatid;
	}

	public void setS_salestatid(String s_salestatid) {
		this.s_salestatid = s_salestatid;
	}

	//商铺认筹认购信息
	private House.CardInfo cardInfo;
	
	
	public String getS_salestat() {
		return s_salestat;
	}

	public void setS_salestat(String s_salestat) {
		this.s_salestat = s_salestat;
	}

	/**
	 * Returns the stored House.CardInfo reference, or null when setCardInfo has not been called.
	 */
	public House.CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(House.CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public String getS_top() {
		return s_top;
	}

	public void setS_top(String s_top) {
		this.s_top = s_top;
	}

	public String getS_salerental() {
		return s_salerental;
	}

	public void setS_salerental(String s_salerental) {
		this.s_salerental = s_salerental;
	}

	public String getH_name() {
		return h_name;
	}

	public void setH_name(String h_name) {
		this.h_name = h_name;
	}

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	public String getH_jzhmj() {
		return h_jzhmj;
	}

	public void setH_jzhmj(String h_jzhmj) {
		this.h_jzhmj = h_jzhmj;
	}

	public String getOthers_num() {
		return others_num;
	}

	public void setOthers_num(String others_num) {
		this.others_num = others_num;
	}

	public List<ShopItem> getOthers() {
		return others;
	}

	public void setOthers(List<ShopItem> others) {
		this.others = others;
	}

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getS_shorttel() {
		return s_shorttel;
	}

	public void setS_shorttel(String s_shorttel) {
		this.s_shorttel = s_shorttel;
	}

	public String getS_fbs_tel() {
		return s_fbs_tel;
	}

	public void setS_fbs_tel(String s_fbs_tel) {
		this.s_fbs_tel = s_fbs_tel;
	}

	public String getS_price() {
		return s_price;
	}

	public void setS_price(String s_price) {
		this.s_price = s_price;
	}

	public String getS_mj() {
		return s_mj;
	}

	public void setS_mj(String s_mj) {
		this.s_mj = s_mj;
	}
	
	public String getS_mj_str() {
		return s_mj_str;
	}

	public void setS_mj_str(String s_mj_str) {
		this.s_mj_str = s_mj_str;
	}

	public String getS_address() {
		return s_address;
	}

	public void setS_address(String s_address) {
		this.s_address = s_address;
	}

	public String getS_audiofile() {
		return s_audiofile;
	}

	public void setS_audiofile(String s_audiofile) {
		this.s_audiofile = s_audiofile;
	}

	public String getS_audiotext() {
		return s_audiotext;
	}

	public void setS_audiotext(String s_audiotext) {
		this.s_audiotext = s_audiotext;
	}

	public String getS_audiotime() {
		return s_audiotime;
	}

	public void setS_audiotime(String s_audiotime) {
		this.s_audiotime = s_audiotime;
	}

	public String getS_block() {
		return s_block;
	}

	public void setS_block(String s_block) {
		this.s_block = s_block;
	}

	public String getS_dist() {
		return s_dist;
	}

	public void setS_dist(String s_dist) {
		this.s_dist = s_dist;
	}

	public String getS_subdist() {
		return s_subdist;
	}

	public void setS_subdist(String s_subdist) {
		this.s_subdist = s_subdist;
	}

	public String getS_businessdist() {
		return s_businessdist;
	}

	public void setS_businessdist(String s_businessdist) {
		this.s_businessdist = s_businessdist;
	}

	public String getS_loc_desc() {
		return s_loc_desc;
	}

	public void setS_loc_desc(String s_loc_desc) {
		this.s_loc_desc = s_loc_desc;
	}

	public String getS_nearbyschool() {
		return s_nearbyschool;
	}

	public void setS_nearbyschool(String s_nearbyschool) {
		this.s_nearbyschool = s_nearbyschool;
	}

	public String getS_nearbycommunity() {
		return s_nearbycommunity;
	}

	public void setS_nearbycommunity(String s_nearbycommunity) {
		this.s_nearbycommunity = s_nearbycommunity;
	}

	public String getS_zhoubian_pic() {
		return s_zhoubian_pic;
	}

	public void setS_zhoubian_pic(String s_zhoubian_pic) {
		this.s_zhoubian_pic = s_zhoubian_pic;
	}

	/**
	 * s_b_lat and s_b_lng are primitive doubles, so an unset coordinate reads 0.0; a caller cannot
	 * tell that from a real 0.0 and should check both before placing the shop on a map.
	 */
	public double getS_b_lat() {
		return s_b_lat;
	}

	public void setS_b_lat(double s_b_lat) {
		this.s_b_lat = s_b_lat;
	}

	public double getS_b_lng() {
		return s_b_lng;
	}

	public void setS_b_lng(double s_b_lng) {
		this.s_b_lng = s_b_lng;
	}

	public String getS_depth() {
		return s_depth;
	}

	public void setS_depth(String s_depth) {
		this.s_depth = s_depth;
	}

	public String getS_breadth() {
		return s_breadth;
	}

	public void setS_breadth(String s_breadth) {
		this.s_breadth = s_breadth;
	}

	public String getS_height() {
		return s_height;
	}

	public void setS_height(String s_height) {
		this.s_height = s_height;
	}

	public String getS_seperate() {
		return s_seperate;
	}

	public void setS_seperate(String s_seperate) {
		this.s_seperate = s_seperate;
	}

	public String getS_channel() {
		return s_channel;
	}

	public void setS_channel(String s_channel) {
		this.s_channel = s_channel;
	}

	public String getS_shelter() {
		return s_shelter;
	}

	public void setS_shelter(String s_shelter) {
		this.s_shelter = s_shelter;
	}

	public String getS_zuge() {
		return s_zuge;
	}

	public void setS_zuge(String s_zuge) {
		this.s_zuge = s_zuge;
	}

	public String getS_jftime() {
		return s_jftime;
	}

	public void setS_jftime(String s_jftime) {
		this.s_jftime = s_jftime;
	}

	public String getS_sptype() {
		return s_sptype;
	}

	public void setS_sptype(String s_sptype) {
		this.s_sptype = s_sptype;
	}

	public String getS_fee() {
		return s_fee;
	}

	public void setS_fee(String s_fee) {
		this.s_fee = s_fee;
	}

	public String getS_floor() {
		return s_floor;
	}

	public void setS_floor(String s_floor) {
		this.s_floor = s_floor;
	}

	public String getS_flow() {
		return s_flow;
	}

	public void setS_flow(String s_flow) {
		this.s_flow = s_flow;
	}

	/**
	 * s_flow_num is an int that starts at 0 and is set apart from the text in s_flow; changing one
	 * leaves the other unchanged.
	 */
	public int getS_flow_num() {
		return s_flow_num;
	}

	public void setS_flow_num(int s_flow_num) {
		this.s_flow_num = s_flow_num;
	}

	public String getS_picturenum() {
		return s_picturenum;
	}

	public void setS_picturenum(String s_picturenum) {
		this.s_picturenum = s_picturenum;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this object;
	 * it is null until setS_sypt runs.
	 */
	public List<Integer> getS_sypt() {
		return s_sypt;
	}

	public void setS_sypt(List<Integer> s_sypt) {
		this.s_sypt = s_sypt;
	}

	public String getS_kyyt() {
		return s_kyyt;
	}

	public void setS_kyyt(String s_kyyt) {
		this.s_kyyt = s_kyyt;
	}

	/**
	 * The photo list is returned as stored; s_picturenum is a separate string, so a list of 5
	 * entries may sit beside a count of "12".
	 */
	public List<SPictureEntity> getS_picture() {
		return s_picture;
	}

	public void setS_picture(List<SPictureEntity> s_picture) {
		this.s_picture = s_picture;
	}

	public String getS_locationpic() {
		return s_locationpic;
	}

	public void setS_locationpic(String s_locationpic) {
		this.s_locationpic = s_locationpic;
	}

	public String getH_prj_channel() {
		return h_prj_channel;
	}

	public void setH_prj_channel(String h_prj_channel) {
		this.h_prj_channel = h_prj_channel;
	}

	/**
	 * Returns the stored SAround list, possibly null; its setter appears further down, after the
	 * s_planpic accessors.
	 */
	public List<SAround> getS_zhoubian() {
		return s_zhoubian;
	}

	public String getS_planpic() {
		return s_planpic;
	}

	public void setS_planpic(String s_planpic) {
		this.s_planpic = s_planpic;
	}

	public void setS_zhoubian(List<SAround> s_zhoubian) {
		this.s_zhoubian = s_zhoubian;
	}

	public List<Consultant> getH_fbs_new() {
		return h_fbs_new;
	}

	public void setH_fbs_new(List<Consultant> h_fbs_new) {
		this.h_fbs_new = h_fbs_new;
	}

	public String getH_price() {
		return h_price;
	}

	public void setH_price(String h_price) {
		this.h_price = h_price;
	}

	public String getH_prjcoverpic() {
		return h_prjcoverpic;
	}

	public void setH_prjcoverpic(String h_prjcoverpic) {
		this.h_prjcoverpic = h_prjcoverpic;
	}

	public String getM_tzurl() {
		return m_tzurl;
	}

	public void setM_tzurl(String m_tzurl) {
		this.m_tzurl = m_tzurl;
	}

	public String getM_url() {
		return m_url;
	}

	public void setM_url(String m_url) {
		this.m_url = m_url;
	}

	/**
	 * s_trust_show is a primitive int declared among the accessors, so it reads 0 until set.
	 */
	private int s_trust_show;

	public int getS_trust_show() {
		return s_trust_show;
	}

	public void setS_trust_show(int s_trust_show) {
		this.s_trust_show = s_trust_show;
	}
	
	public String getS_block_id() {
		return s_block_id;
	}

	public void setS_block_id(String s_block_id) {
		this.s_block_id = s_block_id;
	}
	
	//对应标签中的tag
	public static class ShopTag implements Serializable{
		/**
		 * 标签ID
		 */
		private String tag_id;
		/**
		 * @name 标签名称
		 */
		private String tag_name;
		/**
		 * ShopTag defines no equals or hashCode, so two tags with the same tag_id are different
		 * objects to lists and sets, and sp_spts can hold such duplicates.
		 */
		public String getTag_id() {
			return tag_id;
		}
		public void setTag_id(String tag_id) {
			this.tag_id = tag_id;
		}
		public String getTag_name() {
			return tag_name;
		}
		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}
	}
	
	/**
	 * 标签列表
	 */
	private List<ShopTag> sp_spts;
	
	/**
	 * Returns the tag list as stored, or null when none was set; an empty list and null are
	 * distinct states here.
	 */
	public List<ShopTag> getSp_spts() {
		return sp_spts;
	}

	public void setSp_spts(List<ShopTag> sp_spts) {
		this.sp_spts = sp_spts;
	}
	
	/**
	 * One entry of s_zhoubian: a name, a description and two doubles x and y that start at 0.0.
	 */
	public static class SAround implements Serializable{
		/**
		 * Parses a JSON object through the Gson instance returned by SoapService.getGson(). With
		 * plain field mapping, {"name":"A","x":1.5} gives name "A", x 1.5, description null and y
		 * 0.0, because keys are matched to field names and absent ones keep their defaults.
		 * Renaming a field therefore stops its key from being read.
		 */
		public static SAround objectFromData(String data) {
			return SoapService.getGson().fromJson(data, SAround.class);
		}

		private String name;
		private String description;
		private double x;
		private double y;
		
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
		public double getX() {
			return x;
		}
		public void setX(double x) {
			this.x = x;
		}
		public double getY() {
			return y;
		}
		public void setY(double y) {
			this.y = y;
		}
	}
	
	/**
	 * SPictureEntity stores all 24 of its values as strings, including ids, sizes, sort order and
	 * times, and none are parsed or checked here.
	 */
	public static class SPictureEntity implements Serializable {

		/**
		 * id and shop_id are separate strings; nothing here checks that shop_id matches the owning
		 * ShopDetail's s_id.
		 */
		private String id;
		private String shop_id;
		private String shop_name;
		private String pic_name;
		private String pic_address;
		private String pic_type;
		/**
		 * pic_sort is a string, so ordering pictures by it directly compares text: "10" comes
		 * before "9"; parse it to a number first for numeric order.
		 */
		private String pic_sort;
		private String pic_intro;
		private String pic_addtime;
		private String pic_edittime;
		private String edit_userid;
		private String edit_username;
		private String pic_thumb;
		private String pic_top;
		private String pic_disp;
		private String pic_iscover;
		private String city_id;
		/**
		 * pic_width and pic_height are kept separately from pic_twidth and pic_theight; nothing
		 * relates the two pairs or checks that they are numeric.
		 */
		private String pic_width;
		private String pic_height;
		private String pic_twidth;
		private String pic_theight;
		private String pic_prjname;
		private String pic_desc;
		private String pic_content;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getShop_id() {
			return shop_id;
		}
		public void setShop_id(String shop_id) {
			this.shop_id = shop_id;
		}
		public String getShop_name() {
			return shop_name;
		}
		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}
		public String getPic_name() {
			return pic_name;
		}
		public void setPic_name(String pic_name) {
			this.pic_name = pic_name;
		}
		public String getPic_address() {
			return pic_address;
		}
		public void setPic_address(String pic_address) {
			this.pic_address = pic_address;
		}
		public String getPic_type() {
			return pic_type;
		}
		public void setPic_type(String pic_type) {
			this.pic_type = pic_type;
		}
		public String getPic_sort() {
			return pic_sort;
		}
		public void setPic_sort(String pic_sort) {
			this.pic_sort = pic_sort;
		}
		public String getPic_intro() {
			return pic_intro;
		}
		public void setPic_intro(String pic_intro) {
			this.pic_intro = pic_intro;
		}
		public String getPic_addtime() {
			return pic_addtime;
		}
		public void setPic_addtime(String pic_addtime) {
			this.pic_addtime = pic_addtime;
		}
		public String getPic_edittime() {
			return pic_edittime;
		}
		public void setPic_edittime(String pic_edittime) {
			this.pic_edittime = pic_edittime;
		}
		public String getEdit_userid() {
			return edit_userid;
		}
		public void setEdit_userid(String edit_userid) {
			this.edit_userid = edit_userid;
		}
		public String getEdit_username() {
			return edit_username;
		}
		public void setEdit_username(String edit_username) {
			this.edit_username = edit_username;
		}
		public String getPic_thumb() {
			return pic_thumb;
		}
		public void setPic_thumb(String pic_thumb) {
			this.pic_thumb = pic_thumb;
		}
		public String getPic_top() {
			return pic_top;
		}
		public void setPic_top(String pic_top) {
			this.pic_top = pic_top;
		}
		public String getPic_disp() {
			return pic_disp;
		}
		public void setPic_disp(String pic_disp) {
			this.pic_disp = pic_disp;
		}
		public String getPic_iscover() {
			return pic_iscover;
		}
		public void setPic_iscover(String pic_iscover) {
			this.pic_iscover = pic_iscover;
		}
		public String getCity_id() {
			return city_id;
		}
		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}
		public String getPic_width() {
			return pic_width;
		}
		public void setPic_width(String pic_width) {
			this.pic_width = pic_width;
		}
		public String getPic_height() {
			return pic_height;
		}
		public void setPic_height(String pic_height) {
			this.pic_height = pic_height;
		}
		public String getPic_twidth() {
			return pic_twidth;
		}
		public void setPic_twidth(String pic_twidth) {
			this.pic_twidth = pic_twidth;
		}
		public String getPic_theight() {
			return pic_theight;
		}
		public void setPic_theight(String pic_theight) {
			this.pic_theight = pic_theight;
		}
		public String getPic_prjname() {
			return pic_prjname;
		}
		public void setPic_prjname(String pic_prjname) {
			this.pic_prjname = pic_prjname;
		}
		public String getPic_desc() {
			return pic_desc;
		}
		public void setPic_desc(String pic_desc) {
			this.pic_desc = pic_desc;
		}
		public String getPic_content() {
			return pic_content;
		}
		public void setPic_content(String pic_content) {
			this.pic_content = pic_content;
		}

	}
}
