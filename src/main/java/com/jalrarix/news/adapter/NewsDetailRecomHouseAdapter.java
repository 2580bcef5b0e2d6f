/*
 * Binds recommended house cards in a RecyclerView list: image, name, price with unit, a channel
 * and district line, a row of tags, a call button and a tap target for the whole card. convert
 * sets each view on every bind, so a recycled holder shows only the current house. The tag row
 * shows a single offer tag when offer text exists, otherwise one tag per feature, otherwise it
 * keeps its space but is hidden. The call button starts a call through TelUtil with a channel and
 * id extra and records it in call history; tapping the card opens the house detail screen.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.news.R;

import java.util.List;

public class NewsDetailRecomHouseAdapter extends CommonAdapter<House> {

    /**
     * Tag padding in pixels, computed once on the first bind and reused for every tag view.
     */
    private int vPadding;
    private int hPadding;

    public NewsDetailRecomHouseAdapter(Context context, List<House> datas) {
        super(context, R.layout.item_recom_house, datas);
    }

    @Override
    protected void convert(ViewHolder holder, House house, int position) {
        // hPadding is zero only before the first bind, so this block runs once: 4dp horizontal and
        // 1dp vertical padding.
        if (hPadding == 0) {
            hPadding = ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 4);
            vPadding = ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 1);
        }
        ((NewHouseImgView) holder.getView(R.id.m_imgs)).setHouse(house);
        holder.setText(R.id.m_title, house.getH_name());
        holder.setText(R.id.m_price, house.getShowPrice());
        holder.setText(R.id.m_price_unit, house.getPriceUnit());

        // Empty parts are dropped but the separator spaces are kept on each side: channel "A" and
        // district "B" give "A  B" with two spaces, and an empty channel with district "B" gives "
        // B".
        holder.setText(R.id.m_tsw, (TextUtils.isEmpty(house.getH_channel_str()) ? "" : (house.getH_channel_str() + " ")) +
                (TextUtils.isEmpty(house.getH_dist()) ? "" : (" " + house.getH_dist())));

        // Made visible first because a recycled holder may still be hidden by the last branch
        // below.
        holder.getView(com.jalrarix.library.R.id.feature_tag_layout).setVisibility(View.VISIBLE);
        // Offer text takes priority; the layout is emptied and gets exactly one orange tag, so a
        // card with offer text never shows feature tags.
        if (!TextUtils.isEmpty(house.getH_yhinfo())) {
            ((AutoOneLineLayout)
                    holder.getView(com.jalrarix.library.R.id.feature_tag_layout)).removeAllViews();
            TextView tagView = new TextView(holder.getConvertView().getContext());
            tagView.setBackgroundResource(com.jalrarix.library.R.drawable.shape_background_corner_ffe3cc);
            tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
            tagView.setText(house.getH_yhinfo());
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
            tagView.setTextColor(Color.parseColor("#ff7300"));
            tagView.setMaxLines(1);
            ((AutoOneLineLayout) holder.getView(com.jalrarix.library.R.id.feature_tag_layout)).addView(tagView);
        } else if (!TextUtils.isEmpty(house.getH_chara())) {
            ((AutoOneLineLayout)
                    holder.getView(com.jalrarix.library.R.id.feature_tag_layout)).removeAllViews();
            // Features are split on the ideographic comma, so "a、b、c" becomes three tags, each
            // with a 6dp right margin to space them apart.
            String[] h_chara_list = house.getH_chara().split("、");
            for (String h_chara : h_chara_list) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, ScreenUtil.dip2px(holder.getConvertView().getContext().getApplicationContext(), 6), 0);
                TextView tagView = new TextView(holder.getConvertView().getContext());
                tagView.setMaxLines(1);
                tagView.setBackgroundResource(com.jalrarix.library.R.drawable.bg_f1f2f7_radius2);
                tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
                tagView.setText(h_chara);
                tagView.setGravity(Gravity.CENTER);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
                tagView.setTextColor(Color.parseColor("#658CFF"));
                ((AutoOneLineLayout) holder.getView(com.jalrarix.library.R.id.feature_tag_layout)).addView(tagView, params);
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's height the same as cards that have tags;
            // earlier child tags stay in the layout but are not shown.
            holder.getView(com.jalrarix.library.R.id.feature_tag_layout).setVisibility(View.INVISIBLE);
        }

        holder.setOnClickListener(R.id.iv_recom_house_tel, v -> {//电话
                    StringBuffer stringBuffer = new StringBuffer("");
                    String channelP = "";
                    // The newer channel field is preferred and the older one is the fallback, the
                    // same rule the card click uses for its channel extra.
                    if (TextUtils.isEmpty(house.getH_channel_new())) {
                        channelP = house.getH_channel();
                    } else {
                        channelP = house.getH_channel_new();
                    }
                    if (!TextUtils.isEmpty(channelP)) {
                        stringBuffer.append(channelP);
                    }
                    // The extra is channel, then a dash and the house id: channel "nj" with id
                    // "123" gives "nj-123", and an empty channel gives "-123".
                    if (!TextUtils.isEmpty(house.getH_id())) {
                        stringBuffer.append("-").append(house.getH_id());
                    }
                    String ext = stringBuffer.toString();
                    // The call history is saved only if starting the call did not throw; any
                    // exception here is printed and the click does nothing further.
                    try {
                        TelUtil.getCallIntentNewHouse(house.getH_tel(), "", mContext, "house", ext);

                        CallHistoryManager callHistoryManager = new CallHistoryManager(
                                HouseTinkerApplicationLike.getInstance());
                        callHistoryManager.saveCallHistory(new HouseInfo("house", house), "house");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );

        // Opens the detail screen with the house id and the same channel fallback as the call
        // extra.
        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), NewHouseRefectorActivity.class);

            intent.putExtra("h_id", house.getH_id());
            intent.putExtra("channel", TextUtils.isEmpty(house.getH_channel_new()) ? house.getH_channel() : house
                    .getH_channel_new());
            v.getContext().startActivity(intent);
        });

    }
}
