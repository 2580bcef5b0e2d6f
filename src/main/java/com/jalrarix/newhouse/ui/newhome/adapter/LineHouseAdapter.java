/*
 * Lists houses as non-clickable rows, each with a name, feature text and a formatted price. Four
 * strings read in the constructor drive the price formatting. A four-entry color array gives the
 * feature text a background chosen by row position. getView reuses a tagged ViewHolder and rebinds
 * the House at each position.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;

public class LineHouseAdapter extends BaseListAdapter<House> {
  private LayoutInflater inflater;
  private String type;
  private String text_pub_no_price,text_house_price_unit,text_house_price_m_unit,text_house_price_square_unit;
  /**
   * The row index modulo 4 picks the color, so rows cycle through orange, purple, blue and green.
   */
  int[]resColor={R.color.bg_group_house_line_house_item_orange,R.color.bg_group_house_line_house_item_purple,R.color.bg_group_house_line_house_item_blue,R.color.bg_group_house_line_house_item_green};
  public LineHouseAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
    text_pub_no_price=context.getResources().getString(R.string.text_pub_no_price);
    text_house_price_unit=context.getResources().getString(R.string.text_house_price_unit);
    text_house_price_m_unit=context.getResources().getString(R.string.text_house_price_m_unit);
    text_house_price_square_unit=context.getResources().getString(R.string.text_house_price_square_unit);
	}

  public LineHouseAdapter(Context context,String type){
    this(context);
    this.type=type;
  }
  /**
   * Returning false for every position makes the list treat no row as tappable.
   */
  @Override
  public boolean isEnabled(int position) {
    return false;
  }

  @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
		    convertView = inflater.inflate(R.layout.item_group_line_house, null);
        holder = new ViewHolder();
        holder.tv_h_name = (TextView) convertView.findViewById(R.id.tv_h_name);
        holder.tv_h_des = (TextView) convertView.findViewById(R.id.tv_h_des);
        holder.tv_h_price = (TextView) convertView.findViewById(R.id.tv_h_price);

        convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		House house = getItem(position);
    holder.tv_h_name.setText(house.getH_name());
    holder.tv_h_des.setText(house.getH_chara());
    if(!TextUtils.isEmpty(house.getH_chara()))
    holder.tv_h_des.setBackgroundColor(context.getResources().getColor(resColor[position % 4]));
    // The price color is set to orange on each bind.
    holder.tv_h_price.setTextColor(context.getResources().getColor(R.color.orange));
    // A price is shown only if it is non-empty and free of the no-price text; otherwise the
    // no-price string appears.
    if (house.getH_price()!=null && !TextUtils.isEmpty(house.getH_price())&&house.getH_price().indexOf(text_pub_no_price)==-1) {
      // A price already containing the full price unit text is shown unchanged.
      if(house.getH_price().indexOf(text_house_price_unit)!=-1){
        holder.tv_h_price.setText(house.getH_price());
      }else{
        // Otherwise the text before the first per-meter unit is kept and the square unit appended.
        // A price lacking that unit gets the suffix added to its whole text.
        holder.tv_h_price.setText(house.getH_price().split(text_house_price_m_unit)[0]+text_house_price_square_unit);
      }
    } else {
      holder.tv_h_price.setText(R.string.text_pub_no_price);
    }
		return convertView;
	}


  public class ViewHolder {
		TextView tv_h_name;
		TextView tv_h_des;
		TextView tv_h_price;
	}
}
