/*
 * Shows a topic group as a titled news list. The list is cut to its first ten items when the group
 * is longer, and the last row then carries a button that switches between the cut list and the
 * full list. setNewsTopic stores the group; fillView sets the heading and arrow, then
 * showTopicList refills the adapter. While binding each row, the adapter reads the same stored
 * group to decide whether the button appears and which way it toggles. Row taps reach the nested
 * OnItemClickListener with the row's position and item.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicNewsInfo;
import com.jalrarix.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义专题,展示类型为资讯
 */
public class TopicNewsView extends LinearLayout {
    private View arrowDown;
    private TextView topicTitle;
    private NoScrollListView listView;
    private TopicNewsAdapter adapter;
    private TopicGroupInfo topicNews;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener outsideListener;
    /**
     * Length of the collapsed list; groups with at most this many items show everything and get no
     * button.
     */
    private static final int COUNT = 10;

    public TopicNewsView(Context context) {
        super(context);
        init(context);
    }

    public TopicNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflates into this view, so the lookups below find the inflated children.
        inflater.inflate(R.layout.custom_topic_layout, this);
        topicTitle = findViewById(R.id.topic_title);
        arrowDown = findViewById(R.id.view_arrow_down);
        listView = findViewById(R.id.topic_list);
        adapter = new TopicNewsAdapter(context);
        listView.setAdapter(adapter);
        // itemClickListener is a field initializer, which Java runs before the constructor body,
        // so it is already set when init runs.
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 数据
     * @param topicNews
     */
    public void setNewsTopic(TopicGroupInfo topicNews) {
        // A null group is stored too, and fillView then returns early, so the old rows stay on
        // screen.
        this.topicNews = topicNews;
        fillView();
    }

    /**
     * 填充视图
     */
    private void fillView() {
        if (topicNews == null) {
            return;
        }
        // 标题展示
        if (TextUtils.isEmpty(topicNews.getG_title())) {
            topicTitle.setVisibility(View.GONE);
            // The arrow belongs to the heading and is hidden with it.
            arrowDown.setVisibility(View.GONE);
        } else {
            topicTitle.setText(topicNews.getG_title());
            topicTitle.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.VISIBLE);
        }
        // 列表展示
        if (topicNews.getNewsList() != null) {
            // Starts expanded when there are at most ten items. With 12 items this passes false,
            // so the list starts collapsed at ten rows.
            showTopicList(topicNews.getNewsList().size() <= COUNT);
        }
    }

    /**
     * 展示列表数据
     * @param full : 数据是否都为全部
     */
    private void showTopicList(boolean full) {
        List<TopicNewsInfo> data = new ArrayList<>();
        // 数据
        if (full) {
            data.addAll(topicNews.getNewsList());
        } else {
            int len = topicNews.getNewsList().size();
            // Caps the copy at COUNT: with 25 items len becomes 10, so rows 0 to 9 are copied.
            len = len > COUNT ? COUNT : len;
            for (int i = 0; i < len; i++) {
                data.add(topicNews.getNewsList().get(i));
            }
        }
        // 适配
        adapter.clear();
        // Added after clearing, so each toggle replaces the rows instead of appending to them.
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 专题新闻列表数据显示
     */
    private class TopicNewsAdapter extends BaseListAdapter<TopicNewsInfo> {
        private int witdh;
        private int height;

        public TopicNewsAdapter(Context context) {
            super(context);

            // Thumbnail width is one third of the screen: a 1080-pixel screen gives 360.
            witdh = context.getResources().getDisplayMetrics().widthPixels / 3;
            // Integer division runs before the multiply, so 360 gives 90 * 3 = 270, a 4:3 box. A
            // width not divisible by 4 is rounded down first, e.g. 359 gives 89 * 3 = 267.
            height = witdh / 4 * 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = convertView;
            // 1.缓存利用
            if (view == null) {
                // Row views, child lookups and thumbnail size are set up only when a row is first
                // created. Recycled rows keep them through the tag.
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.custom_topic_news_item, null);
                viewHolder.titleView = view.findViewById(R.id.title);
                viewHolder.summaryView = view.findViewById(R.id.summary);
                viewHolder.imageView = view.findViewById(R.id.image);
                viewHolder.videoIcon = view.findViewById(R.id.ico_video_text);
                viewHolder.moreButton = view.findViewById(R.id.get_more);

                LinearLayout.LayoutParams params = (LayoutParams) viewHolder.imageView.getLayoutParams();
                params.width = witdh;
                params.height = height;
                viewHolder.imageView.setLayoutParams(params);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // 2.数据显示
            viewHolder.titleView.setText(getItem(position).getN_title());
            viewHolder.summaryView.setText(getItem(position).getN_summary());

            String pic = getItem(position).getN_pic();
            if (!TextUtils.isEmpty(pic)) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageUrl(pic);
            } else {
                // GONE frees the thumbnail's space for the text when an item has no picture.
                viewHolder.imageView.setVisibility(View.GONE);
            }
            if (NewsUtils.isVideoText(getItem(position).getN_type())) {
                viewHolder.videoIcon.setImageResource(R.drawable.ico_video_text);
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoIcon.setVisibility(View.GONE);
            }

            // The button depends on the group's total size, not on how many rows are shown. Only
            // groups longer than COUNT get it, and only on the adapter's last row.
            if (topicNews.getNewsList().size() > COUNT) {
                if (position == getList().size()-1) {
                    // 列表显示按钮,内容为更多，收起列表
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                    // If the last shown row is not the group's last item, the list is collapsed
                    // and the button expands it. With 25 items collapsed, position 9 + 1 ≠ 25
                    // gives "more"; expanded, position 24 + 1 = 25 gives "less".
                    if (topicNews.getNewsList().size() != position + 1) {
                        viewHolder.moreButton.setText(R.string.topic_btn_more);
                        // The click listener is replaced on every bind, so a recycled row never
                        // keeps the old direction.
                        viewHolder.moreButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopicList(true);
                            }
                        });
                    } else {
                        viewHolder.moreButton.setText(R.string.topic_btn_less);
                        viewHolder.moreButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTopicList(false);
                            }
                        });
                    }
                } else {
                    // Every other row hides the button explicitly, because a recycled view may
                    // have shown it before.
                    viewHolder.moreButton.setVisibility(View.GONE);
                }
            } else {
                // 全部显示，无按钮
                viewHolder.moreButton.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Caches a row's child views in the row's tag, so bindings skip repeated lookups.
     */
    static class ViewHolder {
        TextView titleView;
        TextView summaryView;
        HouseDraweeView imageView;
        ImageView videoIcon; // 视频
        Button moreButton; // 更多，收起
    }

    /**
     * Maps a tapped row to the adapter item at that position.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are dropped while no outside listener is set.
            if (outsideListener != null) {
                outsideListener.onItemClick(position, adapter.getItem(position));
            }
        }
    };
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.outsideListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, TopicNewsInfo data);
    }
}
