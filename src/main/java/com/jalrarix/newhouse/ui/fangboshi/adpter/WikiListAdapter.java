/*
 * Shows a pageable list of wiki articles. Each row has a title, a date, an optional picture, up to
 * three tag labels, and a divider on the first row only. setKeyword splits a search string on
 * spaces, and bindItemData colours each part in the title with #f1553e. The constructor sets pages
 * of 20 with load-more enabled, and rows are inflated from item_fbs_wiki_new into WikiHolder.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.BkData;

import java.util.ArrayList;
import java.util.List;

public class WikiListAdapter extends CommonRecyclerAdapter<BkData.BkItem,WikiHolder> {
    /**
     * The raw keyword as given. When it is not empty, the whole string is highlighted as a single
     * span.
     */
    protected String keyword;
    /**
     * Null until setKeyword is first called. After that it holds only the non-blank
     * space-separated parts of the keyword.
     */
    private ArrayList<String> keywordList;

    public WikiListAdapter(Context context) {
        super(context);
        setPageSize(20);
        enableLoadMore(true);
        setLoadOnEmpty(false);
    }

    @Override
    public void bindItemData(WikiHolder holder, int position) {
        final BkData.BkItem item = dataList.get(position);
        if (TextUtils.isEmpty(keyword)) {
            holder.news_title.setText(item.getTitle());
        } else {
            holder.news_title.setText(TextUtil.setTextSpanColor(item.getTitle(), keyword, Color.parseColor("#f1553e")));
        }
        //高亮关键字
        if (keywordList != null) {
            SpannableString spannableString = new SpannableString(item.getTitle());
            for (String key : keywordList) {
                spannableString = TextUtil.setTextSpanColor(spannableString, key,
                        Color.parseColor("#f1553e"));
            }
            holder.news_title.setText(spannableString);
        } else {
            holder.news_title.setText(item.getTitle());
        }

        // The date text comes from WikiHomeAdapter's static helper.
        holder.news_date.setText(WikiHomeAdapter.buildNewsDate(item.getPub_date()));

        setLabelState(holder, position, item);

        String pic = item.getPic();
        // A null or empty picture URL hides the image. Visibility is set in both directions
        // because holders are recycled across items.
        if (!TextUtils.isEmpty(pic)) {
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(pic);
        } else {
            holder.n_pic.setVisibility(View.GONE);
        }

        // Only row 0 shows the top divider. Both directions are handled because a recycled holder
        // can carry either state, and the visibility checks skip calls that would change nothing.
        if (position == 0) {
            if (holder.divider1.getVisibility() == View.GONE)
                holder.divider1.setVisibility(View.VISIBLE);
        } else {
            if (holder.divider1.getVisibility() == View.VISIBLE)
                holder.divider1.setVisibility(View.GONE);
        }

    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_fbs_wiki_new, parent, false);
        return new WikiHolder(itemView);
    }

    /**
     * Hides all three tag views first so a recycled holder does not keep the previous item's tags.
     * It then shows the first min(size, 3) tags in order. For example, a list of 5 tags shows tags
     * 0 to 2, and the rest are not shown.
     */
    private void setLabelState(WikiHolder viewHolder, int position, BkData.BkItem newsItem) {
        viewHolder.fbs_tag_one.setVisibility(View.GONE);
        viewHolder.fbs_tag_two.setVisibility(View.GONE);
        viewHolder.fbs_tag_three.setVisibility(View.GONE);
        List<FbsQaTag> tagList = newsItem.getTag();
        if (tagList != null && !tagList.isEmpty()) {
            if (tagList.size() >= 3) {
                viewHolder.fbs_tag_one.setVisibility(View.VISIBLE);
                viewHolder.fbs_tag_one.setText(tagList.get(0).getTagName());
                viewHolder.fbs_tag_two.setVisibility(View.VISIBLE);
                viewHolder.fbs_tag_two.setText(tagList.get(1).getTagName());
                viewHolder.fbs_tag_three.setVisibility(View.VISIBLE);
                viewHolder.fbs_tag_three.setText(tagList.get(2).getTagName());
            } else if (tagList.size() == 2) {
                viewHolder.fbs_tag_one.setVisibility(View.VISIBLE);
                viewHolder.fbs_tag_one.setText(tagList.get(0).getTagName());
                viewHolder.fbs_tag_two.setVisibility(View.VISIBLE);
                viewHolder.fbs_tag_two.setText(tagList.get(1).getTagName());
            } else if (tagList.size() == 1) {
                viewHolder.fbs_tag_one.setVisibility(View.VISIBLE);
                viewHolder.fbs_tag_one.setText(tagList.get(0).getTagName());
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A new list on every call, so old parts never carry over. The initial capacity is 3, but
        // the list grows as needed.
        keywordList = new ArrayList<String>(3);
        if (!TextUtils.isEmpty(keyword)) {
            String[] split = TextUtils.split(keyword, " ");
            if (split != null) {
                for (String key : split) {
                    // Consecutive spaces produce empty parts (for example, "a  b" splits into "a",
                    // "", "b"), and these are skipped. Whitespace-only parts are also skipped, and
                    // kept parts are added untrimmed.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
                        keywordList.add(key);
                    }
                }
            }
        }
    }
}
