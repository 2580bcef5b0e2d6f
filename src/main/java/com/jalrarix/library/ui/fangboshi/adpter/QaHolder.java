/*
 * Holds the views of one question-and-answer row and runs a nested horizontal list of tags inside
 * it. The row adapter binds the visible fields directly, then calls setQaItem. That method stores
 * the item the tag adapter reads its count and labels from, and refreshes the tag list. Tapping a
 * tag logs a click event and opens a detail screen for the row's item, so setQaItem must run
 * before the tag list is drawn.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.QaData;

class QaHolder extends CommonRecyclerAdapter.CommonViewHolder {
    public TextView view_num, tv_question, fbs_name, fbs_intro, dateline,tv_title,tv_answer;
    public ImageView new_good;
    public ImageViewPager img;
    public RelativeLayout good_layout, layout_fbs_info;
    public View noMoreData, layoutTag;
    public HouseDraweeView avatar;
    private QaData.QaItem qaItem;
    public RecyclerView recyclerView;

    /**
     * Tag adapter that reads from the enclosing holder's qaItem field; it shows no rows until
     * setQaItem sets that field.
     */
    RecyclerView.Adapter adapter = new RecyclerView.Adapter<TagHolder>() {
        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cast requires the root of the tag layout to be a TextView, which TagHolder also
            // relies on.
            TextView tagView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fbs_qa_tag, parent, false);
            return new TagHolder(tagView);
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, int position) {
            // The tag is captured at bind time, but the click below reads qaItem when tapped, so
            // it uses whatever item the holder holds at that moment.
            FbsQaTag fbsQaTag = qaItem.getTaglist().get(position);
            holder.tagView.setText(fbsQaTag.getTagName());
            holder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getClass() here is the anonymous click listener's class, so that listener's
                    // name is what gets logged.
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdbq", null, fbsQaTag.getTagName());

                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    // The detail screen gets the row's id and question type, not the tag, so every
                    // tag of one row opens the same screen.
                    intent.putExtra("intent_id", qaItem.getId());
                    intent.putExtra("intent_questionid", qaItem.getQuestiontype());
                    intent.putExtra("from", "detail");
                    recyclerView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null item and a null tag list both yield zero rows, so binding never reads from a
            // missing list.
            return qaItem == null || qaItem.getTaglist() == null ? 0 : qaItem.getTaglist().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives each position its own type, so tag views
            // are never reused across positions.
            return position;
        }
    };

    public QaHolder(View itemView) {
        super(itemView);
        fbs_name = itemView.findViewById(R.id.fbs_name);
        fbs_intro = itemView.findViewById(R.id.fbs_intro);
        layout_fbs_info = itemView.findViewById(R.id.layout_fbs_info);
        tv_question = itemView.findViewById(R.id.tv_question);
        tv_answer = itemView.findViewById(R.id.tv_answer);
        view_num = itemView.findViewById(R.id.new_view_num);
        dateline = itemView.findViewById(R.id.new_dateline);
        tv_title = itemView.findViewById(R.id.tv_title);
        new_good = itemView.findViewById(R.id.new_good);
        img = itemView.findViewById(R.id.image_view);
        good_layout = itemView.findViewById(R.id.good_layout);
        noMoreData = itemView.findViewById(R.id.no_more_data_layout);
        layoutTag = itemView.findViewById(R.id.layout_tag);
        this.avatar = itemView.findViewById(R.id.avatar);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setQaItem(QaData.QaItem qaItem) {
        this.qaItem = qaItem;
        // Null and empty tag lists both hide the tag area; it is shown again for a later item with
        // tags, because holders are reused.
        if (qaItem.getTaglist()==null||qaItem.getTaglist().isEmpty()){
            layoutTag.setVisibility(View.GONE);
        }else {
            layoutTag.setVisibility(View.VISIBLE);
        }
        // Rebinds all tags to the new item; without it a reused holder would keep showing the
        // previous row's tags.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private static class TagHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        public TagHolder(@NonNull View itemView) {
            super(itemView);
            tagView = (TextView) itemView;
        }
    }
}
