/*
 * Binds one OPEN-type feature entry to a card and opens its article when tapped. The list adapter
 * asks isForViewType to pick this delegate, inflates the layout named by getItemViewLayoutId, then
 * calls convert for each position. convert fills the title, cover and the optional opening-time,
 * push-count and price fields. It sizes the card from the list length passed in earlier through
 * setSize, and installs a click handler that logs an analytics event before starting
 * NewsDispatchActivity.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.type.FeaturesType;

/**
 * @Description: 开盘
 */
public class FeaturesOpenItem implements ItemViewDelegate<ModuleConfigNew.ModuleContent> {

    /**
     * Number of items in the list, supplied by the owner through setSize. Until it is set it stays
     * 0, and then only a featureCount of 1 makes a card full width.
     */
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Matches only entries whose type code FeaturesType.getType maps to OPEN.
     */
    @Override
    public boolean isForViewType(ModuleConfigNew.ModuleContent item, int position) {
        return FeaturesType.getType(item.getType()) == FeaturesType.OPEN;
    }

    @Override
    public void convert(ViewHolder holder, ModuleConfigNew.ModuleContent content, int position) {
        holder.setText(R.id.m_title, content.getArticleTitle());
        holder.setText(R.id.m_name, content.getTitleTwoLine());

        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(content.getCoverUrl());
        if (content.getExtParams() != null) {
            // Each value view is shown only when its text is non-empty, and each unit only when
            // both its value and its unit are non-empty. For example, pushCount "120" with an
            // empty unit shows the count but hides the unit.
            holder.setVisible(R.id.m_time, !TextUtils.isEmpty(content.getExtParams().getOpeningTime()));
            holder.setText(R.id.m_time, content.getExtParams().getOpeningTime());
            holder.setVisible(R.id.m_count, !TextUtils.isEmpty(content.getExtParams().getPushCount()));
            holder.setText(R.id.m_count, "推盘量:" + content.getExtParams().getPushCount());
            holder.setVisible(R.id.m_count_unit, !TextUtils.isEmpty(content.getExtParams().getPushCount()) && !TextUtils.isEmpty(content.getExtParams().getPushCountUnit()));
            holder.setText(R.id.m_count_unit, content.getExtParams().getPushCountUnit());
            holder.setVisible(R.id.m_price, !TextUtils.isEmpty(content.getExtParams().getOpeningPrice()));
            holder.setText(R.id.m_price, content.getExtParams().getOpeningPrice());
            holder.setVisible(R.id.m_price_unit, !TextUtils.isEmpty(content.getExtParams().getOpeningPrice()) && !TextUtils.isEmpty(content.getExtParams().getOpeningPriceUnit()));
            holder.setText(R.id.m_price_unit, content.getExtParams().getOpeningPriceUnit());
        } else {
            // Without ext params, every optional field is hidden and none of them gets text.
            holder.setVisible(R.id.m_time, false);
            holder.setVisible(R.id.m_count, false);
            holder.setVisible(R.id.m_count_unit, false);
            holder.setVisible(R.id.m_price, false);
            holder.setVisible(R.id.m_price_unit, false);
        }
        // A lone card or the last card fills the parent width; the others are 280dp. With size 3,
        // position 2 gives 2 + 1 == 3 so it fills, while position 1 stays 280dp.
        boolean useMatchParent = content.featureCount == 1 || position + 1 == size;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                useMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ConvertUtils.dp2px(280),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The first card gets a 14dp left margin and later ones 8dp, with 2dp at the top and right
        // and no bottom margin.
        layoutParams.setMargins(
                ConvertUtils.dp2px(position == 0 ? 14 : 8),
                ConvertUtils.dp2px(2),
                ConvertUtils.dp2px(2),
                0
        );
        holder.getConvertView().setLayoutParams(layoutParams);

        // The click handler logs the analytics event first, then opens the article by id, passing
        // the fetch_error string under the intent_error_toast key.
        holder.getConvertView().setOnClickListener(v -> {
            //发送统计
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-jxlm", null);
            Intent intent = new Intent(v.getContext(), NewsDispatchActivity.class);
            intent.putExtra("id", content.getArticleId());
            intent.putExtra("intent_error_toast", v.getContext().getString(R.string.fetch_error));
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_features_open;
    }
}
