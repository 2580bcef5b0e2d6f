/*
 * Binds question-and-answer items from FbsBaseAdapter into rows of R.layout.item_fbs_new. getView
 * reuses rows through a ViewHolder kept in the view tag. It then fills the question with an
 * optional coloured title prefix, the answer, a relative time from buildNewsDate, a status badge
 * picked from the status code, and up to three tags through setLabelState. Rows are recycled, so
 * every optional view is shown or hidden again on each bind and nothing carries over from the
 * previous item.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.QaData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FbsMyQaNewAdapter extends FbsBaseAdapter<QaData.QaItem> {
    private LayoutInflater inflater;
    private Context mContext;

    public FbsMyQaNewAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bound item is also kept in qaItem, which every call overwrites, so that field only
        // holds the most recently bound row.
        qaItem = getItem(position);
        QaData.QaItem item = qaItem;
        ViewHolder holder;
        // A null convertView means a new row: inflate it, find each child once and keep the holder
        // in the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs_new, null);
            holder = new ViewHolder();
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            holder.content_layout = convertView.findViewById(R.id.layout_content);
            holder.tv_question = convertView.findViewById(R.id.tv_question);
            holder.tv_answer = convertView.findViewById(R.id.tv_answer);
            holder.review_status = convertView.findViewById(R.id.review_status);
            holder.new_dateline = convertView.findViewById(R.id.new_dateline);
            holder.fbs_tag_one = convertView.findViewById(R.id.fbs_tag_one);
            holder.fbs_tag_two = convertView.findViewById(R.id.fbs_tag_two);
            holder.fbs_tag_three = convertView.findViewById(R.id.fbs_tag_three);
            holder.img = convertView.findViewById(R.id.image_view);
            holder.divide_line = convertView.findViewById(R.id.divide_line);
            holder.icon_label_img = convertView.findViewById(R.id.icon_label_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null item nothing below runs, so a recycled row keeps what it showed for its
        // previous item.
        if (item != null) {
            // The no-more-data layout appears only when the item carries the flag and the
            // inherited needShowNoMore switch is on.
            if (item.isHasNoMore() && needShowNoMore) {
                holder.noMoreData.setVisibility(View.VISIBLE);
            } else {
                holder.noMoreData.setVisibility(View.GONE);
            }

            holder.tv_question.setText(item.getQuestion());
            // 问答答案内容显示
            if (!TextUtils.isEmpty(item.getAnswer())) {
                holder.tv_answer.setText(item.getAnswer());
                holder.tv_answer.setVisibility(View.VISIBLE);
            } else {
                holder.tv_answer.setVisibility(View.GONE);
            }

            // The time is picked in order: the zw reply date when both zw fields are set, else the
            // reply date when an answer exists, else the dateline. A value Long.valueOf cannot
            // parse throws, and the date is left blank.
            try {
                if (!TextUtils.isEmpty(item.getZwanswer()) && !TextUtils.isEmpty(item.getZwreplydate())) {
                    holder.new_dateline.setText(buildNewsDate(Long.valueOf(item.getZwreplydate())));
                } else if (!TextUtils.isEmpty(item.getAnswer()) && !TextUtils.isEmpty(item.getReplydate())) {
                    String of = item.getReplydate();
                    holder.new_dateline.setText(buildNewsDate(Long.valueOf(of)));
                } else {
                    holder.new_dateline.setText(buildNewsDate(Long.valueOf(item.getDateline())));
                }

            } catch (Exception e) {
                holder.new_dateline.setText("");
            }

            setLabelState(holder, position, item);

            if (!TextUtils.isEmpty(item.getTitle())) {
                // For title "税费" the prefix is "[税费]", four characters, so the span covers 0 to 4
                // and only the bracketed title turns orange.
                String title = "[" + item.getTitle() + "]";
                SpannableString spanString = new SpannableString(title + item.getQuestion());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7300"));
                spanString.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_question.setText(spanString);
            } else {
                holder.tv_question.setText(item.getQuestion());
            }
            // Status "1" is answered and "2" is awaiting an answer. Any other value, null
            // included, falls through to the review-failed badge.
            if ("1".equals(item.getStatus())) {
                holder.review_status.setText("已解答");
                holder.review_status.setBackgroundResource(R.drawable.fbs_req_status_orange_bg);
                holder.review_status.setTextColor(mContext.getResources().getColor(R.color.auditing_color));
            } else if ("2".equals(item.getStatus())) {
                holder.review_status.setText("待解答");
                holder.review_status.setBackgroundResource(R.drawable.fbs_req_status_grey_bg);
                holder.review_status.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
            } else {
                holder.review_status.setText("审核未通过");
                holder.review_status.setBackgroundResource(R.drawable.fbs_req_status_green_bg);
                holder.review_status.setTextColor(mContext.getResources().getColor(R.color.audit_not_passed_color));
            }

            // The item's username is replaced with the row position as a string, and the item is
            // put in the status view's tag, so the model is changed on every bind.
            item.setUsername(String.valueOf(position));
            holder.review_status.setTag(item);
            holder.img.setVisibility(View.GONE);
            holder.review_status.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Hides the divider, icon and all three tag views, then shows as many as the list has, capped
     * at three. Five tags show only the first three names, and a null or empty list keeps the
     * strip hidden.
     */
    private void setLabelState(ViewHolder holder, int position, QaData.QaItem item) {
        holder.divide_line .setVisibility(View.GONE);
        holder.icon_label_img.setVisibility(View.GONE);
        holder.fbs_tag_one.setVisibility(View.GONE);
        holder.fbs_tag_two.setVisibility(View.GONE);
        holder.fbs_tag_three.setVisibility(View.GONE);
        // 标签
        List<FbsQaTag> taglist = item.getTaglist();
        if (taglist != null && !taglist.isEmpty()) {
            if (taglist.size() >= 3) {
                holder.divide_line .setVisibility(View.VISIBLE);
                holder.icon_label_img.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(taglist.get(0).getTagName());
                holder.fbs_tag_two.setVisibility(View.VISIBLE);
                holder.fbs_tag_two.setText(taglist.get(1).getTagName());
                holder.fbs_tag_three.setVisibility(View.VISIBLE);
                holder.fbs_tag_three.setText(taglist.get(2).getTagName());
            } else if (taglist.size() == 2) {
                holder.divide_line .setVisibility(View.VISIBLE);
                holder.icon_label_img.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(taglist.get(0).getTagName());
                holder.fbs_tag_two.setVisibility(View.VISIBLE);
                holder.fbs_tag_two.setText(taglist.get(1).getTagName());
            } else if (taglist.size() == 1) {
                holder.divide_line .setVisibility(View.VISIBLE);
                holder.icon_label_img.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setVisibility(View.VISIBLE);
                holder.fbs_tag_one.setText(taglist.get(0).getTagName());
            }
        }
    }

    /**
     * Takes seconds and scales them to milliseconds. A gap of 150,000 ms gives 150000/60000 = 2,
     * so "2分钟前", and 5,400,000 ms truncates to "1小时前". A day or more gives a full date in the
     * default locale, and any gap under a minute, negative ones included, gives "1分钟前".
     */
    private String buildNewsDate(long utcTime) {
        long now = System.currentTimeMillis();
        utcTime = utcTime * 1000;

        if (now - utcTime < 60 * 1000) {
            return "1分钟前";
        } else if (now - utcTime < 60 * 60 * 1000) {
            return (now - utcTime) / (60 * 1000) + "分钟前";
        } else if (now - utcTime < 24 * 3600 * 1000) {
            return (now - utcTime) / (60 * 60 * 1000) + "小时前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdf.format(new Date(utcTime));
        }
    }

    private QaData.QaItem qaItem;

    /**
     * Caches one row's child views; the three fbs_tag fields show the first three tag names.
     */
    private static class ViewHolder {
        TextView tv_question;
        TextView tv_answer;
        TextView review_status;
        TextView new_dateline;
        View divide_line;
        ImageView icon_label_img;
        View noMoreData;
        LinearLayout content_layout;
        TextView fbs_tag_one, fbs_tag_two, fbs_tag_three;
        ImageViewPager img;
    }
}
