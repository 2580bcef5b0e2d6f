/*
 * Adapts a ShopRoom to the floor plan's Cell: the grid position comes from the room's 1-based row
 * and column shifted to 0-based, the label is the room number, and the state is whatever the
 * caller last set.
 */
package com.jalrarix.library.ui.shop.view;

import com.jalrarix.taofang.net.model.ShopDistributionDetail;

/*
* 平面图具体数据类
* */
public class FloorPlanCell implements FloorPlanView.Cell {

    /**
     * Starts at 0 until setState is called.
     */
    private int state = 0;

    private ShopDistributionDetail.ShopRoom shopRoom;

    public FloorPlanCell(ShopDistributionDetail.ShopRoom shopRoom) {
        this.shopRoom = shopRoom;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getY() {
        // Example: r_row 1 and r_col 3 give y 0 and x 2.
        return shopRoom.getR_row() - 1;
    }

    @Override
    public int getX() {
        return shopRoom.getR_col() - 1;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getName() {
        return shopRoom.getR_roomnum();
    }

    public ShopDistributionDetail.ShopRoom getShopRoom() {
        return shopRoom;
    }

    public void setShopRoom(ShopDistributionDetail.ShopRoom shopRoom) {
        this.shopRoom = shopRoom;
    }
}
