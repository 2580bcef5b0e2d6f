/*
 * Binds block advisors into rows showing photo, name and agency short name. Each row has three tap
 * targets that forward the advisor's accid or phone number to the owning activity's handlers.
 */
package com.jalrarix.block;

import android.content.Context;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Block;

import java.util.List;

class BlockDetailActivity$9 extends CommonAdapter<Block.BlockAdvisor> {
    final /* synthetic */ BlockDetailActivity blockDetailActivity;

    BlockDetailActivity$9(BlockDetailActivity blockdetailactivity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        blockDetailActivity = blockdetailactivity;
    }

    protected void convert(ViewHolder viewholder, final Block.BlockAdvisor person, int i) {
        ((HouseDraweeView) viewholder.getView(R.id.experts_head)).setImageUrl(person.getSmallphoto());
        viewholder.setText(R.id.experts_name, person.getTruename());
        // A missing agency info shows an empty label instead of failing.
        String agentShortName = person.getAgencyInfo() == null ? "" : person.getAgencyInfo().getAgentshortname();
        viewholder.setText(R.id.experts_identity_name, agentShortName);
        // Listeners are reset on every bind, so a recycled row acts on the person it currently
        // shows. Row and IM taps pass the accid, and the phone tap passes telno.
        viewholder.setOnClickListener(R.id.rl_experts_layout, v -> blockDetailActivity.clickXQZJJJR(person.getAccid()));
        viewholder.setOnClickListener(R.id.experts_im, v -> blockDetailActivity.clickXQZJim(person.getAccid()));
        viewholder.setOnClickListener(R.id.experts_tel, v -> blockDetailActivity.clickXQZJTel(person.getTelno()));
    }
}
