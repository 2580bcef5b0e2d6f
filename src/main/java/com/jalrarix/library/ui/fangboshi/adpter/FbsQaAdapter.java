/*
 * Binds question-and-answer rows into a list view and caches a ViewHolder in each row's tag.
 * getView takes the item at the requested position and fills the end-of-list marker, the answer
 * and question text with keyword highlighting, the date, the type label, the picture pager and the
 * praise state. Tapping the praise area sends SendPraiseTask for that position's item. On success
 * it increments the shown count, marks the icon, and writes the new vote and support flag back
 * into the list model so later binds keep them.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jalrarix.library.task.SendPraiseTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.taofang.net.model.QaData;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows show a type label and a picture pager built from the item's pic string.
 */
public class FbsQaAdapter extends FbsBaseAdapter<QaData.QaItem> {

    private Context mContext;
    private String type;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it holds only the item currently being bound.
     */
    private QaData.QaItem qaItem;
    private Animation animation_good;

    public FbsQaAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        qaItem = getItem(index);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs, null);
            holder = new ViewHolder();
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            holder.view_num = (TextView) convertView.findViewById(R.id.new_view_num);
            holder.dateline = (TextView) convertView.findViewById(R.id.new_dateline);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.fbs_tag = (TextView) convertView.findViewById(R.id.fbs_tag);
            holder.new_good = (ImageView) convertView.findViewById(R.id.new_good);
            holder.img = (ImageViewPager) convertView.findViewById(R.id.image_view);
            holder.good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holderChange = holder;

        if (qaItem != null) {
            // The end-of-list marker needs both the item's no-more flag and the inherited
            // needShowNoMore switch. Otherwise it is hidden, so recycled rows drop it.
            if (qaItem.isHasNoMore() && needShowNoMore) {
                holder.noMoreData.setVisibility(View.VISIBLE);
            } else {
                holder.noMoreData.setVisibility(View.GONE);
            }

            // Answer highlighting needs only keywordList and an answer, whereas question
            // highlighting below also needs a non-empty keyword. Each keyword is applied to the
            // result of the previous pass.
            if (keywordList != null && qaItem.getAnswer() != null) {
                SpannableString ss = new SpannableString(qaItem.getAnswer());
                for (String str : keywordList) {
                    ss = TextUtil.setTextSpanColor(ss, str, Color.parseColor("#f1553e"));
                }
                holder.tv_answer.setText(ss);
            } else {
                holder.tv_answer.setText(qaItem.getAnswer());
            }
            try {
                // Only the question dateline is used. A missing or non-numeric value makes
                // Long.valueOf throw, and the date is then blanked.
                holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getDateline())));
            } catch (Exception e) {
                holder.dateline.setText("");
            }

            // view_num holds the vote string, which the praise handler later parses.
            holder.view_num.setText(qaItem.getVote());

            holder.fbs_tag.setText(qaItem.getTypename());

            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                // For title "Tax", the prefix "[Tax]" has length 5, so only characters 0 to 4 get
                // the title color and the question text after them does not.
                String start = "[" + qaItem.getTitle() + "]";
                int length = start.length();
                SpannableString ssString = new SpannableString(start + qaItem.getQuestion());
                ssString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(ssString);
                } else {
                    if (keywordList != null) {
                        for (String str : keywordList) {
                            ssString = TextUtil.setTextSpanColor(ssString, str, Color.parseColor("#f1553e"));
                        }
                    }
                    holder.tv_question.setText(ssString);
                }
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(qaItem.getQuestion());
                } else {
                    SpannableString ss = new SpannableString(qaItem.getQuestion());
                    if (keywordList != null) {
                        for (String str : keywordList) {
                            ss = TextUtil.setTextSpanColor(ss, str, Color.parseColor("#f1553e"));
                        }
                    }
                    holder.tv_question.setText(ss);
                }
            }

            // Collection lists never show pictures. Elsewhere the pager receives the item's pic
            // string under the key "pics".
            if ("qa_collection".equals(type)) {
                holder.img.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(qaItem.getPic())) {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("pics", qaItem.getPic());
                    holder.img.setValues(values);
                    holder.img.setVisibility(View.VISIBLE);
                } else {
                    // Hidden for items without pictures; shown again above for items that have them.
                    holder.img.setVisibility(View.GONE);
                }
            }

            holder.good_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A vote that is null or not an integer counts as 0, so success shows 1; a
                    // vote of "7" becomes "8".
                    int count = 0;
                    try {
                        count = Integer.parseInt(getList().get(index).getVote());
                    } catch (Exception e) {

                    }
                    SendPraiseTask sendMessageTask = new SendPraiseTask(mContext, getList().get(index).getId());
                    sendMessageTask.execute();
                    final int finalCount = count;
                    sendMessageTask.setListener(new SendPraiseTask.onSuccessListener() {

                        @Override
                        public void OnSuccess() {
                            // The scale animation is reloaded on each success and stored in the
                            // shared field before it starts on the thumb icon.
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);

                            holderChange.view_num.setText("" + (finalCount + 1));
                            holderChange.new_good.setImageResource(R.drawable.icon_zan_selected);
                            holderChange.view_num.setTextColor(Color.parseColor("#ec6c00"));
                            holderChange.new_good.startAnimation(animation_good);
                            // Writing the new vote and support flag into the list item lets the
                            // support check below restore this state when the row is rebound.
                            getList().get(index).setVote("" + (finalCount + 1));
                            getList().get(index).setSupport("1");
                        }

                        @Override
                        public void OnError() {
                            // On failure only clickability is restored; the count and icon are not
                            // touched.
                            holderChange.good_layout.setClickable(true);
                        }
                    });
                }
            });

            // Support "1" selects the highlighted icon and orange count. Any other value resets
            // both, which also clears a recycled row's praised look.
            if ("1".equals(qaItem.getSupport())) {
                holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_zan_nomal);
                holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
            }
        }
        return convertView;
    }

    /**
     * Views of one row cached in its tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView tv_title;
        TextView fbs_tag;
        TextView tv_answer;
        TextView tv_question;
        TextView view_num;
        TextView dateline;// 时间
        ImageView new_good;
        RelativeLayout good_layout;
        ImageViewPager img;
        View noMoreData;
    }
}
