/*
 * Renders room entries as rows with a location label, floor area, layout, sale status and, for a
 * positive total price, the price views. getView reuses rows through a ViewHolder kept as the
 * view's tag, and bindData fills it. The label and area visibility depend on which activity the
 * adapter's context is.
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
import com.jalrarix.newhouse.ui.newhome.FlatsDetailActivity;
import com.jalrarix.newhouse.ui.newhome.HxHouseListActivity;
import com.jalrarix.taofang.net.model.LouDongRoomList;

public class LouDongSelectedHuXingAdapter extends BaseListAdapter<LouDongRoomList.RoomlistEntity> {
    private LayoutInflater inflater;
    public LouDongSelectedHuXingAdapter(Context context) {
        super(context);
        this.inflater =LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LouDongRoomList.RoomlistEntity item = getItem(position);
        ViewHolder viewHolder =null;
        // A null convertView means no row can be reused, so the layout is inflated once and its
        // holder stored as the tag for later reuse.
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.new_house_lou_dong_selected_huxing_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindData(item,viewHolder);
        return convertView;
    }

    private void bindData(LouDongRoomList.RoomlistEntity item, ViewHolder viewHolder) {
        // The default label joins unit, floor and room with dashes, e.g. unit 2, floor 5, room 501
        // gives "2单元-5-501". The activity checks below may overwrite it.
        viewHolder.house_name.setText(item.getUnit()+"单元"+"-"+item.getFloor_name()+"-"+item.getRoomnum());
        // Both price views are hidden on every bind so a recycled row does not keep the prices of
        // its previous item.
        viewHolder.house_price.setVisibility(View.GONE);
        viewHolder.unit_price.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getTotalprice())){
            try{
            // Only a numeric total above zero shows the prices: "0" keeps them hidden, and "128.5"
            // shows the text 128.5 unchanged. A non-numeric value throws NumberFormatException,
            // which is swallowed, so the row still binds with the prices hidden.
            if (Double.valueOf(item.getTotalprice()) > 0) {
                viewHolder.house_price.setVisibility(View.VISIBLE);
                viewHolder.unit_price.setVisibility(View.VISIBLE);
                viewHolder.house_price.setText(item.getTotalprice());
            }
            }catch (Exception ignore){}
        }
        viewHolder.house_area.setText(item.getJzarea()+"㎡");
        viewHolder.house_type.setText(item.getTingshi());
        // A null or empty status hides the sale-state view rather than showing blank text.
        if (TextUtils.isEmpty(item.getSalestat_str())) {
            viewHolder.house_sale_state.setVisibility(View.GONE);
        } else {
            viewHolder.house_sale_state.setVisibility(View.VISIBLE);
            viewHolder.house_sale_state.setText(item.getSalestat_str());
        }
        // In HxHouseListActivity the label also gets the airscape and block names in front, and
        // the area is hidden.
        if(context instanceof HxHouseListActivity){
            viewHolder.house_area.setVisibility(View.GONE);
            viewHolder.house_name.setText(item.getAirscape_name()+"-"+ item.getBlock_name()+"-"+item.getUnit()+"单元"+"-"+item.getFloor_name()+"-"+item.getRoomnum());
        }
        if (context instanceof FlatsDetailActivity) {
            viewHolder.house_area.setVisibility(View.GONE);
            viewHolder.house_name.setText(item.getBlock_name()+"-"+item.getUnit()+"单元"+"-"+item.getFloor_name()+"-"+item.getRoomnum());
        }
    }

    /**
     * Holds the row's text views, looked up once per inflated layout so later binds skip
     * findViewById.
     */
    public static final class ViewHolder{
        TextView house_name;
        TextView house_price;
        TextView unit_price;
        TextView house_type;
        TextView house_area;
        TextView house_sale_state;
        ViewHolder(View view){
            house_name = (TextView) view.findViewById(R.id.house_name);
            house_price = (TextView) view.findViewById(R.id.house_price);
            unit_price = (TextView) view.findViewById(R.id.unit_price);
            house_type = (TextView) view.findViewById(R.id.house_type);
            house_area = (TextView) view.findViewById(R.id.house_area);
            house_sale_state = (TextView) view.findViewById(R.id.house_sale_state);
        }
    }

}
