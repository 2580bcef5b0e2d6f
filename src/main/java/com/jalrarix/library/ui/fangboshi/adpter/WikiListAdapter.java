/*
 * Binds wiki search results into rows: a title with each search keyword colored orange, a
 * formatted publish date, up to three tag labels and an optional picture. setKeyword splits the
 * query into keywordList, which bindItemData reads on every bind; the adapter pages 20 items at a
 * time with load-more enabled.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.BkData;

import java.util.ArrayList;
import java.util.List;

public class WikiListAdapter extends CommonRecyclerAdapter<BkData.BkItem, WikiHolder> {
    protected String keyword;

    public WikiListAdapter(Context context) {
        super(context);
        // The paging settings are kept by CommonRecyclerAdapter; this class only creates and binds
        // rows.
        setPageSize(20);
        enableLoadMore(true);
        setLoadOnEmpty(false);
    }

    @Override
    public void bindItemData(WikiHolder holder, int position) {
        BkData.BkItem item = dataList.get(position);
        // keyword is the raw query, spaces included, so here it is passed as one single match
        // string.
        if (TextUtils.isEmpty(keyword)) {
            holder.news_title.setText(item.getTitle());
        } else {
            holder.news_title.setText(TextUtil.setTextSpanColor(item.getTitle(), keyword,
                    Color.parseColor("#ff7300")));
        }
        // The title set in this block is the one finally shown. keywordList is non-null after any
        // setKeyword call, even with an empty query, and each keyword is then colored in turn on
        // the same span, e.g. "new house" colors "new" and then "house". Before any setKeyword
        // call the plain title is shown.
        if (keywordList != null) {
            SpannableString spannableString = new SpannableString(item.getTitle());
            for (String keyword : keywordList) {
                spannableString = TextUtil.setTextSpanColor(spannableString, keyword, Color.parseColor("#ff7300"));
            }
            holder.news_title.setText(spannableString);
        } else {
            holder.news_title.setText(item.getTitle());
        }
        // The date is formatted by WikiHomeAdapter's shared helper rather than here.
        holder.news_date.setText(WikiHomeAdapter.buildNewsDateNew(item.getPub_date()));
        setLabelState(holder, position, item);
        String pic = item.getPic();
        // Visibility is set in both branches because a recycled holder may still show the previous
        // item's picture.
        if (!TextUtils.isEmpty(pic)) {
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(pic);
        } else {
            holder.n_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_fbs_wiki_search, parent, false);
        return new WikiHolder(view);
    }

    private void setLabelState(WikiHolder wikiHolder, int position, BkData.BkItem sv) {
        // All three labels are hidden first so a recycled row never keeps labels from an item that
        // had more tags.
        wikiHolder.fbs_tag_one.setVisibility(View.GONE);
        wikiHolder.fbs_tag_two.setVisibility(View.GONE);
        wikiHolder.fbs_tag_three.setVisibility(View.GONE);
        List<FbsQaTag> tagList = sv.getTag();
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        // Only the first three tags are shown. For example, five tags fill all three labels and
        // the last two are dropped, while one tag shows only fbs_tag_one.
        if (tagList.size() >= 3) {
            wikiHolder.fbs_tag_one.setVisibility(View.VISIBLE);
            wikiHolder.fbs_tag_one.setText(tagList.get(0).getTagName());
            wikiHolder.fbs_tag_two.setVisibility(View.VISIBLE);
            wikiHolder.fbs_tag_two.setText(tagList.get(1).getTagName());
            wikiHolder.fbs_tag_three.setVisibility(View.VISIBLE);
            wikiHolder.fbs_tag_three.setText(tagList.get(2).getTagName());
        } else if (tagList.size() == 2) {
            wikiHolder.fbs_tag_one.setVisibility(View.VISIBLE);
            wikiHolder.fbs_tag_one.setText(tagList.get(0).getTagName());
            wikiHolder.fbs_tag_two.setVisibility(View.VISIBLE);
            wikiHolder.fbs_tag_two.setText(tagList.get(1).getTagName());
        } else if (tagList.size() == 1) {
            wikiHolder.fbs_tag_one.setVisibility(View.VISIBLE);
            wikiHolder.fbs_tag_one.setText(tagList.get(0).getTagName());
        }
    }

    /**
     * spancolor集合
     */
    private ArrayList<String> keywordList;

    /**
     * 此处关键字的规则是：传过来以空格来区分多个关键字，这里拆分后再循环处理
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // keywordList is rebuilt on every call, so a null or empty keyword leaves it empty but
        // non-null.
        this.keywordList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(keyword)) {
            // TextUtils.split gives an empty array for an empty string. Consecutive spaces yield
            // empty tokens, which the check below drops: "a  b" gives ["a", "", "b"] and keeps a
            // and b.
            String[] keywords = TextUtils.split(keyword, " ");
            if (keywords != null) {
                for (String key : keywords) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
                        keywordList.add(key);
                    }
                }
            }
        }
    }
}
