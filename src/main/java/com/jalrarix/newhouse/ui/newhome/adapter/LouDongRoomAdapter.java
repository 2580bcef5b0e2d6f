/*
 * Lays out the rooms of a building as list rows grouped by floor name. bindData fills each row
 * from its RoomlistEntity. getView then compares the floor name with the previous and next items
 * to decide whether the floor header and thick divider show above the row and whether a thin
 * divider shows below it. The grouping relies on the list being ordered so that rooms on one floor
 * sit next to each other.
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
import com.jalrarix.taofang.net.model.LouDongRoomList;

public class LouDongRoomAdapter extends BaseListAdapter<LouDongRoomList.RoomlistEntity> {
  private LayoutInflater inflater;

  public LouDongRoomAdapter(Context context) {
    super(context);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position,View convertView,ViewGroup parent){
    final ViewHolder holder;
    // The item is fetched before the view is prepared because bindData and the neighbour checks
    // below both use it.
    LouDongRoomList.RoomlistEntity item = getItem(position);
    if (convertView == null) {
      // Inflated against the parent without attaching, so the layout's own root parameters apply
      // and the list adds the row itself.
      convertView = inflater.inflate(R.layout.new_house_lou_dong_fanghao_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    bindData(item, holder);

    //floor 楼层
    if ( position == 0 ) {
      holder.layout_house_floor.setVisibility(View.VISIBLE);
      holder.thick_divider.setVisibility(View.GONE);
    } else {
      LouDongRoomList.RoomlistEntity lastItem = getItem(position - 1);
      // A row on the same floor as the row above gets an INVISIBLE header, which keeps its space
      // so rows stay aligned. A new floor shows the header and a thick divider. For example,
      // floors 5, 5, 6 give headers visible, invisible, visible, with a thick divider only on the
      // third row.
      if ( lastItem.getFloor_name( ).equals(item.getFloor_name() ) ) {
        holder.layout_house_floor.setVisibility(View.INVISIBLE);
        holder.thick_divider.setVisibility(View.GONE);
      } else {
        holder.layout_house_floor.setVisibility(View.VISIBLE);
        holder.thick_divider.setVisibility(View.VISIBLE);
      }
    }

    //分割线
    if ( position + 1 < getCount() ) {
      LouDongRoomList.RoomlistEntity nextItem = getItem( position + 1);
      if ( nextItem.getFloor_name().equals( item.getFloor_name() ) ) {
        holder.thin_divider.setVisibility(View.VISIBLE);
      } else {
        holder.thin_divider.setVisibility(View.INVISIBLE);
      }
    } else {
      holder.thin_divider.setVisibility(View.INVISIBLE);
    }

    return convertView;
  }

  /**
   * Fills the row's text views from one room. The price views start hidden and are shown only for
   * a positive total price.
   */
  private void bindData(LouDongRoomList.RoomlistEntity item, ViewHolder viewHolder) {
    viewHolder.house_floor.setText(item.getFloor_name());
    // For example, unit 2, floor name 5F and room number 501 give "2单元-5F-501".
    viewHolder.house_name.setText(item.getUnit() + "单元" + '-' + item.getFloor_name() + '-' + item.getRoomnum());

    viewHolder.house_price.setVisibility(View.GONE);
    viewHolder.unit_price.setVisibility(View.GONE);
    if ( !TextUtils.isEmpty(item.getTotalprice()) ) {
      try {
        // A value of "0" or a negative one keeps both price views hidden. A string that is not a
        // number throws, the exception is caught, and the views stay hidden.
        if ( Double.valueOf(item.getTotalprice() ) > 0) {
          viewHolder.house_price.setVisibility(View.VISIBLE);
          viewHolder.unit_price.setVisibility(View.VISIBLE);
          viewHolder.house_price.setText(item.getTotalprice());
        }
      } catch ( Exception e) {

      }
    }

    // The jzarea value gets a ㎡ suffix; for example, 89.5 gives "89.5㎡".
    viewHolder.house_area.setText(item.getJzarea() + "㎡");
    viewHolder.house_type.setText( item.getTingshi());
    // The sale state label is shown only when its text is non-empty; otherwise it is removed from
    // the layout.
    if ( !TextUtils.isEmpty( item.getSalestat_str() ) ) {
      viewHolder.house_sale_state.setVisibility(View.VISIBLE);
      viewHolder.house_sale_state.setText( item.getSalestat_str() );
    } else {
      viewHolder.house_sale_state.setVisibility(View.GONE);
    }
  }

  /**
   * Looks up all row views once in its constructor; the instance is stored as the row's tag.
   */
  public static final class ViewHolder {
    TextView house_name;
    TextView house_price;
    TextView unit_price;
    TextView house_type;
    TextView house_area;
    TextView house_sale_state;
    TextView house_floor;
    View layout_house_floor;
    View thick_divider;
    View thin_divider;

    ViewHolder(View v) {
      house_name = (TextView) v.findViewById(R.id.house_name);
      house_price = (TextView) v.findViewById(R.id.house_price);
      unit_price = (TextView) v.findViewById(R.id.unit_price);
      house_type = (TextView) v.findViewById(R.id.house_type);
      house_area = (TextView) v.findViewById(R.id.house_area);
      house_sale_state = (TextView) v.findViewById(R.id.house_sale_state);
      house_floor = (TextView) v.findViewById(R.id.house_floor);
      layout_house_floor = v.findViewById(R.id.layout_house_floor);
      thick_divider = v.findViewById(R.id.thick_divider);
      thin_divider = v.findViewById(R.id.thin_divider);
    }
  }
}
