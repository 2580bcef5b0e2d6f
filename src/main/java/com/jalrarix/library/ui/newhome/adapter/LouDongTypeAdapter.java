/*
 * Lists a building's layout types. Each row shows a network picture, description, area, room
 * layout and a count of available rooms. getView reuses rows through a ViewHolder tag and bindData
 * fills them. Tapping the count label reports the row position to an OnItemClickListener set by
 * the caller. The House and LouDongInfo are only stored and returned through their getters and
 * setters.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.LouDongHouseType;
import com.jalrarix.taofang.net.model.LouDongInfo;

/**
 * 楼栋详情头部，楼栋信息，所有户型adapter
 */
public class LouDongTypeAdapter extends
        BaseListAdapter<LouDongHouseType> {

    private LayoutInflater inflater;
    private String type;
    private House house;
    private LouDongInfo louDongInfo;

    public LouDongTypeAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public LouDongTypeAdapter(Context context, String type) {
        this(context);
        this.type = type;
    }

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public LouDongInfo getLouDongInfo() {
        return louDongInfo;
    }

    public void setLouDongInfo(LouDongInfo louDongInfo) {
        this.louDongInfo = louDongInfo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LouDongHouseType entity = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_house_lou_dong_huxing_item,
                    parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(entity, holder, position);
        return convertView;
    }

    /**
     * The parameter named type shadows the type field, so every reference here means the
     * LouDongHouseType item. The area text gets "㎡" appended, and a count of 12 becomes "12套房源".
     */
    private void bindData(LouDongHouseType type, ViewHolder holder, final int position) {
        holder.house_pic.setImageUrl(type.getPic_picture());
        holder.house_name.setText(type.getPic_desc());
        holder.house_area.setText(type.getPic_area() + "㎡");
        holder.house_type.setText(type.getPic_tingshi());

        holder.total_house.setText(type.getCount_room() + "套房源");
        // A new listener is attached on every bind and captures this position, so a recycled label
        // reports the current row. Clicks do nothing while no listener is set.
        holder.total_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

    }

    public static final class ViewHolder {

        HouseDraweeView house_pic;
        TextView house_name;
        TextView house_area;
        TextView house_type;
        TextView total_house;

        ViewHolder(View view) {
            house_pic = (HouseDraweeView) view.findViewById(R.id.house_pic);
            house_name = (TextView) view.findViewById(R.id.house_name);
            house_area = (TextView) view.findViewById(R.id.house_area);
            house_type = (TextView) view.findViewById(R.id.house_type);
            total_house = (TextView) view.findViewById(R.id.total_house);
        }
    }

    /**
     * Callback for taps on a row's room-count label; it receives the row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called. It is public, so callers may also assign it
     * directly.
     */
    public OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
