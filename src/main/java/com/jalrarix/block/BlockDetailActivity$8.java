/*
 * Binds recommended rental listings: an image with a default on load or error, the block name, a
 * formatted district/room/hall/area line and a price. A click routes type-3 listings to the
 * ARouter path /rent/officeDetail when FunctionConf.showNewRent allows it. Every other listing
 * goes to SecondRentDetailActivity with an "id" extra.
 */
package com.jalrarix.block;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.model.SecondHouse;

import java.util.List;

class BlockDetailActivity$8 extends CommonAdapter<SecondHouse> {
    final BlockDetailActivity blockDetailActivity;

    BlockDetailActivity$8(BlockDetailActivity blockdetailactivity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        blockDetailActivity = blockdetailactivity;
    }

    @Override
    protected void convert(ViewHolder viewholder, SecondHouse secondHouse, int i) {
        ((HouseDraweeView) viewholder.getView(R.id.renthouse_recom_img)).setImageUrl(secondHouse.getBig_img());
        ((HouseDraweeView) viewholder.getView(R.id.renthouse_recom_img)).setDefaultImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) viewholder.getView(R.id.renthouse_recom_img)).setErrorImageResId(R.drawable.bg_default_img_detail);
        viewholder.setText(R.id.renthouse_recom_name, secondHouse.blockshowname);
        // The house_info3 resource receives district, room, hall and build area in that order.
        // Room and hall are turned into strings by concatenating them with "".
        viewholder.setText(R.id.renthouse_recom_desc, viewholder.getContext().getResources().getString(com.jalrarix.library.R.string.house_info3, secondHouse.getDistrict(), "" + secondHouse.getRoom(), "" + secondHouse.getHall(), secondHouse.getBuildarea()));
        // An empty price blanks the field. Otherwise the unit is appended, defaulting to 元/月 when
        // empty, so price "3000" with no unit shows "3000元/月".
        if (TextUtils.isEmpty(secondHouse.getPrice())) {
            viewholder.setText(R.id.renthouse_recom_total_price, "");
        } else {
            viewholder.setText(R.id.renthouse_recom_total_price, secondHouse.getPrice() + (TextUtils.isEmpty(secondHouse.getPriceUnit()) ? "元/月" : secondHouse.getPriceUnit()));
        }
        viewholder.getConvertView().setOnClickListener(view -> {
            //跳转租房详情
            if (String.valueOf(3).equals(secondHouse.getInfotype()) && FunctionConf.showNewRent()) {
                ARouter.getInstance().build("/rent/officeDetail").withString("houseId", secondHouse.getId()).navigation();
            }else{
                Intent intent = new Intent(blockDetailActivity, SecondRentDetailActivity.class);
                intent.putExtra("id", secondHouse.getId());
                blockDetailActivity.startActivity(intent);
            }

        });
    }
}
