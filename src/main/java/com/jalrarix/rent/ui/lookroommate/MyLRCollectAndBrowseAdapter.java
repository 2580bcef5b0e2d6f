/*
 * Adapter for the user's collected or browsed roommate listings, with a normal mode and a delete
 * mode in which each row shows a selection mark. Selection is stored on the MyLRPublish items
 * themselves. Mode switches, select-all and the invalid-listing picker each rewrite those flags
 * and then redraw. getSelectedHouseIds and getInvalidHouseIds read the current data to build house
 * id lists, and a status other than 1 marks a listing as invalid.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.rent.R;
import com.jalrarix.taofang.net.model.MyLRPublish;

import java.util.ArrayList;
import java.util.List;

public class MyLRCollectAndBrowseAdapter extends CommonAdapter<MyLRPublish> {

    /**
     * 正常模式
     */
    public static final int MODE_NORMAL = 1;

    /**
     * 删除模式
     */
    public static final int MODE_DELETE = 2;

    /**
     * Starts in normal mode, so no selection marks are shown until changeMode switches to delete
     * mode.
     */
    private int mode = MODE_NORMAL;

    public MyLRCollectAndBrowseAdapter(Context context, List<MyLRPublish> dataList) {
        super(context, R.layout.item_my_lr_collect, dataList);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, MyLRPublish myLRPublish, int position) {
        // The invalid label is shown for any status other than 1.
        holder.setText(R.id.tv_title, myLRPublish.getTitle())
                .setText(R.id.tv_price, myLRPublish.getPrice_str())
                .setText(R.id.tv_location, "所在位置：" + myLRPublish.getBlock_name())
                .setText(R.id.tv_checkin_time, "入住时间：" + myLRPublish.getCheckin_time())
                .setText(R.id.tv_publish_time, "发布时间：" + myLRPublish.getPublish_time())
                .setVisible(R.id.tv_state_invalid, myLRPublish.getStatus() != 1);

        ImageView ivSelected = (ImageView) holder.getView(R.id.iv_selected);
        // The selection mark is shown only in delete mode, where it mirrors the item's selected
        // flag.
        if (mode == MODE_DELETE) {
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setSelected(myLRPublish.isSelected());
        } else {
            ivSelected.setVisibility(View.GONE);
        }
    }

    public int getCurrentMode() {
        return mode;
    }

    /**
     * Passing the current mode does nothing. A real switch, in either direction, clears every
     * selection; for example, leaving delete mode with two rows selected deselects both.
     */
    public void changeMode(int mode) {
        // 在切换模式的时候对数据进行编辑
        if (this.mode != mode) {
            this.mode = mode;
            // 切换mode的时候要拿到数据全部反选
            List<MyLRPublish> list = getDatas();
            if (CollectionUtil.hasData(list)) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setAllItemState(boolean isSelected) {
        // Ignored outside delete mode, so normal mode never gets hidden selections.
        if (mode != MODE_DELETE) {
            return;
        }
        List<MyLRPublish> list = getDatas();
        if (CollectionUtil.hasData(list)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(isSelected);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works in either mode: it selects exactly the listings whose status is not 1 and deselects
     * the rest, redrawing only when there is data.
     */
    public void showInvalidHouse() {
        List<MyLRPublish> list = getDatas();
        if (CollectionUtil.hasData(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() != 1) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the house ids of listings whose status is not 1 in list order, whatever their
     * selection state; an empty list is returned when there is no data.
     */
    public List<String> getInvalidHouseIds() {
        List<String> list = new ArrayList<>();
        List<MyLRPublish> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getStatus() != 1) {
                    list.add(data.get(i).getHouse_id());
                }
            }
        }
        return list;
    }

    /**
     * Returns the selected house ids in list order; an empty list is returned when nothing is
     * selected or there is no data.
     */
    public List<String> getSelectedHouseIds() {
        List<String> list = new ArrayList<>();
        List<MyLRPublish> data = getDatas();
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    list.add(data.get(i).getHouse_id());
                }
            }
        }
        return list;
    }

}
