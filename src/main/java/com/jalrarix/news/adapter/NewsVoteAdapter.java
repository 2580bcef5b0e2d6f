/*
 * Shows vote options in one of two modes, chosen by the vote detail passed to setVoteState. If the
 * detail marks the vote as cast with "1", each row shows the option name, a progress bar filled to
 * the option's share of the detail's total, and the raw count. Otherwise each row shows a
 * checkable option whose mark follows the bean's selected flag. setVoteState and setTotalList only
 * store references, so rows change only when they are rebound.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.NewsVoteDetail;
import com.jalrarix.news.R;

import java.util.List;

public class NewsVoteAdapter extends NormalRecyclerAdapter<NewsVoteDetail.Voteinfo, NewsVoteAdapter.ColumnViewHolder> {

    private NewsVoteDetail newsVoteDetail;
    private List<NewsVoteDetail.Voteinfo> totalList;

    public NewsVoteAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(ColumnViewHolder holder, int position) {
        NewsVoteDetail.Voteinfo item = getItem(position);
        // A null detail counts as not yet voted, so the selectable layout is shown.
        if (newsVoteDetail != null && "1".equals(newsVoteDetail.getIs_vote())) {
            //已投票：显示百分比，总数取自投票详情
            holder.layout_vote.setVisibility(View.GONE);
            holder.layout_progressbar.setVisibility(View.VISIBLE);
            holder.vote_item_content1.setText(item.getName());
            int totalnums = newsVoteDetail.getTotalnums();
            // A vote count that does not parse as an integer is logged and treated as 0. The bar
            // is then empty, while the count text still shows the raw string.
            int nums = 0;
            try {
                nums = Integer.parseInt(item.getVotenums());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The total comes from the vote detail rather than from adding up the options in this
            // adapter.
            setProgress(nums, totalnums, holder.vote_progress);
            holder.vote_item_count.setText(item.getVotenums() + "票");
        } else {//可投票
            holder.layout_vote.setVisibility(View.VISIBLE);
            holder.layout_progressbar.setVisibility(View.GONE);
            holder.vote_item_content.setText(item.getName());
            if (item.isSelected()) {//显示选中的图片
                holder.vote_check_button.setSelected(true);
            } else {//显示正常的图片
                holder.vote_check_button.setSelected(false);
            }
        }
    }

    public void setVoteState(NewsVoteDetail volist) {
        this.newsVoteDetail = volist;
    }

    public void setTotalList(List<NewsVoteDetail.Voteinfo> totalList) {
        this.totalList = totalList;
    }

    public List<NewsVoteDetail.Voteinfo> getTotalList() {
        return totalList;
    }

    /**
     * Adds up the parsed counts of every option, skipping values that fail to parse or are not
     * positive. An empty list gives 0.
     */
    private int getTotalVoteNum(List<NewsVoteDetail.Voteinfo> list) {
        int totalVoteNum = 0;
        int tempVoteNum = 0;
        int length = list.size();
        int i = 0;
        for (; i < length; i++) {
            try {
                tempVoteNum = Integer.valueOf(list.get(i).getVotenums());
            } catch (Exception e) {
                tempVoteNum = 0;
            }
            if (tempVoteNum > 0) {
                totalVoteNum = totalVoteNum + tempVoteNum;
            }
        }
        return totalVoteNum;
    }

    public void setProgress(int voteNum, int totalVoteNum, ProgressBar progressBar) {

        // A count of zero or below, or a total of zero or below, gives an empty bar and avoids
        // dividing by zero.
        if (voteNum > 0 && totalVoteNum > 0) {
            try {
                // Scales to hundredths of a percent, then drops to a whole percent by integer
                // division. For 3 votes out of 7: 30000 / 7 = 4285, then 4285 / 100 = 42.
                progressBar.setProgress((voteNum * 10000 / totalVoteNum) / 100);
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setProgress(0);
            }
        } else {
            progressBar.setProgress(0);
        }
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_news_vote, parent, false);
        return new ColumnViewHolder(inflate);
    }

    static class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        RelativeLayout layout_vote;
        ImageView vote_check_button;
        TextView vote_item_content;

        LinearLayout layout_progressbar;
        TextView vote_item_content1;
        ProgressBar vote_progress;
        TextView vote_item_count;

        ColumnViewHolder(View itemView) {
            super(itemView);
            layout_vote = (RelativeLayout) itemView.findViewById(R.id.layout_vote);
            vote_check_button = (ImageView) itemView.findViewById(R.id.vote_check_button);
            vote_item_content = (TextView) itemView.findViewById(R.id.vote_item_content);

            layout_progressbar = (LinearLayout) itemView.findViewById(R.id.layout_progressbar);
            vote_item_content1 = (TextView) itemView.findViewById(R.id.vote_item_content1);
            vote_progress = (ProgressBar) itemView.findViewById(R.id.vote_progress);
            vote_item_count = (TextView) itemView.findViewById(R.id.vote_item_count);
        }
    }
}
