/*
 * Binds one POST-type feature entry to a card and opens the matching community thread when tapped.
 * It follows the same delegate cycle as the other feature items: isForViewType selects it, convert
 * fills the title, cover and one meta line, and getItemViewLayoutId names the layout. The meta
 * line shows either the participation count or the issue date, never both. Card width and margins
 * depend on the list size given through setSize.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.type.FeaturesType;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.text.SimpleDateFormat;

public class FeaturesPostItem implements ItemViewDelegate<ModuleConfigNew.ModuleContent> {

    /**
     * List length set by the owner before binding; it decides which card counts as the last one.
     */
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public boolean isForViewType(ModuleConfigNew.ModuleContent item, int position) {
        return FeaturesType.getType(item.getType()) == FeaturesType.POST;
    }

    @Override
    public void convert(ViewHolder holder, ModuleConfigNew.ModuleContent content, int position) {
        holder.setText(R.id.m_title, content.getArticleTitle());
        holder.setText(R.id.m_name, content.getTitleTwoLine());

        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(content.getCoverUrl());
        if (content.getExtParams() != null) {
            // Participation wins over issue time. A positive count shows the count and hides the
            // date. Only when the count is not positive does a positive issue time show the date;
            // otherwise both are hidden.
            if (content.getExtParams().getParticipation() > 0) {
                holder.setVisible(R.id.m_count, true);
                holder.setText(R.id.m_count, content.getExtParams().getParticipationStr() + "人参与");
                holder.setVisible(R.id.m_time, false);
            } else if (content.getExtParams().getIssueTime() > 0) {
                holder.setVisible(R.id.m_time, true);
                // The issue time is multiplied by 1000, so it is read as seconds and turned into
                // the milliseconds TimeUtils takes, then printed as year.month.day.
                holder.setText(R.id.m_time, TimeUtils.millis2String(content.getExtParams().getIssueTime() * 1000, new SimpleDateFormat("yyyy.MM.dd")));
                holder.setVisible(R.id.m_count, false);
            } else {
                holder.setVisible(R.id.m_time, false);
                holder.setVisible(R.id.m_count, false);
            }
        } else {
            holder.setVisible(R.id.m_time, false);
            holder.setVisible(R.id.m_count, false);
        }
        // Same sizing rule as the open card: full width for a single feature or for position size
        // - 1, otherwise 280dp. If size was never set, only featureCount decides.
        boolean useMatchParent = content.featureCount == 1 || position + 1 == size;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                useMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ConvertUtils.dp2px(280),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.setMargins(
                ConvertUtils.dp2px(position == 0 ? 14 : 8),
                ConvertUtils.dp2px(2),
                ConvertUtils.dp2px(2),
                0
        );
        holder.getConvertView().setLayoutParams(layoutParams);
        holder.getConvertView().setOnClickListener(v -> {
            //发送统计
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-jxlm", null);
            // The post screen is reached through a CommunityThread built here, which carries only
            // the article id as its thread id.
            CommunityThread thread = new CommunityThread();
            thread.setThreadid(content.getArticleId());
            CommunityUtils.jumpToPostActivity(v.getContext(), thread);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_features_post;
    }
}
