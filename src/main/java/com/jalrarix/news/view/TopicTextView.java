/*
 * Shows a topic group as a titled list of text items. The list is cut to ten rows when the group
 * is longer, and the last row carries a button that expands it or collapses it back. setTextTopic
 * stores the group; fillView sets the heading and arrow and calls showTopicList, which refills the
 * adapter. getView reads the same stored group to place the button and to pick its direction. Row
 * taps reach the nested OnItemClickListener with the position and item.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicTextInfo;
import com.jalrarix.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义专题,展示类型为文章
 */
public class TopicTextView extends LinearLayout {
    private TextView topicTitle;
    private View arrowDown;
    private NoScrollListView listView;
    private TopicTextAdapter adapter;
    private TopicGroupInfo topicText;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener outsideListener;

    /**
     * Rows shown while collapsed; groups at or below this size show everything and get no button.
     */
    private static final int COUNT = 10;

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_topic_layout, this);
        topicTitle = findViewById(R.id.topic_title);
        arrowDown = findViewById(R.id.view_arrow_down);
        listView = findViewById(R.id.topic_list);
        adapter = new TopicTextAdapter(context);
        listView.setAdapter(adapter);
        // The item listener comes from a field initializer, which has already run before the
        // constructor body calls init.
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 数据
     * @param topicText
     */
    public void setTextTopic(TopicGroupInfo topicText) {
        // Null is stored as well, and fillView then returns at once, leaving the previous rows in
        // place.
        this.topicText = topicText;
        fillView();
    }

    /**
     * 填充视图布局
     */
    private void fillView() {
        if (topicText == null)
            return;
        // 标题展示
        if (TextUtils.isEmpty(topicText.getG_title())) {
            topicTitle.setVisibility(View.GONE);
            arrowDown.setVisibility(View.GONE);
        } else {
            topicTitle.setText(topicText.getG_title());
            topicTitle.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.VISIBLE);
        }
        // 列表展示
        if (topicText.getTextList() != null) {
            // At most ten items start expanded; eleven or more start collapsed.
            showTopicList(topicText.getTextList().size() <= COUNT);
        }
    }

    /**
     * 展示列表数据
     * @param full
     */
    private void showTopicList(boolean full) {
        List<TopicTextInfo> data = new ArrayList<>();
        // 数据
        if (full) {
            data.addAll(topicText.getTextList());
        } else {
            int len = topicText.getTextList().size();
            // With 14 items, len is capped at 10 and items 0 to 9 are copied.
            len = len > COUNT ? COUNT : len;
            for (int i = 0; i < len; i++) {
                data.add(topicText.getTextList().get(i));
            }
        }
        // 适配
        adapter.clear();
        // Rows are added after the adapter is cleared, so toggling swaps the contents instead of
        // growing them.
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 专题文章列表数据显示
     */
    private class TopicTextAdapter extends BaseListAdapter<TopicTextInfo> {
        public TopicTextAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = convertView;
            // A new row is inflated only when none is recycled; its holder travels in the row's
            // tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.custom_topic_text_item, null);
                viewHolder.textView = view.findViewById(R.id.text);
                viewHolder.moreButton = view.findViewById(R.id.get_more);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.textView.setText(getItem(position).getN_textNewsContent());
            // The decision uses the group's full size: groups of COUNT or fewer never show the
            // button.
            if(topicText.getTextList().size() > COUNT) {
                if (position == getList().size()-1) {
                    // 列表显示按钮,内容为更多，收起列表
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                    // Collapsed, the last shown position is 9 and 9 + 1 differs from the total, so
                    // the button reads "more". Expanded to 14 items, position 13 + 1 = 14 gives
                    // "less".
                    if (topicText.getTextList().size() != position + 1) {
                        viewHolder.moreButton.setText(R.string.topic_btn_more);
                        // A fresh listener is set on each bind, so recycled rows toggle in the
                        // right direction.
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
                    // Rows other than the last hide the button, clearing any state left by
                    // recycling.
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
     * Holds a row's child views, kept in the row's tag.
     */
    static class ViewHolder {
        TextView textView;
        Button moreButton; // 更多，收起
    }

    /**
     * Reports the tapped row's position with the adapter item at that position, and only when an
     * outside listener is set.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (outsideListener != null) {
                outsideListener.onItemClick(position, adapter.getItem(position));
            }
        }
    };
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.outsideListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, TopicTextInfo data);
    }
}
