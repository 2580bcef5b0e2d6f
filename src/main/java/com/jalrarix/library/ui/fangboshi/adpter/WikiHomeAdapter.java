package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.BkData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Wiki article list with a header row built from BkData; it does not load more pages, and it loads
 * even when the list is empty.
 */
public class WikiHomeAdapter  extends CommonRecyclerAdapter<BkData.BkItem, WikiHolder> {
  private    BkData bkData;
  private WeakReference<WikiHomeHeaderHolder> headerHolderRef;
    protected String keyword;

    private ArrayList<String> keywordList;

    public WikiHomeAdapter(Context context) {
        super(context);
        setPageSize(20);
        enableLoadMore(false);
        setHasHeaderView(true);
        setLoadOnEmpty(true);
    }

    public void setFbsWikiHome(BkData bkData){
        this.bkData = bkData;
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.fbs_wiki_header, parent, false);
        return new WikiHomeHeaderHolder(convertView);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        WikiHomeHeaderHolder  wikiHeaderHolder = (WikiHomeHeaderHolder) holder;
        // The header is held weakly so onResume and onPause can drive its auto flow without
        // keeping a detached view alive.
        headerHolderRef = new WeakReference<WikiHomeHeaderHolder>(wikiHeaderHolder);
        wikiHeaderHolder.setData(bkData);
    }

    @Override
    public void bindItemData(final WikiHolder holder, final int position) {
        BkData.BkItem bkItem = dataList.get(position);
        // This result is overwritten below: once setKeyword has been called keywordList decides
        // the highlighting, otherwise the title is set again unhighlighted.
        if (TextUtils.isEmpty(keyword)) {
            holder.news_title.setText(bkItem.getTitle());//标题
        } else {
            holder.news_title.setText(TextUtil.setTextSpanColor(bkItem.getTitle(), keyword, Color.parseColor("#f1553e")));
        }

        if (keywordList != null) {
            SpannableString ss = new SpannableString(bkItem.getTitle());//标题
            for (String item : keywordList) {
                ss = TextUtil.setTextSpanColor(ss, item, Color.parseColor("#f1553e"));
            }
            holder.news_title.setText(ss);//标题
        } else {
            holder.news_title.setText(bkItem.getTitle());//标题
        }

        holder.news_date.setText(buildNewsDate(bkItem.getPub_date()));//日期
        setLabelState(holder , position , bkItem);

        String fbsWikiPic = bkItem.getPic();
        if(!TextUtils.isEmpty(fbsWikiPic)) {
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(fbsWikiPic);
        }  else {
            holder.n_pic.setVisibility(View.GONE);
        }

        // Only the first row shows divider1; the visibility is set both ways because holders are
        // recycled.
        if (position == 0) {
            if (holder.divider1.getVisibility() == View.GONE) {
                holder.divider1.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.divider1.getVisibility() == View.VISIBLE) {
                holder.divider1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_fbs_wiki_new, parent, false);
        return new WikiHolder(convertView);
    }
    /**
     * All three tag labels are hidden first and then shown in order for the tags present; tags
     * beyond the third are not shown.
     */
    private void setLabelState(WikiHolder holder,int position,BkData.BkItem bkItem) {
        holder.fbs_tag_one.setVisibility(View.GONE);
        holder.fbs_tag_two.setVisibility(View.GONE);
        holder.fbs_tag_three.setVisibility(View.GONE);


        List<FbsQaTag> fbsQaTagList = bkItem.getTag();
        if (fbsQaTagList != null && !fbsQaTagList.isEmpty()) {
            if (fbsQaTagList.size() >= 3) {
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                holder.fbs_tag_two.setVisibility(View.VISIBLE);
                holder.fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
                holder.fbs_tag_three.setVisibility(View.VISIBLE);
                holder.fbs_tag_three.setText(fbsQaTagList.get(2).getTagName());
            } else if (fbsQaTagList.size() == 2) {
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                holder.fbs_tag_two.setVisibility(View.VISIBLE);
                holder.fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
            } else if (fbsQaTagList.size() == 1) {
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
            }
        }
    }
    /**
     * The date is in seconds. Under one minute it shows "1分钟前"; under an hour, whole minutes (e.g.
     * 150 s gives "2分钟前"); under a day, whole hours; anything older shows a full date. A future
     * time also falls into the first case.
     */
    public static String buildNewsDate(long date) {
        long replyTime = System.currentTimeMillis() - date * 1000;

        if (replyTime < 60 * 1000) {
            return "1分钟前";
        } else if (replyTime < 60 * 60 * 1000) {
            return replyTime / 1000 / 60 + "分钟前";
        } else if (replyTime < 24 * 60 * 60 * 1000) {
            return replyTime / 1000 / 60 / 60 + "小时前";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return sdf.format(new Date(date * 1000));
    }
    /**
     * Like buildNewsDate for the last day; older dates show as "yyyy-MM-dd". The date is in
     * seconds.
     */
    public static String buildNewsDateNew(long date) {
        if (System.currentTimeMillis() - date * 1000 < 24 * 60 * 60 * 1000) {
            return buildNewsDate(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date * 1000));
    }

    /**
     * Same splitting rule as QaListAdapter: non-blank space-separated parts only.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        keywordList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(keyword)) {
            String[] array = TextUtils.split(keyword, " ");
            if (array != null) {
                for (String item : array) {
                    if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item.trim())) {
                        keywordList.add(item);
                    }
                }
            }
        }

    }

    /**
     * Both lifecycle calls do nothing until the header has been bound at least once, or after it
     * has been collected.
     */
    public void onResume(){
        if (headerHolderRef != null) {
            WikiHomeHeaderHolder qaHeaderHolder = headerHolderRef.get();
            if (qaHeaderHolder != null) {
                qaHeaderHolder.startAutoFlow();
            }
        }
    }
    public void onPause(){
        if (headerHolderRef != null) {
            WikiHomeHeaderHolder qaHeaderHolder = headerHolderRef.get();
            if (qaHeaderHolder != null) {
                qaHeaderHolder.stopAutoFlow();
            }
        }
    }
}
