/*
 * Binds one community card in the unified second-hand listing: isForViewType matches any
 * Block.BlockWrapper item, and convert draws the card from the Block it wraps. convert fills the
 * photo, name, area, average price, build year, price trend, for-sale and for-rent counts and the
 * tag icons, then wires the card click to the community detail route. When the community has
 * advisors, it also builds a horizontal, snapping list of advisor cards. Their avatar, chat and
 * phone buttons each log an analytics event before opening the broker page, a prefilled chat or
 * the dialer. Every click handler captures the block and advisor bound at that moment.
 */
package com.jalrarix.library.ui.secondsell.adapter.item;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.SecondHouse;

import java.util.List;

/**
 * @description : 列表统一adapter--二手房小区item
 */
public class SecondSellBlockItem implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_list_house_block_new;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Block.BlockWrapper;
    }

    @Override
    public void convert(final ViewHolder holder, Object object, int position) {
        final Block block = ((Block.BlockWrapper) object).getBlock();

        /*-----------------小区头图----------------*/
        ((HouseDraweeView) holder.getView(R.id.drawee_view)).setImageUrl(
                TextUtils.isEmpty(block.getB_img()) ? "" : block.getB_img());
        /*-----------------小区名称----------------*/
        holder.setText(R.id.tv_name, TextUtils.isEmpty(block.getBlockname()) ? "" : block.getBlockname());
        /*-----------------小区区域----------------*/
        StringBuffer buffer = new StringBuffer();

        // The area line is the district, then two spaces and the street if one is given; with
        // neither, the line is empty.
        if (!TextUtils.isEmpty(block.getDistrict())) {
            buffer.append(block.getDistrict());
        }
        if (!TextUtils.isEmpty(block.getStreetname())) {
            buffer.append("  ");
            buffer.append(block.getStreetname());
        }
        holder.setText(R.id.tv_region, buffer.toString());
        /*-----------------小区价格----------------*/
        SpannableTextView tv_price = holder.getView(R.id.tv_price);
        // A missing price or the literal "0" counts as no price and shows the placeholder text at
        // size 18. Otherwise the number is shown at 18 and the unit at 11 in bold, so "35000"
        // renders as 35000元/㎡.
        if (!TextUtils.isEmpty(block.getAverprice()) && !"0".equals(block.getAverprice())) {
            holder.setVisible(R.id.tv_price, true);
            tv_price.setSpannableText(new SpannableTextView.SpannableItem(block.getAverprice(), Color.parseColor("#F95740"), 18));
            tv_price.appendSpannable(new SpannableTextView.SpannableItem("元/㎡", Color.parseColor("#F95740"), 11, Typeface.BOLD));
        } else {
            tv_price.setSpannableText(new SpannableTextView.SpannableItem("暂无均价", Color.parseColor("#F95740"), 18));
        }
        /*----------------建成年份------------------*/
        if (!TextUtils.isEmpty(block.getTurn_time())) {
            // The text wraps the raw value, so "2008" becomes 2008年建成; with no value the view is
            // hidden.
            holder.setVisible(R.id.tv_build_year, true);
            holder.setText(R.id.tv_build_year, String.format("%s年建成", block.getTurn_time()));
        } else {
            holder.setVisible(R.id.tv_build_year, false);
        }
        /*----------------价格涨跌------------------*/
        if (!TextUtils.isEmpty(block.getRatio())) {
            // A ratio that fails to parse falls back to 0, which hides the badge just like a zero
            // change. Positive values get the up arrow, and negative values show their absolute
            // value with the down arrow. For example, "-3.5" gives 3.5%, and "2" gives 2.0%
            // because the double is printed as is.
            double ratio = 0;
            try {
                ratio = Double.parseDouble(block.getRatio());
            } catch (Exception e) {
                ratio = 0;
            }
            holder.setVisible(R.id.tv_price_change, true);
            if (ratio > 0) {
                holder.setText(R.id.tv_price_change, ratio + "%");
                holder.setTextColor(R.id.tv_price_change, Color.parseColor("#F95740"));
                ((TextView) holder.getView(R.id.tv_price_change)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_up_sell, 0, 0, 0);
            } else if (ratio < 0) {
                holder.setText(R.id.tv_price_change, Math.abs(ratio) + "%");
                holder.setTextColor(R.id.tv_price_change, Color.parseColor("#57A405"));
                ((TextView) holder.getView(R.id.tv_price_change)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_down_sell, 0, 0, 0);
            } else {
                holder.setVisible(R.id.tv_price_change, false);
            }
        } else {
            holder.setVisible(R.id.tv_price_change, false);
        }

        SpannableTextView tv_saling_num = holder.getView(R.id.tv_saling_num);
        // setText starts the count line afresh on each bind and the appends below build on it, so
        // a recycled row does not keep the previous community's counts.
        tv_saling_num.setText("在售");
        // An empty or "0" count prints a plain 0, and any other value is appended as a span in the
        // dark text colour. For example, sellcount "12" with an empty rentcount reads 在售12套, then
        // the spaces, then 在租0套.
        if (!TextUtils.isEmpty(block.getSellcount()) && !"0".equals(block.getSellcount())) {
            tv_saling_num.appendSpannable(new SpannableTextView.SpannableItem(block.getSellcount(), holder.getContext().getResources().getColor(R.color.color_212121)));
        } else {
            tv_saling_num.append("0");
        }
        tv_saling_num.append("套");

        tv_saling_num.append("       ");
        tv_saling_num.append("在租");
        if (!TextUtils.isEmpty(block.getRentcount()) && !"0".equals(block.getRentcount())) {
            tv_saling_num.appendSpannable(new SpannableTextView.SpannableItem(block.getRentcount(), holder.getContext().getResources().getColor(R.color.color_212121)));
        } else {
            tv_saling_num.append("0");
        }
        tv_saling_num.append("套");
        // Padding is 15dp top and bottom, 12dp right and none on the left, converted to pixels for
        // the screen density and reapplied on every bind.
        final int pdRight = ScreenUtil.dip2px(holder.getContext(), 12);
        final int pdVertical = ScreenUtil.dip2px(holder.getContext(), 15);
        holder.getView(R.id.cons_block_layout).setPadding(0, pdVertical, pdRight, pdVertical);

        /*-----------------小区点击事件----------------*/
        holder.getView(R.id.cons_block_layout).setOnClickListener(v -> {
            // The event is logged under the hosting context's class name before the community
            // detail route is opened with the block id.
            AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "esflb-xqkp", null);
            ARouter.getInstance()
                    .build("/block/detail")
                    .withString("blockId", block.getId())
                    .withInt("type", 1)//1:二手房
                    .navigation();
        });

        /*---------------------vr标签-----------------------*/
        if ("1".equals(block.is_vision_vr)) {
            // "1".equals keeps a null flag from failing, and any value other than "1" hides the
            // icon; the dwjd tag below follows the same rule.
            holder.setVisible(R.id.icon_vr, true);
        } else {
            holder.setVisible(R.id.icon_vr, false);
        }
        /*---------------------dwjd标签-----------------------*/
        if ("1".equals(block.getDwjd())) {
            holder.setVisible(R.id.tv_dwjd, true);
        } else {
            holder.setVisible(R.id.tv_dwjd, false);
        }

        /*------------------经纪人列表--------------------*/
        final List<Block.BlockAdvisor> jjrList = block.getBlockAdvisors();

        // With no advisors the list is hidden and convert returns here, so every other field must
        // be bound above this check.
        if (!CollectionUtil.hasData(jjrList)) {
            holder.setVisible(R.id.rv_feature_list, false);
            return;
        }
        holder.setVisible(R.id.rv_feature_list, true);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_feature_list);

        HomeSnapHelper snapHelper = new HomeSnapHelper();
        // A recycled list still carries the fling listener from its previous snap helper; clearing
        // it lets the new helper attach on each bind.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);

        // A fresh adapter over this block's advisor list is built on every bind and replaces the
        // previous one at setAdapter below.
        CommonAdapter<Block.BlockAdvisor> jjrAdapter = new CommonAdapter<Block.BlockAdvisor>(holder.getContext(), R.layout.item_second_sell_list_jjr, jjrList) {
            @Override
            protected void convert(ViewHolder holder, final Block.BlockAdvisor s, final int position) {

                ConstraintLayout.LayoutParams params = null;
                // The last card, or a lone one, fills the width. Every other
                // card is 280dp wide, so the next one peeks in from the edge.
                if (getItemCount() == 1 || position + 1 == getItemCount()) {
                    params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                } else {
                    params = new ConstraintLayout.LayoutParams(ConvertUtils.dp2px(280), ConstraintLayout.LayoutParams.MATCH_PARENT);
                }
                // The leading margin is 16dp for the first card and 10dp before each later card,
                // with 2dp top and right and none at the bottom, all converted to pixels by
                // ConvertUtils.
                params.setMargins(ConvertUtils.dp2px((position == 0) ? 16 : 10), ConvertUtils.dp2px(2), ConvertUtils.dp2px(2), 0);
                holder.getConvertView().setLayoutParams(params);
                /*------------------头像--------------------*/
                ((HouseDraweeView) holder.getView(R.id.experts_head)).setImageUrl(s.getSmallphoto());
                /*------------------经纪人名称--------------------*/
                holder.setText(R.id.experts_name, s.getTruename());
                /*------------------头衔名称--------------------*/
                holder.setText(R.id.experts_identity_name, s.getCompanyname());


                /*------------------经纪人主页点击事件--------------------*/
                holder.setOnClickListener(R.id.rl_experts_layout, v -> {
                    // The event name embeds the 1-based card position, so an avatar tap on the
                    // first card logs esflb-xqzj1-tx. The broker page then gets the accid, type
                    // "sell" and a fresh SecondHouse whose broker info is set to null.
                    AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "esflb-xqzj" + (position + 1) + "-tx", null);
                    SecondHouse h = new SecondHouse();
                    h.setBrokerinfo(null);
                    ARouter.getInstance().build("/block/brokerDetail")
                            .withSerializable("accid", s.getAccid())
                            .withSerializable("house", h)
                            .withString("type", "sell")
                            .navigation();
                });
                /*------------------IM点击事件--------------------*/
                holder.setOnClickListener(R.id.experts_im, v -> {
                    // Chat opens with a greeting naming the community; an empty name leaves that
                    // gap blank.
                    AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "esflb-xqzj" + (position + 1) + "-im", "");
                    String content = String.format("你好，我正在浏览%s小区，你有关于此小区的好房推荐吗？", TextUtils.isEmpty(block.getBlockname()) ? "" : block.getBlockname());
                    IMUtils.startTextChatActivity(holder.getContext()
                            , s.getAccid(), content
                            , "extra_second_sell_list_new_middleman_key"
                            , "sellHouseIMNormal");
                });
                /*------------------电话点击事件--------------------*/
                holder.setOnClickListener(R.id.experts_tel, v -> {
                    AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "esflb-xqzj" + (position + 1) + "-dh", "");
                    // An empty number does nothing beyond the logged event. Both listener
                    // callbacks are empty, and call history is saved right after CallUtils.call
                    // returns rather than in onCall. Any exception from dialling or saving is
                    // printed and swallowed, so the tap does not crash the list.
                    final String telno = s.getTelno();
                    if (!TextUtils.isEmpty(telno)) {
                        try {
                            CallUtils.call(holder.getContext(), telno, new CallUtils.OnCallListener() {
                                @Override
                                public void onCall() {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            HouseInfo houseInfo = new HouseInfo("sell", block);
                            CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                            callHistoryManager.saveCallHistory(houseInfo, "sell");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(jjrAdapter);
    }
}
