/*
 * Lists users' comments on brokers in a CommonRecyclerAdapter with a header row and a page size of
 * 20. The header shows the house entry's score as text and a rating bar driven by the endScore
 * passed in. Each comment row shows the date, customer and project names, a star rating and
 * expandable content. The expanded or collapsed state of every row is kept in one
 * SparseBooleanArray keyed by position; clearSparseBooleanArray resets it, while clear() leaves it
 * alone. Tapping a project name starts NewHouseRefectorActivity for that project.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.views.ExpandTextView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.UserCommentData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserCommentAdapter extends CommonRecyclerAdapter<UserCommentData.Comment, UserCommentAdapter.CommentHolder> {
    private House house;
    /**
     * Drives only the header rating bar; the header's score text comes from the house instead.
     */
    private double endScore;
    /**
     * Keyed by adapter position and passed to ExpandTextView with that position, so a stored state
     * belongs to a position, not to a particular comment.
     */
    private SparseBooleanArray mCollapsedStatus;

    public UserCommentAdapter(Context context, House house, double endScore) {
        super(context);
        this.house = house;
        this.endScore = endScore;
        // Passes 20 to the base class as its page size.
        setPageSize(20);
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * Delegates to the holder, which reads the item itself by position.
     */
    @Override
    public void bindItemData(CommentHolder holder, int position) {
        holder.bindData(position);

    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // The header is bound only when house, its hgs and its entry are all non-null; otherwise
        // it keeps the layout's default values.
        if (house != null) {
            if (house.getHgs() != null) {
                if (house.getHgs().getEntry() != null) {
                    headerHolder.bindData(house);
                }
            }
        }
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.header_broker_comment, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_broker_user_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void clearSparseBooleanArray() {
        mCollapsedStatus.clear();
    }

    class HeaderHolder extends CommonViewHolder {
        private TextView score;
        private RatingBar rating;

        public HeaderHolder(View headerView) {
            super(headerView);
            score = headerView.findViewById(R.id.score_tv);
            rating = headerView.findViewById(R.id.rating_bar);
        }

        public void bindData(House house) {
            score.setText(String.valueOf(house.getHgs().getEntry().getScore()));
            // The double endScore is narrowed to float for RatingBar.
            rating.setRating((float) endScore);
        }
    }

    class CommentHolder extends CommonViewHolder {
        private TextView title_tv;
        private RatingBar star_bar;
        private ExpandTextView detail_tv;
        private TextView score_tv;
        private TextView user_name_tv;
        private TextView house_name_tv;

        public CommentHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            star_bar = itemView.findViewById(R.id.star_bar);
            detail_tv = itemView.findViewById(R.id.detail_tv);
            score_tv = itemView.findViewById(R.id.score_tv);
            user_name_tv = itemView.findViewById(R.id.user_name_tv);
            house_name_tv = itemView.findViewById(R.id.house_name_tv);
        }

        public void bindData(int position) {
            UserCommentData.Comment comment = getItem(position);
            if (comment != null) {
                // The date prefix needs a non-null createTime with a positive timestamp; a
                // timestamp of 0 or below drops it, leaving only the visit text.
                if (comment.getCreateTime() != null && comment.getCreateTime().getTime() > 0) {
                    // SimpleDateFormat uses the device's default time zone, so the same timestamp
                    // can show a different day in another zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString = simpleDateFormat.format(new Date(comment.getCreateTime().getTime()));
                    title_tv.setText(dateString + "，陪同客户" + comment.getCustomerName() + "看了");
                } else {
                    title_tv.setText("陪同客户" + comment.getCustomerName() + "看了");
                }

                house_name_tv.setText(comment.getProjectName());
                house_name_tv.setOnClickListener(v -> {
                    // The context comes from the enclosing adapter, and the project id and channel
                    // are sent as the "h_id" and "channel" extras.
                    Intent intent = new Intent(outerAdapter().context, NewHouseRefectorActivity.class);
                    intent.putExtra("h_id", comment.getProjectId());
                    intent.putExtra("channel", comment.getChannel());
                    outerAdapter().context.startActivity(intent);
                });
                user_name_tv.setText(comment.getCustomerName() + "评价");
                star_bar.setRating(comment.getScore());
                score_tv.setText(String.valueOf(comment.getScore()));
                // Passing the shared array and this position lets the view read and record the
                // expanded state for this row.
                detail_tv.setText(comment.getContent(), mCollapsedStatus, position);
            }
        }

        /**
         * Gives the click lambda an explicit path to the enclosing adapter, whose context starts
         * the activity.
         */
        private UserCommentAdapter outerAdapter() {
            return UserCommentAdapter.this;
        }
    }

}
