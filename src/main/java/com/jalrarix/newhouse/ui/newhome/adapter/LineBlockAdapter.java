/*
 * Lists blocks as non-clickable rows, each with a name, feature text and a formatted average sale
 * price. The constructor reads four price-related strings once, and getView compares each block's
 * price against them to decide whether to show it as is, rewrite its unit, or show the no-price
 * text. Feature text gets a background color that cycles through four colors by row position.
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
import com.jalrarix.newhouse.model.Block;

public class LineBlockAdapter extends BaseListAdapter<Block> {
	private LayoutInflater inflater;
  private String type;
  private String text_pub_no_price,text_house_price_unit,text_house_price_m_unit,text_house_price_square_unit;
  /**
   * Background colors in the order orange, purple, blue, green; the row index modulo 4 picks one.
   */
  int[]resColor={R.color.bg_group_house_line_house_item_orange,R.color.bg_group_house_line_house_item_purple,R.color.bg_group_house_line_house_item_blue,R.color.bg_group_house_line_house_item_green};
  public LineBlockAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
    text_pub_no_price=context.getResources().getString(R.string.text_pub_no_price);
    text_house_price_unit=context.getResources().getString(R.string.text_house_price_unit);
    text_house_price_m_unit=context.getResources().getString(R.string.text_house_price_m_unit);
    text_house_price_square_unit=context.getResources().getString(R.string.text_house_price_square_unit);
	}

  public LineBlockAdapter(Context context,String type){
    this(context);
    this.type=type;
  }
  /**
   * Returning false for every position makes the list treat no row as enabled, so rows do not
   * respond to taps.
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
		Block block = getItem(position);
    holder.tv_h_name.setText(block.getBlockname());
    holder.tv_h_des.setText(block.getChara());
    if(!TextUtils.isEmpty(block.getChara()))
    holder.tv_h_des.setBackgroundColor(context.getResources().getColor(resColor[position % 4]));
    // The price color is reset to orange on each bind because the no-price branch below turns it
    // gray and the view may be recycled.
    holder.tv_h_price.setTextColor(context.getResources().getColor(R.color.orange));
    // A price is shown only when it is non-empty and does not contain the no-price text; otherwise
    // the no-price string is shown in gray.
    if (block.getSellaverprice()!=null && !TextUtils.isEmpty(block.getSellaverprice())&&block.getSellaverprice().indexOf(text_pub_no_price)==-1) {
      // A price that already contains the full price unit text is shown unchanged.
      if(block.getSellaverprice().indexOf(text_house_price_unit)!=-1){
        holder.tv_h_price.setText(block.getSellaverprice());
      }else{
        // The text before the first per-meter unit is kept and the square unit appended. For
        // example, "9000" followed by the per-meter unit becomes "9000" plus the square unit, and
        // a price with no per-meter unit gets the suffix added to its whole text.
        holder.tv_h_price.setText(block.getSellaverprice().split(text_house_price_m_unit)[0]+text_house_price_square_unit);
      }
    } else {
      holder.tv_h_price.setText(R.string.text_pub_no_price);
      holder.tv_h_price.setTextColor(context.getResources().getColor(R.color.gray));
    }
		return convertView;
	}


  public class ViewHolder {
		TextView tv_h_name;
		TextView tv_h_des;
		TextView tv_h_price;
	}
}
