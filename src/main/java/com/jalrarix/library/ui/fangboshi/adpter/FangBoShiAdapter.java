/*
 * Binds JxData.FbsItem rows in one of two layouts chosen by is_fbs. A value of 1 gives a
 * question-and-answer row with question, answer, date, vote count, tag, pictures and a like
 * button; any other value gives a wiki row with title, date and image. Recycled views are reused
 * only if they contain a marker view of the needed layout, and their holder is kept in the view
 * tag. needShowNoMore from the base class and each item's hasNoMore flag together control the
 * footer row.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.task.SendPraiseTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.QaData;

import java.util.HashMap;
import java.util.Map;

/**
 * 房博士列表 Adapter
 *
 */
public class FangBoShiAdapter extends FbsBaseAdapter<JxData.FbsItem> {

    private Animation animation_good;
    /**
     * Overwritten at the start of every getView. The click listeners capture qaItem and
     * finalViewHolder instead of reading this field.
     */
    private JxData.FbsItem item;
    private Context mContext;
    private LayoutInflater inflater;

    public FangBoShiAdapter(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        item = getItem(position);
        ViewHolder viewHolder = null;
        // A recycled view is reused only if it contains tv_question. A wiki row passed back for a
        // question item lacks it, so item_fbs is inflated again.
        if (1 == item.getIs_fbs()) {
            if (view == null || view.findViewById(R.id.tv_question) == null) {
                view = inflater.inflate(R.layout.item_fbs, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_question = (TextView) view.findViewById(R.id.tv_question);
                viewHolder.tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.view_num = (TextView) view.findViewById(R.id.new_view_num);
                viewHolder.dateline = (TextView) view.findViewById(R.id.new_dateline);
                viewHolder.fbs_tag = (TextView) view.findViewById(R.id.fbs_tag);
                viewHolder.new_good = (ImageView) view.findViewById(R.id.new_good);
                viewHolder.img = (ImageViewPager) view.findViewById(R.id.image_view);
                viewHolder.good_layout = (RelativeLayout) view.findViewById(R.id.good_layout);
                viewHolder.noMoreData = view.findViewById(R.id.no_more_data_layout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
        } else {
            // Same check for the wiki layout, using news_title as the marker view.
            if (view == null || view.findViewById(R.id.news_title) == null) {
                view = inflater.inflate(R.layout.item_fbs_wiki, null);
                viewHolder = new ViewHolder();
                viewHolder.news_title = (TextView) view.findViewById(R.id.news_title);
                viewHolder.news_date = (TextView) view.findViewById(R.id.news_date);
                viewHolder.n_pic = (HouseDraweeView) view.findViewById(R.id.n_pic);
                // The placeholder and error images are set once, when the view is inflated, and
                // stay for all later bindings.
                viewHolder.n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
                viewHolder.n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
                viewHolder.noMoreData = view.findViewById(R.id.no_more_data_layout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
        }

        final QaData.QaItem qaItem = item.getDetail();
        // All three conditions are needed to bind a question row. When detail is null, nothing is
        // bound and the view is returned as inflated or recycled.
        if (1 == item.getIs_fbs() && qaItem != null && viewHolder.tv_question != null) {
            // The footer appears only when the item is flagged as the last one and the adapter was
            // told to show it.
            if (item.isHasNoMore() && needShowNoMore) {
                viewHolder.noMoreData.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noMoreData.setVisibility(View.GONE);
            }
            viewHolder.tv_question.setText(qaItem.getQuestion());
            viewHolder.tv_answer.setText(qaItem.getAnswer());
            // The dateline string is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException during binding.
            viewHolder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getDateline())));
            viewHolder.view_num.setText(qaItem.getVote());
            viewHolder.fbs_tag.setText(qaItem.getTypename());
            // With a title, the question text set above is replaced by "[title]" plus the
            // question, and only the bracketed part is coloured. For example, title "贷款" and
            // question "首付多少" give "[贷款]首付多少" with the first 4 characters orange.
            if (!TextUtils.isEmpty(qaItem.getTitle()) && !TextUtils.isEmpty(qaItem.getTitle())) {
                String title = "[" + qaItem.getTitle() + "]";


                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title+qaItem.getQuestion());
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_question.setText(stringBuilder);


            }
            if (!TextUtils.isEmpty(qaItem.getPic())) {

                // The image pager receives the picture string under the "pics" key; rows without
                // pictures hide the pager.
                Map<String, String> map = new HashMap<>();
                map.put("pics", item.getDetail().getPic());
                viewHolder.img.setValues(map);
            } else {
                viewHolder.img.setVisibility(View.GONE);
            }
            final ViewHolder finalViewHolder = viewHolder;
            // The vote count is parsed when the user taps, not when the row is bound, so a
            // non-numeric vote throws at that point. On success only the views change to count +
            // 1, the selected icon, orange text and the scale animation; qaItem's vote and support
            // values stay as they were.
            viewHolder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int num = Integer.parseInt(qaItem.getVote());
                    SendPraiseTask task = new SendPraiseTask(mContext, qaItem.getId());
                    task.execute();
                    task.setListener(new SendPraiseTask.onSuccessListener() {

                        @Override
                        public void OnSuccess() {
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                            finalViewHolder.view_num.setText("" + (num + 1));
                            finalViewHolder.new_good.setImageResource(R.drawable.icon_zan_selected);
                            finalViewHolder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                            finalViewHolder.new_good.startAnimation(animation_good);
                        }

                        @Override
                        public void OnError() {
                        }
                    });
                }
            });


            // A support value of "1" marks the item as already liked. It gets the selected icon,
            // orange count text and a non-clickable new_good.
            if ("1".equals(qaItem.getSupport())) {
                viewHolder.new_good.setImageResource(R.drawable.icon_zan_selected);
                viewHolder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                viewHolder.new_good.setClickable(false);
            } else {
                viewHolder.new_good.setImageResource(R.drawable.icon_zan_nomal);
                viewHolder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
            }

        } else if (item.getIs_fbs() == 0 && viewHolder.news_title != null) {
            if (item.isHasNoMore() && needShowNoMore) {
                viewHolder.noMoreData.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noMoreData.setVisibility(View.GONE);
            }
            viewHolder.news_title.setText(item.getTitle());
            viewHolder.news_date.setText(Utils.buildNewsDate(item.getPub_date()));
            String url = item.getImage();
            // Visibility is set both ways, so a recycled row that hid its image shows it again
            // when the next item has a URL.
            if (!TextUtils.isEmpty(url)) {
                viewHolder.n_pic.setVisibility(View.VISIBLE);
                viewHolder.n_pic.setImageUrl(url);
            } else {
                viewHolder.n_pic.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * One holder class serves both layouts. Fields belonging to the other layout stay null, and
     * the tv_question and news_title null checks in getView rely on that.
     */
    private static class ViewHolder {
        TextView tv_question;
        TextView tv_answer;
        TextView tv_title;
        RelativeLayout good_layout;
        TextView view_num, dateline, fbs_tag;
        ImageView new_good;
        ImageViewPager img;
        HouseDraweeView n_pic;
        TextView news_title, news_date;
        View noMoreData;
    }
}
