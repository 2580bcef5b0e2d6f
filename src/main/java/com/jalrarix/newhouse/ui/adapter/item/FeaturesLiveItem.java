/*
 * A delegate for ModuleContent items whose type maps to FeaturesType.LIVE. It fills
 * item_features_live with the title, name, cover, a participant count and one of three state
 * badges chosen by the live state. Like the interactive and news delegates, it uses the size from
 * setSize to widen the last card. A tap opens NewsDispatchActivity with the article id.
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
import com.jalrarix.newhouse.type.FeaturesLiveType;
import com.jalrarix.newhouse.type.FeaturesType;

import java.text.SimpleDateFormat;

public class FeaturesLiveItem implements ItemViewDelegate<ModuleConfigNew.ModuleContent> {
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public boolean isForViewType(ModuleConfigNew.ModuleContent item, int position) {
        return FeaturesType.getType(item.getType()) == FeaturesType.LIVE;
    }

    @Override
    public void convert(ViewHolder holder, ModuleConfigNew.ModuleContent item, int position) {
        holder.setText(R.id.m_title, item.getArticleTitle());
        //设置标题
        holder.setText(R.id.m_name, item.getTitleTwoLine());
        //设置图片
        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(item.getCoverUrl());
        // All five optional views are hidden first, so a recycled card starts blank. The code
        // below turns on only what applies, and with a null extParams everything stays hidden.
        holder.setVisible(R.id.m_count, false);
        holder.setVisible(R.id.m_before, false);
        holder.setVisible(R.id.m_liveing, false);
        holder.setVisible(R.id.m_after, false);
        holder.setVisible(R.id.m_time, false);
        if (item.getExtParams() != null) {
            holder.setVisible(R.id.m_count, item.getExtParams().getLiveCount() > 0);
            // The count text is set even when the view was just hidden because the live count is
            // 0.
            holder.setText(R.id.m_count, item.getExtParams().getLiveCountStr() + "人参与");

            //设置状态
            FeaturesLiveType type = FeaturesLiveType.getType(item.getExtParams().getLiveState());
            // BEFORE shows its badge plus the start time as MM.dd HH:mm, converting seconds times
            // 1000 to milliseconds; the time appears only when it is positive. LIVEING and AFTER
            // show just their own badge, and any other state shows no badge.
            switch (type) {
                case BEFORE:
                    //直播前，展示直播开始时间
                    holder.setVisible(R.id.m_before, true);
                    holder.setVisible(R.id.m_time, item.getExtParams().getLiveStartTime() > 0);
                    holder.setText(R.id.m_time,
                            TimeUtils.millis2String(item.getExtParams().getLiveStartTime() * 1000L,
                                    new SimpleDateFormat("MM.dd HH:mm")));
                    break;
                case LIVEING:
                    //直播中
                    holder.setVisible(R.id.m_liveing, true);
                    break;
                case AFTER:
                    //直播后
                    holder.setVisible(R.id.m_after, true);
                    break;
            }
        }

        // 只有一项或最后一项占满宽度，其余固定宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.featureCount == 1 || position + 1 == size ? LinearLayout.LayoutParams.MATCH_PARENT : ConvertUtils.dp2px(280), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(ConvertUtils.dp2px(position == 0 ? 14 : 8), ConvertUtils.dp2px(2), ConvertUtils.dp2px(2), 0);
        holder.getConvertView().setLayoutParams(params);

        holder.getConvertView().setOnClickListener(v -> {
            // This uses the same page and event key as the interactive and news cards, so live
            // taps cannot be told apart in analytics.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-jxlm", null);
            Intent intent = new Intent(v.getContext(), NewsDispatchActivity.class);
            intent.putExtra("id", item.getArticleId());
            intent.putExtra("intent_error_toast", v.getContext().getString(R.string.fetch_error));
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_features_live;
    }
}
