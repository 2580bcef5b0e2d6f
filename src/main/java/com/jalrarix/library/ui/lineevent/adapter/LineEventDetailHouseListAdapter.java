/*
 * Binds each LineEvent.House into a detail row showing its picture, name, address and privilege,
 * with the price split at "元" into an amount and a unit. The divider is hidden on the last row
 * only. Child views are looked up once and kept in a ViewHolder in the row's tag.
 */
package com.jalrarix.library.ui.lineevent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.LineEvent;

public class LineEventDetailHouseListAdapter extends BaseListAdapter<LineEvent.House>{

    private LayoutInflater inflater;

    public LineEventDetailHouseListAdapter(Context context) {
        super(context);
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.line_event_detail_house_item,null);
            holder=new ViewHolder();
            holder.h_name=(TextView)convertView.findViewById(R.id.h_name);
            holder.h_pic=(HouseDraweeView)convertView.findViewById(R.id.h_pic);
            holder.h_project_address=(TextView)convertView.findViewById(R.id.h_project_address);
            holder.h_price=(TextView)convertView.findViewById(R.id.h_price);
            holder.h_price_unit=(TextView)convertView.findViewById(R.id.h_price_unit);
            holder.h_privillege=(TextView)convertView.findViewById(R.id.h_privillege);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // The item is used without a null check, so every house in the list must be non-null.
        final LineEvent.House house=getItem(position);
        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
        holder.h_pic.setImageUrl(house.getH_pic(),false);
        // The name is only set when non-empty, so a recycled row may keep the previous house's
        // name.
        if(!TextUtils.isEmpty(house.getH_name())){
            holder.h_name.setText(house.getH_name());
        }
        String h_price=house.getH_price();
        // "8000元/㎡" shows "8000" with unit "元/㎡"; without "元", or with "元" at index 0, the whole
        // text is the price.
        if(!TextUtils.isEmpty(h_price)){
            int indexOf = h_price.indexOf("元");
            if (indexOf > 0) {
                holder.h_price.setText(h_price.substring(0, indexOf));
                holder.h_price_unit.setText(h_price.substring(indexOf, h_price.length()));
            } else {
                holder.h_price.setText(h_price);
                holder.h_price_unit.setText("");
            }
        }else{
            // Both price fields are cleared, so a recycled row does not show the previous house's
            // price.
            holder.h_price.setText("");
            holder.h_price_unit.setText("");
        }
        if(!TextUtils.isEmpty(house.getH_project_address())){
            holder.h_project_address.setText(house.getH_project_address());
        }else{
            // The address is blanked rather than left alone, for the same recycling reason.
            holder.h_project_address.setText("");
        }
        if(!TextUtils.isEmpty(house.getH_privilege())){
            holder.h_privillege.setText(house.getH_privilege());
            holder.h_privillege.setVisibility(View.VISIBLE);
        }else{
            // Privilege text is hidden when empty and shown again for a house that has one.
            holder.h_privillege.setVisibility(View.GONE);
        }

        // The divider is set explicitly in both branches because a recycled row may last have been
        // the final position.
        if(position==getCount()-1){
            convertView.findViewById(R.id.ws_divider).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.ws_divider).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder{
        TextView h_name;
        HouseDraweeView h_pic;
        TextView h_project_address;
        TextView h_price;
        TextView h_price_unit;
        TextView h_privillege;
    }

}
