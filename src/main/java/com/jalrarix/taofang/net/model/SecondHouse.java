/*
 * Holds one second-hand listing as string fields with getters and setters, plus a nested
 * BlockinfoBean for the compound it belongs to. Coded values such as fitment, orientation, trade
 * class, price type and state are kept as the strings received; the class neither parses them nor
 * checks them against the codes in the field comments. It implements Serializable together with
 * its nested bean, so a listing and its compound can be written to and read from an object stream
 * as one graph.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class SecondHouse implements Serializable {

	/**
	 * Same literal as NewHouse; this causes no clash because serialization matches the version per
	 * class name, and it must stay fixed for previously serialized listings to keep reading back.
	 */
	private static final long serialVersionUID = -5293056312051177602L;
	private String	id;  //房源id
	private String	ownid;  //客户id
	private String	esta;  //小区名
	private String	price;  //总价
	private String	averprice;  //单价
	private String	district;  //区县
	private String	creattime;  //创建时间
	private String	infotype;  //房源类型
	private String	infofrom;  // 房源来源
	private String	ischarge;
	private String	agentcode;  //经纪人
	private String	kitchen;  //厨房
	private String	taxonlytype;
	private String	tel400;  //房源电话
	private String	toilet;  //卫生间
	private String	buildarea;  //面积
	private String	fitment;  //装修 1：精装修  2：普通装修  3：无装修  4:毛坯
	private String	floor;  //楼层
	/**
	 * The source comment marks it int, but it is stored and returned as text, so comparing ids
	 * numerically needs parsing first.
	 */
	private String	uid;  //	int	人员编号
	private String isstar;	//bit	是否重点信息
	private String contactor;	//varchar(50)	业主
	private String tradeclass;	//bit	售房类别  1普宅 2商住 4别墅
	private String housekind;
	private String topic;	//varchar(50)	话题
	/**
	 * Codes combine as sums of the single-direction bits, so 3 is 1 + 2 and 5 is 1 + 4; because
	 * the field is a String, a caller must parse it to test one direction, e.g.
	 * Integer.parseInt("3") & 2 is non-zero.
	 */
	private String forward;	//int	朝向 1：东 2：南 4：西 8：北 3：东南 5：东西
	private String mright;	//varchar(50)	证书
	private String buildyear;	//bigint	建成年份
	private String is360;	//bit	是否VR
	private String istop;	//int	是否置顶
	/**
	 * Only the raw code is stored; whatever unit it names is applied by the code that reads it,
	 * not here.
	 */
	private String pricetype;	//	int	计价方式 1：万/㎡ 2：万/间 4：万/套
	/**
	 * Kept alongside state below; this class stores both independently and never derives one from
	 * the other.
	 */
	private String statenew;	//	int	1：待售  2：已售 4：所有【作废】
	/**
	 * Stored as text; the class does not compare it with any clock, so expiry is decided by
	 * whoever reads it.
	 */
	private String expiretime;	//	int	过期时间
	/**
	 * The range includes negatives, e.g. "-2", so code that parses it must accept a leading minus
	 * sign, which Integer.parseInt does.
	 */
	private String  starlevel;	//	int	星级-2、-1、0、1，2，3
	/**
	 * Floor data is split across floor, subfloor and totalfloor as separate strings; nothing here
	 * checks that floor lies within totalfloor.
	 */
	private String subfloor;//夹层
	private String totalfloor;//总楼层
	private String room;////int	室
	private String hall; ////int	厅
	private String telno;
	private String h_chara;	//varchar(50)	标签
	private String agentname;//varchar(50)	经纪公司名称
	private String title;	//varchar(255)	标题
	private String pic;
	/**
	 * A nested object rather than a string, so it must itself be Serializable for a SecondHouse
	 * holding a non-null blockinfo to serialize.
	 */
	private BlockinfoBean blockinfo;
	private String streetname; // varchar(50)	街道名称
	private String state;//int	1上线 2下线 3过期 4所有【作废】
	private String pic_num;
	private String online;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTelno() {
		return telno;
	}
	public void setTelno(String telno) {
		this.telno = telno;
	}
	public String getOwnid() {
		return ownid;
	}
	public void setOwnid(String ownid) {
		this.ownid = ownid;
	}
	public String getEsta() {
		return esta;
	}
	public void setEsta(String esta) {
		this.esta = esta;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getInfotype() {
		return infotype;
	}
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}
	public String getInfofrom() {
		return infofrom;
	}
	public void setInfofrom(String infofrom) {
		this.infofrom = infofrom;
	}
	public String getIscharge() {
		return ischarge;
	}
	public void setIscharge(String ischarge) {
		this.ischarge = ischarge;
	}
	public String getKitchen() {
		return kitchen;
	}
	public void setKitchen(String kitchen) {
		this.kitchen = kitchen;
	}
	public String getTaxonlytype() {
		return taxonlytype;
	}
	public void setTaxonlytype(String taxonlytype) {
		this.taxonlytype = taxonlytype;
	}
	public String getTel400() {
		return tel400;
	}
	public void setTel400(String tel400) {
		this.tel400 = tel400;
	}
	public String getToilet() {
		return toilet;
	}
	public void setToilet(String toilet) {
		this.toilet = toilet;
	}
	public String getBuildarea() {
		return buildarea;
	}
	public void setBuildarea(String buildarea) {
		this.buildarea = buildarea;
	}
	public String getFitment() {
		return fitment;
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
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

	public String getSubfloor() {
		return subfloor;
	}

	public void setSubfloor(String subfloor) {
		this.subfloor = subfloor;
	}

	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getHall() {
		return hall;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAverprice() {
		return averprice;
	}
	public void setAverprice(String averprice) {
		this.averprice = averprice;
	}

	public String getCreattime() {
		return creattime;
	}

	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Declared among the methods but still an ordinary instance field, so it defaults to null and
	 * serializes like the fields at the top; its place in the source does not affect its getter or
	 * setter.
	 */
	private String updatetime;
	public String getAgentcode() {
		return agentcode;
	}
	public void setAgentcode(String agentcode) {
		this.agentcode = agentcode;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getIsstar() {
		return isstar;
	}
	public void setIsstar(String isstar) {
		this.isstar = isstar;
	}
	public String getContactor() {
		return contactor;
	}
	public void setContactor(String contactor) {
		this.contactor = contactor;
	}
	public String getTradeclass() {
		return tradeclass;
	}
	public void setTradeclass(String tradeclass) {
		this.tradeclass = tradeclass;
	}
	public String getHousekind() {
		return housekind;
	}
	public void setHousekind(String housekind) {
		this.housekind = housekind;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getForward() {
		return forward;
	}
	public void setForward(String forward) {
		this.forward = forward;
	}
	public String getMright() {
		return mright;
	}
	public void setMright(String mright) {
		this.mright = mright;
	}
	public String getBuildyear() {
		return buildyear;
	}
	public void setBuildyear(String buildyear) {
		this.buildyear = buildyear;
	}
	public String getIs360() {
		return is360;
	}
	public void setIs360(String is360) {
		this.is360 = is360;
	}
	public String getIstop() {
		return istop;
	}
	public void setIstop(String istop) {
		this.istop = istop;
	}
	public String getPricetype() {
		return pricetype;
	}
	public void setPricetype(String pricetype) {
		this.pricetype = pricetype;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public String getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
	}

	public String getAgentname() {
		return agentname;
	}

	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}

	public String getH_chara() {
		return h_chara;
	}

	public void setH_chara(String h_chara) {
		this.h_chara = h_chara;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Implements Serializable so writing a SecondHouse does not fail with NotSerializableException
	 * when blockinfo is set; it declares no serialVersionUID, so the JVM computes one from its
	 * members, and adding or removing members changes it.
	 */
	public static class BlockinfoBean implements Serializable {

		private String id;
		private String blockname;
		private String address;
		private String pic;
		/**
		 * Price and count fields are text, so any arithmetic on them needs parsing by the caller.
		 */
		private String sellaverprice;
		private String updateprice;
		private String sellcount;
		private String rentcount;
		/**
		 * Coordinates stay strings here, unlike NewHouse, which parses its own; callers must
		 * convert them and handle null or malformed text themselves.
		 */
		private String lng;
		private String lat;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBlockname() {
			return blockname;
		}

		public void setBlockname(String blockname) {
			this.blockname = blockname;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getSellaverprice() {
			return sellaverprice;
		}

		public void setSellaverprice(String sellaverprice) {
			this.sellaverprice = sellaverprice;
		}

		public String getUpdateprice() {
			return updateprice;
		}

		public void setUpdateprice(String updateprice) {
			this.updateprice = updateprice;
		}

		public String getSellcount() {
			return sellcount;
		}

		public void setSellcount(String sellcount) {
			this.sellcount = sellcount;
		}

		public String getRentcount() {
			return rentcount;
		}

		public void setRentcount(String rentcount) {
			this.rentcount = rentcount;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}
	}
	/**
	 * Returns the held bean itself, not a copy, so edits made through it change this listing; it
	 * may be null when no compound data was set.
	 */
	public BlockinfoBean getBlockinfo() {
		return blockinfo;
	}
	public void setBlockinfo(BlockinfoBean blockinfo) {
		this.blockinfo = blockinfo;
	}

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getStreetname() {
		return streetname;
	}

	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatenew() {
		return statenew;
	}

	public void setStatenew(String statenew) {
		this.statenew = statenew;
	}

	public String getPic_num() {
		return pic_num;
	}

	public void setPic_num(String pic_num) {
		this.pic_num = pic_num;
	}




	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}
}
