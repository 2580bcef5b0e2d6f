/*
 * Binds Block.Explain entries into rows that show a title and a description. A click logs an
 * analytics event and opens MultiAngleActivity at that title, using the owning activity's blockId
 * and type.
 */
package com.jalrarix.block;

import android.content.Context;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.newhouse.model.Block;

import java.util.List;

class BlockDetailActivity$4 extends CommonAdapter<Block.Explain> {
    final /* synthetic */ BlockDetailActivity blockDetailActivity;

    BlockDetailActivity$4(BlockDetailActivity blockdetailactivity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        blockDetailActivity = blockdetailactivity;
    }

    protected void convert(ViewHolder viewholder, final Block.Explain explain, int i) {
        // Child entries show their subtitle instead of the title. The chosen text is final, so the
        // click lambda reuses it as both the analytics label and the target position.
        final String title;
        if(explain.isChild())
            title = explain.getSubtitle();
        else
            title = explain.getTitle();
        viewholder.setText(R.id.tv_title, title);
        viewholder.setText(R.id.tv_desc, explain.getDesc());
        viewholder.getConvertView().setOnClickListener(v -> {
        	AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BlockDetailActivity", "xqxqy-dwju-jdmkdj", null, title);
            MultiAngleActivity.startToPosition(blockDetailActivity, blockDetailActivity.blockId, title, blockDetailActivity.type);
        });
    }
}
