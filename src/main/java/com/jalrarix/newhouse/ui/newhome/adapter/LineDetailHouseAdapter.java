/*
 * Shows houses in detail rows with a picture, name, address, formatted price, feature text and a
 * call button. getView inflates the detail layout only when no recycled view is given, then binds
 * the House at that position. The price follows a three-way rule using four strings read once in
 * the constructor. The call button is visible and enabled only for houses with a phone number, and
 * its listener hands that number to TelUtil.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.util.TelUtil;

import org.apache.commons.lang.StringUtils;

public class LineDetailHouseAdapter extends BaseListAdapter<House> {
    private String type;
    private LayoutInflater inflater;
    private String text_pub_no_price,text_house_price_unit,text_house_price_m_unit,text_house_price_square_unit;
    /**
     * Kept so the click listener created in getView can start the call or show a toast with it.
     */
    private Context context;

    public LineDetailHouseAdapter(Context context) {
        super(context);
        this.context=context;
        inflater = LayoutInflater.from(context);
        text_pub_no_price = context.getResources().getString(R.string.text_pub_no_price);
        text_house_price_unit = context.getResources().getString(R.string.text_house_price_unit);
        text_house_price_m_unit = context.getResources().getString(R.string.text_house_price_m_unit);
        text_house_price_square_unit = context.getResources().getString(R.string.text_house_price_square_unit);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_line_detail_newhouse_or_block, null);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
            holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
            holder.h_project_address = (TextView) convertView.findViewById(R.id.h_project_address);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);
            // Looked up as a plain View because only its visibility, enabled state and click
            // listener are used.
            holder.btn_call = convertView.findViewById(R.id.btn_call);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener below can capture this row's house.
        final House house = getItem(position);

        holder.h_name.setText(house.getH_name());
        holder.h_pic.setImageUrl(house.getH_pic());
        holder.h_project_address.setText(house.getH_project_address());
        // A price that is empty or contains the no-price text shows the no-price string. A price
        // that contains the full price unit text is shown unchanged.
        if (house.getH_price() != null && !TextUtils.isEmpty(house.getH_price())&&house.getH_price().indexOf(text_pub_no_price)==-1) {
            if(house.getH_price().indexOf(text_house_price_unit)!=-1){
                holder.h_price.setText(house.getH_price());
            }else{
                // Otherwise the text before the first per-meter unit is kept and the square unit
                // appended. For example, "12000" followed by the per-meter unit becomes "12000"
                // plus the square unit.
                holder.h_price.setText(house.getH_price().split(text_house_price_m_unit)[0]+text_house_price_square_unit);
            }
        } else {
            holder.h_price.setText(R.string.text_pub_no_price);
        }
        // Empty feature text is cleared, so a recycled row does not keep the earlier house's text.
        if (!TextUtils.isEmpty(house.getH_chara())) {
            holder.h_yhinfo.setText(house.getH_chara());
        } else {
            holder.h_yhinfo.setText("");
        }
        // A new listener is set on every bind, so a recycled button always acts on the house now
        // shown in its row.
        holder.btn_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is checked again at click time; with no number, a short toast with
                // the no-tel text is shown instead of a call.
                if (!StringUtils.isEmpty(house.getH_tel())) {
                    // TelUtil.getCallIntent receives the number, the context and the label
                    // "event".
                    TelUtil.getCallIntent(house.getH_tel(), context, "event");
                } else {
                    Toast.makeText(context, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Visibility and enabled state are both set in each branch, so a recycled row never keeps
        // a button left over from a house that had a number.
        if (!TextUtils.isEmpty(house.getH_tel())) {
            holder.btn_call.setVisibility(View.VISIBLE);
            holder.btn_call.setEnabled(true);
        } else {
            holder.btn_call.setVisibility(View.GONE);
            holder.btn_call.setEnabled(false);
        }
        return convertView;
    }

    /**
     * Child views of the detail layout, including the call button, looked up once per inflated
     * row.
     */
    public class ViewHolder {
        TextView h_name;
        HouseDraweeView h_pic;
        TextView h_project_address;
        TextView h_price;
        TextView h_yhinfo;
        View btn_call;

    }
}
