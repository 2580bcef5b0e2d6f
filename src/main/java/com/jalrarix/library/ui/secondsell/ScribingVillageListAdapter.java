/*
 * Binds each SchoolScribingVillageList item to a recycled list row. getView inflates the row
 * layout only when no view is passed in, caches its six child views in a ViewHolder kept as the
 * row's tag, and on every call rewrites the image, name, count, average price, distance and ratio
 * fields from the item. Every field is set on each bind, either filled and shown or hidden with
 * INVISIBLE, so no value carries over from the row's earlier item.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;

public class ScribingVillageListAdapter extends BaseListAdapter<SchoolScribingVillageList> {
    /**
     * Built once from the constructor's context and used only by getView to inflate new rows.
     */
    protected LayoutInflater inflater;

    public ScribingVillageListAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflating with attachToRoot false uses the parent's layout params without adding the
            // row to it, because the ListView adds the returned view itself.
            convertView = inflater.inflate(R.layout.item_school_scribing_village, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always has a holder, because every row this adapter inflates gets its
            // tag set just above.
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolScribingVillageList vo = getItem(position);

        // Default and error images are set on every bind, not only at inflation, so each bind
        // configures the view the same way.
        holder.img_block.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.img_block.setErrorImageResId(R.drawable.bg_default_img_detail);
        if (!StringUtils.isEmpty(vo.getB_img())) {
            holder.img_block.setImageUrl(vo.getB_img());
        } else {
            // An empty URL is still passed so the previous item's URL on a recycled view is
            // replaced, not left in place.
            holder.img_block.setImageUrl("");
        }
        if (!StringUtils.isEmpty(vo.getBlockname())) {
            holder.tv_block_name.setText(vo.getBlockname());
            holder.tv_block_name.setVisibility(View.VISIBLE);
        } else {
            // Views hidden here are made visible again when a later item has a value, so a
            // recycled row does not keep a field hidden from an earlier item.
            holder.tv_block_name.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(vo.getSellcount())) {
            // The sell count arrives as a string and gets a unit suffix, so "12" becomes "12套".
            holder.tv_block_count.setText(vo.getSellcount() + "套");
            holder.tv_block_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_block_count.setVisibility(View.INVISIBLE);
        }
        // A missing average price, sent as zero, hides the field.
        if (vo.getAverprice() <= 0.0D) {
            holder.tv_block_price.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_block_price.setText(MathUtil.removeTagZero(vo.getAverprice()) + "元/m²");
            holder.tv_block_price.setVisibility(View.VISIBLE);
        }
        // The distance is a string, so zero is matched by its exact spellings: "0", "0.0" and
        // "0.00" hide the field, and any other text is shown through the format string.
        if (StringUtils.isEmpty(vo.getBlock_distance()) ||
                "0".equals(vo.getBlock_distance()) || "0.0".equals(vo.getBlock_distance()) || "0.00".equals(vo.getBlock_distance())
        ) {
            holder.tv_block_distance.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_block_distance.setText(context.getResources().getString(R.string.scribing_village_list_distance, vo.getBlock_distance()));
            holder.tv_block_distance.setVisibility(View.VISIBLE);
        }
        // The sign picks the arrow icon, and the text always shows the magnitude: for -3.5 the
        // down icon is used and Math.abs(-3.5) = 3.5 is formatted by d2StrWith2Dec.
        if (vo.getRatio() > 0) {
            holder.tv_block_hb.setText(context.getResources().getString(R.string.scribing_village_list_huanbi, MathUtil.d2StrWith2Dec(Math.abs(vo.getRatio())) + "%"));
            holder.tv_block_hb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_up_orange, 0);
            holder.tv_block_hb.setTextColor(context.getResources().getColor(R.color.text_black_color));
        } else if (vo.getRatio() < 0) {
            holder.tv_block_hb.setText(context.getResources().getString(R.string.scribing_village_list_huanbi, MathUtil.d2StrWith2Dec(Math.abs(vo.getRatio())) + "%"));
            holder.tv_block_hb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_down_green, 0);
            holder.tv_block_hb.setTextColor(context.getResources().getColor(R.color.text_black_color));
        } else {
            // Zero uses a fixed "0.00%" text instead of formatting the value.
            holder.tv_block_hb.setText(context.getResources().getString(R.string.scribing_village_list_huanbi, "0.00%"));
            // Clearing the drawables removes an up or down arrow left by an earlier item on a
            // recycled row.
            holder.tv_block_hb.setCompoundDrawables(null, null, null, null);
            holder.tv_block_hb.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        return convertView;
    }

    /**
     * Holds the row's child views so each bind skips the findViewById lookups.
     */
    static class ViewHolder {
        HouseDraweeView img_block;
        TextView tv_block_name;
        TextView tv_block_count;
        TextView tv_block_price;
        TextView tv_block_distance;
        TextView tv_block_hb;

        ViewHolder(View root) {
            img_block = root.findViewById(R.id.img_block);
            tv_block_name = root.findViewById(R.id.tv_block_name);
            tv_block_count = root.findViewById(R.id.tv_block_count);
            tv_block_price = root.findViewById(R.id.tv_block_price);
            tv_block_distance = root.findViewById(R.id.tv_block_distance);
            tv_block_hb = root.findViewById(R.id.tv_block_hb);
        }
    }

}
