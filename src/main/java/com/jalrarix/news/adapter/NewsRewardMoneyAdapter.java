/*
 * Binds each reward amount option into a row showing an icon, a name and an amount with a yuan
 * sign, and highlights the options whose bean reports itself selected. Selection state lives in
 * the bean, not in the adapter. Whoever changes isSelected must rebind the rows before the
 * highlight moves.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;

public class NewsRewardMoneyAdapter extends NormalRecyclerAdapter<News.NewsRewardMoneyBean, NewsRewardMoneyAdapter.RewardViewHolder> {

    public NewsRewardMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RewardViewHolder holder, int position) {
        News.NewsRewardMoneyBean item = getItem(position);
        holder.news_money_img.setImageResource(item.getResId());
        holder.news_money_name.setText(item.getMoneyName());
        // The amount is appended after the yuan sign with no formatting, so a count of 5 shows as
        // ¥5, and whatever string form the bean returns is shown unchanged.
        holder.news_money_count.setText("¥" + item.getMoneyCount());
        boolean isSelected = item.isSelected();
        // A selected row gets the check mark and the framed background. Other rows hide the mark
        // with INVISIBLE, which keeps its space, so rows do not shift when the selection changes.
        if (isSelected) {
            holder.pay_checked_img.setVisibility(View.VISIBLE);
            holder.news_money_img.setBackgroundResource(R.drawable.pay_checked_rect);
        } else {
            holder.pay_checked_img.setVisibility(View.INVISIBLE);
            holder.news_money_img.setBackgroundResource(R.color.White);
        }
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_news_reward_money_view, parent, false);
        return new RewardViewHolder(inflate);
    }

    static class RewardViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        private ImageView news_money_img;
        private TextView news_money_name;
        private TextView news_money_count;
        private ImageView pay_checked_img;

        RewardViewHolder(View itemView) {
            super(itemView);
            news_money_img = (ImageView) itemView.findViewById(R.id.news_money_img);
            news_money_name = (TextView) itemView.findViewById(R.id.news_money_name);
            news_money_count = (TextView) itemView.findViewById(R.id.news_money_count);
            pay_checked_img = (ImageView) itemView.findViewById(R.id.pay_checked_img);
        }
    }
}
