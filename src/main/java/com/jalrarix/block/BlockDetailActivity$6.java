/*
 * Binds house-type images with their room text. A click opens HouseTypeBigPhotoActivity for the
 * bound item, passing an advisor accid and block name taken from the activity's block_detail.
 */
package com.jalrarix.block;

import android.content.Context;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Block;

import java.util.List;

class BlockDetailActivity$6 extends CommonAdapter<Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages> {
    final /* synthetic */ BlockDetailActivity blockDetailActivity;

    BlockDetailActivity$6(BlockDetailActivity blockdetailactivity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        blockDetailActivity = blockdetailactivity;
    }

    protected void convert(ViewHolder viewholder, final Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages images, int i) {
        ((HouseDraweeView) viewholder.getView(R.id.h_flats_img_one)).setImageUrl(images.getImage());
        ((HouseDraweeView) viewholder.getView(R.id.h_flats_img_one)).setDefaultImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) viewholder.getView(R.id.h_flats_img_one)).setErrorImageResId(R.drawable.bg_default_img_detail);
        viewholder.setText(R.id.text_flats_name, images.getRoomStr());
        viewholder.getConvertView().setOnClickListener(view -> {
            // These values are read when clicked, not when bound. The accid stays "" unless
            // block_detail, its new block info and its advisor are all non-null, and the block
            // name is "" when block_detail is null, so a missing link yields "" instead of a
            // NullPointerException.
            String advisorAccid = "";
            if( blockDetailActivity.block_detail != null && blockDetailActivity.block_detail.getNewBlockInfo() != null && blockDetailActivity.block_detail.getNewBlockInfo().getBlockAdvisor() != null)
            	advisorAccid = blockDetailActivity.block_detail.getNewBlockInfo().getBlockAdvisor().getAccid();
            HouseTypeBigPhotoActivity.start(blockDetailActivity, images, advisorAccid, blockDetailActivity.block_detail != null ? blockDetailActivity.block_detail.getBlockname() : "");
        });
    }
}
