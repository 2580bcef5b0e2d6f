/*
 * Binds village records to list rows with a picture, name, units for sale, average price, distance
 * and a signed ratio. getView builds a ViewHolder only for a freshly inflated row and otherwise
 * reuses the one stored in the tag. It then sets every field on each bind, so recycled rows carry
 * no stale content. The distance and ratio texts are built from string resources filled with the
 * formatted value.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;

public class ScribingVillageListAdapter extends BaseListAdapter<SchoolScribingVillageList> {

	/**
	 * Created once from the constructor's context and reused for every inflated row.
	 */
	protected LayoutInflater inflater;


	public ScribingVillageListAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school_scribing_village, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SchoolScribingVillageList streetList = getItem(position);

		// The default and error images are set on every bind, before the URL is given.
		holder.img_block.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.img_block.setErrorImageResId(R.drawable.bg_default_img_detail);
		
		if (!StringUtils.isEmpty(streetList.getB_img())) {
			holder.img_block.setImageUrl(streetList.getB_img());
		}else{
			// The URL is set in both branches, so a recycled row never keeps the previous item's
			// URL.
			holder.img_block.setImageUrl("");
		}

		if (!StringUtils.isEmpty(streetList.getBlockname())) {
			holder.tv_block_name.setVisibility(View.VISIBLE);
			holder.tv_block_name.setText(streetList.getBlockname());
		} else {
			holder.tv_block_name.setVisibility(View.INVISIBLE);
		}
		
		if (!StringUtils.isEmpty(streetList.getSellcount())) {
			holder.tv_block_count.setVisibility(View.VISIBLE);
			holder.tv_block_count.setText(streetList.getSellcount() + "套");
		} else {
			holder.tv_block_count.setVisibility(View.INVISIBLE);
		}
		
		// Negative prices hide the view, while zero is still shown with the square-metre unit.
		if (streetList.getAverprice()<0) {
			holder.tv_block_price.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_block_price.setVisibility(View.VISIBLE);
			holder.tv_block_price.setText(MathUtil.removeTagZero(streetList.getAverprice()) + "元/m\u00b2");
		}
		
		// 距离为空或为零时不显示
		if (StringUtils.isEmpty(streetList.getBlock_distance()) || 
				"0".equals(streetList.getBlock_distance()) || "0.0".equals(streetList.getBlock_distance()) || "0.00".equals(streetList.getBlock_distance())) {
			// Only these three exact strings count as zero, so a value such as "0.000" is still
			// shown with the distance label.
			holder.tv_block_distance.setVisibility(View.INVISIBLE);
		}else{
			holder.tv_block_distance.setVisibility(View.VISIBLE);
			holder.tv_block_distance.setText(context.getResources().getString(R.string.scribing_village_list_distance, streetList.getBlock_distance()));
		}

		// The sign selects the up or down arrow while the number shown is the magnitude. For -1.2
		// the label gets 1.2 formatted by MathUtil plus "%" and the green down icon.
		if (streetList.getRatio() > 0) {
			holder.tv_block_hb.setText(context.getResources().getString(R.string.scribing_village_list_huanbi, MathUtil.d2StrWith2Dec(Math.abs(streetList.getRatio())) + "%"));
			holder.tv_block_hb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_up_orange, 0);
			holder.tv_block_hb.setTextColor(context.getResources().getColor(R.color.text_black_color));
		} else if (streetList.getRatio() < 0) {
			holder.tv_block_hb.setText(context.getResources().getString(R.string.scribing_village_list_huanbi, MathUtil.d2StrWith2Dec(Math.abs(streetList.getRatio())) + "%"));
			holder.tv_block_hb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_down_green, 0);
			holder.tv_block_hb.setTextColor(context.getResources().getColor(R.color.text_black_color));
		} else {
			holder.tv_block_hb.setText(context.getResources().getString(R.string.scribing_village_list_huanbi, "0.00%"));
			// Zero clears any arrow left from a recycled row.
			holder.tv_block_hb.setCompoundDrawables(null, null, null, null);
			holder.tv_block_hb.setTextColor(context.getResources().getColor(R.color.text_black_color));
		}

		return convertView;
	}

	/**
	 * Static, so holders hold no reference to the adapter. The constructor looks up all six views
	 * once per inflated row.
	 */
	static class ViewHolder{
		HouseDraweeView img_block;//小区图片
		TextView tv_block_name;//小区名称
		TextView tv_block_count;//在售套数
		TextView tv_block_price;//小区均价
		TextView tv_block_distance;//小区距离
		TextView tv_block_hb;//均价环比
		
		ViewHolder(View convertView) {
			img_block = (HouseDraweeView) convertView.findViewById(R.id.img_block);
			tv_block_name = (TextView) convertView.findViewById(R.id.tv_block_name);
			tv_block_count = (TextView) convertView.findViewById(R.id.tv_block_count);
			tv_block_price = (TextView) convertView.findViewById(R.id.tv_block_price);
			tv_block_distance = (TextView) convertView.findViewById(R.id.tv_block_distance);
			tv_block_hb = (TextView) convertView.findViewById(R.id.tv_block_hb);
		}

	}

}
