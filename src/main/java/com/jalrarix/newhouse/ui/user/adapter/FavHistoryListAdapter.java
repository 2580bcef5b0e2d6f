/*
 * Fills one shared row layout for a list of HouseInfo items whose type is "house", "sell" or
 * "rent", and each type shows a different subset of that layout's views. The constructor caches
 * the inflater and four price strings from resources. getView inflates a row once, keeps its child
 * views in a ViewHolder stored as the row's tag, and rebinds them when the row is reused. Because
 * rows are recycled, each branch sets visibility and text for the views it touches, so a row shown
 * for one type does not keep another type's views. The picture URL picked by the branch is bound
 * last, after all branches.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

/**
 * List adapter over HouseInfo items, each read through getItem(position) in getView.
 */
public class FavHistoryListAdapter extends BaseListAdapter<HouseInfo> {
	
	/**
	 * Marker text for "no price"; a new-house price containing it is replaced by the
	 * R.string.text_pub_no_price resource text.
	 */
	private String text_pub_no_price;
	private int apply_type;
	private Context mContext;
	private String text_house_price_unit ;
	private String text_house_price_m_unit;
	private String text_house_price_square_unit;
	private LayoutInflater inflater;

	/**
	 * The three unit strings and the no-price string are read once here, so each getView call
	 * compares against cached values; the sale-state labels are still looked up on every call.
	 */
	public FavHistoryListAdapter(Context context) {
		super(context);
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		text_pub_no_price = mContext.getResources().getString(R.string.text_pub_no_price);
		this.text_house_price_unit = mContext.getResources().getString(R.string.text_house_price_unit);
		this.text_house_price_m_unit = mContext.getResources().getString(R.string.text_house_price_m_unit);
		this.text_house_price_square_unit = mContext.getResources().getString(R.string.text_house_price_square_unit);

	}

	public int getApply_type() {
		return apply_type;
	}

	public void setApply_type(int apply_type) {
		this.apply_type = apply_type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// No recycled row: inflate the layout and look up every child view once, then store the
		// holder as the tag so later calls for this row skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_more_fav_history, null);
			holder = new ViewHolder();
			// The rent_sale_state field holds the view with id sell_sale_state.
			holder.rent_sale_state = (TextView)convertView.findViewById(R.id.sell_sale_state);
			holder.rent_info_layout = convertView.findViewById(R.id.rent_info_layout);
			holder.h_name = (TextView)convertView.findViewById(R.id.h_name);
			holder.expired_status=(TextView)convertView.findViewById(R.id.expired_status);
			holder.expired_status1=(TextView)convertView.findViewById(R.id.expired_status1);
			holder.h_pic = (HouseDraweeView)convertView.findViewById(R.id.h_pic);
			holder.h_price = (TextView)convertView.findViewById(R.id.h_price);
			holder.h_price_send_rent = (TextView)convertView.findViewById(R.id.h_price_send_rent);
			holder.h_price_send_rent_unit = (TextView)convertView.findViewById(R.id.h_price_send_rent_unit);
			holder.h_price_second_house = (TextView)convertView.findViewById(R.id.h_price_second_house);
			holder.h_price_second_house_unit = (TextView)convertView.findViewById(R.id.h_price_second_house_unit);
			holder.h_add_or_block_name = (TextView)convertView.findViewById(R.id.h_add_or_block_name);
			holder.sell_add = (TextView)convertView.findViewById(R.id.sell_add);
			holder.rent_room_area_layout = (LinearLayout)convertView.findViewById(R.id.rent_room_area_layout);
			holder.sell_room_area_layout = (RelativeLayout)convertView.findViewById(R.id.sell_room_area_layout);
			holder.second_layout = (RelativeLayout)convertView.findViewById(R.id.second_layout);
			holder.rent_room_area = (TextView)convertView.findViewById(R.id.rent_room_area);
			holder.sell_room_area = (TextView)convertView.findViewById(R.id.sell_room_area);
			holder.second_sale_state = (TextView)convertView.findViewById(R.id.second_sale_state);
			holder.h_sale_state = (TextView)convertView.findViewById(R.id.h_sale_state);
			holder.h_property_type = (TextView)convertView.findViewById(R.id.h_property_type);
			holder.h_discount_info = (TextView)convertView.findViewById(R.id.h_discount_info);
			holder.feature_tag_layout = (LinearLayout)convertView.findViewById(R.id.feature_tag_layout);
			holder.text_hot_words = (TextView)convertView.findViewById(R.id.text_hot_words);
			holder.update_time = (TextView)convertView.findViewById(R.id.update_time);
			holder.icon_zxgf = (ImageView)convertView.findViewById(R.id.zxgf_jiaobiao) ;
			holder.text_rentty = (TextView)convertView.findViewById(R.id.txt_renttype) ;
			holder.rent_txt_house_info = (TextView)convertView.findViewById(R.id.rent_txt_housetype);
			holder.rent_txt_decoration = (TextView)convertView.findViewById(R.id.rent_txt_decoration);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A rent or sell row without a SecondHouse is left INVISIBLE, so visibility is reset here
		// before the same recycled view shows the next item.
		convertView.setVisibility(View.VISIBLE);
		HouseInfo houseInfo = getItem(position);
		String type = houseInfo.getType();
		String pic_str = null;
		// New-house branch: hides the rent and second-hand views and both expired labels, and
		// shows name, address, price, property type and sale state.
		if(type.equals("house")){
			//新房
			holder.update_time.setVisibility(View.GONE);
			holder.h_price_send_rent.setVisibility(View.GONE);
			holder.h_price_send_rent_unit.setVisibility(View.GONE);
			holder.rent_info_layout.setVisibility(View.GONE);
			holder.h_property_type.setVisibility(View.VISIBLE);
			holder.h_price.setVisibility(View.VISIBLE);
			holder.h_price_second_house.setVisibility(View.GONE);
			holder.h_price_second_house_unit.setVisibility(View.GONE);
			holder.h_add_or_block_name.setVisibility(View.VISIBLE);
			holder.h_sale_state .setVisibility(View.VISIBLE);
			holder.second_layout.setVisibility(View.GONE);
			holder.second_sale_state .setVisibility(View.GONE);
			holder.sell_room_area_layout.setVisibility(View.GONE);
			holder.rent_room_area_layout .setVisibility(View.GONE);
			holder.sell_add.setVisibility(View.GONE);
			holder.expired_status.setVisibility(View.GONE);
			holder.expired_status1.setVisibility(View.GONE);
			House house = houseInfo.getNewHouse();
			// The corner icon shows only when getIs_zxdf() is exactly "1"; any other value, null
			// included, hides it.
			if("1".equals(house.getIs_zxdf())){
				holder.icon_zxgf.setVisibility(View.VISIBLE) ;
			}else{
				holder.icon_zxgf.setVisibility(View.GONE) ;
			}
			pic_str = house.getH_pic();

			holder.h_name.setText(house.getH_name());

			// Address line is the district, one space, then the project address.
			holder.h_add_or_block_name.setText(String.format("%s %s", house.getH_dist(),
					house.getH_project_address()));

			// A price is shown only when it is non-empty and does not contain the no-price text.
			// If it contains the unit text it is shown as it is. Otherwise the text before the
			// first match of the m-unit string gets the square unit appended, so "P" + m_unit +
			// "Q" becomes "P" + square_unit. If m_unit is absent, split returns the whole price,
			// and the square unit is appended to all of it.
			if(house.getH_price() != null && !TextUtils.isEmpty(house.getH_price())
					&& (house.getH_price().indexOf(text_pub_no_price) == -1)){
				if (house.getH_price().indexOf(text_house_price_unit) != -1) {
					holder.h_price.setText(house.getH_price());
				} else {
					holder.h_price.setText(house.getH_price().split(text_house_price_m_unit)[0] + text_house_price_square_unit);
				}
			} else {
				// A null price, an empty price and a price containing the no-price text all end
				// here.
				holder.h_price.setText(R.string.text_pub_no_price);
			}

			holder.h_sale_state.setText(house.getH_salestat_str());
			holder.h_property_type.setText(house.getH_channel());
			// Only one promotion area shows. Discount info takes precedence, then hot words, then
			// feature tags, and the other two are hidden.
			String text = house.getH_yhinfo();
			if(!TextUtils.isEmpty(text)){
				holder.h_discount_info.setVisibility(View.VISIBLE);
				holder.h_discount_info.setText(text);
				holder.text_hot_words.setVisibility(View.GONE);
				holder.feature_tag_layout.setVisibility(View.GONE);
			} else {
				holder.h_discount_info.setVisibility(View.GONE);
				String text1 = house.getH_hotWords();
				if(!TextUtils.isEmpty(text1)){
					holder.text_hot_words.setVisibility(View.VISIBLE);
					holder.text_hot_words.setText(text1);
					holder.feature_tag_layout.setVisibility(View.GONE);
				} else {
					holder.text_hot_words.setVisibility(View.GONE);
					text1 = house.getH_chara();
					if(TextUtils.isEmpty(text1)){
						holder.feature_tag_layout.setVisibility(View.GONE);
					} else {
						holder.feature_tag_layout.setVisibility(View.VISIBLE);
						// Removes tags added on an earlier bind of this recycled row before the
						// new ones are added.
						holder.feature_tag_layout.removeAllViews();
						// Characteristics are split on "、", with one inflated tag view per piece;
						// "A、B、C" yields three tags.
						String[] array = TextUtils.split(text1,"、");
						View view;
						TextView textView;
						for (String aArray : array) {
							view = inflater.inflate(R.layout.view_feature_tag, null);
							textView = (TextView) view.findViewById(R.id.feature_tag_text);
							textView.setText(aArray);
							holder.feature_tag_layout.addView(view);
						}
					}
				}
			}
			if(house.getH_salestat_str()!=null)
			{
				String salestae=house.getH_salestat_str();
				if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_sall_out)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_selledout));
				}
				else if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_new)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_newhouse));
				}
				else if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_selling)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_selling));
				}
				else if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_land)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_land));
				}
				else if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_last)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_endhouse));
				}
				else if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_renting)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_land));
				}
				else if(salestae.equals(mContext.getResources().getString(R.string.text_newhouse_rentsell)))
				{
					holder.h_sale_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_rentsell));
				}
				else
				{
					holder.h_sale_state.setVisibility(View.GONE);

				}
			}
			else
			{
				holder.h_sale_state.setVisibility(View.GONE);

			}


		}else if(type.equals("rent")||type.equals("sell")){
			SecondHouse sellOrRent = houseInfo.getSellOrRent();
			// Without a SecondHouse the row is hidden and returned, so nothing last bound to its
			// views and image is shown.
			if(sellOrRent == null){
				convertView.setVisibility(View.INVISIBLE);
				return convertView;
			}
			pic_str = sellOrRent.getPic();
			holder.h_name.setText(sellOrRent.getTitle());
			holder.second_layout.setVisibility(View.VISIBLE);
			holder.h_sale_state.setVisibility(View.GONE);
			holder.icon_zxgf.setVisibility(View.GONE) ;
			holder.h_discount_info.setVisibility(View.GONE);
			holder.text_hot_words.setVisibility(View.GONE);
			holder.feature_tag_layout.setVisibility(View.GONE);
			holder.second_sale_state.setVisibility(View.GONE);

			String status=sellOrRent.getStatus();
			// Status "2" shows both expired labels. Any other status, and the new-house branch,
			// hide them.
			if(!StringUtils.isEmpty(status)&&status.equals("2")){
				holder.expired_status.setVisibility(View.VISIBLE);
				holder.expired_status1.setVisibility(View.VISIBLE);
			}else {
				holder.expired_status.setVisibility(View.GONE);
				holder.expired_status1.setVisibility(View.GONE);
			}

			// Second-hand sale: shows the second-house price and unit, the street address and the
			// room/area line.
			if(type.equals("sell")){
				//二手房
				holder.update_time.setVisibility(View.GONE);
				holder.h_price_send_rent.setVisibility(View.GONE);
				holder.h_price_send_rent_unit.setVisibility(View.GONE);
				holder.rent_info_layout.setVisibility(View.GONE);
				holder.h_property_type.setVisibility(View.GONE);
				holder.h_price.setVisibility(View.GONE);
				holder.h_price_second_house.setVisibility(View.VISIBLE);
				holder.h_price_second_house_unit.setVisibility(View.VISIBLE);
				holder.h_add_or_block_name.setVisibility(View.GONE);
				holder.rent_room_area_layout .setVisibility(View.GONE);
				holder.sell_add.setVisibility(View.VISIBLE);
				// Address is the street name alone when the block name is null, otherwise the
				// street name, two spaces, then the block name.
				if(sellOrRent.getBlockinfo().getBlockname() == null){
					holder.sell_add.setText(sellOrRent.getStreetname());
				}else {
					holder.sell_add.setText(sellOrRent.getStreetname()+"  "+
							sellOrRent.getBlockinfo().getBlockname());
				}
				holder.sell_room_area_layout.setVisibility(View.VISIBLE);
				// The house_info format takes room, hall and building area; room and hall are
				// turned into strings by concatenating them with "".
				holder.sell_room_area.setText(mContext.getResources().getString(R.string.house_info,""+sellOrRent.getRoom(),""+sellOrRent.getHall(),sellOrRent.getBuildarea()));
				holder.h_price_second_house.setText(sellOrRent.getPrice());
			}else{
				//出租房
				holder.h_property_type.setVisibility(View.GONE);
				holder.h_price.setVisibility(View.GONE);
				holder.sell_add.setVisibility(View.GONE);
				holder.h_price_second_house.setVisibility(View.GONE);
				holder.h_price_second_house_unit.setVisibility(View.GONE);
				holder.h_price_send_rent.setVisibility(View.VISIBLE);
				holder.h_price_send_rent_unit.setVisibility(View.VISIBLE);
				holder.rent_info_layout.setVisibility(View.VISIBLE);
				holder.second_sale_state.setVisibility(View.GONE);
				holder.sell_room_area_layout.setVisibility(View.GONE);

				holder.h_add_or_block_name.setVisibility(View.VISIBLE);
				holder.rent_room_area_layout .setVisibility(View.GONE);
				holder.sell_add.setVisibility(View.GONE);
				// The block name alone serves as the rental's address line.
				holder.h_add_or_block_name.setText(sellOrRent.getBlockinfo().getBlockname());
				holder.rent_room_area.setText(mContext.getResources().getString(R.string.house_info,sellOrRent.getRoom(),sellOrRent.getHall(),"  "+sellOrRent.getBuildarea()));
				holder.text_rentty .setText(sellOrRent.getRenttype());
				// Same house_info format and arguments as the sell branch.
				holder.rent_txt_house_info.setText(mContext.getResources().getString(R.string.house_info,""+sellOrRent.getRoom(),""+sellOrRent.getHall(),sellOrRent.getBuildarea()));
				holder.rent_txt_decoration.setText(sellOrRent.getFitment());

				// The update time is shown with a fixed suffix, and hidden when empty so a
				// recycled row does not keep an older time.
				if(!TextUtils.isEmpty(sellOrRent.getUpdatetime())){
					holder.update_time.setVisibility(View.VISIBLE);
					holder.update_time.setText(sellOrRent.getUpdatetime() + "更新");
				} else {
					holder.update_time.setVisibility(View.GONE);
				}

				// Empty price and unit are set to "" rather than left alone, so a recycled row
				// does not show an earlier item's values.
				if(!TextUtils.isEmpty(sellOrRent.getPrice())){
					holder.h_price_send_rent.setText(sellOrRent.getPrice());
				} else {
					holder.h_price_send_rent.setText("");
				}

				if(!TextUtils.isEmpty(sellOrRent.getPriceunit())){
					holder.h_price_send_rent_unit.setText(sellOrRent.getPriceunit());
				} else {
					holder.h_price_send_rent_unit.setText("");
				}

			}
		}
		// Runs for every item that reaches this point. pic_str stays null when type matches none
		// of "house", "rent" or "sell".
		holder.h_pic.setImageUrl(pic_str,false);
		// The default image and the error image both use bg_default_img_detail.
		holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
		return convertView;
	}

	/**
	 * Child views found when a row is inflated; one holder per inflated row, kept as that row's
	 * tag and read back on reuse.
	 */
	private static class ViewHolder {
		TextView h_sale_state;
		TextView h_property_type;
		TextView h_name;
		TextView h_discount_info;
		TextView rent_txt_house_info,rent_txt_decoration;
		TextView h_add_or_block_name;
		TextView h_price;
		TextView h_price_send_rent;
		TextView h_price_second_house_unit;
		TextView h_price_send_rent_unit;
		LinearLayout feature_tag_layout;
		TextView text_hot_words;
		TextView text_rentty;
		TextView second_sale_state;
		TextView h_price_second_house;
		TextView rent_sale_state;
		RelativeLayout second_layout;
		HouseDraweeView h_pic;
		View layout_send_house_price;
		ImageView icon_zxgf ;
		TextView sell_room_area;
		TextView rent_room_area;
		RelativeLayout sell_room_area_layout;
		TextView sell_add;
		TextView update_time;
		TextView expired_status;
		TextView expired_status1;
		LinearLayout rent_room_area_layout;
		View rent_info_layout ;
	}
}
