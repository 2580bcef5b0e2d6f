/*
 * Binds question-and-answer items into a paged RecyclerView list, with search-word highlighting,
 * reply dates, up to four pictures and a praise button. setKeyword splits the search string into
 * words that bindItemData reads on each bind to colour matches in the answer and the question. A
 * praise tap starts SendPraiseTask for the item at that row. On success, the listener raises the
 * shown count and writes the new vote and support flag back into the item, so a later rebind shows
 * the same state.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.QaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QaListAdapter extends CommonRecyclerAdapter<QaData.QaItem, QaHolder> {
    /**
     * The raw search string; when it is empty, question text gets no keyword colouring even if
     * keywordList has words.
     */
    protected String keyword;
    private Animation animation_good;

    /**
     * Null until setKeyword is first called; after that it is never null, only possibly empty.
     */
    private ArrayList<String> keywordList;

    /**
     * Pages hold 20 items and more pages load on scroll; setLoadOnEmpty is switched off here.
     */
    public QaListAdapter(Context context) {
        super(context);
        setPageSize(20);
        enableLoadMore(true);
        setLoadOnEmpty(false);
    }

    @Override
    public void bindItemData(final QaHolder holder, final int position) {
        // Set in both branches because holders are recycled, so a row that was once first must get
        // its divider back.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        final QaData.QaItem qaItem = dataList.get(position);
        // A null item leaves every view in the holder as it was last bound.
        if (qaItem != null) {
            if (keywordList != null) {
                // Each word is passed in turn to setTextSpanColor, and the returned spannable
                // feeds the next call, so all words end up coloured in one string.
                SpannableString ss = new SpannableString(qaItem.getAnswer());
                for (String item : keywordList) {
                    ss = TextUtil.setTextSpanColor(ss, item, Color.parseColor("#f1553e"));
                }
                holder.tv_answer.setText(ss);//回答
            } else {
                holder.tv_answer.setText(qaItem.getAnswer());//回答
            }
            // The reply date is parsed as a Long; null or non-numeric text lands in the catch and
            // clears the field, so no recycled date shows.
            try {
                holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getReplydate())));//日期
            } catch (Exception e) {
                holder.dateline.setText("");//日期
            }
            holder.view_num.setText(qaItem.getVote());//赞数
            if (context instanceof FbsStarDetailAcitvity) {
                holder.fbs_name.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
                holder.layoutTag.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.layout_tag_star.setVisibility(View.VISIBLE);
            }
            // Without author info or with an empty name, the fixed name 房博士 is shown instead.
            if (qaItem.getFbsInfo() != null && !TextUtils.isEmpty(qaItem.getFbsInfo().getName())) {
                holder.fbs_name.setText(qaItem.getFbsInfo().getName());//房博士名
            } else {
                holder.fbs_name.setText("房博士");
            }
            if (qaItem.getFbsInfo() != null && !TextUtils.isEmpty(qaItem.getFbsInfo().getAvatar())) {
                holder.avatar.setImageUrl(qaItem.getFbsInfo().getAvatar());//房博士头像
            } else {
                holder.avatar.setImageUrl("res://com.jalrarix.newhouse/2130838661");//房博士头像
            }
            holder.recyclerView.setPressed(false);
            holder.recyclerView.setEnabled(false);
            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                // Example: title "Loan" becomes "[Loan]", so bend is 6 and the orange span covers
                // characters 0 to 6, brackets included, while the appended question stays
                // uncoloured.
                String title = "[" + qaItem.getTitle() + "]";
                int bend = title.length();
                SpannableString ss = new SpannableString(title + qaItem.getQuestion());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(ss);//问题加title
                } else {
                    if (keywordList != null) {
                        for (String item : keywordList) {
                            ss = TextUtil.setTextSpanColor(ss, item, Color.parseColor("#f1553e"));
                        }
                    }
                    holder.tv_question.setText(ss);
                }
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(qaItem.getQuestion());//问题
                } else {
                    SpannableString ss = new SpannableString(qaItem.getQuestion());
                    if (keywordList != null) {
                        for (String item : keywordList) {
                            ss = TextUtil.setTextSpanColor(ss, item, Color.parseColor("#f1553e"));
                        }
                    }
                    holder.tv_question.setText(ss);
                }
            }

            // The picture view gets its comma list under the key "pics", cut to at most four
            // entries by judgeIfFivePics, in view-only mode.
            if (!TextUtils.isEmpty(qaItem.getPic())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pics", judgeIfFivePics(qaItem.getPic()));
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setDeleteable(false);
                holder.img.setmPublishAction(PublishActions.VIEW);
                holder.img.setValues(map);
            } else {
                holder.img.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on every bind; getItem(position) is read at
            // click time, not at bind time.
            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int praiseCount = 0;
                    try {
                        praiseCount = Integer.parseInt(getItem(position).getVote());
                    } catch (Exception e) {
                        // a vote count that isn't a number counts as 0
                    }
                    final int finalCount = praiseCount;
                    SendPraiseTask send = new SendPraiseTask(context, getItem(position).getId());
                    send.execute();
                    send.setListener(new SendPraiseTask.onSuccessListener() {
                        @Override
                        public void OnSuccess() {
                            // On success the shown count becomes the parsed vote plus one, the
                            // icon and colour switch to the praised look, and the item itself is
                            // updated so a rebind keeps that state.
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                            holder.view_num.setText(finalCount + 1 + "");
                            holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                            holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                            holder.new_good.startAnimation(animation_good);
                            getItem(position).setVote(finalCount + 1 + "");
                            getItem(position).setSupport("1");
                        }

                        @Override
                        public void OnError() {
                            // On failure only the clickable state of good_layout is restored;
                            // count and icon stay as they were.
                            holder.good_layout.setClickable(true);
                        }
                    });
                }
            });
            // A support value of "1" marks an item the user has praised; both branches set icon
            // and colour so recycled rows do not keep the other look.
            if ("1".equals(qaItem.getSupport())) {
                holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_zan_nomal);
                holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
            }
            holder.setQaItem(qaItem);
        }
    }

    /**
     * Keeps only the first four comma-separated entries when there are more than four. Example:
     * "a,b,c,d,e" appends "a,", "b,", "c,", "d," and stops at i == 3, giving "a,b,c,d". With four
     * or fewer entries the string is returned unchanged.
     */
    private String judgeIfFivePics(String picString) {
        String[] split = picString.split("\\,");
        if (split != null && split.length > 4) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                stringBuilder.append(split[i]).append(",");
                if (i == 3) {
                    break;
                }
            }
            // Drops the trailing comma appended after the last kept entry.
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            picString = stringBuilder.toString();
        }
        return picString;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_fbs_new_list, parent, false);
        return new QaHolder(convertView);
    }

    /**
     * Splits on single spaces and drops empty or blank pieces; "loan  rate" splits to "loan", "",
     * "rate" and keeps "loan" and "rate". A new list is made on every call, so even a null keyword
     * leaves keywordList empty rather than null. Rows pick up the new words only when they are
     * next bound.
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
}
