/*
 * Binds one question-and-answer row. The constructor looks up every child view into public fields
 * that QaHomeAdapter fills directly, and sets up two horizontal tag lists. setQaItem stores the
 * item, adjusts tag row and divider visibility, and refreshes the tag adapter, which reads the
 * stored item when binding. Tapping a tag chip opens a detail screen for the row's question,
 * identified by the item's id and question type rather than by the tag.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.model.QaData;

/**
 * The fields are public so the adapter in the same package can write text, images and visibility
 * straight into them.
 */
class QaHolder extends CommonRecyclerAdapter.CommonViewHolder {

    public View divider;
    public View divide_line;
    public TextView fbs_name;
    public TextView tv_question;
    public TextView tv_answer;
    public TextView view_num;
    public TextView dateline;
    public RecyclerView recyclerView;
    public RecyclerView recyclerViewStar;
    public TextView tv_title;
    public ImageView new_good;
    public ImageUploadView img;
    public RelativeLayout good_layout;
    public View noMoreData;
    public View layoutTag;
    public View layout_tag_star;
    /**
     * Read by the tag adapter and the tag click handlers, and set only by setQaItem, so a chip
     * click uses whatever item is bound at the moment of the click.
     */
    private QaData.QaItem qaItem;
    public NetworkRoundImageView avatar;

    /**
     * The inflated root is cast to TextView, so the root of the fbs_qa_tag layout must itself be a
     * TextView.
     */
    private static class TagHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        public TagHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView;
        }
    }

    /**
     * One adapter instance serves both recyclerView and recyclerViewStar, so both lists show the
     * same tags from qaItem.
     */
    RecyclerView.Adapter adapter = new RecyclerView.Adapter<TagHolder>() {
        @Override
        public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fbs_qa_tag, parent, false);
            return new TagHolder((TextView) view);
        }

        @Override
        public void onBindViewHolder(TagHolder holder, int position) {
            final FbsQaTag fbsQaTag = qaItem.getTaglist().get(position);
            holder.tagView.setText(fbsQaTag.getTagName());
            holder.tagView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The analytics entry uses the click listener's own class name and takes the
                    // tag name as its label.
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-wdbq", null, fbsQaTag.getTagName());
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    intent.putExtra("intent_id", qaItem.getId());
                    intent.putExtra("intent_questionid", qaItem.getQuestiontype());
                    intent.putExtra("from", "detail");
                    recyclerView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every position its own view type, so a chip view is
            // only reused for the same index.
            return position;
        }

        @Override
        public int getItemCount() {
            // Zero when no item is bound yet or the item has no tag list, which keeps
            // onBindViewHolder from indexing into a null list.
            return (qaItem == null || qaItem.getTaglist() == null) ? 0 : qaItem.getTaglist().size();
        }
    };

    public QaHolder(View convertView) {
        super(convertView);
        divider = convertView.findViewById(R.id.divider);
        divide_line = convertView.findViewById(R.id.divide_line);
        fbs_name = (TextView) convertView.findViewById(R.id.fbs_name);
        tv_question = (TextView) convertView.findViewById(R.id.tv_question);
        tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
        view_num = (TextView) convertView.findViewById(R.id.new_view_num);
        dateline = (TextView) convertView.findViewById(R.id.new_dateline);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        new_good = (ImageView) convertView.findViewById(R.id.new_good);
        img = (ImageUploadView) convertView.findViewById(R.id.image_view);
        good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
        noMoreData = convertView.findViewById(R.id.no_more_data_layout);
        layoutTag = convertView.findViewById(R.id.layout_tag);
        layout_tag_star = convertView.findViewById(R.id.layout_tag_star);
        avatar = (NetworkRoundImageView) convertView.findViewById(R.id.avatar);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        recyclerViewStar = (RecyclerView) convertView.findViewById(R.id.recycler_view_star);

        // Each RecyclerView gets its own layout manager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(convertView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManagerStar = new LinearLayoutManager(convertView.getContext());
        layoutManagerStar.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewStar.setLayoutManager(layoutManagerStar);
        recyclerViewStar.setAdapter(adapter);
    }

    /**
     * qaItem must not be null, since getTaglist is called on it directly.
     */
    public void setQaItem(QaData.QaItem qaItem) {
        this.qaItem = qaItem;
        // Hides both tag rows and the divider when there are no tags. When there are tags, this
        // shows the divider again, and shows layoutTag while layout_tag_star is gone.
        if (qaItem.getTaglist() == null || qaItem.getTaglist().isEmpty()) {
            layoutTag.setVisibility(View.GONE);
            layout_tag_star.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        } else {
            divide_line.setVisibility(View.VISIBLE);
            if (layout_tag_star.getVisibility() == View.GONE) {
                layoutTag.setVisibility(View.VISIBLE);
            }
        }
        // Both lists rebind from the item just stored.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerViewStar.getAdapter().notifyDataSetChanged();
    }
}
