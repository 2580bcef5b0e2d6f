/*
 * A delegate for ModuleContent items whose type maps to FeaturesType.NEWS. It fills
 * item_features_news with the title, name, cover, an issue date and a bare participation count. It
 * shares the width, margin and click handling of the interactive and live delegates, and relies on
 * setSize being called with the strip length before binding.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.content.Intent;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.type.FeaturesType;

import java.text.SimpleDateFormat;

public class FeaturesNewsItem implements ItemViewDelegate<ModuleConfigNew.ModuleContent> {
    private int size;

    @Override
    public boolean isForViewType(ModuleConfigNew.ModuleContent item, int position) {
        return FeaturesType.getType(item.getType()) == FeaturesType.NEWS;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void convert(ViewHolder holder, ModuleConfigNew.ModuleContent item, int position) {
        holder.setText(R.id.m_title, item.getArticleTitle());
        //设置标题
        holder.setText(R.id.m_name, item.getTitleTwoLine());
        //设置图片
        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(item.getCoverUrl());
        //设置时间戳和评论数量
        holder.setVisible(R.id.m_time, item.getExtParams() != null && item.getExtParams().getIssueTime() > 0);
        if (item.getExtParams() != null) {
            //设置时间戳
            holder.setVisible(R.id.m_time, item.getExtParams().getIssueTime() > 0);
            holder.setText(R.id.m_time,
                    TimeUtils.millis2String(item.getExtParams().getIssueTime() * 1000L,
                            new SimpleDateFormat("yyyy.MM.dd")));

            //设置评论数量
            holder.setVisible(R.id.m_count, item.getExtParams().getParticipation() > 0);
            holder.setText(R.id.m_count, "" + item.getExtParams().getParticipationStr());
        } else {
            holder.setVisible(R.id.m_time, false);
            holder.setVisible(R.id.m_count, false);
        }

        // 只有一项或最后一项占满宽度，其余固定宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.featureCount == 1 || position + 1 == size ? LinearLayout.LayoutParams.MATCH_PARENT : ConvertUtils.dp2px(280), LinearLayout.LayoutParams.MATCH_PARENT);
        // The first card gets a 14dp leading margin and later cards 8dp, with 2dp at the top and
        // right.
        params.setMargins(ConvertUtils.dp2px(position == 0 ? 14 : 8), ConvertUtils.dp2px(2), ConvertUtils.dp2px(2), 0);
        holder.getConvertView().setLayoutParams(params);


        holder.getConvertView().setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-jxlm", null);
            Intent intent = new Intent(v.getContext(), NewsDispatchActivity.class);
            intent.putExtra("id", item.getArticleId());
            // The article id and the fetch_error string are passed to NewsDispatchActivity as
            // extras.
            intent.putExtra("intent_error_toast", v.getContext().getString(R.string.fetch_error));
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_features_news;
    }
}
