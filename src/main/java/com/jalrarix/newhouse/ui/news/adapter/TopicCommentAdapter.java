/*
 * Lists topic comments and lets the current user add or withdraw praise on each one. getView binds
 * a comment row, checks whether userId is in the comment's praise list, and stores the answer on
 * the count view as tag 1 or 0. A click on that view reads the tag and starts either
 * CommentPraiseTask or CommentPraiseCancelTask, which call the same API with true or false. On
 * success each task updates the shown count, the item's praise_qty and its praise list in place,
 * so a later rebind shows the new state. Subclasses supply the onPraised and onCanceledPraise
 * callbacks.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class TopicCommentAdapter extends BaseListAdapter<NewsComment> {

    private LayoutInflater inflater;
    /**
     * Last toast shown by showToast, kept so the next message can cancel it instead of queueing
     * behind it.
     */
    private Toast toast;
    /**
     * Id that is compared with each entry of a comment's praise list, and that is added to or
     * removed from it. It stays null with the one-argument constructor, and then no entry matches
     * it.
     */
    private String userId;
    
    public TopicCommentAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    public TopicCommentAdapter(Context context,String userId) {
        super(context);
        this.userId = userId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg) {
        NewsComment comment = getItem(pos);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.live_comment_item_layout, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.goodNumView = (TextView) view.findViewById(R.id.good_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // praise holds the ids of the users who praised, joined by "<365>"
        boolean isPraised = false;
        if (comment.getPraise() != null) {
            String[] array = TextUtils.split(comment.getPraise(), "<365>");
            // Stops at the first match. For example, praise "a<365>u" with userId "u" sets
            // isPraised. A null praise leaves it false.
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(userId)) {
                    isPraised = true;
                    break;
                }
            }
        }
        // ClickListener reads this tag, 1 when praised and 0 otherwise, to choose between
        // cancelling and adding praise, and the tasks flip it after success. Both branches set it,
        // so a recycled row never keeps the previous item's state.
        if (isPraised) {
            holder.goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_selected, 0);
            holder.goodNumView.setTag(1);
        } else {
            holder.goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_normal, 0);
            holder.goodNumView.setTag(0);
        }
        // When the name is non-empty and StringUtils.isMobileNO returns an empty result for the
        // pattern of a 1 followed by ten digits, the name is masked to its first three characters
        // and its ninth to eleventh characters. For example, "13812345678" becomes "138*****678".
        // The masked name is written back into the item, so later binds read it as stored.
        if (!TextUtils.isEmpty(comment.getUsername()) && TextUtils.isEmpty(StringUtils.isMobileNO(comment.getUsername(), "[1]\\d{10}"))) {
            String temp = comment.getUsername().substring(0, 3) + "*****" + comment.getUsername().substring(8, 11);
            comment.setUsername(temp);  
        }
        holder.nameView.setText(comment.getUsername());
        holder.contentView.setText(comment.getContent());
        // The count is wrapped in full-width brackets, and the tasks rewrite it in the same form.
        holder.goodNumView.setText("（" + comment.getPraise_qty() + "）");
        // A new listener on each bind captures this row's count view and position, so a recycled
        // view always acts on the item it currently shows.
        holder.goodNumView.setOnClickListener(new ClickListener(holder.goodNumView, pos));
        return view;
    }
    
    /**
     * Called after a praise succeeds, once the row and the item have been updated.
     */
    public abstract void onPraised();
    public abstract void onCanceledPraise();

    class ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView goodNumView;
    }
    
    private class ClickListener implements View.OnClickListener {

        private TextView goodNumView;
        private int pos;
        
        public ClickListener(TextView goodNumView,int pos) {
            this.goodNumView = goodNumView;
            this.pos = pos;
        }
        @Override
        public void onClick(View v) {
            // Reads the tag set in getView or by a task. The unboxing needs the tag to be an
            // Integer.
            if ((Integer) v.getTag() == 1) {
                new CommentPraiseCancelTask(context,goodNumView,pos).execute();
            } else {
                new CommentPraiseTask(context,goodNumView,pos).execute();
            }     
        }
    }
    
    /**
     * Cancels the previous toast first, so rapid clicks show only the latest message.
     */
    private void showToast(String msg){
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    /**
     * Sends a praise for one comment and, on success, applies it to the row and the item.
     */
    class CommentPraiseTask extends CommonAsyncTask<CommonResultInfo> {

        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private String commentId;
        private TextView goodNumView;
        private int currGoodNum;
        private int position;
        
        public CommentPraiseTask(Context context,TextView goodNumView,int position) {
            super(context);
            // The id and count are read when the task is built, so the success path adds one to
            // the count as it was at click time.
            this.commentId = getItem(position).getId();
            this.goodNumView = goodNumView;
            this.currGoodNum = getItem(position).getPraise_qty();
            this.position = position;
            loadingresid = R.string.msg_comment_Praise_loading;
            initLoadDialog(loadingresid);
        }

        /**
         * Attaches the progress dialog with the given message when resid is non-zero. For an
         * Activity that is finishing, loadingresid is set to 0 first.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                Activity currentActivity = (Activity) context;
                if (currentActivity.isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }

        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo r) {
            if (r != null) {
                // Either flag equal to 1 counts as success. For example, a count of 4 becomes 5
                // and shows as "（5）". userId is appended to the praise list after "<365>", or
                // becomes the whole list when the list was empty.
                if (r.getResult() == 1 || r.getSuccess() == 1) {
                    currGoodNum += 1;
                    goodNumView.setText("（" + currGoodNum + "）");
                    getItem(position).setPraise_qty(currGoodNum);
                    String praise = getItem(position).getPraise();
                    getItem(position).setPraise(TextUtils.isEmpty(praise) ? userId : praise + "<365>" + userId);
                    goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_selected, 0);
                    goodNumView.setTag(1);    
                    onPraised();
                }
                // The server message is shown whether or not the praise succeeded. A null result
                // means the request itself failed, and a generic error string is shown instead.
                TopicCommentAdapter.this.showToast(r.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            // Runs in the background step of CommonAsyncTask. true asks for a praise, and the
            // cancel task passes false to withdraw it.
            return ((NewHouseApplication) mApplication).getApi().topicCommentPraise(commentId,true);
        }

    }

    /**
     * Mirror of CommentPraiseTask that withdraws the user's praise, using its own loading message.
     */
    class CommentPraiseCancelTask extends CommonAsyncTask<CommonResultInfo> {

        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private String commentId;
        private TextView goodNumView;
        private int currGoodNum;
        private int position;

        public CommentPraiseCancelTask(Context context, TextView goodNumView,int position) {
            super(context);
            this.commentId = getItem(position).getId();
            this.goodNumView = goodNumView;
            // The count is snapshotted at construction, like in the praise task, so success
            // subtracts one from the click-time value.
            this.currGoodNum = getItem(position).getPraise_qty();
            this.position = position;
            loadingresid = R.string.msg_cancel_comment_Praise_loading;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                Activity currentActivity = (Activity) context;
                if (currentActivity.isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }

        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo r) {
            if (r != null) {
                // On success the count drops by one and every entry equal to userId is removed
                // from the praise list. For example, "a<365>u<365>b" becomes "a<365>b". A null
                // list stays null.
                if (r.getResult() == 1 || r.getSuccess() == 1) {
                    currGoodNum -= 1;
                    goodNumView.setText("（" + currGoodNum + "）");
                    getItem(position).setPraise_qty(currGoodNum);
                    if (getItem(position).getPraise() != null) {
                        List<String> ids = new ArrayList<String>();
                        for (String id : TextUtils.split(getItem(position).getPraise(), "<365>")) {
                            if (!id.equals(userId)) {
                                ids.add(id);
                            }
                        }
                        getItem(position).setPraise(TextUtils.join("<365>", ids));
                    }
                    goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_normal, 0);
                    goodNumView.setTag(0);
                }
                TopicCommentAdapter.this.showToast(r.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            return ((NewHouseApplication) mApplication).getApi().topicCommentPraise(commentId,false);
        }

    }

}
