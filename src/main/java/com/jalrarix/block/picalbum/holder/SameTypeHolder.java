/*
 * Fills one same-type listing row from a BlockSameTypeHouse: picture, area, price, room layout,
 * floor and update time. All views are looked up once in the constructor and rewritten on every
 * bind, so nothing from a recycled row's previous item remains.
 */
package com.jalrarix.block.picalbum.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.BlockSameTypeHouse;

public class SameTypeHolder extends CommonRecyclerAdapter.CommonViewHolder {
    private HouseDraweeView housePic;
    private TextView area;
    private TextView price;
    private TextView houseType;
    private TextView floor;
    private TextView updateTime;

    public SameTypeHolder(View itemView) {
        super(itemView);
        housePic = itemView.findViewById(R.id.house_pic);
        area = itemView.findViewById(R.id.sell_area);
        price = itemView.findViewById(R.id.sell_price);
        houseType = itemView.findViewById(R.id.sell_housetype);
        floor = itemView.findViewById(R.id.sell_floor);
        updateTime = itemView.findViewById(R.id.update_time);
    }

    public void bindData(BlockSameTypeHouse blockSameTypeHouse) {
        housePic.setImageUrl(blockSameTypeHouse.getPic());
        // Area gets the square-metre sign appended, such as 89 giving "89㎡".
        area.setText(blockSameTypeHouse.getBuildarea() + "㎡");
        price.setText(String.valueOf(blockSameTypeHouse.getPrice()));
        // Room, hall and bathroom counts are joined with their unit characters, so counts 3, 2 and
        // 1 read "3室2厅1卫".
        houseType.setText(blockSameTypeHouse.getRoom() + "室" + blockSameTypeHouse.getHall() + "厅" + blockSameTypeHouse.getToilet() + "卫");
        // Floor over total floors, such as 5 and 18 giving "5/18".
        floor.setText(blockSameTypeHouse.getFloor() + "/" + blockSameTypeHouse.getTotalfloor());
        // concat is called on the update time, so getUpdatetime must return a non-null string here
        // or a NullPointerException is thrown.
        updateTime.setText(blockSameTypeHouse.getUpdatetime().concat("更新"));
    }
}
