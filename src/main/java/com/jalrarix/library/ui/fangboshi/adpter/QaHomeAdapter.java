/*
 * Feeds a header and a list of question-and-answer rows into QaHolder views. The header is bound
 * from the FbsQaHome given to setFbsQaHome and is held only through a weak reference, so onResume
 * and onPause start and stop its auto-flow timer while it is alive. Each row binds the answer,
 * date, praise count, expert name, intro and avatar, and a colored title prefix. A praise button
 * sends a request and updates both the view and the item on success. A tap on the expert-info area
 * opens a profile or falls back to the row's own click.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrarix.library.R;
import com.jalrarix.library.task.SendPraiseTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.taofang.net.model.QaData;

import java.lang.ref.WeakReference;

public class QaHomeAdapter extends CommonRecyclerAdapter<QaData.QaItem,QaHolder> {

    private WeakReference<QaHeaderHolder> headerHolderRef;
    private Animation animation_good;
    private FbsQaHome fbsQaHome;

    public QaHomeAdapter(Context context) {
        super(context);
        // A page size is set even though loading more is turned off; loading on an empty list is
        // still enabled.
        setPageSize(20);
        enableLoadMore(false);
        setHasHeaderView(true);
        setLoadOnEmpty(true);
    }




    /**
     * Only stores the value; the header shows it the next time bindHeader runs, since no refresh
     * is triggered here.
     */
    public void setFbsQaHome(FbsQaHome fbsQaHome) {
        this.fbsQaHome = fbsQaHome;
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.fbs_qa_header, parent, false);
        return new QaHeaderHolder(view);
    }

    @Override
    public void bindHeader(CommonViewHolder header) {
        QaHeaderHolder qaHeaderHolder = ((QaHeaderHolder) header);
        // A weak reference lets the header be collected along with its view; onResume and onPause
        // then do nothing.
        headerHolderRef = new WeakReference<>(qaHeaderHolder);
        qaHeaderHolder.setData(fbsQaHome);
    }

    @Override
    public void bindItemData(QaHolder holder, final int position) {
        final QaData.QaItem data = dataList.get(position);
        if (data != null) {
            holder.tv_answer.setText(data.getAnswer());
            try {
                // Any parse failure, including a null or non-numeric reply date, leaves the date
                // blank instead of failing the bind.
                holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(data.getReplydate())));
            } catch (Exception e) {
                holder.dateline.setText("");
            }
            holder.view_num.setText(data.getVote());

            if (data.getFbsInfo() != null && !TextUtils.isEmpty(data.getFbsInfo().getName())) {
                holder.fbs_name.setText(data.getFbsInfo().getName());
            } else {
                // Fixed fallback name, used when there is no expert info or its name is empty.
                holder.fbs_name.setText("房博士");
            }

            if (data.getFbsInfo() != null) {
                holder.fbs_intro.setText(data.getFbsInfo().getIntro());
            } else {
                holder.fbs_intro.setText("");
            }

            if (data.getFbsInfo() != null && !TextUtils.isEmpty(data.getFbsInfo().getAvatar())) {
                holder.avatar.setImageUrl(data.getFbsInfo().getAvatar());
            } else {
                holder.avatar.setImageUrl("res://com.jalrarix.newhouse/" + R.drawable.icon_fbs_default);
            }
            if (!TextUtils.isEmpty(data.getTitle())) {
                String str = "[" + data.getTitle() + "]";
                // Only the bracketed title is colored: for the title "Loan" the string is
                // "[Loan]", length 6, so the span from 0 to 6 covers the brackets and title while
                // the question after it stays uncolored.
                int titleLength = str.length();
                SpannableString spannableString = new SpannableString(str + data.getQuestion());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, titleLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_question.setText(spannableString);
            } else {
                holder.tv_question.setText(data.getQuestion());
            }
            // The image pager is always hidden for these rows.
            holder.img.setVisibility(View.GONE);
            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or non-numeric vote counts as 0, so the success handler then shows
                    // 1.
                    int view_num= 0;
                    try {
                        view_num = Integer.parseInt(getItem(position).getVote());
                    } catch (Exception e) {
                    }
                    SendPraiseTask
                            task
                            = new SendPraiseTask(context,getItem(position).getId());
                    task.execute();
                    int finalView_num = view_num;
                    task.setListener(new SendPraiseTask.onSuccessListener() {
                        @Override
                        public void OnSuccess() {
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                            // Shows the old count plus one, so a vote of "12" becomes "13".
                            holder.view_num.setText(finalView_num + 1+"");
                            holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zan);
                            holder.view_num.setTextColor(context.getResources().getColor(R.color.color_ff9800));
                            holder.new_good.startAnimation(animation_good);
                            // Writing the new vote and the support flag back to the item keeps the
                            // praised state when the row is bound again.
                            getItem(position).setVote(finalView_num + 1+"");
                            getItem(position).setSupport("1");
                        }

                        @Override
                        public void OnError() {
                            // Makes the praise area clickable again after a failed request.
                            holder.good_layout.setClickable(true);
                        }
                    });

                }

            });
            if (data.getFbsInfo() != null) {
                // The null check is repeated inside the lambda because the item's expert info is
                // read again at tap time; a null intent opens nothing.
                holder.layout_fbs_info.setOnClickListener(v -> {
                    if (data.getFbsInfo() != null) {
                        Intent intent = FbsUtils.getFbsMxfbszy(context, data.getFbsInfo().getFbsid());
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                });
            }else {

                // Without expert info, a tap on the info area is passed on as a click on the whole
                // row.
                holder.layout_fbs_info.setOnClickListener(v -> {
                    if (holder.itemView != null) {
                        holder.itemView.performClick();
                    }
                });
            }

            // A support value of "1" marks an already praised item and gets the highlighted icon
            // and count color; any other value, including null, gets the plain ones.
            if ("1".equals(data.getSupport()))  {
                holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zan);
                holder.view_num.setTextColor(context.getResources().getColor(R.color.color_ff9800));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zannn);
                holder.view_num.setTextColor(context.getResources().getColor(R.color.azn_text_color_8a8a8a));

            }
            // Called after the fields above; it hands the item to the holder's tag list and sets
            // the tag area's visibility.
            holder.setQaItem(data);


        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_fbs_new_list, parent, false);

        return new QaHolder(view);
    }

    public void onResume() {
        // Both guards skip the call when the header was never bound or has been collected; onPause
        // uses the same guards.
        if (headerHolderRef != null) {
            QaHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.startAutoFlowTimer();
            }
        }
    }

    public void onPause() {
        if (headerHolderRef != null) {
            QaHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.stopAutoFlowTimer();
            }
        }
    }

    // keeps at most the first four comma-separated urls
    private String judgeIfFivePics(String imgUrl) {
        // For "a,b,c,d,e,f" the loop appends a through d, each followed by a comma, breaks at
        // index 3, and then the last comma is deleted, giving "a,b,c,d"; input with four or fewer
        // parts is returned unchanged.
        String[] allImgUrl=imgUrl.split("\\,");
        if(allImgUrl.length>4){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < allImgUrl.length; i++) {
                stringBuilder.append(allImgUrl[i]);
                stringBuilder.append(",");
                if(i==3)break;
            }
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            imgUrl = stringBuilder.toString();
        }
        return imgUrl;

    }
}
