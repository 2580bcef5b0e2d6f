/*
 * Binds live-broadcast comments to rows that show a name, the comment text and a praise count, and
 * lets the current user praise a comment or withdraw a praise. Each bind checks whether userId
 * appears in the comment's praise list and marks the praise view with tag 1 or 0. A tap on that
 * view reads the tag and starts either CommentPraiseTask or CommentPraiseCancelTask. Each task
 * calls one of two back ends chosen by newsType. When the call succeeds, the task updates the
 * row's count, icon and tag and also writes the new count and praise list back into the
 * NewsComment, so later binds show the same state. Subclasses are notified through onPraised after
 * a successful praise.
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

import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class LiveCommentAdapter extends BaseListAdapter<NewsComment> {

    private LayoutInflater inflater;
    private Toast toast;
    /**
     * Compared with each entry of a comment's praise list to decide whether the current user has
     * already praised it.
     */
    private String userId;

    private int newsType;//1 旧直播 2新直播

    /**
     * Leaves userId null and newsType 0. No praise entry then equals userId, and both tasks use
     * the non-2 request path.
     */
    public LiveCommentAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public LiveCommentAdapter(Context context, String userId) {
        // newsType defaults to 1, so requests go through the application API rather than the
        // Retrofit service.
        this(context,userId,1);
    }

    public LiveCommentAdapter(Context context, String userId, int newsType) {
        super(context);
        this.userId = userId;
        inflater = LayoutInflater.from(context);
        this.newsType = newsType;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        NewsComment newsComment = getItem(pos);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_comment_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
            viewHolder.goodNumView = (TextView) convertView.findViewById(R.id.good_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        boolean isOwn = false;
        // The praise field holds user ids joined by "<365>". For example, "u1<365>u2" with userId
        // "u2" marks the row as the user's own praise.
        if (newsComment.getPraise() != null) {
            String[] strArray = TextUtils.split(newsComment.getPraise(), "<365>");

            for (int i = 0; i < strArray.length; i++) {
                if (strArray[i].equals(userId)) {
                    isOwn = true;
                    break;
                }
            }
        }

        if (isOwn) {
            viewHolder.goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_selected, 0);
            // The tag records the praise state, and ClickListener reads it to choose between
            // praising and cancelling.
            viewHolder.goodNumView.setTag(1);
        } else {
            viewHolder.goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_normal, 0);
            viewHolder.goodNumView.setTag(0);
        }

        // If the name is not empty and the mobile-number helper returns an empty result,
        // characters 3 to 7 are replaced with five asterisks, so "abcdefghijk" becomes
        // "abc*****ijk". The masked name is written back into the item, so every later bind shows
        // it.
        if (!TextUtils.isEmpty(newsComment.getUsername())
                && TextUtils.isEmpty(StringUtils.isMobileNO(newsComment.getUsername(), "[1]\\d{10}"))) {
            String str = newsComment.getUsername().substring(0, 3) + "*****" + newsComment.getUsername().substring(8, 11);
            newsComment.setUsername(str);
        }
        viewHolder.nameView.setText(newsComment.getUsername());
        viewHolder.contentView.setText(newsComment.getContent());
        viewHolder.goodNumView.setText("（" + newsComment.getPraise_qty() + "）");
        // A new listener is created on each bind so that it carries the position this row now
        // shows.
        viewHolder.goodNumView.setOnClickListener(new ClickListener(viewHolder.goodNumView, pos));
        return convertView;
    }

    /**
     * The earlier toast is cancelled first, so quick repeated taps replace the message instead of
     * queuing several.
     */
    private void showToast(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    class ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView goodNumView;

    }

    private class ClickListener implements View.OnClickListener {
        private TextView goodNumView;
        private int pos;

        public ClickListener(TextView goodNumView, int pos) {
            this.goodNumView = goodNumView;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // v is the praise view this listener is attached to. Tag 1 means the user has already
            // praised, so the click cancels; any other value sends a praise.
            Integer isOwn = (Integer) v.getTag();
            if (isOwn == 1) {
                new CommentPraiseCancelTask(context, goodNumView, pos).execute();
            } else {
                new CommentPraiseTask(context, goodNumView, pos).execute();
            }
        }
    }

    /**
     * The comment id and the current count are captured in the constructor, at tap time, and the
     * count changes only after the server confirms.
     */
    class CommentPraiseCancelTask extends CommonAsyncTask<CommonResultInfo> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private String commentId;
        private TextView goodNumView;
        private int currGoodNum;
        private int position;

        public CommentPraiseCancelTask(Context context, TextView goodNumView,
                                       int position) {
            super(context);
            this.commentId = getItem(position).getId();
            this.goodNumView = goodNumView;
            this.currGoodNum = getItem(position).getPraise_qty();
            this.position = position;
            loadingresid = R.string.msg_cancel_comment_Praise_loading;
            initLoadDialog(loadingresid);
        }

        /**
         * The progress dialog with the given message is attached only when resid is nonzero. A
         * finishing Activity resets loadingresid to 0.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                this.setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            if (result != null) {
                // The call counts as a success when either result or success is 1; any other value
                // leaves the row unchanged apart from the toast.
                if (result.getResult() == 1 || result.getSuccess() == 1) {
                    // The count is pre-decremented, so a count of 5 is shown as "（4）" and stored
                    // back into the item.
                    goodNumView.setText("（" + --currGoodNum + "）");
                    getItem(position).setPraise_qty(currGoodNum);
                    if (getItem(position).getPraise() != null) {
                        List<String> ids = new ArrayList<String>();
                        // Every entry equal to userId is removed and the rest are joined again
                        // with "<365>", so "u1<365>u2" becomes "u1" for user u2.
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
                // The server message appears whether or not the call succeeded; a null result
                // shows the generic request-error toast instead.
                showToast(result.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
            CommonResultInfo result = null;
            if(newsType == 2){
                Call<CommonResultInfo> reslut = baseUrlService.liveCommentCancelPraise(commentId,DeviceUUID.getDeviceUUID(context));
                result = reslut.execute().body();
            }else{
                result = ((NewHouseApplication) mApplication)
                        .getApi().commentPraiseCancel(commentId);
            }
            return result;
        }
    }

    /**
     * Works like CommentPraiseCancelTask but adds the praise: it raises the count by one, appends
     * userId and sets the selected icon and tag 1.
     */
    class CommentPraiseTask extends CommonAsyncTask<CommonResultInfo> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private String commentId;
        private TextView goodNumView;
        private int currGoodNum;
        private int position;

        public CommentPraiseTask(Context context, TextView goodNumView,
                                 int position) {
            super(context);
            this.commentId = getItem(position).getId();
            this.goodNumView = goodNumView;
            this.currGoodNum = getItem(position).getPraise_qty();
            this.position = position;
            loadingresid = R.string.msg_comment_Praise_loading;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                this.setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            if (result != null) {
                if (result.getResult() == 1 || result.getSuccess() == 1) {
                    goodNumView.setText("（" + ++currGoodNum + "）");
                    getItem(position).setPraise_qty(currGoodNum);
                    String praise = getItem(position).getPraise();
                    // An empty list becomes just userId, and otherwise the id is appended after
                    // the delimiter: "u1" becomes "u1<365>u2".
                    getItem(position).setPraise(TextUtils.isEmpty(praise) ? userId : praise + "<365>" + userId);
                    goodNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_good_selected, 0);
                    goodNumView.setTag(1);
                    // Runs after the local count, praise list, icon and tag are updated, so the
                    // subclass sees the new state.
                    onPraised();
                }
                showToast(result.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
            CommonResultInfo result = null;
            if(newsType == 2){
                Call<CommonResultInfo> reslut = baseUrlService.liveCommentPraise(commentId,DeviceUUID.getDeviceUUID(context));
                result = reslut.execute().body();
            }else{
                result = ((NewHouseApplication) mApplication)
                        .getApi().commentPraise(commentId);
            }
            return result;
        }
    }

    public abstract void onPraised();

    public abstract void onCanceledPraise();
}
