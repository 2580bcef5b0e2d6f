/*
 * Binds question-and-answer rows into a list view and reuses each row's views through a ViewHolder
 * kept in the row's tag. getView fills the answer and question text with keyword highlighting, the
 * date, the expert's details and the praise state from the item at the given position. It then
 * calls setQaItem, which stores the item on the holder and refreshes the row's horizontal tag
 * RecyclerView. That inner adapter reads its count and tags from the holder's item, so setQaItem
 * has to run after the other bindings on every bind. A praise tap sends SendPraiseTask, and on
 * success the new vote count is written to both the row views and the list model.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.task.SendPraiseTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.QaData;

/**
 * List adapter for doctor Q&A items; each row also hosts a horizontal tag list whose adapter reads
 * the item stored on that row's holder.
 */
public class FbsNewQaAdapter extends FbsBaseAdapter<QaData.QaItem> {

    private Context mContext;
    /**
     * Only compared against "qa_collection" when deciding the image pager's visibility.
     */
    private String type;
    private LayoutInflater inflater;
    private QaData.QaItem qaItem;
    /**
     * Reloaded from the anim resource on each successful praise, then started on the thumb icon.
     */
    private Animation animation_good;

    /**
     * The inflater is created once from the constructor context and reused for every new row.
     */
    public FbsNewQaAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // qaItem is an adapter-wide field, so it always holds the item of the most recently bound
        // row; the tag adapter and its click handlers read the row's own item from its holder.
        qaItem = getItem(index);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row root's layout_
            // attributes and leaves adding the row to the ListView.
            convertView = inflater.inflate(R.layout.item_fbs_new_list, parent, false);
            holder = new ViewHolder();
            holder.fbs_name = convertView.findViewById(R.id.fbs_name);
            holder.fbs_intro = convertView.findViewById(R.id.fbs_intro);
            holder.tv_question = convertView.findViewById(R.id.tv_question);
            holder.tv_answer = convertView.findViewById(R.id.tv_answer);
            holder.view_num = convertView.findViewById(R.id.new_view_num);
            holder.dateline = convertView.findViewById(R.id.new_dateline);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.new_good = convertView.findViewById(R.id.new_good);
            holder.img = convertView.findViewById(R.id.image_view);
            holder.good_layout = convertView.findViewById(R.id.good_layout);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            holder.layoutTag = convertView.findViewById(R.id.layout_tag);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.recyclerView = convertView.findViewById(R.id.recycler_view);
            // Each new row gets its own horizontal layout manager and tag adapter, and both stay
            // with the row view when it is recycled, so they are built only here.
            LinearLayoutManager layoutManager = new LinearLayoutManager(convertView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            // The anonymous tag adapter closes over this final reference, which ties it to this
            // row's holder rather than to the adapter-wide qaItem.
            final ViewHolder rowHolder = holder;
            holder.recyclerView.setAdapter(new RecyclerView.Adapter<TagHolder>() {
                @NonNull
                @Override
                public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // The tag layout's root must be a TextView, because it is cast directly and
                    // TagHolder uses the root as the label.
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fbs_qa_tag, parent, false);
                    return new TagHolder(textView);
                }

                @Override
                public void onBindViewHolder(@NonNull TagHolder holder, int position) {
                    // Reads the item stored on this row, so tags shown match the row being laid
                    // out.
                    final QaData.QaItem item = rowHolder.qaItem;
                    // position stays within the tag list's size, because getItemCount reports that
                    // size for the same holder item.
                    FbsQaTag tag = item.getTaglist().get(position);

                    holder.tagView.setText(tag.getTagName());

                    holder.tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click uses the item captured at bind, so the id and question
                            // type sent are those of this row's item.
                            Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                            // The detail screen receives the item id, the item's question type
                            // under intent_questionid, and the source marker "detail".
                            intent.putExtra("intent_id", item.getId());
                            intent.putExtra("intent_questionid", item.getQuestiontype());
                            intent.putExtra("from", "detail");
                            mContext.startActivity(intent);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // Returns 0 before the first setQaItem on this row or when the item has no tag
                    // list, so no tags are bound for it.
                    if (rowHolder.qaItem != null && rowHolder.qaItem.getTaglist() != null) {
                        return rowHolder.qaItem.getTaglist().size();
                    }
                    return 0;
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The praise callbacks capture this final copy, so they update the views of the row that
        // was bound when the click listener was set.
        final ViewHolder holderChange = holder;

        if (qaItem != null) {
            // Answer highlighting runs whenever keywordList is set and an answer exists, while
            // question highlighting below also requires a non-empty keyword.
            if (keywordList != null && qaItem.getAnswer() != null) {
                SpannableString ss = new SpannableString(qaItem.getAnswer());
                for (String str : keywordList) {
                    // Each keyword is applied to the result of the previous pass, so every listed
                    // keyword ends up colored in one spannable.
                    ss = TextUtil.setTextSpanColor(ss, str, Color.parseColor("#ff7300"));
                }
                holder.tv_answer.setText(ss);
            } else {
                holder.tv_answer.setText(qaItem.getAnswer());
            }
            try {
                // Picks the date that matches the shown answer: the zw reply date when a zw answer
                // exists, else the reply date when an answer exists, else the question's dateline.
                // For example, an item with no zw answer but with an answer and a reply date shows
                // the reply date.
                if (!TextUtils.isEmpty(qaItem.getZwanswer()) && !TextUtils.isEmpty(qaItem.getZwreplydate())) {
                    holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getZwreplydate())));
                } else if (!TextUtils.isEmpty(qaItem.getAnswer()) && !TextUtils.isEmpty(qaItem.getReplydate())) {
                    holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getReplydate())));
                } else {
                    holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getDateline())));
                }
            } catch (Exception e) {
                // A null, empty or non-numeric timestamp makes Long.valueOf throw. Any failure
                // blanks the date so a recycled row does not keep its old text.
                holder.dateline.setText("");
            }

            // view_num shows the vote string as given, and the praise handler below parses this
            // same field.
            holder.view_num.setText(qaItem.getVote());
            // Falls back to a fixed default expert name when there is no expert info or the name
            // is empty.
            if (qaItem.getFbsInfo() != null && !TextUtils.isEmpty(qaItem.getFbsInfo().getName())) {
                holder.fbs_name.setText(qaItem.getFbsInfo().getName());
            } else {
                holder.fbs_name.setText("房博士");
            }
            if (qaItem.getFbsInfo() != null) {
                holder.fbs_intro.setText(qaItem.getFbsInfo().getIntro());
            } else {
                // The intro is cleared when info is missing so a recycled row does not keep the
                // previous expert's intro.
                holder.fbs_intro.setText("");
            }
            if (qaItem.getFbsInfo() != null && !TextUtils.isEmpty(qaItem.getFbsInfo().getAvatar())) {
                holder.avatar.setImageUrl((qaItem.getFbsInfo().getAvatar()));
            } else {
                holder.avatar.setImageUrl("res://com.jalrarix.newhouse/" + R.drawable.icon_fbs_default);
            }
            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                // The bracketed title is put in front of the question and only that prefix is
                // colored. For title "Tax", start is "[Tax]" with length 5, and the span covers
                // characters 0 to 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of
                // the prefix out of the span.
                String start = "[" + qaItem.getTitle() + "]";
                int length = start.length();
                SpannableString ssString = new SpannableString(start + qaItem.getQuestion());
                ssString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(ssString);
                } else {
                    // Keyword coloring is added on top of the title span. When a keyword is set
                    // but keywordList is null, the question keeps only the title color.
                    if (keywordList != null) {
                        for (String str : keywordList) {
                            ssString = TextUtil.setTextSpanColor(ssString, str, Color.parseColor("#ff7300"));
                        }
                    }
                    holder.tv_question.setText(ssString);
                }
            } else {
                // Without a title, plain text is shown unless a keyword is set, which gives the
                // same highlighting rule as the titled case.
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(qaItem.getQuestion());
                } else {
                    SpannableString ss = new SpannableString(qaItem.getQuestion());
                    if (keywordList != null) {
                        for (String str : keywordList) {
                            ss = TextUtil.setTextSpanColor(ss, str, Color.parseColor("#ff7300"));
                        }
                    }
                    holder.tv_question.setText(ss);
                }
            }

            if ("qa_collection".equals(type)) {
                holder.img.setVisibility(View.GONE);
            } else {
                holder.img.setVisibility(View.GONE);
            }

            holder.good_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The count is read from the list model at tap time, not from the shown text,
                    // and stays 0 when the vote is null or not an integer. For example, a vote of
                    // "12" shows 13 after success, and "abc" shows 1.
                    int count = 0;
                    try {
                        count = Integer.parseInt(getList().get(index).getVote());
                    } catch (Exception e) {

                    }
                    // The id comes from the list item at this index, the same item whose vote was
                    // just parsed.
                    SendPraiseTask sendMessageTask = new SendPraiseTask(mContext, getList().get(index).getId());
                    sendMessageTask.execute();
                    final int finalCount = count;
                    sendMessageTask.setListener(new SendPraiseTask.onSuccessListener() {

                        @Override
                        public void OnSuccess() {
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);

                            // Both the views and the model are updated. The views give immediate
                            // feedback, and setVote/setSupport make the next bind of this index
                            // show the new count and the selected icon through the support check
                            // below.
                            holderChange.view_num.setText("" + (finalCount + 1));
                            holderChange.new_good.setImageResource(R.drawable.icon_fbs_qa_zan);
                            holderChange.view_num.setTextColor(context.getResources().getColor(R.color.color_ff9800));
                            holderChange.new_good.startAnimation(animation_good);
                            getList().get(index).setVote("" + (finalCount + 1));
                            getList().get(index).setSupport("1");
                        }

                        @Override
                        public void OnError() {
                            // On failure only clickability is restored; the count and icon stay as
                            // they were.
                            holderChange.good_layout.setClickable(true);
                        }
                    });
                }
            });

            // Support "1" marks an item the user already praised. Any other value, including null,
            // shows the unselected icon and grey count, which also resets a recycled row.
            if ("1".equals(qaItem.getSupport())) {
                holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zan);
                holder.view_num.setTextColor(context.getResources().getColor(R.color.color_ff9800));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_fbs_qa_zannn);
                holder.view_num.setTextColor(context.getResources().getColor(R.color.azn_text_color_8a8a8a));
            }

            // Must come last: it sets holder.qaItem, which the tag adapter's count and bindings
            // read, and then refreshes that adapter.
            setQaItem(qaItem, holder);
        }
        return convertView;
    }

    // Keeps at most the first four comma-separated URLs.
    private String judgeIfFivePics(String stringUrls){
        // Splitting on an escaped comma drops trailing empty pieces, so "a,b," counts as two URLs.
        String[] urls = stringUrls.split("\\,");
        if (urls.length >4) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i <urls.length ; i++) {

                builder.append(urls[i]);
                builder.append(",");
                // Stops after the fourth URL (index 3). For example, "a,b,c,d,e" builds "a,b,c,d,"
                // and removing the trailing comma below gives "a,b,c,d".
                if (i==3) {
                    break;
                }
            }
            builder.deleteCharAt(builder.lastIndexOf(","));
            return builder.toString();
        }
        // Four or fewer URLs return the original string unchanged.
        return stringUrls;
    }


    /**
     * Cached views for one inflated row, stored in the row's tag so recycled rows skip the
     * findViewById lookups.
     */
    private static class ViewHolder {
        public RecyclerView recyclerView;
        public TextView fbs_name;
        public TextView fbs_intro;
        public TextView tv_title;
        public TextView tv_answer;
        public TextView tv_question;
        public TextView view_num;
        public TextView dateline;// 时间
        public ImageView new_good;
        public RelativeLayout good_layout;
        public ImageViewPager img;
        public View noMoreData;
        public View layoutTag;
        public HouseDraweeView avatar;
        /**
         * The item most recently bound to this row; the row's tag adapter reads it for its count
         * and its tag bindings.
         */
        public QaData.QaItem qaItem;
    }

    /**
     * Sets the shared current item and the row's item, shows the tag area only for a non-empty
     * tag list, then rebinds the tag adapter. Requires a non-null item and a row whose
     * RecyclerView already has an adapter.
     */
    public void setQaItem(QaData.QaItem qaItem, final ViewHolder holder) {
        this.qaItem = qaItem;
        holder.qaItem = qaItem;
        // A null or empty tag list hides the tag area, so a recycled row does not show the
        // previous item's tags.
        if (qaItem.getTaglist() != null && !qaItem.getTaglist().isEmpty()) {
            holder.layoutTag.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTag.setVisibility(View.GONE);
        }

        holder.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Holds one tag label; the inflated item view is itself the TextView.
     */
    private static class TagHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        public TagHolder(@NonNull View itemView) {
            super(itemView);
            tagView = (TextView) itemView;
        }
    }
}
