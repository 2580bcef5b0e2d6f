/*
 * Binds building images into HouseDraweeView cells, with a default picture as placeholder and on
 * load error. Tapping a cell opens AlbumFullScreenActivity over the activity's whole
 * loudongPicUrls list, starting at the tapped index.
 */
package com.jalrarix.block;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.model.Block;

import java.util.List;

class BlockDetailActivity$5 extends CommonAdapter<Block.Blockinfo.LookDownImgArr> {
    final BlockDetailActivity blockDetailActivity;

    BlockDetailActivity$5(BlockDetailActivity blockdetailactivity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        blockDetailActivity = blockdetailactivity;
    }

    @Override
    protected void convert(ViewHolder viewholder, Block.Blockinfo.LookDownImgArr lookDownImgArr, int i) {
        ((HouseDraweeView) viewholder.getView(R.id.loudong_url)).setImageUrl(lookDownImgArr.getBig_img(), false);
        ((HouseDraweeView) viewholder.getView(R.id.loudong_url)).setDefaultImageResId(R.drawable.bg_default_img_detail);
        ((HouseDraweeView) viewholder.getView(R.id.loudong_url)).setErrorImageResId(R.drawable.bg_default_img_detail);
        viewholder.getConvertView().setOnClickListener(view -> {

            int position = i;

            // Nothing opens when the activity's URL list is null or empty; the list is read at
            // click time, not at bind time.
            if (blockDetailActivity.loudongPicUrls == null || blockDetailActivity.loudongPicUrls.isEmpty()) return;

            // Negative indices clamp to 0, and the index must fall inside loudongPicUrls, which is
            // separate from the adapter's own list. With 5 URLs, i = 2 opens at 2, while i = 5
            // opens nothing.
            position = 0 > i ? 0 : i;

            if (0 <= position && blockDetailActivity.loudongPicUrls.size() > position) {
                Intent intent = new Intent(blockDetailActivity, AlbumFullScreenActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("com.jalrarix.library.ui.common.AlbumFullScreenActivity.Intent_Extra_TITLE", "楼栋图");
                intent.putStringArrayListExtra("piclist", blockDetailActivity.loudongPicUrls);
                blockDetailActivity.startActivity(intent);
            }
        });
    }
}
