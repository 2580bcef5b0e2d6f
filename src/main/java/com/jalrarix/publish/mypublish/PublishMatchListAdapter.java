/*
 * Binds MatchHouseInfo items into rows of one shared layout, and the type string picks the mode:
 * exactly "sell" shows second-hand sale fields (status label, street and block address,
 * room/hall/area, price), and any other value shows rental fields (rent type, fitment, price with
 * unit, update time, urgent-rent label). getView inflates item_list_match_house only when no row
 * is recycled and caches its child views in a ViewHolder stored as the row's tag. Each bind sets
 * the visibility of every mode-specific view, because a recycled row may last have shown the other
 * mode. The four resource strings are looked up once in the constructor.
 */
package com.jalrarix.publish.mypublish;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.MatchHouseInfo;
import com.jalrarix.publish.R;

public class PublishMatchListAdapter extends BaseListAdapter<MatchHouseInfo> {

	private Context mContext;
	private LayoutInflater inflater;
	private String text_pub_no_price;
	/**
	 * Read with type.equals("sell") on every getView call, so it must be non-null whenever rows
	 * are bound.
	 */
	private String type;
	private String text_house_price_unit;
	private String text_house_price_m_unit;
	private String text_house_price_square_unit;

	/**
	 * The context is kept for resource lookups during binding, and the inflater is created from it
	 * once.
	 */
	public PublishMatchListAdapter(Context context, String type) {
		super(context);
		this.mContext = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
		text_pub_no_price = mContext.getResources().getString(
				R.string.text_pub_no_price);
		text_house_price_unit = mContext.getResources().getString(
				R.string.text_house_price_unit);
		text_house_price_m_unit = mContext.getResources().getString(
				R.string.text_house_price_m_unit);
		text_house_price_square_unit = mContext.getResources().getString(
				R.string.text_house_price_square_unit);
	}

	public String getApply_type() {
		return type;
	}

	/**
	 * Replaces the mode, and only rows bound after this call use the new branch.
	 */
	public void setApply_type(String apply_type) {
		this.type = apply_type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is being recycled, so the layout is inflated and each
		// child is looked up once here rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_match_house, null);
			holder = new ViewHolder();
			holder.rent_sale_state = (TextView) convertView.findViewById(R.id.sell_sale_state);
			holder.rent_info_layout = convertView.findViewById(R.id.rent_info_layout);
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			holder.more_h_pic = (TextView) convertView.findViewById(R.id.more_h_pic);
			holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
			holder.h_price = ((TextView) convertView.findViewById(R.id.h_price));
			holder.h_price_send_rent = (TextView) convertView
					.findViewById(R.id.h_price_send_rent);
			holder.h_price_second_house = (TextView) convertView
					.findViewById(R.id.h_price_second_house);
			holder.h_add_or_block_name = (TextView) convertView
					.findViewById(R.id.h_add_or_block_name);
			holder.sell_add = (TextView) convertView
					.findViewById(R.id.sell_add);
			holder.rent_room_area_layout = (LinearLayout) convertView
					.findViewById(R.id.rent_room_area_layout);
			holder.sell_room_area_layout = (LinearLayout) convertView.findViewById(R.id.sell_room_area_layout);
			 holder.second_layout = (RelativeLayout) convertView
			 .findViewById(R.id.second_layout);

			holder.rent_room_area = (TextView) convertView
					.findViewById(R.id.rent_room_area);
			holder.sell_room_area = (TextView) convertView
					.findViewById(R.id.sell_room_area);
			holder.second_sale_state = (TextView) convertView
					.findViewById(R.id.second_sale_state);
			holder.h_sale_state = (TextView) convertView
					.findViewById(R.id.h_sale_state);
			holder.h_property_type = (TextView) convertView
					.findViewById(R.id.h_property_type);
			holder.h_discount_info = (TextView) convertView
					.findViewById(R.id.h_discount_info);
			holder.feature_tag_layout = (LinearLayout) convertView
					.findViewById(R.id.feature_tag_layout);
			holder.text_hot_words = (TextView) convertView
					.findViewById(R.id.text_hot_words);
			holder.update_time = (TextView) convertView
					.findViewById(R.id.update_time);
			holder.text_rentty = (TextView) convertView.findViewById(R.id.txt_renttype);
			holder.rent_txt_house_info = (TextView) convertView.findViewById(R.id.rent_txt_housetype);
			holder.rent_txt_housearea = (TextView) convertView.findViewById(R.id.rent_txt_housearea);
			holder.rent_txt_decoration = (TextView) convertView.findViewById(R.id.rent_txt_decoration);
			// Storing the holder as the tag lets the else branch skip every findViewById when the
			// row is reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MatchHouseInfo item = getItem(position);
		holder.h_name.setText(item.getTitle());
		// The picture count is followed by the "图" suffix, so 5 pictures shows "5图".
		holder.more_h_pic.setText(item.getPic_num()+"图");
		// These views are set to the same state in both modes, because a recycled row may carry
		// values from a different item.
		holder.second_layout.setVisibility(View.VISIBLE);
		 holder.h_sale_state.setVisibility(View.GONE);
		 holder.h_discount_info.setVisibility(View.GONE);
		 holder.text_hot_words.setVisibility(View.GONE);
		 holder.feature_tag_layout.setVisibility(View.GONE);
		 holder.second_sale_state.setVisibility(View.VISIBLE);
		 // The raw status text is only a starting value: the sell branch replaces it with a label
		 // or hides it, and the rental branch always hides it.
		 holder.second_sale_state.setText(item.getStatus());

		 // Only the exact string "sell" selects this branch, and every other value, including an
		 // empty one, falls to the rental branch.
		 if(type.equals("sell")){
			 // A null status falls through to the last branch and hides the label.
			 if ("1".equals(item.getStatus())) {
				 // Status "1", "2" and "3" each map to a fixed label resource, and any other value
				 // hides the label.
				 holder.second_sale_state.setText(R.string.text_Urgent_Sale);
			 } else if ("2".equals(item.getStatus())) {
				 holder.second_sale_state.setText(R.string.text_real_house);
			 } else if("3".equals(item.getStatus())){
				 holder.second_sale_state.setText(R.string.text_house_Sale);
			 }else {
				 holder.second_sale_state.setVisibility(View.GONE);
			 }
			 holder.update_time.setVisibility(View.GONE);
			 //出租信息
			 holder.h_price_send_rent.setVisibility(View.GONE);
			 holder.rent_info_layout.setVisibility(View.GONE);
			 //卖房信息
			 holder.h_property_type.setVisibility(View.GONE);
			 holder.h_price.setVisibility(View.GONE);
			 holder.h_price_second_house.setVisibility(View.VISIBLE);
			 holder.h_add_or_block_name.setVisibility(View.GONE);
			 holder.rent_room_area_layout.setVisibility(View.GONE);
			 holder.sell_add.setVisibility(View.VISIBLE);
			 // The address joins street and block with two spaces, so street "A" and block "B"
			 // show "A  B".
			 holder.sell_add.setText(item.getStreetname()+"  "+ item.getBlockname());

			 holder.sell_room_area_layout.setVisibility(View.VISIBLE);
			 // The house_info format resource receives room, hall and build area in that order.
			 holder.sell_room_area.setText(mContext.getResources().getString(R.string.house_info,item.getRoom(), item.getHall()
					 , item.getBuildarea()));

			 // The price is passed as the single argument of the house_price format resource.
			 holder.h_price_second_house.setText(mContext.getResources().getString(R.string.house_price,item.getPrice()));
		} else {
			//出租信息
			holder.h_property_type.setVisibility(View.GONE);
			holder.h_price.setVisibility(View.GONE);
			holder.sell_add.setVisibility(View.GONE);
			holder.h_price_second_house.setVisibility(View.GONE);
			holder.h_price_second_house.setVisibility(View.GONE);
			holder.h_price_send_rent.setVisibility(View.VISIBLE);
			holder.rent_info_layout.setVisibility(View.VISIBLE);
			holder.second_sale_state.setVisibility(View.GONE);
			holder.sell_room_area_layout.setVisibility(View.GONE);
			holder.h_add_or_block_name.setVisibility(View.VISIBLE);
			holder.rent_room_area_layout.setVisibility(View.GONE);
			holder.sell_add.setVisibility(View.GONE);
			// The rental address uses the same two-space join but goes to h_add_or_block_name,
			// which is set to 14 sp here.
			holder.h_add_or_block_name.setText(item.getStreetname()+"  "+ item.getBlockname());
			holder.h_add_or_block_name.setTextSize(14);
			// Here the area argument is prefixed with two spaces, unlike the unpadded text that
			// rent_txt_house_info receives below.
			holder.rent_room_area.setText(mContext.getResources().getString(R.string.house_info,item.getRoom(), item.getHall()
				,"  "+item.getBuildarea()));
			holder.text_rentty.setText(item.getRenttype());
			holder.rent_room_area.setText(mContext.getResources().getString(R.string.house_info,item.getRoom(), item.getHall()
					,"  "+item.getBuildarea()));
			holder.rent_txt_house_info.setText(mContext.getResources().getString(R.string.house_info,item.getRoom(), item.getHall()
					, item.getBuildarea()));
			holder.rent_txt_decoration.setText(item.getFitment());
			// Price and unit are joined with no separator, so "2000" and "元/月" give "2000元/月".
			holder.h_price_send_rent.setText(item.getPrice() +item.getPriceunit());
			// The update time is shown with the "更新" suffix only when it is non-empty, and
			// otherwise the view is hidden so a recycled row does not keep an old time.
			if (!TextUtils.isEmpty(item.getUpdatetime())) {
				holder.update_time.setVisibility(View.VISIBLE);
				holder.update_time.setText(item.getUpdatetime() + "更新");
			} else {
				holder.update_time.setVisibility(View.GONE);
			}
			// Only status "1" shows the "急租" label, and any other status or a null status hides
			// it.
			if (item.getStatus() != null) {
				holder.rent_sale_state.setVisibility(View.VISIBLE);
				if (item.getStatus().equals("1")) {
					holder.rent_sale_state.setText("急租");
				} else {
					holder.rent_sale_state.setVisibility(View.GONE);
				}
			} else {
				holder.rent_sale_state.setVisibility(View.GONE);
			}
		}

		// Default and error placeholders both use the same drawable, so a loading image and a
		// failed image look identical.
		holder.h_pic.setImageUrl(item.getPic(),false);
		holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);


		return convertView;
	}

	/**
	 * Caches one row's child views so a recycled row can be rebound without repeated lookups.
	 */
	private static class ViewHolder {
		HouseDraweeView h_pic;
		TextView h_name;
		TextView more_h_pic;
		TextView h_price;
		TextView h_price_send_rent;
		TextView h_price_second_house;
		View layout_send_house_price;
		TextView h_add_or_block_name;
		TextView sell_add;
		TextView rent_room_area;
		LinearLayout rent_room_area_layout;
		LinearLayout sell_room_area_layout;
		View rent_info_layout;
		TextView sell_room_area;
		TextView second_sale_state;
		TextView h_sale_state;
		TextView h_property_type;
		TextView h_discount_info;
		LinearLayout feature_tag_layout;
		TextView text_hot_words;
		TextView update_time;
		TextView rent_sale_state;
		RelativeLayout second_layout;
		TextView text_rentty;
		TextView rent_txt_house_info;
		TextView rent_txt_housearea;
		TextView rent_txt_decoration;
	}

}
