/*
 * Binds article items into rows like the wiki list, but adds up to three tag labels and takes the
 * picture from getPic. getView reuses rows through a ViewHolder, colors title words from the base
 * adapter's keyword list, and toggles the no-more footer and the top divider. It calls
 * setLabelState to fill the labels, and buildNewsDate formats the publish time in seconds as
 * relative text.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.BkData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FbsWikiNewAdapter  extends FbsBaseAdapter<BkData.BkItem> {

    private LayoutInflater inflater;

    /**
     * Overwritten on each getView call with the item being bound.
     */
    private BkData.BkItem bkItem;

    public FbsWikiNewAdapter(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public BkData.BkItem getItem(int i) {
        return super.getItem(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        bkItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs_wiki_new, null);
            holder = new ViewHolder();
            holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
            holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
            holder.n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
            holder.n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            holder.fbs_tag_one = (TextView) convertView.findViewById(R.id.news_label); //标签1
            holder.fbs_tag_two = (TextView) convertView.findViewById(R.id.news_labe2); //标签2
            holder.fbs_tag_three = (TextView) convertView.findViewById(R.id.news_labe3);//标签3
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visible only when the item has the no-more flag and needShowNoMore is set; hidden
        // otherwise so recycled rows reset.
        if (bkItem.isHasNoMore() && needShowNoMore) {
            holder.noMoreData.setVisibility(View.VISIBLE);
        } else {
            holder.noMoreData.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(keyword)) {
            holder.news_title.setText(bkItem.getTitle());
        } else {
            holder.news_title.setText(TextUtil.setTextSpanColor(bkItem.getTitle(),keyword, Color.parseColor("#f1553e")));
        }


        // Each word in keywordList is colored in turn on the same span string; when the list is
        // null, the title is shown plain.
        if(keywordList != null){
            SpannableString bb = new SpannableString(bkItem.getTitle());
            for (String keyword:keywordList
                    ) {
                bb = TextUtil.setTextSpanColor(bb,keyword,Color.parseColor("#f1553e"));

            }

            holder.news_title.setText(bb);
        }else{
            holder.news_title.setText(bkItem.getTitle());
        }

        holder.news_date.setText(buildNewsDate(bkItem.getPub_date()));
        // Labels are rebuilt on every bind from this item's tag list.
        setLabelState(holder, position, bkItem);
        // This adapter reads getPic rather than getImage; an empty value hides the picture view.
        final String pic = bkItem.getPic();
        if (!TextUtils.isEmpty(pic)) {
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(pic);
        } else {
            holder.n_pic.setVisibility(View.GONE);
        }

        // Only position 0 shows divider1; the else branch hides it again on rows recycled from the
        // top.
        if (position == 0) {
            if (holder.divider1.getVisibility() == View.GONE) {
                holder.divider1.setVisibility(View.VISIBLE);
            }
        }else {
            if (holder.divider1.getVisibility() == View.VISIBLE) {
                holder.divider1.setVisibility(View.GONE);
            }
        }




        return convertView;
    }

    /**
     * Elapsed time is now minus seconds times 1000. Below 60,000 ms gives the fixed one-minute
     * text; below 3,600,000 gives whole minutes (150,000 ms gives 2); below 86,400,000 gives whole
     * hours; anything older gives the date in a year-month-day pattern.
     */
    private String buildNewsDate(final long data) {
        long elapsedMilliseconds = System.currentTimeMillis() - data * 1000L;
        if (elapsedMilliseconds < 60 * 1000) {
            return "1分钟前";
        }
        if (elapsedMilliseconds < 60 * 60 * 1000) {
            return String.valueOf(elapsedMilliseconds / (60 * 1000)) + "分钟前";
        }

        if (elapsedMilliseconds < 24 * 60 * 60 * 1000) {
            return String.valueOf(elapsedMilliseconds / (60 * 60 * 1000)) + "小时前";
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date(data * 1000L);
        return dateFormat.format(date);
    }


    private static class ViewHolder {
        TextView news_title;
        TextView news_date;
        HouseDraweeView n_pic;
        View divider1;
        View noMoreData;
        TextView fbs_tag_one;    //标签1
        TextView fbs_tag_two;    //标签2
        TextView fbs_tag_three;    //标签3
    }

    /**
     * Hides all three labels first, because a recycled row may still show a previous item's tags,
     * then shows as many as the item has, filled in order.
     */
    private void setLabelState(ViewHolder holder, int position, BkData.BkItem bkItem){
        holder.fbs_tag_one.setVisibility(View.GONE);
        holder.fbs_tag_two.setVisibility(View.GONE);
        holder.fbs_tag_three.setVisibility(View.GONE);
        final List<FbsQaTag> fbsQaTagList = bkItem.getTag();

        if(fbsQaTagList != null && !fbsQaTagList.isEmpty()){
            // With more than three tags only the first three appear; a null or empty list leaves
            // all labels hidden.
            if(fbsQaTagList.size() >= 3){
                //标签个数不少于3，只显示前3个
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                holder.fbs_tag_two.setVisibility(View.VISIBLE);
                holder.fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());
                holder.fbs_tag_three.setVisibility(View.VISIBLE);
                holder.fbs_tag_three.setText(fbsQaTagList.get(2).getTagName());

            }else if(fbsQaTagList.size() == 2){
                //标签个数为2
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
                holder.fbs_tag_two.setVisibility(View.VISIBLE);
                holder.fbs_tag_two.setText(fbsQaTagList.get(1).getTagName());


            }else if(fbsQaTagList.size() == 1){
                //标签个数为1
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(fbsQaTagList.get(0).getTagName());
            }

        }
    }
}
