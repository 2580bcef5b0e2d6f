/*
 * Fills rows of a newer article list: a keyword-highlighted title, a relative publish time, up to
 * three tag labels, an optional picture and an end-of-list footer. getView stores the current item
 * in a field, then fills the title, date, labels and image in turn. Every view is reset on each
 * bind because rows are recycled. Dates come from seconds and become "minutes ago", "hours ago" or
 * a full date. This adapter reads the picture from getPic and uses a separate layout with three
 * label views instead of a divider.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.BkData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FbsWikiNewAdapter extends FbsBaseAdapter<BkData.BkItem> {


    private LayoutInflater inflater;

    public FbsWikiNewAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BkData.BkItem getItem(int position) {
        // Narrows the base item type to BkItem so callers need no cast.
        return super.getItem(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The item is cached in a field before the row is built and read by the rest of this bind.
        this.item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs_wiki_new, null);
            holder = new ViewHolder();
            holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
            holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
            holder.n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
            holder.n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            holder.fbs_tag_one = (TextView) convertView.findViewById(R.id.news_label);
            holder.fbs_tag_two = (TextView) convertView.findViewById(R.id.news_labe2);
            holder.fbs_tag_three = (TextView) convertView.findViewById(R.id.news_labe3);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The footer shows only when this item carries the no-more flag and the adapter's
        // needShowNoMore flag is set.
        if (item.isHasNoMore() && needShowNoMore) {
            holder.noMoreData.setVisibility(View.VISIBLE);
        } else {
            holder.noMoreData.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(keyword)) {
            holder.news_title.setText(item.getTitle());
        } else {
            SpannableString hItem = TextUtil.setTextSpanColor(item.getTitle(), keyword, Color.parseColor("#f1553e"));
            holder.news_title.setText(hItem);
        }
        // All keywords in the list are applied one after another to the same spannable, so matches
        // of every keyword are coloured.
        if (keywordList != null) {
            SpannableString hItem = new SpannableString(item.getTitle());
            for (String htItem : keywordList) {
                hItem = TextUtil.setTextSpanColor(hItem, htItem, Color.parseColor("#f1553e"));
            }
            holder.news_title.setText(hItem);
        } else {
            holder.news_title.setText(item.getTitle());

        }

        holder.news_date.setText(buildNewsDate(item.getPub_date()));

        // Labels are set after the title and date; the picture is handled last, from getPic.
        setLabelState(holder, position, item);

        String url = item.getPic();
        // An empty picture URL hides the view so a recycled row does not keep the previous row's
        // image.
        if (!TextUtils.isEmpty(url)) {
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(url);

        } else {
            holder.n_pic.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * The publish time is in seconds and is multiplied by 1000 first. For example, a gap of 45
     * minutes gives "45分钟前", 5 hours gives "5小时前", and 2 days gives the formatted date. A gap
     * under one minute, or a future time, gives "1分钟前".
     */
    private String buildNewsDate(long l) {
        long currentTime = System.currentTimeMillis();// 获取当前时间的毫秒数
        l = l * 1000;

        long between = currentTime - l;
        long min = between / (60 * 1000);
        long hour = min / 60;

        long day = hour / 24;

        if (day > 0) {
            String dataStr = new SimpleDateFormat("yyyy年MM月dd日",
                    Locale.getDefault()).format(new Date(l));
            return dataStr;
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (min > 0) {
            return min + "分钟前";
        } else {
            return "1分钟前";
        }

    }

    /**
     * All three labels are hidden first so a recycled row never keeps stale tags; then as many as
     * there are tags, up to three, are shown in order. For example, 5 tags show the first three, 2
     * tags show labels one and two, and an empty or null list shows none.
     */
    private void setLabelState(ViewHolder holder,int position,BkData.BkItem item){
            holder.fbs_tag_one.setVisibility(View.GONE);
            holder.fbs_tag_two.setVisibility(View.GONE);
            holder.fbs_tag_three.setVisibility(View.GONE);
            List<FbsQaTag> tags = item.getTag();
            if(tags!=null && !tags.isEmpty()){
                int tagsSize = tags.size();
                if(tagsSize>=3){
                    holder.fbs_tag_one.setVisibility(View.VISIBLE);
                    holder.fbs_tag_one.setText(tags.get(0).getTagName());
                    holder.fbs_tag_two.setVisibility(View.VISIBLE);
                    holder.fbs_tag_two.setText(tags.get(1).getTagName());
                    holder.fbs_tag_three.setVisibility(View.VISIBLE);
                    holder.fbs_tag_three.setText(tags.get(2).getTagName());
                }else if (tagsSize==2){
                    holder.fbs_tag_one.setVisibility(View.VISIBLE);
                    holder.fbs_tag_one.setText(tags.get(0).getTagName());
                    holder.fbs_tag_two.setVisibility(View.VISIBLE);
                    holder.fbs_tag_two.setText(tags.get(1).getTagName());
                }else if (tagsSize==1){
                    holder.fbs_tag_one.setVisibility(View.VISIBLE);
                    holder.fbs_tag_one.setText(tags.get(0).getTagName());
                }
            }
    }


    /**
     * Holds the item of the row currently being bound; it is overwritten on every getView call.
     */
    private BkData.BkItem item;

    private static class ViewHolder {
        TextView news_title;
        TextView news_date;
        HouseDraweeView n_pic;

        View noMoreData;
        TextView fbs_tag_one;
        TextView fbs_tag_two;
        TextView fbs_tag_three;
    }

}
