/*
 * Builds the rows of a RecyclerView of recommended consultants, one House.HouseHgs.Entity per row,
 * taken from the NormalRecyclerAdapter base. onCreateViewHolder inflates a single row layout, and
 * RecommendConsultantViewHolder looks up the child views once. onBindData then fills those views
 * for each position with the name, avatar, HTML-styled recommendation reason, view count and
 * expertise. IM button taps are not handled here; they are passed by row position to the
 * RecommendIMListener given at construction.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.model.House;

public class RecommendConsultantAdapter extends NormalRecyclerAdapter<House.HouseHgs.Entity, RecommendConsultantAdapter.RecommendConsultantViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional callback; when it is null, IM taps do nothing.
     */
    private RecommendIMListener recommendIMListener;

    public RecommendConsultantAdapter(Context context, RecommendIMListener recommendIMListener) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recommendIMListener = recommendIMListener;
    }

    @Override
    public void onBindData(RecommendConsultantViewHolder holder, int position) {
        House.HouseHgs.Entity rcData = getItem(position);
        holder.nameView.setText(rcData.getUserName());
        // The reason is wrapped in font tags so that the label prefix shows in #ff7300 and the
        // reason text in #666666, both inside one ExpandableTextView.
        holder.vExpandReason.setContent(Html.fromHtml("<font color=#ff7300>推荐理由：<font/><font color=#666666>" +
                rcData.getRecommendReason() + "<font/>"));
        holder.headView.setDefaultImageResId(R.drawable.icon_user_grey);
        holder.headView.setErrorImageResId(R.drawable.icon_user_grey);
        holder.headView.setImageUrl(rcData.getHeadImgUrl());
        // consult_see_count is a format string resource, and the entity's see count fills its
        // argument.
        holder.vTvSeeCount.setText(context.getResources().getString(R.string.consult_see_count, rcData.getSeeCount()));
        holder.vTvExpertise.setText(rcData.getGoodAt());
        // The lambda captures the position at this bind, so the listener gets the index this row
        // had when it was last bound.
        holder.vTvIm.setOnClickListener(view -> {
            if (recommendIMListener != null) {
                recommendIMListener.onImClick(position);
            }
        });
        // Comparing from the literal means a null imShow hides the button instead of throwing;
        // only the exact string "1" shows it.
        if("1".equals(rcData.getImShow())){
            holder.vTvIm.setVisibility(View.VISIBLE);
        }else {
            holder.vTvIm.setVisibility(View.GONE);
        }
        // Hides the separator under the final row; for example, with 4 items only position 3 loses
        // its divider. The else branch is needed because recycled holders may arrive with the
        // divider already hidden.
        if (position==(getItemCount()-1)){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecommendConsultantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ajgw_recommend_item, parent, false);
        return new RecommendConsultantViewHolder(view);
    }

    static class RecommendConsultantViewHolder extends RecyclerView.ViewHolder {
        HouseDraweeView headView;
        TextView nameView;
        TextView vTvSeeCount;
        TextView vTvExpertise;
        TextView vTvIm;
        ExpandableTextView vExpandReason;
        View divider;

        RecommendConsultantViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.h_consultant_img);
            nameView = itemView.findViewById(R.id.name);
            vTvSeeCount = itemView.findViewById(R.id.tv_see_count);
            vTvExpertise = itemView.findViewById(R.id.tv_expertise);
            vTvIm = itemView.findViewById(R.id.tv_im);
            vExpandReason = itemView.findViewById(R.id.recommend_reason);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Receives the adapter position of the row whose IM button was tapped.
     */
    public interface RecommendIMListener {
        void onImClick(int index);
    }
}
