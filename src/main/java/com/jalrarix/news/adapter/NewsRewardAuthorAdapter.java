/*
 * Shows a list of author avatars, where each item is one image URL string bound into a network
 * image view.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.news.R;

public class NewsRewardAuthorAdapter extends NormalRecyclerAdapter<String, NewsRewardAuthorAdapter.RewardViewHolder> {
    public NewsRewardAuthorAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RewardViewHolder holder, int position) {
        String authorUrl = getItem(position);
        // The same drawable serves as default and error image, so a missing or failed URL shows
        // the stock avatar.
        holder.author_img.setDefaultImageResId(R.drawable.img_mmbig);
        holder.author_img.setErrorImageResId(R.drawable.img_mmbig);
        holder.author_img.setImageUrl(authorUrl);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the inflater inherited from the base adapter, since this class declares none of its
        // own.
        final View view = inflater.inflate(R.layout.item_news_reward_view, viewGroup, false);
        return new RewardViewHolder(view);
    }

    static class RewardViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        private HouseDraweeView author_img;

        RewardViewHolder(View itemView) {
            super(itemView);
            author_img = itemView.findViewById(R.id.author_img);
        }
    }
}
