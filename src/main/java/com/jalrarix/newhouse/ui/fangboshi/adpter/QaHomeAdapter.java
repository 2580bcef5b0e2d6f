/*
 * Feeds the question-and-answer home list: a header row built by QaHeaderHolder from an FbsQaHome,
 * followed by QaHolder rows bound from QaData.QaItem entries. setFbsQaHome must be called before
 * the header is bound for its banners and cards to appear. The adapter keeps a weak reference to
 * the bound header so the owner's onResume and onPause can start and stop banner scrolling without
 * keeping the header alive. A praise tap runs SendPraiseTask and, on success, updates both the row
 * and the stored item.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.taofang.net.model.QaData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class QaHomeAdapter extends CommonRecyclerAdapter<QaData.QaItem, QaHolder> {

    /**
     * Loaded again on each successful praise and started on that row's icon.
     */
    private Animation animation_good;
    private FbsQaHome fbsQaHome;
    /**
     * Weak so the adapter does not keep a detached header alive. It stays null until bindHeader
     * has run once.
     */
    private WeakReference<QaHeaderHolder> headerHolderRef;

    public QaHomeAdapter(Context context) {
        super(context);
        // Configures the base adapter with a page size of 20, no load-more and a header row.
        setPageSize(20);
        enableLoadMore(false);
        setHasHeaderView(true);
        setLoadOnEmpty(true);
    }

    public void setFbsQaHome(FbsQaHome fbsQaHome) {
        this.fbsQaHome = fbsQaHome;
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.fbs_qa_header, parent, false);
        return new QaHeaderHolder(itemView);
    }

    @Override
    public void bindHeader(CommonViewHolder holder) {
        QaHeaderHolder qaHeaderHolder = (QaHeaderHolder) holder;
        // Each bind replaces the reference, so onResume and onPause act on the most recently bound
        // header.
        headerHolderRef = new WeakReference<QaHeaderHolder>(qaHeaderHolder);
        qaHeaderHolder.setData(fbsQaHome);
    }

    @Override
    public void bindItemData(final QaHolder holder, final int position) {
        // The first item hides its divider and every other item shows it, which also resets the
        // divider on reused rows.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        QaData.QaItem qaItem = dataList.get(position);
        if (qaItem != null) {
            holder.tv_answer.setText(qaItem.getAnswer());
            try {
                // replydate is parsed as a number. A null or non-numeric value throws, and the
                // date is cleared rather than left showing a reused row's old text.
                holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getReplydate())));
            } catch (Exception e) {
                holder.dateline.setText("");
            }

            holder.view_num.setText(qaItem.getVote());

            // A missing name falls back to a fixed default label, and a missing avatar falls back
            // to a fixed bundled resource URI.
            if (qaItem.getFbsInfo() != null && !TextUtils.isEmpty(qaItem.getFbsInfo().getName())) {
                holder.fbs_name.setText(qaItem.getFbsInfo().getName());
            } else {
                holder.fbs_name.setText("房博士");
            }
            if (qaItem.getFbsInfo() != null && !TextUtils.isEmpty(qaItem.getFbsInfo().getAvatar())) {
                holder.avatar.setImageUrl(qaItem.getFbsInfo().getAvatar());
            } else {
                holder.avatar.setImageUrl("res://com.jalrarix.newhouse/2130838661");
            }
            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                // For title "abc", the text is "[abc]" followed by the question, and the colour
                // span covers indices 0 to 5, brackets included, leaving the question uncoloured.
                String title = "[" + qaItem.getTitle() + "]";
                int bend = title.length();
                SpannableString style = new SpannableString(title + qaItem.getQuestion());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, bend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_question.setText(style);
            } else {
                holder.tv_question.setText(qaItem.getQuestion());
            }
            if (!TextUtils.isEmpty(qaItem.getPic())) {
                Map<String, String> pics = new HashMap<>();
                // The image view receives the picture list under the key pics and is set
                // read-only, with no delete control.
                pics.put("pics", judgeIfFivePics(qaItem.getPic()));
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setDeleteable(false);
                holder.img.setmPublishAction(PublishActions.VIEW);
                holder.img.setValues(pics);
            } else {
                // Hidden here, and set visible again above when a reused row is bound to an item
                // that has pictures.
                holder.img.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, capturing this holder and position, so a reused
            // row never praises its previous item.
            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A vote string that does not parse counts as 0, so a successful praise then
                    // shows 1.
                    int praiseCount = 0;
                    try {
                        praiseCount = Integer.parseInt(getItem(position).getVote());
                    } catch (Exception e) {
                    }
                    final int finalCount = praiseCount;
                    SendPraiseTask send = new SendPraiseTask(context, getItem(position).getId());
                    send.execute();
                    send.setListener(new SendPraiseTask.onSuccessListener() {

                        @Override
                        public void OnSuccess() {
                            // On success, the shown count becomes the parsed count plus one (for
                            // example "7" becomes "8"). The item's vote and support fields are
                            // updated too, so a later rebind draws the praised state.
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
                            // On failure the layout is made clickable again, and the count and
                            // icon are left unchanged.
                            holder.good_layout.setClickable(true);
                        }
                    });
                }
            });
            // Support "1" draws the praised icon with an orange count. Any other value, null
            // included, draws the normal icon with a grey count, which resets reused rows.
            if ("1".equals(qaItem.getSupport())) {
                holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_zan_nomal);
                holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
            }
            // Comes last, so the tag lists bind against this item after the other fields are set.
            holder.setQaItem(qaItem);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_fbs_new_list, parent, false);
        return new QaHolder(itemView);
    }

    /**
     * Does nothing until a header has been bound, or once the weak reference has been cleared;
     * onPause behaves the same way.
     */
    public void onResume() {


        if (headerHolderRef != null) {
            QaHeaderHolder qaHeaderHolder = headerHolderRef.get();
            if (qaHeaderHolder != null) {
                qaHeaderHolder.startAutoFlowTimer();
            }
        }
    }

    public void onPause() {
        if (headerHolderRef != null) {
            QaHeaderHolder qaHeaderHolder = headerHolderRef.get();
            if (qaHeaderHolder != null) {
                qaHeaderHolder.stopAutoFlowTimer();
            }
        }
    }

    // Keeps only the first four comma-separated picture entries when there are more than four
    private String judgeIfFivePics(String pic) {
        // For example, "a,b,c,d,e" splits into five entries; the loop appends "a," through "d,",
        // stops at index 3, and the trailing comma is removed, giving "a,b,c,d". Four or fewer
        // entries return the input unchanged, trailing commas included.
        String[] picList = pic.split("\\,");
        if (picList != null && picList.length > 4) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < picList.length; i++) {
                builder.append(picList[i]).append(",");
                if (i == 3) {
                    break;
                }
            }
            builder.deleteCharAt(builder.lastIndexOf(","));
            pic = builder.toString();
        }
        return pic;
    }
}
