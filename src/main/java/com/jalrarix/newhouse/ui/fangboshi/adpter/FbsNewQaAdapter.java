/*
 * Binds question-and-answer list rows from QaData.QaItem entries. Each row shows the answer, the
 * question with an optional bracketed title, a reply date, the expert's name and avatar, the
 * praise state, pictures and a horizontal strip of tags. getView reuses a row's ViewHolder and
 * sets the shared qaItem field to the current item. It then fills the views, calls bingnedImg and
 * ends with setQaItem, which stores the item on the holder so the row's own tag adapter can read
 * it. Keyword highlighting depends on keyword fields not declared here. Tapping the praise area
 * sends a SendPraiseTask, and on success the count rises by one in both the row and the backing
 * list item.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.model.QaData;

import java.util.HashMap;
import java.util.Map;

/**
 * 房博士
 */
public class FbsNewQaAdapter extends FbsBaseAdapter<QaData.QaItem> {

    /**
     * Set through setType and read only by bingnedImg, which compares it with "qa_collection".
     */
    private String type;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Reloaded from R.anim.good_scale on each successful praise and started on that row's praise
     * icon, so it holds only the latest loaded animation.
     */
    private Animation animation_good;

    /**
     * The stored context is used to start the tag detail screen and to create praise tasks, and
     * the inflater builds new rows.
     */
    public FbsNewQaAdapter( Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds one question row. The shared field qaItem is set to this row's item first, because
     * bingnedImg and setQaItem read that field rather than taking the item as a parameter. The
     * tag adapter reads the item stored on the row's holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The praise listener uses this index to read the item from getList() at click time, not
        // the item bound here.
        final int index = position;
        qaItem = getItem(position);
        final ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. Its holder, layout manager
        // and tag adapter are built once and stay with that view for every later item it shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs_new_list, parent, false);
            holder = new ViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.fbs_name = (TextView) convertView.findViewById(R.id.fbs_name);
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            holder.view_num = (TextView) convertView.findViewById(R.id.new_view_num);
            holder.dateline = (TextView) convertView.findViewById(R.id.new_dateline);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.new_good = (ImageView) convertView.findViewById(R.id.new_good);
            holder.img = (ImageUploadView) convertView.findViewById(R.id.image_view);
            holder.good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            holder.layoutTag = convertView.findViewById(R.id.layout_tag);
            holder.avatar = (NetworkRoundImageView) convertView.findViewById(R.id.avatar);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            // Tags run in a single horizontally scrolling line.
            LinearLayoutManager layoutManager = new LinearLayoutManager(convertView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            // The tag adapter captures the holder, not an item, so it always shows whatever item
            // setQaItem last stored on this recycled row.
            final ViewHolder rowHolder = holder;
            holder.recyclerView.setAdapter(new RecyclerView.Adapter<TagHolder>() {
                @Override
                public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fbs_qa_tag, parent, false);
                    return new TagHolder(textView);
                }

                @Override
                public void onBindViewHolder(TagHolder holder, int position) {
                    // Reads the row's own item stored on its holder, and the list entries are
                    // cast to FbsQaTag.
                    final QaData.QaItem rowItem = rowHolder.item;
                    final FbsQaTag fbsQaTag = (FbsQaTag) rowItem.getTaglist().get(position);
                    holder.tagView.setText(fbsQaTag.getTagName());
                    holder.tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                            // The click opens the question detail for the tag's own row.
                            intent.putExtra("intent_id", rowItem.getId());
                            intent.putExtra("intent_questionid",
                                    rowItem.getQuestiontype());
                            intent.putExtra("from", "detail");
                            mContext.startActivity(intent);
                        }
                    });

                }

                @Override
                public int getItemCount() {
                    // Reports zero tags while the row has no item yet or the item's tag list is
                    // null.
                    return rowHolder.item != null && rowHolder.item.getTaglist() != null ? rowHolder.item.getTaglist().size() : 0;
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null item none of the views below are updated.
        if (qaItem != null) {
            if (position + 1 == getCount()) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            // Answers are highlighted whenever keywordList is non-null. Each entry goes in turn
            // through TextUtil.setTextSpanColor, and its returned string feeds the next entry.
            if (keywordList!=null) {
                SpannableString style = new SpannableString(qaItem.getAnswer());
                for (String item : keywordList) {
                    style = TextUtil.setTextSpanColor(style,item,Color.parseColor("#f1553e"));
                }
                holder.tv_answer.setText(style);
            } else {
                holder.tv_answer.setText(qaItem.getAnswer());
            }

            // A non-empty zwanswer with a zwreplydate takes priority, then a non-empty answer with
            // a replydate, and otherwise the question's dateline is used. Long.valueOf throws on a
            // null or non-numeric value, and the catch then blanks the date.
            try {
                if(!TextUtils.isEmpty(qaItem.getZwanswer()) &&!TextUtils.isEmpty(qaItem.getZwreplydate())){
                    holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getZwreplydate())));
                }else {
                    if(!TextUtils.isEmpty(qaItem.getAnswer())&&!TextUtils.isEmpty(qaItem.getReplydate()))
                    {
                        holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getReplydate())));
                    }else{
                        holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getDateline())));
                    }
                }
            } catch (Exception e) {
                holder.dateline.setText("");
            }
            holder.view_num.setText(qaItem.getVote());
            // Falls back to a fixed default name when there is no expert info or its name is
            // empty.
            if(qaItem.getFbsInfo()!=null&&!TextUtils.isEmpty(qaItem.getFbsInfo().getName())){
                holder.fbs_name.setText(qaItem.getFbsInfo().getName());
            }else {
                holder.fbs_name.setText("房博士");
            }
            // Without an avatar URL a bundled resource URI is loaded, so each bind sets the avatar
            // either way.
            if(qaItem.getFbsInfo()!=null&&!TextUtils.isEmpty(qaItem.getFbsInfo().getAvatar())){
                holder.avatar.setImageUrl(qaItem.getFbsInfo().getAvatar());
            }else{
                holder.avatar.setImageUrl("res://com.jalrarix.newhouse/2130838661");
            }
            // With a title, the text becomes "[title]" followed by the question, and only the
            // bracketed prefix is coloured. For example, title "A" gives "[A]" and bend 3, so the
            // span covers characters 0 to 2.
            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                String start = "[" + qaItem.getTitle() + "]";
                int bend = start.length();
                SpannableString style = new SpannableString(start + qaItem.getQuestion());

                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, bend,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Keyword colouring of the question needs both a non-empty keyword and a non-null
                // keywordList, while the answer above checks only keywordList.
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(style);
                } else {
                    if(keywordList!=null){
                        for (String item : keywordList) {
                            style = TextUtil.setTextSpanColor(style, item, Color.parseColor("#f1553e"));
                        }
                    }
                    holder.tv_question.setText(style);
                }
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    holder.tv_question.setText(qaItem.getQuestion());
                } else {
                    SpannableString style = new SpannableString(qaItem.getQuestion());
                    if(keywordList!=null){
                        for (String item : keywordList) {
                            style = TextUtil.setTextSpanColor(style, item, Color.parseColor("#f1553e"));
                        }
                    }
                    holder.tv_question.setText(style);
                }
            }
            bingnedImg(holder);
            // A new listener replaces the previous one on every bind, so the captured index and
            // holder match the row's current item.
            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An unparsable or null vote leaves the count at 0, so a success then shows 1.
                    // With vote "12", a success shows "13".
                    int praiseCount = 0;
                    try{
                    praiseCount = Integer.parseInt(getList().get(index).getVote());
                } catch (Exception e)
                {
                }
                    final int finalCount = praiseCount;
                    // The praise is sent for the id of the item at index in the current list.
                    SendPraiseTask send = new SendPraiseTask(mContext, getList().get(index).getId());
                    send.execute();
                    send.setListener(new SendPraiseTask.onSuccessListener() {

                        @Override
                        public void OnSuccess() {
                            // On success the row shows the raised count in the highlight colour
                            // with the selected icon and the scale animation. The list item gets
                            // the new vote and support "1", so later binds of this position keep
                            // that state.
                            animation_good = AnimationUtils.loadAnimation(context, R.anim.good_scale);
                                holder.view_num.setText("" + (finalCount + 1));
                                holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                                holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
                                holder.new_good.startAnimation(animation_good);

                                getList().get(index).setVote("" + (finalCount+1));
                                getList().get(index).setSupport("1");
                        }
                        @Override
                        public void OnError() {
                            // On failure the praise area is only made clickable again, and the
                            // count and icon stay unchanged.
                            holder.good_layout.setClickable(true);
                        }
                    });

                }
            });
            // Both branches set the icon and the text colour because a recycled row may still
            // carry the other state.
            if ("1".equals(qaItem.getSupport())) {
                holder.new_good.setImageResource(R.drawable.icon_zan_selected);
                holder.view_num.setTextColor(Color.parseColor("#ec6c00"));
            } else {
                holder.new_good.setImageResource(R.drawable.icon_zan_nomal);
                holder.view_num.setTextColor(Color.parseColor("#8A8A8A"));
            }
            // Must run after qaItem is set for this row, because it stores that item on the holder
            // for the tag adapter to read.
            setQaItem(qaItem, holder);
        }
        return convertView;
    }

    /**
     * Only the item in the qaItem field is read here. An empty pic hides the view, and a non-empty
     * pic makes it visible again when the view is reused.
     */
    private void bingnedImg(ViewHolder holder) {
        if ("qa_collection".equals(type)) {// 我的收藏中不需要显示图片
            holder.img.setVisibility(View.GONE);
        } else {
            String pic = qaItem.getPic();
            if (!TextUtils.isEmpty(pic)) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("pics", judgeIfFivePics(pic));
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setDeleteable(false);
                holder.img.setmPublishAction(PublishActions.VIEW);
                holder.img.setValues(maps);
            } else {
                holder.img.setVisibility(View.GONE);
            }
        }
    }

    // 超过四张图片时只保留前四张
    private String judgeIfFivePics(String pic) {
        String picList[] = pic.split("\\,");
        // For "a,b,c,d,e,f" the split gives six parts. The loop appends a to d with commas and
        // stops at i 3, and removing the last comma leaves "a,b,c,d". Four or fewer parts return
        // the input unchanged.
        if (picList != null && picList.length > 4) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < picList.length; i++) {
                sb.append(picList[i]).append(",");
                if (i == 3) {
                    break;
                }
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            return sb.toString();
        } else {
            return pic;
        }

    }


    /**
     * Shared by getView, bingnedImg and setQaItem, it holds only the item of the most recently
     * bound row.
     */
    private QaData.QaItem qaItem;

    /**
     * Expects a non-null item and a holder built by getView. The tag layout is shown only when the
     * tag list has entries, and the notify makes the tag adapter rebuild from holder.item.
     */
    public void setQaItem(QaData.QaItem qaItem, ViewHolder holder) {

        this.qaItem = qaItem;
        holder.item = qaItem;
        if (qaItem.getTaglist() == null || qaItem.getTaglist().isEmpty()) {
            holder.layoutTag.setVisibility(View.GONE);
        } else {
            holder.layoutTag.setVisibility(View.VISIBLE);
        }
        holder.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Created once per inflated row and kept as the view's tag. The item field is the only one
     * that changes with each bind.
     */
    private static class ViewHolder {
        public QaData.QaItem item;
        public View divider;
        public RecyclerView recyclerView;
        public NetworkRoundImageView avatar;
        public View layoutTag;
        public View noMoreData;//无更多
        public TextView fbs_name;
        public TextView tv_answer;
        public TextView tv_question;
        public TextView view_num;
        public TextView tv_title;
        public TextView dateline;
        public ImageView new_good;
        public ImageUploadView img;
        public RelativeLayout good_layout;
    }

    /**
     * The inflated fbs_qa_tag layout is cast to TextView both here and on creation, so its root
     * must be a TextView.
     */
    private static class TagHolder extends RecyclerView.ViewHolder {
        TextView tagView;

        public TagHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView;
        }
    }
}
