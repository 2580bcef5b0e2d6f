/*
 * Binds House items to rows of a new-home listing and recycles inflated rows through a ViewHolder
 * stored as each row's tag. Settings made before binding steer what each row shows: the type from
 * the constructor, the nearby flag with a Location, the metro and school flags, and the
 * recommendation adapter and listener. They pick the layout, choose which text fills the shared
 * info line, and decide whether one row hosts a recommendation grid. Rows are reused, so getView
 * sets the visibility of most views again on every call. Any view it leaves untouched keeps the
 * state it had for the previous house.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.views.MyGridView;

public class NewHouseAdapter extends BaseListAdapter<House> {
	private LayoutInflater inflater;
	private String text_pub_no_price;
	private String text_house_price_unit;
	private String text_house_price_m_unit;
	private String text_house_price_square_unit;
	/**
	 * Set only by the two-argument constructor. "home" selects the home row layout, and
	 * "newOpenBuilding" puts the sale date into the info line. The simple name of
	 * NewNewHouseSearchResultActivity enables the recommendation grid. Any other value, including
	 * null, uses the default layout with none of these.
	 */
	private String type;

	/**
	 * Only stored and returned here; getView reads from_nearby and location instead.
	 */
	private boolean isUseLoaction = false; // 是否在使用定位

	public boolean isUseLoaction() {
		return isUseLoaction;
	}

	public void setUseLoaction(boolean isUseLoaction) {
		this.isUseLoaction = isUseLoaction;
	}

	/**
	 * Reference point for distance, read only when from_nearby is true and the house has non-zero
	 * latitude and longitude.
	 */
	private Location location;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public boolean isFrom_nearby() {
		return from_nearby;
	}

	public void setFrom_nearby(boolean from_nearby) {
		this.from_nearby = from_nearby;
	}

	private boolean from_nearby;

	/**
	 * Looks up the resource strings once per adapter so getView does not repeat the lookup for
	 * each row; text_pub_no_price is the marker searched for inside each price.
	 */
	public NewHouseAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		text_pub_no_price = context.getResources().getString(R.string.text_new_house_no_price);
		text_house_price_unit = context.getResources().getString(R.string.text_house_price_unit);
		text_house_price_m_unit = context.getResources().getString(R.string.text_house_price_m_unit);
		text_house_price_square_unit = context.getResources().getString(R.string.text_house_price_square_unit);
	}

	/**
	 * Delegates to the one-argument constructor first, so the inflater and strings are ready
	 * before type is stored.
	 */
	public NewHouseAdapter(Context context, String type) {
		this(context);
		this.type = type;
	}

	/**
	 * These choose which tag fills the info line. Metro is checked before school, so when both are
	 * true the metro branch wins unless the newOpenBuilding case applies first.
	 */
	private boolean isFromMetro = false;
	private boolean isFromSchool = false;

	/**
	 * Inflates a row only when convertView is null and caches the child lookups in a ViewHolder
	 * kept as the tag; later calls reuse that holder instead of calling findViewById again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			if ("home".equals(type)) {
				// Inflated with a null parent, so layout params declared on the XML root are not
				// applied against the list.
				convertView = inflater.inflate(R.layout.home_item_newhouse, null);
			} else {
				convertView = inflater.inflate(R.layout.item_newhouse, null);
			}
			holder = new ViewHolder();
			holder.hasDataLayout = (RelativeLayout) convertView
					.findViewById(R.id.has_data_layout);
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
			holder.h_jiaobiao = (HouseDraweeView) convertView.findViewById(R.id.ten_year_jiaobiao);

			holder.h_project_address = (TextView) convertView.findViewById(R.id.h_project_address);
			holder.h_near_distance = (TextView) convertView.findViewById(R.id.h_near_distance);
			holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
			holder.h_sale_status = (TextView) convertView.findViewById(R.id.h_sale_state);
			holder.has_kanfang_label = (TextView) convertView.findViewById(R.id.has_kanfang_label);
			holder.has_tuangou_label = (TextView) convertView.findViewById(R.id.has_tuangou_label);
			holder.has_tejia_label = (TextView) convertView.findViewById(R.id.has_tejia_label);
			holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);
			holder.h_metro = (ImageView) convertView.findViewById(R.id.h_metro);
			holder.h_school = (ImageView) convertView.findViewById(R.id.h_school);
			holder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
			holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
			holder.h_discount_info = (TextView)convertView.findViewById(R.id.h_discount_info);
			holder.h_hotwords = (TextView)convertView.findViewById(R.id.house_hot_words);
			holder.feature_tag_layout = (LinearLayout)convertView.findViewById(R.id.feature_tag_layout);
			holder.mItemIcon1 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon1);
			holder.mItemIcon2 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon2);
			holder.mItemIcon3 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon3);
			// INVISIBLE rather than GONE keeps the three icon slots holding their space even when
			// empty.
			holder.mItemIcon1.setVisibility(View.INVISIBLE);
			holder.mItemIcon2.setVisibility(View.INVISIBLE);
			holder.mItemIcon3.setVisibility(View.INVISIBLE);
			holder.icon_zxgf = (ImageView) convertView.findViewById(R.id.zxgf_jiaobiao);
			holder.grid_divider = convertView.findViewById(R.id.grid_divider);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview_recommand);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		House house = getItem(position);
		// A zero latitude or longitude is treated as missing. In both branches the distance view
		// ends up GONE; the branches differ only in whether its text is set.
		if (isFrom_nearby() && location != null && house.getH_lat() != 0 && house.getH_long() != 0) {
			String distance = MapUtil.getDistanceDecimal(location, house.getH_lat(), house.getH_long());
			holder.h_near_distance.setText(distance);
			holder.h_near_distance.setVisibility(View.GONE);
		} else {
			holder.h_near_distance.setVisibility(View.GONE);
		}

		holder.h_name.setText(house.getH_name());
		holder.h_pic.setImageUrl(house.getH_pic(), false);
		// Corner image shows only for a non-empty URL; hiding it otherwise stops a recycled row
		// from showing the previous house's image.
		if(!TextUtils.isEmpty(house.getJiaobiao())){
			holder.h_jiaobiao.setVisibility(View.VISIBLE);
			holder.h_jiaobiao.setImageUrl(house.getJiaobiao(), false);
		}else{
			holder.h_jiaobiao.setVisibility(View.GONE);
		}

		// Only the exact string "1" shows the icon; null or any other value hides it.
		if("1".equals(house.getIs_zxdf())){
			holder.icon_zxgf.setVisibility(View.VISIBLE);
		}else {
			holder.icon_zxgf.setVisibility(View.GONE);
		}

		holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
		holder.h_project_address.setText(house.getH_project_address());
		holder.h_dist.setText(house.getH_dist());
		holder.h_property_type.setText(house.getH_channel_str());

		// 价格数字部分加粗显示
		if (house.getH_price() == null || TextUtils.isEmpty(house.getH_price())
				|| house.getH_price().indexOf(text_pub_no_price) != -1) {
			// The no-price resource replaces the price when it is null, empty, or contains
			// text_pub_no_price anywhere in it.
			holder.h_price.setText(R.string.text_new_house_no_price);
		} else {
			String price = house.getH_price();

			// 均价与总价分隔, 有总价的在前面参与截取
			int index = price.indexOf("\u4e07");
			// The second unit character is searched only when the first is absent, so when both
			// occur, the first one's position sets the bold range.
			if (index < 0) {
				index = price.indexOf("\u5143");
			}
			SpannableString spanString = new SpannableString(price);
			StyleSpan span = new StyleSpan(Typeface.BOLD);
			// index > 0 skips both a missing unit (-1) and a unit at the very start (0). Example:
			// five digits followed by a unit character give index 5, so characters 0 to 4 become
			// bold.
			if (index > 0) {
				spanString.setSpan(span, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 如果没有截取到数字，说明isDigitsOnly检测通过，全部加粗
			if (TextUtils.isDigitsOnly(spanString)) {
				// Takes effect only when no unit was found, since a unit character is not a digit.
				// For example, "15000" alone gets index -1 above and is bolded whole here; text
				// with other characters and no unit stays plain.
				spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			holder.h_price.setText(spanString);

		}
		// Only one of discount info, hot words or feature tags is shown, in that priority, and
		// each branch hides the other two. Example: empty discount info with both hot words and
		// features shows only the hot words.
		if (!TextUtils.isEmpty(house.getH_yhinfo())) {
			holder.h_discount_info.setVisibility(View.VISIBLE);
			holder.feature_tag_layout.setVisibility(View.GONE);
			holder.h_hotwords.setVisibility(View.GONE);
			holder.h_discount_info.setText(house.getH_yhinfo());
		} else if(!TextUtils.isEmpty(house.getH_hotWords())){
			holder.h_hotwords.setVisibility(View.VISIBLE);
			holder.feature_tag_layout.setVisibility(View.GONE);
			holder.h_discount_info.setVisibility(View.GONE);
			holder.h_hotwords.setText(house.getH_hotWords());
		}else if(!TextUtils.isEmpty(house.getH_chara())){
			holder.feature_tag_layout.setVisibility(View.VISIBLE);
			holder.h_hotwords.setVisibility(View.GONE);
			holder.h_discount_info.setVisibility(View.GONE);
			// Cleared first because the layout may still hold tags from the house last bound to
			// this recycled row.
			holder.feature_tag_layout.removeAllViews();
			// Each piece of the split becomes one inflated tag view; n separators give n+1 tags,
			// and adjacent separators produce an empty tag.
			String[] featureTagArray = TextUtils.split(house.getH_chara(), "\u3001");
			for(String feature:featureTagArray){
				View featureTag = inflater.inflate(R.layout.view_feature_tag, null);
				TextView textView = (TextView)featureTag.findViewById(R.id.feature_tag_text);
				textView.setText(feature);
				holder.feature_tag_layout.addView(featureTag);
			}
		}else{
			holder.feature_tag_layout.setVisibility(View.GONE);
			holder.h_hotwords.setVisibility(View.GONE);
			holder.h_discount_info.setVisibility(View.GONE);
		}

		String txt_metro = house.getH_metro();
		String txt_school = house.getH_school();
		CorePreferences.DEBUG("txt_metro+txt_school" + txt_school + txt_metro);

		// Empty hides the icon and "1" shows it; any other non-empty value leaves the visibility
		// set by the previous bind of this row, and the school check below works the same way.
		if (TextUtils.isEmpty(txt_metro)) {
			holder.h_metro.setVisibility(View.GONE);
		} else if (txt_metro.equals("1")) {
			holder.h_metro.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(txt_school)) {
			holder.h_school.setVisibility(View.GONE);
		} else if (txt_school.equals("1")) {
			holder.h_school.setVisibility(View.VISIBLE);
		}

		/* newOpenBuilding */
		if ("newOpenBuilding".equals(type) && !TextUtils.isEmpty(house.getH_saledate())) {
			// Prefixes the sale date with a fixed label; the empty branch of the next block keeps
			// this text from being overwritten.
			TextUtil.setNullText("\u5f00\u76d8\u65f6\u95f4:" + house.getH_saledate(), holder.h_yhinfo);
		}

		// Same condition as above, with an empty body so that rows which already got the sale date
		// skip the metro, school and default branches.
		if ("newOpenBuilding".equals(type) && !TextUtils.isEmpty(house.getH_saledate())) {

		} else if (isFromMetro) {
			// Forces the metro icon visible and the school icon hidden, overriding the per-house
			// checks above. A tag that is blank after trimming counts as missing.
			holder.h_school.setVisibility(View.GONE);
			holder.h_metro.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(house.getH_metro_tag()) && !TextUtils.isEmpty(house.getH_metro_tag().trim())) {
				TextUtil.setNullText(house.getH_metro_tag(), holder.h_yhinfo);
			} else {
				// Net effect of this nesting: discount info if non-empty, else the features text,
				// which may itself be empty or null.
				String string = null;
				if (TextUtils.isEmpty(house.getH_yhinfo())) {
					if (TextUtils.isEmpty(house.getH_chara())) {
						if (!TextUtils.isEmpty(house.getH_chara())) {
							string = house.getH_chara();
						}
					} else {
						string = house.getH_chara();
					}
				} else {
					string = house.getH_yhinfo();
				}
				TextUtil.setNullText(string, holder.h_yhinfo);
			}
		} else if (isFromSchool) {
			// Mirror of the metro branch, using the school icon and school tag with the same
			// fallback to discount info, then features.
			holder.h_metro.setVisibility(View.GONE);
			holder.h_school.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(house.getH_school_tag()) && !TextUtils.isEmpty(house.getH_school_tag().trim())) {
				TextUtil.setNullText(house.getH_school_tag(), holder.h_yhinfo);
			} else {
				String string = null;
				if (TextUtils.isEmpty(house.getH_yhinfo())) {
					if (TextUtils.isEmpty(house.getH_chara())) {
						if (!TextUtils.isEmpty(house.getH_chara())) {
							string = house.getH_chara();
						}
					} else {
						string = house.getH_chara();
					}
				} else {
					string = house.getH_yhinfo();
				}
				TextUtil.setNullText(string, holder.h_yhinfo);
			}
		} else {
			// Discount info wins over features; when both are empty, null is passed to
			// setNullText.
			String string = null;
			if (TextUtils.isEmpty(house.getH_yhinfo())) {
				if (!TextUtils.isEmpty(house.getH_chara())) {
					string = house.getH_chara();
				}
			} else {
				string = house.getH_yhinfo();
			}
			TextUtil.setNullText(string, holder.h_yhinfo);
		}

		// Compared against localized resource strings, so the status text must match the current
		// locale's strings exactly. An unmatched or null status hides the badge.
		if (house.getH_salestat_str() != null) {
			String salestae = house.getH_salestat_str();
			holder.h_sale_status.setVisibility(View.VISIBLE);
			if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
				setSaleStatus(holder.h_sale_status, R.drawable.item_selledout,
						R.string.text_newhouse_sall_out);
			} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {
				setSaleStatus(holder.h_sale_status, R.drawable.bg_new_shape, R.string.text_newhouse_new);
			} else if (salestae.equals(context.getResources()
					.getString(R.string.text_newhouse_new_directly))) {
				setSaleStatus(holder.h_sale_status, R.drawable.item_newhouse,
						R.string.text_newhouse_new_directly);
			} else if (salestae.equals(context.getResources()
					.getString(R.string.text_newhouse_selling))) {
				setSaleStatus(holder.h_sale_status, R.drawable.bg_onsale_shape,
						R.string.text_newhouse_selling);
			} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {
				setSaleStatus(holder.h_sale_status, R.drawable.item_land,
						R.string.text_newhouse_land);
			} else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {
				setSaleStatus(holder.h_sale_status, R.drawable.item_endhouse,
						R.string.text_newhouse_last);
			} else {
				holder.h_sale_status.setVisibility(View.GONE);
			}
		} else {
			holder.h_sale_status.setVisibility(View.GONE);
		}

		// Each label shows only for the value 1; 0 or any other number hides it.
		if (house.getHas_kanfang() == 1) {
			holder.has_kanfang_label.setVisibility(View.VISIBLE);
		} else {
			holder.has_kanfang_label.setVisibility(View.GONE);
		}
		if (house.getHas_tuangou() == 1) {
			holder.has_tuangou_label.setVisibility(View.VISIBLE);
		} else {
			holder.has_tuangou_label.setVisibility(View.GONE);
		}
		if (house.getHas_tejia() == 1) {
			holder.has_tejia_label.setVisibility(View.VISIBLE);
		} else {
			holder.has_tejia_label.setVisibility(View.GONE);
		}

		// Reset on every bind so icons from the previous house do not linger in a recycled row.
		holder.mItemIcon1.setVisibility(View.INVISIBLE);
		holder.mItemIcon2.setVisibility(View.INVISIBLE);
		holder.mItemIcon3.setVisibility(View.INVISIBLE);
		if (!TextUtils.isEmpty(house.getH_has_video()) && "1".equals(house.getH_has_video())) {
			holder.mItemIcon1.setImageResource(R.drawable.icon_camera);
			holder.mItemIcon1.setVisibility(View.VISIBLE);
		}
		// The 360 icon takes the first free slot: slot 2 when video took slot 1, otherwise slot 1.
		// Example: with no video and a non-zero value here, the 360 icon shows in slot 1 and slot
		// 2 stays invisible.
		if (house.getH_has_qjkf() != 0) {
			if (holder.mItemIcon1.getVisibility() == View.VISIBLE) {
				holder.mItemIcon2.setImageResource(R.drawable.icon_360);
				holder.mItemIcon2.setVisibility(View.VISIBLE);
			} else {
				holder.mItemIcon1.setImageResource(R.drawable.icon_360);
				holder.mItemIcon1.setVisibility(View.VISIBLE);
			}
		}

		// The online icon always uses slot 3, independent of the other two.
		if (house.getH_has_im_online() != 0) {
			holder.mItemIcon3.setImageResource(R.drawable.ico_house_online);
			holder.mItemIcon3.setVisibility(View.VISIBLE);
		}

		// gridView is null when the inflated layout lacks the grid, and such rows skip this block
		// entirely.
		if (null != holder.gridView) {
			// Only the fifth row (position 4) shows the grid, and only for the search-result type
			// in a list of at least 10 items; a list of 9 houses never shows it. The grid is
			// hidden again when no recommendation adapter was set or that adapter is empty.
			if (NewNewHouseSearchResultActivity.class.getSimpleName().equals(type) && getCount() >= 10 && position == 4) {
				holder.gridView.setVisibility(View.VISIBLE);
				holder.grid_divider.setVisibility(View.VISIBLE);
				if(recommendListener != null){
					holder.gridView.setOnItemClickListener(recommendListener);
				}
				if (recommendAdapter != null) {
					holder.gridView.setAdapter(recommendAdapter);
					if (recommendAdapter.getCount() == 0) {
						holder.gridView.setVisibility(View.GONE);
						holder.grid_divider.setVisibility(View.GONE);
					}
				} else {
					holder.gridView.setVisibility(View.GONE);
					holder.grid_divider.setVisibility(View.GONE);
				}
			} else {
				holder.gridView.setVisibility(View.GONE);
				holder.grid_divider.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Supplied by the caller and attached to whichever row lands at position 4, so it should be
	 * set before that row binds.
	 */
	private NewHouseRecommendAdapter recommendAdapter ;

    /**
     * Attached to the grid only when non-null; a null listener leaves in place whatever listener
     * the grid already had.
     */
    AdapterView.OnItemClickListener recommendListener;

    public void setRecommendListener(AdapterView.OnItemClickListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setRecommendAdapter(NewHouseRecommendAdapter recommendAdapter) {
		this.recommendAdapter = recommendAdapter;
	}

    /**
     * Padding is set after the background because setting a background resource can replace the
     * view's padding with the drawable's own. 3 dp is converted to pixels for the current screen.
     */
    private void setSaleStatus(TextView saleStatus, int bgId, int strId) {
        saleStatus.setBackgroundResource(bgId);
        saleStatus.setText(strId);
        saleStatus.setPadding(ScreenUtil.dip2px(context, 3.0F), 0, ScreenUtil.dip2px(context, 3.0F), 0);
    }

	public boolean isFromMetro() {
		return isFromMetro;
	}

	public void setFromMetro(boolean isFromMetro) {
		this.isFromMetro = isFromMetro;
	}

	public boolean isFromSchool() {
		return isFromSchool;
	}

	public void setFromSchool(boolean isFromSchool) {
		this.isFromSchool = isFromSchool;
	}

    /**
     * One per inflated row, saved as the row's tag; its fields are filled once at inflation and
     * read on every bind.
     */
    public class ViewHolder {

		// 有数据的容器
		RelativeLayout hasDataLayout;
		// 楼盘名
		TextView h_name;
		// 图片
		HouseDraweeView h_pic;
		/**
		 * Corner image loaded from a URL, hidden when the house gives none.
		 */
		HouseDraweeView h_jiaobiao;
		ImageView icon_zxgf;
		// 楼盘地址
		TextView h_project_address;
		// 到当前位置的距离
		TextView h_near_distance;
		// 销售状态
		TextView h_sale_status;
		// 楼盘价格
		TextView h_price;
		// 楼盘优惠信息
		TextView h_yhinfo;
		// 地铁
		ImageView h_metro;
		// 学校
		ImageView h_school;
		/**
		 * Filled from getH_dist() on each bind.
		 */
		TextView h_dist;
		// 物业类型
		TextView h_property_type;

		View h_has_qjkf;

		// 楼盘优惠信息
		TextView h_discount_info;

		// 楼盘热词
		TextView h_hotwords;
		// 楼盘特色词
		LinearLayout feature_tag_layout;

		TextView has_kanfang_label;
		// 有团购标签
		TextView has_tuangou_label;
		// 有特价标签
		TextView has_tejia_label;

		/**
		 * Three icon slots: video or 360 fill the first two, online status the third.
		 */
		ImageView mItemIcon1;
		ImageView mItemIcon2;
		ImageView mItemIcon3;
		/**
		 * Null when the inflated layout has no recommendation grid, which getView checks before
		 * use.
		 */
		GridView gridView;
		View grid_divider;
	}
}
