/*
 * Binds list rows for a mixed feed of JxData.FbsItem entries, choosing a Q&A row or an article row
 * for each item. getView reuses a recycled row only when it contains a view id from the needed
 * layout; otherwise it inflates that layout and stores a ViewHolder as the row's tag. Q&A rows
 * show the question, answer, date, vote count, type label, an optional coloured title prefix and
 * image, and a praise button that sends SendPraiseTask and updates the row on success. Article
 * rows show a title, a publish date and an optional picture. Both kinds show the no-more-data
 * footer when the item and the adapter's needShowNoMore flag allow it.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.QaData;

import java.util.HashMap;
import java.util.Map;

public class FangBoShiAdapter extends FbsBaseAdapter<JxData.FbsItem> {
    /**
     * Item bound by the latest getView call. It is overwritten on each call, so the praise
     * listener captures the final qaItem instead of reading this field.
     */
    private JxData.FbsItem t;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Reloaded on every successful praise.
     */
    private Animation animation_good;

    public FangBoShiAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Holds views for either layout. Fields that belong to the other layout stay null, and the
     * null checks below use this to tell which layout a holder came from.
     */
    private static class ViewHolder {
        HouseDraweeView n_pic;
        ImageView new_good;
        ImageUploadView img;
        TextView dateline;
        TextView fbs_tag;
        TextView view_num;
        TextView tv_question;
        TextView tv_answer;
        TextView tv_title;
        TextView news_title;
        TextView news_date;
        RelativeLayout good_layout;
        View noMoreData;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        t = getItem(position);
        // is_fbs == 1: Q&A item, is_fbs == 0: article item
        if(1 == t.getIs_fbs()){
            // A recycled row without tv_question cannot serve as a Q&A row, so a new item_fbs row
            // is inflated instead.
            if (convertView == null || convertView.findViewById(R.id.tv_question) == null) {
                convertView = inflater.inflate(R.layout.item_fbs, null);
                holder = new ViewHolder();
                holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
                holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.view_num = (TextView) convertView.findViewById(R.id.new_view_num);
                holder.dateline = (TextView) convertView.findViewById(R.id.new_dateline);
                holder.fbs_tag = (TextView) convertView.findViewById(R.id.fbs_tag);
                holder.new_good = (ImageView) convertView.findViewById(R.id.new_good);
                holder.img = (ImageUploadView) convertView.findViewById(R.id.image_view);
                holder.good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
                holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else {
            // Same reuse test for article rows, keyed on news_title.
            if (convertView == null || convertView.findViewById(R.id.news_title) == null) {
                convertView = inflater.inflate(R.layout.item_fbs_wiki, null);
                holder = new ViewHolder();
                holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
                holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
                // Both the placeholder and the error image use the default photo drawable.
                holder.n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
                holder.n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
                holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Items whose is_fbs is neither 0 nor 1 get the article layout above but match neither
        // branch below, so their row keeps whatever it was inflated or recycled with.
        final QaData.QaItem qaItem = t.getDetail();
        // Q&A content is bound only when the item has a detail and the holder came from a Q&A row.
        if(1 == t.getIs_fbs() && qaItem != null && holder.tv_question != null){
            // The footer is set in both directions because rows are recycled and may still show
            // the previous item's footer.
            if(t.isHasNoMore() && needShowNoMore){
                holder.noMoreData.setVisibility(View.VISIBLE);
            }else {
                holder.noMoreData.setVisibility(View.GONE);
            }

            holder.tv_question.setText(qaItem.getQuestion());
            holder.tv_answer.setText(qaItem.getAnswer());

            // dateline is a numeric string, and Long.valueOf throws NumberFormatException if it is
            // not.
            holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getDateline())));
            holder.view_num.setText(qaItem.getVote());

            holder.fbs_tag.setText(qaItem.getTypename());

            // With a title, the plain question set above is replaced by "[title]" followed by the
            // question, coloured over the bracketed part only. For example, title "Tax" gives
            // "[Tax]", so bend is 5 and characters 0 to 4 are coloured.
            if (!TextUtils.isEmpty(qaItem.getTitle()) && !TextUtils.isEmpty(qaItem.getTitle())) {
                String title = "[" + qaItem.getTitle() + "]";
                int bend = title.length();
                SpannableStringBuilder style = new SpannableStringBuilder(title + qaItem.getQuestion());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_question.setText(style);
            }
            // The image view receives a single "pics" entry with the pic string and runs in
            // view-only, non-deletable mode. Without a pic it is hidden, so a recycled row's image
            // does not show.
            if (!TextUtils.isEmpty(qaItem.getPic())) {
                holder.img.setVisibility(View.VISIBLE);
                Map<String, String> pics = new HashMap<String, String>();
                pics.put("pics", t.getDetail().getPic());
                holder.img.setDeleteable(false);
                holder.img.setmPublishAction(PublishActions.VIEW);
                holder.img.setValues(pics);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            final ViewHolder holder1 = holder;
            // The listener is set again on every bind so that it acts on this row's qaItem.
            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The vote is parsed at tap time. A non-numeric vote throws
                    // NumberFormatException here, before any task starts.
                    final int praiseCount = Integer.parseInt(qaItem.getVote());
                    SendPraiseTask send = new SendPraiseTask(mContext, qaItem.getId());
                    send.execute();
                    send.setListener(new SendPraiseTask.onSuccessListener() {
                        @Override
                        public void OnSuccess() {
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                            holder1.view_num.setText("" + (praiseCount + 1));
                            holder1.new_good.setImageResource(R.drawable.icon_zan_selected);
                            holder1.view_num.setTextColor(Color.parseColor("#ec6c00"));
                            holder1.new_good.startAnimation(animation_good);
                        }

                        @Override
                        public void OnError() {

                        }
                    });
                }
            });
            // support "1" marks an item that is already praised. Both branches set the icon and
            // colour so a recycled row does not keep the previous item's look.
            if ("1".equals(qaItem.getSupport())) {
                holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                holder.new_good.setClickable(false);
            } else {
                holder.new_good.setImageResource(R.drawable.icon_zan_nomal);
                holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
            }
        }else if(t.getIs_fbs() == 0 && holder.news_title != null) {
            if(t.isHasNoMore() && needShowNoMore){
                holder.noMoreData.setVisibility(View.VISIBLE);
            }else {
                holder.noMoreData.setVisibility(View.GONE);
            }
            holder.news_title.setText(t.getTitle());
            // pub_date goes straight to Utils.buildNewsDate, with no string parsing as in the Q&A
            // dateline.
            holder.news_date.setText(Utils.buildNewsDate(t.getPub_date()));

            // A missing image hides the picture view so that a recycled picture does not stay
            // visible.
            String pic = t.getImage();
            if (!TextUtils.isEmpty(pic)) {
                holder.n_pic.setVisibility(View.VISIBLE);
                holder.n_pic.setImageUrl(pic);
            } else {
                holder.n_pic.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
