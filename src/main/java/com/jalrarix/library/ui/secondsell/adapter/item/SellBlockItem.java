/*
 * Binds the community header card for a single Block item: favourite heart, for-sale count,
 * average price, price trend and an optional broker strip. search_type decides whether the card
 * acts as a community: only value 1 shows the heart and makes the card open community detail. The
 * broker strip has two modes, chosen by the broker's own search type, and each mode wires the
 * avatar, chat and phone differently. Heart taps are handed, along with the heart ImageView, to
 * the OnHeaderFav callback given to the constructor.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.secondhouse.adapter.RentHouseRecycleAdapter;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.Block;

public class SellBlockItem implements ItemViewDelegate {
    /**
     * This callback receives heart taps; if it is null, tapping the heart does nothing.
     */
    RentHouseRecycleAdapter.OnHeaderFav onHeaderFav ;
    public SellBlockItem(RentHouseRecycleAdapter.OnHeaderFav onHeaderFav){
        this.onHeaderFav = onHeaderFav;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.header_block_view;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Block ;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        final Block block = (Block)object ;
        holder.setText(R.id.tv_name,TextUtils.isEmpty(block.getBlockname())?"" : block.getBlockname());
        // An iscollect of exactly 1 shows the filled heart; any other value shows the empty one.
        holder.setImageResource(R.id.iv_fav,block.getIscollect()==1?R.drawable.love_icon:R.drawable.love_no_icon);
        holder.setOnClickListener(R.id.ll_fav, v -> {
            if(onHeaderFav!=null){
                onHeaderFav.onFav((ImageView)holder.getView(R.id.iv_fav));
            }
        });

        // The count and the price are only written when present; with an empty value the views
        // keep the text they already held.
        if (!TextUtils.isEmpty(block.getSellcount())) {
            holder.setText(R.id.tv_text_1,String.format("%s套在售",block.getSellcount()));
        }

        if(!TextUtils.isEmpty(block.getAverprice())){
            SpannableTextView tv_text_2 = holder.getView(R.id.tv_text_2);
            tv_text_2.setSpannableText(new SpannableTextView.SpannableItem(block.getAverprice(),tv_text_2.getContext().getResources().getColor(R.color.main_color)));
            tv_text_2.appendSpannable(new SpannableTextView.SpannableItem("元/㎡",tv_text_2.getContext().getResources().getColor(R.color.color_212121)));
        }

        if (!TextUtils.isEmpty(block.getRatio())) {
            holder.setVisible(R.id.lay_text_3,true);
            // An unparsable or zero ratio hides the whole trend block, and a negative ratio shows
            // its absolute value with the down icon, so "-1.2" gives 1.2%.
            double ratio = 0;
            try {
                ratio = Double.parseDouble(block.getRatio());
            } catch (Exception e) {
                ratio = 0;
            }
            if (ratio > 0) {
                holder.setText(R.id.tv_text_4,ratio + "%");
                ((TextView)holder.getView(R.id.tv_text_4)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icond_up, 0, 0, 0);
            } else if (ratio < 0) {
                holder.setText(R.id.tv_text_4,Math.abs(ratio) + "%");
                ((TextView)holder.getView(R.id.tv_text_4)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icond_down, 0, 0, 0);
            } else {
                holder.setVisible(R.id.lay_text_3,false);
            }
        } else {
            holder.setVisible(R.id.lay_text_3,false);
        }

        final Block.Brokerinfo brokerinfo = block.getBrokerinfo();
        // Heart visibility is set here from the block, and the broker branch below may hide it
        // again, so this line must stay before that branch.
        holder.setVisible(R.id.ll_fav,1 == block.getSearch_type());
        holder.getConvertView().setOnClickListener(view -> {
            // Cards whose search_type is not 1 ignore taps without logging anything.
            if (1 != block.getSearch_type()) {
                return;
            }
            AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(),"esflb-xqdj",null);
            ARouter.getInstance().build("/block/detail")
                    .withString("blockId",block.getId())
                    .withInt("type", 1)//1:二手房
                    .navigation();
        });
        if (brokerinfo != null) {
            holder.setVisible(R.id.cl_jingjiren,true);
            ((HouseDraweeView) holder.getView(R.id.head_view)).setImageUrl(brokerinfo.getSmallphoto());
            // Broker search type 1 switches to the badge variant: heart, phone and divider are
            // hidden, and both the avatar and chat open FbsStarDetailAcitvity. accid must be
            // numeric text, since Integer.valueOf throws on anything else.
            if (1 == brokerinfo.getSearchType()) {
                holder.setVisible(R.id.ll_fav,false);
                holder.setImageResource(R.id.sign,R.drawable.fangboshi365);
                holder.setVisible(R.id.iv_phone,false);
                holder.setVisible(R.id.view,false);
                holder.setOnClickListener(R.id.head_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), FbsStarDetailAcitvity.class);
                        intent.putExtra("fbsid", Integer.valueOf(brokerinfo.getAccid()));
                        view.getContext().startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.iv_im,view -> {
                    AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(),"esflb-ss-im","");
                    Intent intent = new Intent(view.getContext(), FbsStarDetailAcitvity.class);
                    intent.putExtra("fbsid", Integer.valueOf(brokerinfo.getAccid()));
                    view.getContext().startActivity(intent);
                });
            } else {
                // In the other mode the avatar opens the broker detail route, and the phone and
                // divider are shown again below, which matters when a recycled row last showed the
                // badge variant.
                holder.setOnClickListener(R.id.head_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/block/brokerDetail")
                                .withSerializable("accid",brokerinfo.getAccid())
                                .navigation();
                    }
                });
                holder.setOnClickListener(R.id.iv_im,view -> {
                    AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(),"esflb-ss-im","");
                    // The greeting depends on the block's search_type: 1 asks about this
                    // community, and any other value asks about homes near a school, with its own
                    // extra key.
                    if (1 == block.getSearch_type()) {
                        IMUtils.startTextChatActivity(view.getContext(), brokerinfo.getAccid(), "你好，我正在浏览" + block.getBlockname() + "小区，你有关于此小区的好房推荐吗？","extra_second_middleman_key","");
                    } else {
                        IMUtils.startTextChatActivity(view.getContext(), brokerinfo.getAccid(), "你好，我正在浏览" + block.getBlockname() + "附近的房源，你有关于学校的好房推荐吗？","extra_second_school_middleman_key","");
                    }
                });
                holder.setVisible(R.id.iv_phone,true);
                holder.setVisible(R.id.view,true);
                holder.setImageResource(R.id.sign,R.drawable.jingjiren365);
            }
            holder.setText(R.id.name,brokerinfo.getTruename());
            holder.setText(R.id.source,brokerinfo.getAgentname());
            // The phone listener is set in both modes but can only be tapped while iv_phone is
            // visible; an empty number makes the tap do nothing after logging.
            holder.setOnClickListener(R.id.iv_phone,view -> {
                AnalyticsAgent.onCustomClick(view.getContext().getClass().getName(),"esflb-ss-dh","");
                final String telno = brokerinfo.getTelno();
                if (!TextUtils.isEmpty(telno)) {
                    CallUtils.call(view.getContext(), telno);
                }
            });
        } else {
            holder.setVisible(R.id.cl_jingjiren,false);
        }
    }
}
