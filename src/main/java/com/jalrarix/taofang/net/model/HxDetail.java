/*
 * Serializable data holder for a detail response: a message, an integer result code and a DataBean
 * payload. DataBean carries text fields, a nested CalculatorBean with its own msg/result/data
 * envelope around LoanData values, and lists of rooms, tags, navigation entries with block lists,
 * and other house types. The classes are plain beans with accessors and no logic, so the object
 * graph is filled and read entirely by other code.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 户型详情
 */
public class HxDetail implements Serializable {

	/**
	 * No serialVersionUID is declared here or in the nested classes, so the default one is
	 * computed and changes whenever fields change, which breaks reading older serialized copies.
	 */
	private String msg;
	private int result;

	private DataBean data;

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

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Fields are kept as strings even where values look numeric, so any parsing is left to
	 * callers.
	 */
	public static class DataBean implements Serializable {
		private String p_content;
		private String p_thumb;
		private CalculatorBean calculator;
		private String p_layout;
		private String p_area;
		private String itemname;
		private String p_url;
		private String channel;
		private String prj_id;
		private String p_yh;
		/**
		 * Stored separately from pic_hx_stat; neither field is derived from the other here.
		 */
		private String pic_hx_stat_str;
		private String listid;
		private String pic_hx_totalprice;
		private String p_name;
		private String p_type;
		private String pic_hx_building;
		private String p_tag;
		/**
		 * Held independently of pic_hx_totalprice; the class keeps the two in sync only if callers
		 * set both.
		 */
		private String pic_hx_totalprice_str;
		private String p_sharedlink;
		/**
		 * Reuses the room entry type from LouDongRoomList instead of declaring its own.
		 */
		private List<LouDongRoomList.RoomlistEntity> rooms;
		private List<PTaglistBean> p_taglist;
		private String pic_hx_stat;
		/**
		 * Each navigation entry groups its own list of HxBlock items.
		 */
		private List<RoomsNavBean> rooms_nav;


		/**
		 * Exposes the other_hx field under a different getter name, and the class has no setter
		 * for it.
		 */
		public List<HouseType> getH_hx() {
			return other_hx;
		}

		/**
		 * Declared after its getter; field order does not affect access or serialization.
		 */
		private List<HouseType> other_hx;

		public String getP_sharedlink() {
			return p_sharedlink;
		}

		public void setP_sharedlink(String p_sharedlink) {
			this.p_sharedlink = p_sharedlink;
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
		 * Each entry holds an id, a display name and its own block list.
		 */
		public static class RoomsNavBean implements Serializable{
			private String airscape_id;
			private String name;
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

			public List<HxBlock> getBlocklist() {
				return blocklist;
			}

			public void setBlocklist(List<HxBlock> blocklist) {
				this.blocklist = blocklist;
			}

		}

		/**
		 * A tag is stored as an id paired with its text.
		 */
		public static class PTaglistBean implements Serializable {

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
		 * Repeats the top-level msg/result/data shape, so a calculator failure can be reported
		 * inside an otherwise successful response.
		 */
		public static class CalculatorBean implements Serializable {

			private String msg;
			private int result;

			private LoanData data;

			public int getResult() {
				return result;
			}

			public void setResult(int result) {
				this.result = result;
			}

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
			 * Loan figures are held as strings exactly as received; no arithmetic links them in
			 * this class.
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
	}
}
