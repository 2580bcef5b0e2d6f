/*
 * Posts a user comment on a news item and reports the outcome through toasts and an optional
 * callback. The constructors fill the comment fields and register a loading dialog. The background
 * step picks one of three comment endpoints by type, sending the current user's mobile number
 * (and, for live comments, the floor ids and user name), and waits for the server's BaseRoot
 * reply. The after-step treats either a result or a success flag of 1 as success and chooses the
 * toast from type. Cancelling the dialog from the full-screen album screen logs an analytics
 * click.
 */
package com.jalrarix.news.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.news.activity.AlbumFullScreenImgNewsActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

/**
 * 添加评论任务 ，通用
 */
public class AddCommentTask extends CommonAsyncTask<BaseRoot<String>> {
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
    private CommentCallback callback;
    /**
     * floorId and floorParentIds are set only by the seven-argument constructor; the other
     * constructors leave them null, and they are sent only when type is 2.
     */
    private String newsId, floorId, floorParentIds, content;
    /**
     * Drives both the endpoint choice in onDoInBackgroup and the toast rule in
     * onAfterDoInBackgroup; only 1 and 2 are matched exactly.
     */
    private int type;//评论类型 1 普通评论 2 直播评论(新楼盘) 其他 专题评论

    /**
     * 普通新闻和直播新闻添加评论接口
     *
     * @param context
     * @param newsId   新闻ID
     * @param content  评论内容
     * @param type     (type=1:普通评论 type=2:直播评论 其他:专题评论)
     * @param callback 评论完成回调，回调为可选参数，如果不需要回调可以传null
     */
    public AddCommentTask(Context context, String newsId, String content, int type, CommentCallback callback) {
        super(context);
        this.type = type;
        this.newsId = newsId;
        this.content = content;
        this.callback = callback;
        loadingresid = R.string.text_publish_comment_loading;
        initLoadDialog(loadingresid);
    }

    /**
     * 普通新闻添加评论接口
     *
     * @param context
     * @param newsId   新闻ID
     * @param content  评论内容
     * @param callback 评论完成回调，回调为可选参数，如果不需要回调可以传null
     */
    public AddCommentTask(Context context, String newsId, String content, CommentCallback callback) {
        super(context);
        // Type is fixed at 1 here, so this constructor always posts through addCommentGet.
        this.type = 1;
        this.newsId = newsId;
        this.content = content;
        this.callback = callback;
        loadingresid = R.string.text_publish_comment_loading;
        initLoadDialog(loadingresid);

    }

    /**
     * 普通和高阶回复新闻接口
     *
     * @param context
     * @param newsId          新闻ID
     * @param floorId         楼层id
     * @param floorParentIds  楼层级联ids
     * @param content         评论内容
     * @param type            (type=1:普通评论 type=2:直播评论 其他:专题评论)
     * @param commentCallback 评论完成回调，回调为可选参数，如果不需要回调可以传null
     */
    public AddCommentTask(Context context, String newsId, String floorId, String floorParentIds, String content, int type, CommentCallback commentCallback) {
        super(context);
        this.type = type;
        this.newsId = newsId;
        this.floorId = floorId;
        this.floorParentIds = floorParentIds;
        this.content = content;
        this.callback = commentCallback;
        loadingresid = R.string.text_publish_comment_loading;
        initLoadDialog(loadingresid);

    }

    /**
     * Attaches the shared dialog with the given text as the task's loading dialog; a zero resid
     * leaves no dialog registered.
     */
    private void initLoadDialog(int resid) {
        if (context instanceof Activity)
            if (((Activity) context).isFinishing()) {
                // Only the inherited loadingresid is cleared here; the check below reads the resid
                // argument.
                loadingresid = 0;
            }
        if (resid != 0) {
            dialog.setResId(resid);
            setLoadingDialog(dialog);
        }
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot<String> result) {
        if (result != null) {
            // The server may report success in either field, so either one equal to 1 counts; the
            // callback fires only in that case.
            if (result.getResult() == 1 || result.getSuccess() == 1) {
                if (callback != null) callback.onSuccess();
            }

            // Live comments get a fixed local success message and fall back to the server text on
            // failure. Every other type always shows the server message, even on success.
            if (type == 2) {
                if (result.getResult() == 1 || result.getSuccess() == 1) {
                    ActivityUtil.showToast(context, R.string.msg_publish_comment_suc);
                } else {
                    ActivityUtil.showToast(context, result.getMsg());
                }
            } else {
                ActivityUtil.showToast(context, result.getMsg());
            }

        } else {
            // A null result covers a failed parse, a non-success HTTP body or the encoding
            // exception caught in the background step.
            ActivityUtil.showToast(context, R.string.text_http_request_error);

        }
    }

    @Override
    public BaseRoot<String> onDoInBackgroup() throws IOException {
        try {
            BaseUrlService urlService = RetrofitSingleton.create(BaseUrlService.class);
            if (type == 1) {
                // A synchronous execute is used because this runs on the task's background thread;
                // body() is null for a non-success HTTP status.
                Call<BaseRoot<String>> call = urlService.addCommentGet(newsId, content, UserProfile.instance().getMobile());
                return call.execute().body();
            } else if (type == 2) {
                // Example: a reply to a live comment with type 2 sends newsId, floorId,
                // floorParentIds, the value 2, mobile, content and user name in that order.
                Call<BaseRoot<String>> call = urlService.addLiveComment(newsId, floorId, floorParentIds, type, UserProfile.instance().getMobile(), content, UserProfile.instance().getUserName());
                return call.execute().body();
            } else {
                Call<BaseRoot<String>> call = urlService.addZTComment(newsId, content, UserProfile.instance().getMobile());
                return call.execute().body();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDialogCancel() {
        super.onDialogCancel();
        // Logs an analytics click only when the cancelled task was started from the full-screen
        // album screen.
        if (context instanceof AlbumFullScreenImgNewsActivity) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity", "NewsDetail-PictureSelected-Comment", null, "2");
        }

    }

    /**
     * Called only on a successful post, never on failure or cancel.
     */
    public interface CommentCallback {
        void onSuccess();
    }

}
