/*
 * Binds threaded comments for the image-and-text live detail screen. Each row shows the author's
 * name, the question text and, when the comment has parent comments, a nested FloorView built from
 * them. A row whose reply flag is "1" gets admin styling and a different fallback name from other
 * rows. Tapping a row's reply view asks the hosting ImgTextLiveDetailActivity to open its comment
 * input for that comment's id and ids.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity;
import com.jalrarix.newhouse.ui.news.view.FloorView;
import com.jalrarix.newhouse.ui.news.view.SubFloorFactory;

public abstract class LiveCommentFloorAdapter extends BaseListAdapter<NewsCommentFloors> {

    private LayoutInflater inflater;
    /**
     * Only the activity constructor sets this field, and getView uses it for screen density and
     * for the FloorView, while reply clicks call showCommentView on it.
     */
    private ImgTextLiveDetailActivity mContext;
    private String userId;

    private int newsType;

    public LiveCommentFloorAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public LiveCommentFloorAdapter(ImgTextLiveDetailActivity context, String userId, int newsType) {
        super(context);
        mContext = context;
        this.userId = userId;
        inflater = LayoutInflater.from(context);
        this.newsType = newsType;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        NewsCommentFloors newsComment = getItem(pos);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_item_floor, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.replyView = (TextView) convertView.findViewById(R.id.tv_reply);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.floorView = (FloorView) convertView.findViewById(R.id.floors_parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A reply flag of "1" gives the admin style: a colored name with a background drawable and
        // density-based horizontal padding. Every other row resets the colour, background and
        // padding, so a recycled row cannot keep admin styling.
        if ("1".equals(newsComment.getN_reply())) {
            viewHolder.nameView.setText(TextUtils.isEmpty(newsComment.getUname())?"365淘房":newsComment.getUname());
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.result_text));
            viewHolder.nameView.setBackgroundResource(R.drawable.comment_admin_title_bg);
            // Horizontal padding is scaled by the density truncated to an int, while vertical
            // padding stays at 5 raw pixels. At density 3 the padding is 15 on the left and 30 on
            // the right.
            int mei = (int)ScreenUtil.getScreenDensity(mContext);
            viewHolder.nameView.setPadding(mei*5, 5, mei*10, 5);
        } else {
            viewHolder.nameView.setText(TextUtils.isEmpty(newsComment.getUname())?"365网友":newsComment.getUname());
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
            viewHolder.nameView.setBackgroundResource(R.color.White);
            viewHolder.nameView.setPadding(0, 5, 0, 5);
        }
        viewHolder.contentView.setText(newsComment.getAsk());
        // The nested floor appears only when pids has at least one entry; otherwise it is hidden,
        // so a recycled row cannot show floors left over from another comment.
        if (newsComment != null && newsComment.getPids() != null && newsComment.getPids().size() > 0) {
            viewHolder.floorView.setVisibility(View.VISIBLE);
            viewHolder.floorView.setContext(mContext);
            viewHolder.floorView.setComments(newsComment.getPids());
            viewHolder.floorView.setFactory(new SubFloorFactory());
            // init runs after the context, comments and factory are set, so it builds from this
            // row's data.
            viewHolder.floorView.init();
        } else {
            viewHolder.floorView.setVisibility(View.GONE);
        }

        // A new listener is created on each bind, capturing the comment this row shows now.
        viewHolder.replyView.setOnClickListener(new ClickListener(newsComment));
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView replyView;
        FloorView floorView;
    }

    private class ClickListener implements View.OnClickListener {

        NewsCommentFloors currentComment;

        public ClickListener(NewsCommentFloors currComment) {
            currentComment = currComment;
        }

        @Override
        public void onClick(View v) {
            mContext.showCommentView(currentComment.getId(), currentComment.getIds());
        }
    }

    public abstract void onPraised();

    public abstract void onCanceledPraise();
}
