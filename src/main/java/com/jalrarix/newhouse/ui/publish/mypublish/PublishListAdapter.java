/*
 * Binds each PublishHouse of the user's published list into a recycled item_list_publish row,
 * choosing what to show from two axes: the adapter's fixed PublishTypes (offer or want, rent or
 * sell) and each item's status code. getView inflates or reuses a row through ViewHolder, calls
 * reset to undo button state a previous item left behind, applies the type layout, then
 * setMatchNum, then the status switch, then rent or sell pricing, and finally hides detail lines
 * whose text ended up empty. Rent-type and price-unit labels come from the HouseBaseInfo given to
 * setConfig. Button taps go to OperationListener callbacks, which receive the row position.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.publish.PublishTypes;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishListAdapter extends BaseListAdapter<PublishHouse> {

	private CityManager mCityManager = CityManager.getInstance() ;
	/**
	 * Fixed for the adapter's lifetime; every branch in getView, reset and setMatchNum reads it,
	 * so one adapter shows only one kind of publication.
	 */
	private PublishTypes mPublishType;
	/**
	 * Null until setConfig is called; while null, buildRentTypeStr returns an empty label and
	 * buildPriceStr falls back to its default unit text.
	 */
	private HouseBaseInfo mConfig;
	
	private NewHouseApplication mApplication ;

	public PublishListAdapter(Context context, PublishTypes type,
			boolean isShouldShowMatchinfo) {
		super(context);
		this.isShouldShowMatchinfo = isShouldShowMatchinfo;
		this.mPublishType = type;
		// Kept so room and area prefix strings can be read from application resources.
		mApplication = (NewHouseApplication) context.getApplicationContext();
	}
	/**
	 * When false, setMatchNum does nothing and the match views keep whatever visibility the layout
	 * or a recycled row gave them.
	 */
	private boolean isShouldShowMatchinfo;

	/**
	 * Public so callers can rebind just the match line, but getView calls it after reset and
	 * before the status switch, so status 3 can still hide the match views it makes visible here.
	 */
	public void setMatchNum(ViewHolder holder, final PublishHouse item, final int position) {
		// 匹配数目，仅适用于求租求购信息
		if (isShouldShowMatchinfo && (mPublishType.isWant())) {
			String match_num = item.getMatch_num();
			// For match_num "12" the text is "有12条匹配房源"; the span from 1 to length+1 covers
			// exactly "12", skipping the one-character prefix.
			String tvText = "有" + match_num + "条匹配房源";
			SpannableStringBuilder style = new SpannableStringBuilder(tvText);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#fff88e4d")),
					1, match_num.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.match_text.setText(style);
			// Want rows show the match line instead of the detail button.
			holder.btn_detail.setVisibility(View.GONE);
			// 可能从缓存中来的这里要重新初始化一下
			holder.match_text.setVisibility(View.VISIBLE);
			holder.check_text.setVisibility(View.VISIBLE);
			// A count of "0" leaves the check link visible but disabled and grey, so there is
			// nothing to open.
			if (match_num.equals("0")) {
				holder.check_text.setEnabled(false);
				holder.check_text.setTextColor(Color.GRAY);
			} else {
				holder.check_text.setEnabled(true);
				holder.check_text.setTextColor(Color.parseColor("#448bc4"));
			}
			// Rebound on every call so a recycled row reports its current position, not the one it
			// was created for.
			holder.check_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMatchListener != null) {
						mOnMatchListener.onOperation(position);
					}
				}
			});

		}
	};

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// Standard holder pattern: views are looked up once per inflated row and the holder rides
		// on the row's tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_publish, parent, false);
			holder = new ViewHolder();
			holder.match_text = (TextView) convertView.findViewById(R.id.match_text);
			holder.check_text = (TextView) convertView.findViewById(R.id.check_text);

			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.block_name = (TextView) convertView.findViewById(R.id.block_name);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.house_sell_room = (TextView) convertView.findViewById(R.id.house_sell_room);
			holder.house_rent_room = (TextView) convertView.findViewById(R.id.house_rent_room);
			holder.build_area = (TextView) convertView.findViewById(R.id.build_area);
			holder.txt_rentprice = (TextView) convertView.findViewById(R.id.txt_rentprice);
			// Both txt_renttype here and renttype below point to the same view, so the text set
			// through txt_renttype is what the empty-text check on renttype later sees.
			holder.txt_renttype = (TextView) convertView.findViewById(R.id.renttype);
			holder.txt_total_price = (TextView) convertView.findViewById(R.id.text_total_price);
			holder.text_total_price_want = (TextView) convertView.findViewById(R.id.text_total_price_want);
			holder.txt_refresh_count = (TextView) convertView.findViewById(R.id.txt_refresh_count);
			holder.audit_not_passed_text = (TextView) convertView.findViewById(R.id.audit_not_passed_text);
			holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
			holder.renttype = (TextView) convertView.findViewById(R.id.renttype);
			holder.tv_visitors = (TextView) convertView.findViewById(R.id.tv_visitors);

			holder.sell_layout = convertView.findViewById(R.id.sell_layout);
			holder.rent_layout = convertView.findViewById(R.id.rent_layout);
			holder.time_layout = convertView.findViewById(R.id.time_layout);

			holder.btn_refresh = (Button) convertView.findViewById(R.id.btn_refresh);
			holder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
			holder.btn_share = (Button) convertView.findViewById(R.id.btn_share);
			holder.btn_modify = (Button) convertView.findViewById(R.id.btn_modify);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			holder.divide_line = convertView.findViewById(R.id.divide_line);
			holder.operation_layout = convertView.findViewById(R.id.operation_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PublishHouse item = getItem(position);
		CorePreferences.DEBUG("Get view: " + mPublishType);
		// Offers can be shared; wants get a detail button instead.
		if (mPublishType.isOffer()) {
			holder.btn_share.setVisibility(View.VISIBLE);
			holder.btn_detail.setVisibility(View.GONE);
		} else {
			holder.btn_share.setVisibility(View.GONE);
			holder.btn_detail.setVisibility(View.VISIBLE);
		}
		
		String updatetime = "";
		if (mPublishType.isOffer()) {
			// The stored times are in seconds, so they are multiplied by 1000 for the millisecond
			// date; for example 1500000000 becomes 1500000000000. Offers show the update time with
			// a suffix string, wants the creation time.
			updatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getUpdatetime() * 1000l);
			updatetime = updatetime + context.getResources().getString(R.string.text_mypublish_geng_xin);
		} else {
			updatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getCreatetime() * 1000l);
		}
		String refresh_count = context.getResources().getString(R.string.text_mypublish_refresh_count, item.getRefrashnum());
		
		
		holder.txt_title.setText(item.getTitle());
		holder.txt_time.setText(updatetime);
		holder.block_name.setText(item.getBlockname());
		holder.txt_refresh_count.setText(refresh_count);
	    String ye_visitors_count = item.getyesterday_click_num();
		// An empty or null count is shown as "0" so the formatted string always has a number.
		if(ye_visitors_count == null || "".equals(ye_visitors_count)){
			ye_visitors_count = "0";
		}
		ye_visitors_count = context.getResources().getString(R.string.ye_visitors_count, ye_visitors_count);
		// The highlight covers from index 2 to three characters before the end, so it relies on
		// the ye_visitors_count resource keeping a two-character prefix and three-character suffix
		// around the number.
		int bstart = 2;
		int bend = ye_visitors_count.length() - 3;
		SpannableStringBuilder style = new SpannableStringBuilder(ye_visitors_count);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), bstart, bend,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_visitors.setText(style);
		// itemView Listener
		holder.operation_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 废弃，不让进入
			}
		});
		// The whole operation area is shown but disabled, and its click handler does nothing.
		holder.operation_layout.setEnabled(false);
		holder.operation_layout.setVisibility(View.VISIBLE);

		// 默认初始化。
		holder.txt_status.setText("");

		// 每次都重新初始化一下。
		reset(holder);

		if (mPublishType.isOffer()) {
			holder.rent_layout.setVisibility(View.VISIBLE);
			holder.sell_layout.setVisibility(View.VISIBLE);
			holder.block_name.setVisibility(View.VISIBLE);
			holder.txt_refresh_count.setVisibility(View.VISIBLE);
			holder.btn_refresh.setVisibility(View.VISIBLE);
			holder.house_sell_room.setVisibility(View.VISIBLE);
			holder.house_rent_room.setVisibility(View.VISIBLE);
			holder.renttype.setVisibility(View.VISIBLE);
			holder.build_area.setVisibility(View.VISIBLE);
			holder.tv_visitors.setVisibility(View.VISIBLE);
			LinearLayout delete_layout = (LinearLayout) convertView.findViewById(R.id.layout_delete);
			// Both branches align the delete area the same way.
			delete_layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			holder.block_name.setVisibility(View.GONE);
			holder.txt_refresh_count.setVisibility(View.GONE);
			holder.btn_refresh.setVisibility(View.GONE);
			holder.btn_modify.setVisibility(View.GONE);
			holder.tv_visitors.setVisibility(View.GONE);
			holder.house_sell_room.setVisibility(View.VISIBLE);
			holder.house_rent_room.setVisibility(View.VISIBLE);
			holder.renttype.setVisibility(View.VISIBLE);
			holder.build_area.setVisibility(View.VISIBLE);
			LinearLayout delete_layout = (LinearLayout) convertView.findViewById(R.id.layout_delete);
			delete_layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
			// Want rows drop the refresh, count and visitor lines, so the three blocks get a
			// 2-pixel top margin to sit closer together.
			RelativeLayout.LayoutParams rentLp = (RelativeLayout.LayoutParams) holder.rent_layout.getLayoutParams();
			rentLp.topMargin=2;
			holder.rent_layout.setLayoutParams(rentLp);
			RelativeLayout.LayoutParams timeLp = (RelativeLayout.LayoutParams) holder.time_layout.getLayoutParams();
			timeLp.topMargin=2;
			holder.time_layout.setLayoutParams(timeLp);
			RelativeLayout.LayoutParams sellLp = (RelativeLayout.LayoutParams) holder.sell_layout.getLayoutParams();
			sellLp.topMargin=2;
			holder.sell_layout.setLayoutParams(sellLp);
			
			
		}

		// 匹配的房源...当然只有求租 求购 有
		setMatchNum(holder, item, position);

		// Status 0 is under review, 3 rejected, 2 expired; every other value, including any
		// unknown code, is treated as approved.
		switch (item.getStatus()) {
		case 0:// 审核中
			holder.txt_status.setTextColor(context.getResources().getColor(R.color.auditing_color));
			holder.txt_status.setBackgroundResource(R.drawable.bg_auditing_shape);
			holder.txt_status.setText(R.string.text_mypublish_status_auditing);

			// 刷新次数
			holder.txt_refresh_count.setVisibility(View.GONE);
			// 当前访客数
			holder.tv_visitors.setVisibility(View.GONE);
			break;
		case 3:// 审核不通过
			holder.txt_status.setTextColor(context.getResources().getColor(R.color.audit_not_passed_color));
			holder.txt_status.setBackgroundResource(R.drawable.bg_audit_not_passed_shape);
			holder.txt_status.setText(R.string.text_mypublish_status_Audit_notpassed);
			// 刷新修改按钮控制,审核不通过，求购求租100%没有刷新、详情、修改
			holder.btn_refresh.setVisibility(View.GONE);
			holder.btn_detail.setVisibility(View.GONE);
			holder.btn_modify.setVisibility(View.GONE);
			holder.btn_share.setVisibility(View.GONE);

			// 当前访客数
			holder.tv_visitors.setVisibility(View.GONE);
			// 刷新次数
			holder.txt_refresh_count.setVisibility(View.GONE);
			// 匹配房源
			if (mPublishType.isWant()) {
				holder.match_text.setVisibility(View.GONE);
				holder.check_text.setVisibility(View.GONE);
			}
			// 显示咨询电话。
			String tel = item.getPerson_tel();
			// The contact line appears only when a phone number exists; otherwise it stays hidden
			// because reset hid it.
			if (!StringUtils.isEmpty(tel)) {
				holder.audit_not_passed_text.setVisibility(View.VISIBLE);
				holder.audit_not_passed_text.setFocusable(false);
				String content = "如有疑问,请咨询：" + tel;
				holder.audit_not_passed_text.setText(content);
			}
			break;
		case 2:// 失效
			holder.txt_status.setTextColor(context.getResources().getColor(R.color.text_gray_color));
			holder.txt_status.setBackgroundResource(R.drawable.bg_expired_shape);
			holder.txt_status.setText(R.string.text_mypublish_status_invalid);

			holder.txt_refresh_count.setVisibility(View.GONE);
			holder.tv_visitors.setVisibility(View.GONE);
			// 可重新发布时只保留重新发布按钮
			String republish = item.getRepublish();
			// With republish "1" the refresh button is relabelled as re-release and the other
			// actions are hidden; "0", empty or other values leave the buttons as reset and the
			// type branch set them.
			if (!StringUtils.isEmpty(republish)) {
				if (republish.equals("1")) {
					holder.btn_refresh.setText(R.string.text_mypublish_status_Rerelease);
					holder.btn_detail.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
					holder.btn_share.setVisibility(View.GONE);
				} else if (republish.equals("0")) {
				}
			}
			break;
		default:// 审核通过
			holder.txt_status.setTextColor(context.getResources().getColor(R.color.OrangePrimary));
			holder.txt_status.setText("审核通过");
			holder.txt_status.setBackgroundResource(R.drawable.tip_line_orange);
			break;
		}

		// Horizontal padding is reapplied after setBackgroundResource, keeping 6dp on each side
		// whichever status background was chosen.
		holder.txt_status.setPadding(Density.dip2px(context, 6), holder.txt_status.getPaddingTop(),
				Density.dip2px(context, 6), holder.txt_status.getPaddingBottom());
		if (mPublishType.isRent()) {
			CorePreferences.DEBUG("Rent " + mPublishType);
			holder.rent_layout.setVisibility(View.VISIBLE);
			holder.sell_layout.setVisibility(View.GONE);

			// 求租没有室厅卫，区分求租的展示布局
			if (mPublishType == PublishTypes.RENT_WANT) {
				holder.house_rent_room.setVisibility(View.GONE);
			}
			String room = buildRoomStr(item);
			if (TextUtils.isEmpty(room)) {
				holder.house_rent_room.setVisibility(View.GONE);
			}
			// The prefix is always prepended, so the text is never empty even when room is; the
			// visibility is decided from room itself.
			holder.house_rent_room.setText(mApplication.getResources().getString(R.string.text_roomtype)
					+ room);

			holder.txt_renttype.setText(buildRentTypeStr(item));
			if (mPublishType.isOffer()) {
				holder.txt_rentprice.setText(buildPriceStr(item));
				holder.txt_rentprice.setVisibility(View.VISIBLE);
				holder.text_total_price_want.setVisibility(View.GONE);
			} else {
				// For price1 "1000" and price2 "2000" the text is "1000-2000元/月"; the last three
				// characters, the unit, are drawn at 11sp.
				String price = item.getPrice1()+"-"+item.getPrice2()+"元/月";
				SpannableStringBuilder styleRepayBusiness = new SpannableStringBuilder(price);
				styleRepayBusiness.setSpan(new AbsoluteSizeSpan(Density.sp2px(context, 11)),  price.length() - 3, price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text_total_price_want.setText(styleRepayBusiness);
				
				
				
				holder.txt_rentprice.setVisibility(View.GONE);
				holder.text_total_price_want.setVisibility(View.VISIBLE);
			}

		} else {

			CorePreferences.DEBUG("Sell " + mPublishType);
			holder.rent_layout.setVisibility(View.GONE);
			holder.sell_layout.setVisibility(View.VISIBLE);

			// For sale rows the room and area lines both use prefixed text, so their empty checks
			// below rarely fire on their own.
			String room = buildRoomStr(item);
			if (TextUtils.isEmpty(room)) {
				holder.house_sell_room.setVisibility(View.GONE);
			}
			holder.house_sell_room.setText(mApplication.getResources().getString(R.string.text_roomtype)
					+ room);
			holder.build_area.setText(mApplication.getResources().getString(R.string.text_buildarea)
					+ buildAreaStr(item));

			if (mPublishType.isOffer()) {
				holder.txt_total_price.setVisibility(View.VISIBLE);
				holder.text_total_price_want.setVisibility(View.GONE);
				holder.txt_total_price.setText(buildPriceStr(item));
			} else {
				// For "100-200万元" the last two characters, the unit, are drawn at 11sp.
				String price = item.getPrice1()+"-"+item.getPrice2()+"万元";
				SpannableStringBuilder styleRepayBusiness = new SpannableStringBuilder(price);
				styleRepayBusiness.setSpan(new AbsoluteSizeSpan(Density.sp2px(context, 11)),  price.length() - 2, price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text_total_price_want.setText(styleRepayBusiness);
				
				holder.txt_total_price.setVisibility(View.GONE);
				holder.text_total_price_want.setVisibility(View.VISIBLE);
				
			}
		}
		// These checks run after every text has been set, as a final pass that hides lines with
		// nothing to show.
		if (TextUtils.isEmpty(holder.house_sell_room.getText())) {
			holder.house_sell_room.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(holder.house_rent_room.getText())) {
			holder.house_rent_room.setVisibility(View.GONE);
		}
		// Items whose room value is an office building or shop label have no room layout, so both
		// room lines are hidden whatever was built.
		if ("写字楼".equals(item.getRoom()) || "商铺".equals(item.getRoom())) {
			holder.house_sell_room.setVisibility(View.GONE);
			holder.house_rent_room.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(holder.renttype.getText())) {
			holder.renttype.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(holder.build_area.getText())) {
			holder.build_area.setVisibility(View.GONE);
		}
		// 刷新
		holder.btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onOperation(position);
				}
			}
		});

		// 详细信息
		holder.btn_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnDetailListener != null) {
					mOnDetailListener.onOperation(position);
				}
			}
		});

		// 分享
		holder.btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnShareListener != null) {
					mOnShareListener.onOperation(position);
				}
			}
		});
		// 修改
		holder.btn_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnModifyListener != null) {
					mOnModifyListener.onOperation(position);
				}
			}
		});
		// 删除
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnDeleteListener != null) {
					mOnDeleteListener.onOperation(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Restores the default action button state for a reused row: refresh visible with its normal
	 * label and enabled, modify visible, delete enabled, and the rejection contact line hidden.
	 * Detail visibility is only forced on for want types, so offers keep the GONE set earlier in
	 * getView.
	 */
	private void reset(ViewHolder holder) {
		holder.btn_refresh.setVisibility(View.VISIBLE);
		holder.btn_refresh.setText(R.string.text_mypublish_update_time);
		holder.btn_refresh.setEnabled(true);

		if (mPublishType.isWant()) {
			holder.btn_detail.setVisibility(View.VISIBLE);
		}

		holder.btn_modify.setVisibility(View.VISIBLE);
		holder.btn_modify.setEnabled(true);

		holder.btn_delete.setEnabled(true);
		holder.audit_not_passed_text.setVisibility(View.GONE);

	}

	/**
	 * Caches a row's child views; created once per inflated row and stored as its tag.
	 */
	private class ViewHolder {

		TextView match_text;// 查看匹配房源
		TextView check_text;// 立即查看

		TextView txt_title, block_name, txt_time, house_sell_room,
				house_rent_room, build_area, txt_rentprice, txt_total_price,
				text_total_price_want, txt_refresh_count,
				audit_not_passed_text;
		TextView renttype;

		View divide_line;
		View operation_layout;

		TextView txt_status;
		View sell_layout;
		View rent_layout;

		Button btn_detail, btn_share, btn_refresh, btn_modify, btn_delete;
		/**
		 * 出租类型
		 */
		TextView txt_renttype;
		/**
		 * 当前访客数(昨日浏览量)
		 */
		TextView tv_visitors;
		View time_layout;
	}

	/**
	 * Appends only the parts that are non-empty and not "0"; room "3", hall "2", toilet "0" gives
	 * "3室2厅", and all zero or empty gives "".
	 */
	private String buildRoomStr(PublishHouse item) {
		StringBuilder room = new StringBuilder();

		if (!TextUtils.isEmpty(item.getRoom()) && !"0".equals(item.getRoom())) {
			room.append(item.getRoom()).append("室");
		}
		if (!TextUtils.isEmpty(item.getHall()) && !"0".equals(item.getHall())) {
			room.append(item.getHall()).append("厅");
		}
		if (!TextUtils.isEmpty(item.getToilet()) && !"0".equals(item.getToilet())) {
			room.append(item.getToilet()).append("卫");
		}
		return room.toString();
	}

	/**
	 * A single build area wins; otherwise the range is built from the two bounds, so "80" and
	 * "120" give "80-120平米", only "120" gives "-120平米", and neither gives "".
	 */
	private String buildAreaStr(PublishHouse item) {
		String buildarea ="";
		if (!TextUtils.isEmpty(item.getBuildarea())) {
			buildarea = item.getBuildarea() + "平米";
		} else {
			StringBuilder areaStrBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(item.getBuildarea1())) {
				areaStrBuilder.append(item.getBuildarea1());
			}
			if (!TextUtils.isEmpty(item.getBuildarea2())) {
				areaStrBuilder.append("-").append(item.getBuildarea2());
			}
			if (areaStrBuilder.length() > 0) {
				areaStrBuilder.append("平米");
			}
			buildarea = areaStrBuilder.toString();
		}
		return buildarea;
	}
	
//	租售类型
	private String buildRentTypeStr(PublishHouse item){
		
		String rentType = "";
		if (mConfig != null && mConfig.getSell_config()!=null) {
			List<String> mRentTypeList = (List<String>) mConfig
					.getSell_config().get("renttype");
			// A non-numeric code parses to the default 0 and so picks the first list entry.
			int renttype = parseInt(item.getRenttype(), 0);
			if (renttype >= 0 && mRentTypeList != null
					&& renttype < mRentTypeList.size()) {
				rentType = mRentTypeList.get(renttype);
			}
		}
		
		return rentType;
		
	}

	/**
	 * Returns the offer price with its unit drawn smaller at 11sp; an empty price gives an empty
	 * builder.
	 */
	private SpannableStringBuilder buildPriceStr(PublishHouse item) {

		//格式化元 范例：3720元/月
		//格式化万元 万元 范例：377万元
		SpannableStringBuilder styleRepayBusiness;
		String price ;
		if (TextUtils.isEmpty(item.getPrice())) {
			price = "";
			styleRepayBusiness = new SpannableStringBuilder(price);
		} else {
			// No unit code means the price is taken as a sale price: "377" becomes "377万元" with
			// the last two characters resized.
			if (TextUtils.isEmpty(item.getPriceunit())) {
				price = item.getPrice() + "万元";
				styleRepayBusiness = new SpannableStringBuilder(price);
				styleRepayBusiness.setSpan(new AbsoluteSizeSpan(Density.sp2px(context, 11)),  price.length() - 2, price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			}else{
				String priceunitStr = "";
				// The unit map for the item's info type maps label to code; the entry whose value
				// equals the item's unit code supplies the label, and if several match, the last
				// one in insertion order wins.
				if (mConfig!=null && mConfig.getPersonPriceUnit() != null ) {
					LinkedHashMap<String, String> priceType = (LinkedHashMap<String, String>) mConfig.getPersonPriceUnit().get(item.getInfotype());
					if (priceType!=null && priceType.size() > 0) {
						for (Map.Entry<String, String> entry : priceType.entrySet()) {//可能一个都找不到哦
							if (entry.getValue().equals(item.getPriceunit())) {
								priceunitStr = entry.getKey();
							}
						}
					}
					
				}
				// When the config is missing or no entry matches, the unit falls back to per-month
				// text, as in "3720元/月".
				if(TextUtils.isEmpty(priceunitStr)){
					priceunitStr = "元/月";
				}
				price = item.getPrice() +priceunitStr;
				styleRepayBusiness = new SpannableStringBuilder(price);
				// The resized span is measured from the chosen unit's length, so it fits whichever
				// label was found.
				styleRepayBusiness.setSpan(new AbsoluteSizeSpan(Density.sp2px(context, 11)),  price.length() - priceunitStr.length(), price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			}
		}

		return styleRepayBusiness;
	}

	/**
	 * Returns defValue when the string is null-like by that StringUtils check or when parsing
	 * throws, so callers never see an exception.
	 */
	protected int parseInt(String str, int defValue) {
		if (!com.jalrarix.newhouse.ui.bbs.bucket.StringUtils.isNull(str)) {
			try {
				defValue = Integer.parseInt(str);
			} catch (Exception e) {
			}
		}
		return defValue;
	}

	/**
	 * Call before the list is drawn, or again before a refresh, since labels are only rebuilt when
	 * rows are bound.
	 */
	public void setConfig(HouseBaseInfo config) {
		this.mConfig = config;
	}

	/**
	 * Each listener is optional; a tap on its button is ignored while it is null.
	 */
	private OperationListener mOnRefreshListener = null;
	private OperationListener mOnDetailListener = null;
	private OperationListener mOnModifyListener = null;
	private OperationListener mOnDeleteListener = null;
	private OperationListener mOnMatchListener = null;
	private OperationListener mOnShareListener = null;

	public void setOnRefreshClickListener(OperationListener listener) {
		mOnRefreshListener = listener;
	}

	public void setOnDetailClickListener(OperationListener listener) {
		mOnDetailListener = listener;
	}

	public void setOnModifyClickListener(OperationListener listener) {
		mOnModifyListener = listener;
	}

	public void setOnDeleteClickListener(OperationListener listener) {
		mOnDeleteListener = listener;
	}

	public void setOnMatchListener(OperationListener mOnMatchListener) {
		this.mOnMatchListener = mOnMatchListener;
	}

	public void setOnShareListener(OperationListener mOnShareListener) {
		this.mOnShareListener = mOnShareListener;
	}

	/**
	 * Receives the adapter position of the tapped row, which the caller can pass to getItem.
	 */
	public interface OperationListener {
		public void onOperation(int position);
	}

	public interface CheckMatchHouseListener {
		public void onCheck();
	}
}
