/*
 * Binds blocks to detail rows showing a network image, name, address, average sale price and
 * feature text. Price strings read once in the constructor drive a three-way price format: the
 * price as given when it contains the full price unit, a rewritten per-square price otherwise, or
 * the no-price text when the price is absent. Each getView call reuses a tagged ViewHolder and
 * rebinds every field, so no text carries over from a recycled row.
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
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class LineDetailBlockAdapter extends BaseListAdapter<Block> {
    private LayoutInflater inflater;

    /**
     * Resource strings read once in the constructor and compared against each block's price text
     * in getView.
     */
    private String text_pub_no_price,text_house_price_unit,text_house_price_m_unit,text_house_price_square_unit;

    public LineDetailBlockAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        text_pub_no_price=context.getResources().getString(R.string.text_pub_no_price);
        text_house_price_unit=context.getResources().getString(R.string.text_house_price_unit);
        text_house_price_m_unit=context.getResources().getString(R.string.text_house_price_m_unit);
        text_house_price_square_unit=context.getResources().getString(R.string.text_house_price_square_unit);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_line_detail_newhouse_or_block, null);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            // The default and error images are set only when the row is first inflated; they stay
            // on the view across recycling.
            holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
            holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
            holder.h_project_address = (TextView) convertView.findViewById(R.id.h_project_address);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Block block = getItem(position);

        holder.h_name.setText(block.getBlockname());
        // The image view loads the block's picture URL and has the placeholder drawable set above
        // as its default and error image.
        holder.h_pic.setImageUrl(block.getPic());
        holder.h_project_address.setText(block.getAddress());
        // An empty price, or one containing the no-price text, falls through to the no-price
        // string.
        if (block.getSellaverprice() != null && !TextUtils.isEmpty(block.getSellaverprice())&&block.getSellaverprice().indexOf(text_pub_no_price)==-1) {
            if(block.getSellaverprice().indexOf(text_house_price_unit)!=-1){
                // The price is shown unchanged when it already contains the full price unit text.
                holder.h_price.setText(block.getSellaverprice());
            }else{
                // The price is cut at the first per-meter unit text and the square unit is
                // appended. If that unit is absent, split returns the whole string, so the suffix
                // is added to the full price.
                holder.h_price.setText(block.getSellaverprice().split(text_house_price_m_unit)[0]+text_house_price_square_unit);
            }
        } else {
            holder.h_price.setText(R.string.text_pub_no_price);
        }
        // Empty feature text is cleared, so a recycled row does not show the previous block's
        // text.
        if(!TextUtils.isEmpty(block.getChara())){
            holder.h_yhinfo.setText(block.getChara());
        }else{
            holder.h_yhinfo.setText("");
        }

        return convertView;
    }

    /**
     * Child views of item_group_line_detail_newhouse_or_block, looked up once per inflated row.
     */
    public class ViewHolder {
        TextView h_name;
        HouseDraweeView h_pic;
        TextView h_project_address;
        TextView h_price;
        TextView h_yhinfo;
    }
}
