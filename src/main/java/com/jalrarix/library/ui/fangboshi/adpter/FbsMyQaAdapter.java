/*
 * Binds each QaItem into an item_fbs row, showing the question (with an optional coloured title
 * prefix), the answer, a relative date, the vote count, the type name, a status badge and an
 * optional image pager. getView writes the row index into the item's username field as a string
 * and tags the status view with that item. DeleteUnreviewTask reads that string back as the index
 * to remove. The task shows a progress dialog as soon as it is built and sends a delete request in
 * the background. On result 1 it removes that row and refreshes the list; otherwise it shows a
 * toast.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.views.ImageViewPager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;

public class FbsMyQaAdapter extends FbsBaseAdapter<QaData.QaItem> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Overwritten by every getView call, so it holds only the item most recently bound, not the
     * item of any particular row.
     */
    private QaData.QaItem qaItem;

    public FbsMyQaAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        qaItem = getItem(position);
        // A recycled row already carries its ViewHolder as its tag, so the view lookups below run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs, null);
            viewHolder = new ViewHolder();

            viewHolder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            viewHolder.content_layout = (LinearLayout) convertView.findViewById(R.id.layout_content);
            viewHolder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            viewHolder.view_num = (TextView) convertView.findViewById(R.id.new_view_num);
            viewHolder.review_status = (TextView) convertView.findViewById(R.id.review_status);
            viewHolder.dateline = (TextView) convertView.findViewById(R.id.new_dateline);
            viewHolder.fbs_tag = (TextView) convertView.findViewById(R.id.fbs_tag);
            viewHolder.img = (ImageViewPager) convertView.findViewById(R.id.image_view);
            viewHolder.good_layout = (RelativeLayout) convertView.findViewById(R.id.good_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (qaItem != null) {

            // The footer shows only when the item is flagged as having no more data and the
            // inherited needShowNoMore flag is set; every other row hides it, so a recycled row
            // does not keep a stale footer.
            if (qaItem.isHasNoMore() && needShowNoMore) {
                viewHolder.noMoreData.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noMoreData.setVisibility(View.GONE);
            }


            viewHolder.tv_question.setText(qaItem.getQuestion());

            if (!TextUtils.isEmpty(qaItem.getAnswer())) {
                viewHolder.tv_answer.setText(qaItem.getAnswer());
            } else {
                viewHolder.tv_answer.setText(qaItem.getAnswer());
            }

            // The dateline is a string of epoch seconds; a null or non-numeric value makes
            // Long.valueOf throw NumberFormatException out of getView.
            viewHolder.dateline.setText(buildNewsDate(Long.valueOf(qaItem.getDateline())));
            viewHolder.view_num.setText(qaItem.getVote());
            viewHolder.fbs_tag.setText(qaItem.getTypename());

            // When a title exists, this replaces the plain question set above with "[title]"
            // followed by the question.
            if (!TextUtils.isEmpty(qaItem.getTitle())) {
                String questionTitle = "[" + qaItem.getTitle() + "]";
                SpannableString questionText = new SpannableString(questionTitle + qaItem.getQuestion());
                // The colour covers only the bracketed title prefix, for example "[abc]" gives
                // indices 0 to 5.
                questionText.setSpan(new ForegroundColorSpan(Color.parseColor("#ec6c00")), 0, questionTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_question.setText(questionText);
            } else {
                viewHolder.tv_question.setText(qaItem.getQuestion());
            }


            // 审核状态设置
            if ("1".equals(qaItem.getStatus())) {
                // Status "1" shows the answered badge in orange and "2" the awaiting-answer badge
                // in grey; any other value, null included, falls to the review-not-passed badge
                // with the green background.
                viewHolder.review_status.setText("已解答");
                viewHolder.review_status.setBackgroundResource(R.drawable.fbs_req_status_orange_bg);
                viewHolder.review_status.setTextColor(mContext.getResources().getColor(R.color.auditing_color));
            } else if ("2".equals(qaItem.getStatus())) {
                viewHolder.review_status.setText("待解答");
                viewHolder.review_status.setBackgroundResource(R.drawable.fbs_req_status_grey_bg);
                viewHolder.review_status.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
            } else {
                viewHolder.review_status.setText("审核未通过");
                viewHolder.review_status.setBackgroundResource(R.drawable.fbs_req_status_green_bg);
                viewHolder.review_status.setTextColor(mContext.getResources().getColor(R.color.audit_not_passed_color));
            }

            // The row index is kept in the username field as text, and DeleteUnreviewTask parses
            // it back with Integer.valueOf, so that field no longer holds the user's name after
            // binding.
            qaItem.setUsername(String.valueOf(position));
            viewHolder.review_status.setTag(qaItem);

            // The comma-joined picture string goes to the pager under the key "pics"; rows with no
            // picture hide the pager, so a recycled row does not show old images.
            if (!TextUtils.isEmpty(qaItem.getPic())) {
                Map<String, String> values = new HashMap<String, String>();
                values.put("pics", qaItem.getPic());
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.img.setValues(values);
            } else {
                viewHolder.img.setVisibility(View.GONE);
            }

            // Every row hides the good layout and shows the status badge, whatever the previous
            // row left there.
            viewHolder.good_layout.setVisibility(View.GONE);
            viewHolder.review_status.setVisibility(View.VISIBLE);

        }

        return convertView;
    }


    private static class ViewHolder {
        View noMoreData;
        TextView tv_question;
        TextView review_status;
        TextView tv_answer;
        TextView view_num;
        TextView dateline;
        TextView fbs_tag;
        LinearLayout content_layout;
        ImageViewPager img;
        RelativeLayout good_layout;
    }

    /**
     * Takes epoch seconds and returns a label relative to now, using integer division. For
     * example, 5,400,000 ms ago gives 5,400,000 / 3,600,000 = 1, so "1小时前". Any gap under a
     * minute, a timestamp in the future included, gives "1分钟前". A gap of a day or more shows the
     * full date in the default time zone.
     */
    private String buildNewsDate(long times) {
        String result;
        long currentTimeMillis = System.currentTimeMillis();
        long timeMillis = times * 1000;
        long time = currentTimeMillis - timeMillis;
        if (time < 1 * 60 * 1000) {
            result = 1 + "分钟前";
        } else if (time < 60 * 60 * 1000) {
            result = time / (60 * 1000) + "分钟前";

        } else if (time < 24 * 60 * 60 * 1000) {
            result = time / (1000 * 60 * 60) + "小时前";
        } else {
            result = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(timeMillis));
        }
        return result;
    }

    private class DeleteUnreviewTask extends CommonAsyncTask<BaseRoot> {

        /**
         * Stays -1 only if the constructor's parse is not reached; onAfterDoInBackgroup skips the
         * removal for -1.
         */
        private int position = -1;

        CustomProgressDialog customProgressDialog;
        private QaData.QaItem qaItem;

        public DeleteUnreviewTask(Context context, QaData.QaItem qaItem) {
            super(context, R.string.line_event_signup_loading);
            // The dialog is built and shown in the constructor, so creating the task puts it on
            // screen at once, before the request starts.
            customProgressDialog = new CustomProgressDialog(context, R.style.dialog);
            this.qaItem = qaItem;
            // Parses the index written by getView; the removal later assumes the list order has
            // not changed since that row was bound.
            position = Integer.valueOf(qaItem.getUsername());
            customProgressDialog.setResId(R.string.text_submit_delete_ing);
            customProgressDialog.show();
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            BaseRoot deleteResult = null;
            try {
                // Sends the user id, the item id and type, and the action "del", bypassing the
                // HTTP cache with FORCE_NETWORK. Any exception leaves the result null, which
                // onAfterDoInBackgroup reports with the generic failure toast.
                deleteResult = RetrofitSingleton.create(FangBoShiUrlService.class).
                        addCollection(UserProfile.instance().getUserId(), qaItem.getId(),qaItem.getType(),"del").execute(CacheControl.FORCE_NETWORK).body();
            } catch (Exception e) {
                e.printStackTrace();
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
            }

            return deleteResult;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }

            if (result != null) {
                // Only a result code of 1 counts as success; any other code shows the server's
                // message instead of removing the row.
                if (1 == result.getResult()) {
                    if (-1 != position) {
                        FbsMyQaAdapter.this.remove(position);
                        FbsMyQaAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, R.string.text_failue_work, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // When there is no network, the dialog opened in the constructor is closed here and a
            // failure toast is shown.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            Toast.makeText(mContext, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
        }
    }

}
