/*
 * Feeds question-and-answer rows, optionally under a tag header, into QaHolder views and
 * highlights search keywords in them. setKeyword splits the query into words stored in
 * keywordList, and bindItemData colors each of those words in the answer and question text. Header
 * data and the selected tag id are stored and passed to the header when it binds. The header is
 * held weakly, so the visibility methods reach it while it exists and do nothing otherwise.
 * Constructor flags choose the header and paging, and setaFbsInfoClick decides whether the expert
 * area opens a profile or forwards the tap to the row.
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
import com.jalrarix.library.ui.fangboshi.FbsProxyHeader;
import com.jalrarix.library.ui.fangboshi.FbsQaListHeader;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.QaData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QaListAdapter extends CommonRecyclerAdapter<QaData.QaItem, QaHolder> {

    private WeakReference<FbsQaListHeader> headerHolderRef;
    private Animation animation_good;
    private String qaTagId;
    protected String keyword;
    private List<FbsQaTag.FbsQaTagNew> headerData;
    private ArrayList<String> keywordList;
    private FbsProxyHeader fbsProxyHeader;

    /**
     * With load-more on, pages hold 20 items and nothing loads on an empty list; with it off, page
     * size and load-on-empty are not set here.
     */
    public QaListAdapter(Context context, boolean hasHeaderView, boolean enableLoadMore, FbsProxyHeader fbsProxyHeader) {
        super(context);
        this.fbsProxyHeader = fbsProxyHeader;
        setHasHeaderView(hasHeaderView);
        if (enableLoadMore) {
            setPageSize(20);
            enableLoadMore(true);
            setLoadOnEmpty(false);
        } else {
            enableLoadMore(false);
        }
    }

    public QaListAdapter(Context context) {
        // Defaults: no header, load-more on, no proxy header.
        this(context, false, true,null);
    }

    /**
     * False by default, so the expert-info area forwards taps to the row unless a caller turns
     * this on.
     */
    private boolean aFbsInfoClick = false;

    public void setaFbsInfoClick(boolean aFbsInfoClick) {
        this.aFbsInfoClick = aFbsInfoClick;
    }


    public void setHeaderData(List<FbsQaTag.FbsQaTagNew> headerData, String qaTagId) {
        this.headerData = headerData;
        this.qaTagId = qaTagId;
        // The refresh is skipped when getItemCount reports zero; the stored data is still used at
        // the next header bind.
        if (getItemCount() != 0) notifyDataSetChanged();
    }

    public void updateQaTagId(String qaTagId) {
        // Stores the id without refreshing; the header receives it at its next bind.
        this.qaTagId = qaTagId;
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.fbs_qa_list_header, parent, false);
        // The proxy header given to the constructor, which may be null, is handed to the header
        // holder.
        return new FbsQaListHeader(view,fbsProxyHeader);
    }

    @Override
    public void bindHeader(CommonViewHolder header) {
        FbsQaListHeader qaListHeaderHolder = ((FbsQaListHeader) header);
        // A weak reference lets the header be collected along with its view; the four visibility
        // methods below then do nothing.
        headerHolderRef = new WeakReference<>(qaListHeaderHolder);
        qaListHeaderHolder.setData(headerData, qaTagId);
    }

    @Override
    public void bindItemData(final QaHolder holder, final int position) {
        final QaData.QaItem data = dataList.get(position);
        if (data != null) {
            // Answer highlighting only needs keywordList, which exists after any setKeyword call,
            // even one with an empty keyword.
            if (keywordList != null && data.getAnswer() != null) {
                SpannableString answer = new SpannableString(data.getAnswer());
                for (String key : keywordList) {
                    // Each key colors its matches on the span returned by the previous pass, so
                    // every keyword ends up colored.
                    answer = TextUtil.setTextSpanColor(answer, key, Color.parseColor("#ff7300"));
                }
                holder.tv_answer.setText(answer);
            } else {
                holder.tv_answer.setText(data.getAnswer());
            }

            try {
                // Any parse failure, such as a null or non-numeric reply date, leaves the date
                // blank.
                holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(data.getReplydate())));
            } catch (Exception e) {
                holder.dateline.setText("");
            }
            holder.view_num.setText(data.getVote());



            if (data.getFbsInfo() != null && !TextUtils.isEmpty(data.getFbsInfo().getName())) {
                holder.fbs_name.setText(data.getFbsInfo().getName());
            } else {
                // Fixed fallback name, used when the expert info or its name is missing.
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

            // The tag strip is left unpressed and disabled for this row.
            holder.recyclerView.setPressed(false);
            holder.recyclerView.setEnabled(false);


            if (!TextUtils.isEmpty(data.getTitle())) {
                String str = "[" + data.getTitle() + "]";
                // Title coloring covers the brackets too: "Loan" becomes "[Loan]", 6 characters,
                // colored from 0 to 6; keyword colors are applied on top and can also fall inside
                // the title.
                int titleLength = str.length();
                SpannableString spannableString = new SpannableString(str + data.getQuestion());

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, titleLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Question highlighting depends on keyword, unlike the answer above, which depends
                // only on keywordList.
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(spannableString);
                } else {
                    if (keywordList != null) {
                        for (String key : keywordList) {
                            spannableString = TextUtil.setTextSpanColor(spannableString, key, Color.parseColor("#ff7300"));
                        }
                    }
                    holder.tv_question.setText(spannableString);
                }
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(data.getQuestion());
                } else {
                    SpannableString spannableString = new SpannableString(data.getQuestion());
                    if (keywordList != null) {
                        for (String key : keywordList) {
                            spannableString = TextUtil.setTextSpanColor(spannableString, key, Color.parseColor("#ff7300"));
                        }
                    }
                    holder.tv_question.setText(spannableString);
                }
            }
            // The image pager is always hidden here.
            holder.img.setVisibility(View.GONE);

            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int view_num = 0;
                    try {
                        // A missing or non-numeric vote counts as 0, so a success then shows 1.
                        view_num = Integer.parseInt(getItem(position).getVote());
                    } catch (Exception e) {
                    }
                    SendPraiseTask
                            task
                            = new SendPraiseTask(context, getItem(position).getId());
                    task.execute();
                    int finalView_num = view_num;
                    task.setListener(new SendPraiseTask.onSuccessListener() {
                        @Override
                        public void OnSuccess() {
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                            // Shows the count plus one, so "7" becomes "8"; the item is also
                            // updated below so that a rebind keeps the new count.
                            holder.view_num.setText(finalView_num + 1 + "");
                            holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zan);
                            holder.view_num.setTextColor(context.getResources().getColor(R.color.color_ff9800));
                            holder.new_good.startAnimation(animation_good);
                            getItem(position).setVote(finalView_num + 1 + "");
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

            // A tap opens a profile only when aFbsInfoClick is set and expert info is present; in
            // every other case it is forwarded as a click on the whole row.
            if (aFbsInfoClick) {
                if (data.getFbsInfo() != null) {
                    holder.layout_fbs_info.setOnClickListener(v -> {
                        // Expert info is read again at tap time, hence the repeated check; a null
                        // intent opens nothing.
                        if (data.getFbsInfo() != null) {
                            Intent intent = FbsUtils.getFbsMxfbszy(context, data.getFbsInfo().getFbsid());
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    });

                } else {
                    holder.layout_fbs_info.setOnClickListener(v -> {
                        if (holder.itemView != null) {
                            holder.itemView.performClick();
                        }
                    });
                }
            } else {
                holder.layout_fbs_info.setOnClickListener(v -> {
                    if (holder.itemView != null) {
                        holder.itemView.performClick();
                    }
                });

            }

            // A support value of "1" shows the praised icon and count color; any other value,
            // including null, shows the plain ones.
            if ("1".equals(data.getSupport()))  {
                holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zan);
                holder.view_num.setTextColor(context.getResources().getColor(R.color.color_ff9800));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zannn);
                holder.view_num.setTextColor(context.getResources().getColor(R.color.azn_text_color_8a8a8a));

            }
            // Called last; it passes the item to the holder's tag list and shows or hides the tag
            // area.
            holder.setQaItem(data);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_fbs_new_list, parent, false);
        return new QaHolder(view);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A new list is made on every call, so earlier keywords never carry over, and keywordList
        // is non-null even for an empty keyword.
        keywordList = new ArrayList<>(3);
        if (!TextUtils.isEmpty(keyword)) {
            // Splits on single spaces: "loan  rate" gives "loan", "" and "rate", the empty piece
            // is dropped, and two keys remain. Whitespace-only pieces are skipped too, but the
            // keys that are kept are not trimmed.
            String[] keys = TextUtils.split(keyword, " ");
            if (keys != null) {
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
                        keywordList.add(key);
                    }
                }
            }
        }
    }

    public void setHeaderViewGone() {

        // Does nothing if the header has not been bound or has been collected; the three methods
        // below follow the same rule.
        if (headerHolderRef != null) {
            FbsQaListHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewGone();
            }
        }

    }

    public void setHeaderViewVisible() {

        if (headerHolderRef != null) {
            FbsQaListHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewVisible();
            }
        }

    }

    public void setNoDataViewVisible() {

        if (headerHolderRef != null) {
            FbsQaListHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewVisible();
            }
        }

    }

    public void setNoDataViewGone() {

        if (headerHolderRef != null) {
            FbsQaListHeader holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewGone();
            }
        }

    }

    // keeps at most the first four comma-separated urls
    private String judgeIfFivePics(String imgUrl) {
        // For "a,b,c,d,e" the loop appends a through d, each followed by a comma, breaks at index
        // 3, and then the last comma is deleted, giving "a,b,c,d"; input with four or fewer parts
        // is returned unchanged.
        String[] allImgUrl = imgUrl.split("\\,");
        if (allImgUrl.length > 4) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < allImgUrl.length; i++) {
                stringBuilder.append(allImgUrl[i]);
                stringBuilder.append(",");
                if (i == 3) break;
            }
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            imgUrl = stringBuilder.toString();
        }
        return imgUrl;

    }
}
