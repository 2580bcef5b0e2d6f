/*
 * Binds question-and-answer list rows from QaData.QaItem entries, showing the answer, the question
 * with an optional bracketed title, a date, a type label, the praise state and pictures. getView
 * reuses a row's ViewHolder, sets the shared qaItem field to the current item, fills the views and
 * then calls bingnedImg, which reads that field. Keyword highlighting and the no-more marker
 * depend on fields not declared here. Tapping the praise area sends a SendPraiseTask, and on
 * success the count rises by one in both the row and the backing list item.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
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
import com.jalrarix.newhouse.task.SendPraiseTask;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.form.ImageUploadView;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.QaData;

import java.util.HashMap;
import java.util.Map;

public class FbsQaAdapter extends FbsBaseAdapter<QaData.QaItem> {

    /**
     * Set through setType and compared with "qa_collection" in bingnedImg to hide pictures.
     */
    private String type;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Reloaded on each successful praise and started on that row's praise icon.
     */
    private Animation animation_good;

    public FbsQaAdapter( Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The praise listener uses this index to read the item from getList() when tapped.
        final int index = position;
        qaItem = getItem(position);
        final ViewHolder holder;
        // Views are looked up once per inflated row and the holder is kept as the view's tag for
        // later binds.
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
            holder.img = (ImageUploadView) convertView.findViewById(R.id.image_view);
            holder.good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null item none of the views are updated.
        if (qaItem != null) {
            //只有底部显示无后续数据
            if (qaItem.isHasNoMore()&&needShowNoMore) {
                holder.noMoreData.setVisibility(View.VISIBLE);
            }else{
                holder.noMoreData.setVisibility(View.GONE);
            }
            // Answers are highlighted whenever keywordList is non-null, with each entry applied in
            // turn to the returned string.
            if (keywordList!=null) {
                SpannableString style = new SpannableString(qaItem.getAnswer());
                for (String item : keywordList) {
                    style = TextUtil.setTextSpanColor(style,item,Color.parseColor("#f1553e"));
                }
                holder.tv_answer.setText(style);
            } else {
                holder.tv_answer.setText(qaItem.getAnswer());
            }

            // Only the question's dateline is used here. Long.valueOf throws on a null or
            // non-numeric value, and the date is then blanked.
            try {
                holder.dateline.setText(Utils.buildNewsDate(Long.valueOf(qaItem.getDateline())));
            } catch (Exception e) {
                holder.dateline.setText("");
            }
            holder.view_num.setText(qaItem.getVote());
            holder.fbs_tag.setText(qaItem.getTypename());
            // A title gives "[title]" before the question with only that prefix coloured. For
            // example, "A" gives "[A]" with the span over characters 0 to 2.
            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                String start = "[" + qaItem.getTitle() + "]";
                int bend = start.length();
                SpannableString style = new SpannableString(start + qaItem.getQuestion());

                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, bend,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Keyword colouring of the question needs both a non-empty keyword and a non-null
                // keywordList.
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
            // holder match the current row.
            holder.good_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An unparsable or null vote leaves the count at 0. With vote "12", a success
                    // shows "13".
                    int praiseCount = 0;
                    try{
                         praiseCount = Integer.parseInt(getList().get(index).getVote());
                    } catch (Exception e)
                    {
                    }
                    final int finalCount = praiseCount;
                    SendPraiseTask send = new SendPraiseTask(mContext, getList().get(index).getId());
                    send.execute();
                    send.setListener(new SendPraiseTask.onSuccessListener() {
                        @Override
                        public void OnSuccess() {
                            // The row shows the raised count in the highlight colour with the
                            // selected icon and animation, and the list item is updated so later
                            // binds keep that state.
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
                            // On failure the praise area is only made clickable again.
                            holder.good_layout.setClickable(true);
                        }
                    });

                }
            });
            // Both states are set on every bind because rows are recycled.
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
     * Reads the shared qaItem, so getView must set it first. All pictures in pic go to the view
     * unchanged, and a recycled row hidden earlier is made visible again.
     */
    private void bingnedImg( ViewHolder holder) {

        if ("qa_collection".equals(type)) {// 我的收藏中不需要显示图片
            holder.img.setVisibility(View.GONE);
        } else {
            String pic = qaItem.getPic();
            if (!TextUtils.isEmpty(pic)) {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("pics", pic);
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setDeleteable(false);
                holder.img.setmPublishAction(PublishActions.VIEW);
                holder.img.setValues(maps);
            } else {
                holder.img.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Holds only the item of the most recently bound row.
     */
    private QaData.QaItem qaItem;

    private static class ViewHolder {
        View noMoreData;//无更多
        TextView tv_answer;
        TextView tv_question;
        TextView view_num;
        TextView tv_title;
        TextView dateline;
        TextView fbs_tag;
        ImageView new_good;
        ImageUploadView img;
        RelativeLayout good_layout;

    }
}
