/*
 * Posts a comment on a background thread and reports the outcome on the UI side. The int type
 * picks the endpoint in onDoInBackgroup: 1 uses the application's GET comment API, 2 sends a live
 * comment through the Retrofit BaseUrlService with floor ids and the signed-in user's mobile and
 * name, and any other value uses the ZT comment API. Each constructor builds a
 * CustomProgressDialog and attaches it through initLoadDialog before the task runs.
 * onAfterDoInBackgroup counts result 1 or success 1 as success, fires the callback, then shows a
 * toast.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class AddCommentTask extends CommonAsyncTask<CommonResultInfo> {
    private String newsId;
    private String content;
    private CommentCallback callback;

    CustomProgressDialog dialog = null;
    /**
     * Endpoint selector, fixed to 1 by the four-argument constructor. For a successful post it
     * also decides between the fixed success text (2) and the server message.
     */
    private int type;
    /**
     * Set only by the seven-argument constructor; with the other constructors both stay null and
     * are still passed to addLiveComment when type is 2.
     */
    private String floorId;
    private String floorParentIds;


    public AddCommentTask(Context context, String newsId, String content, int type, CommentCallback callback) {
        super(context);
        this.type = type;
        dialog = new CustomProgressDialog(context, R.style.dialog);
        this.newsId = newsId;
        this.content = content;
        this.callback = callback;
        this.loadingresid = R.string.text_publish_comment_loading;
        initLoadDialog(loadingresid);
    }

    public AddCommentTask(Context context, String newsId, String content, CommentCallback callback) {
        super(context);
        type = 1;
        dialog = new CustomProgressDialog(context, R.style.dialog);
        this.newsId = newsId;
        this.content = content;
        this.callback = callback;
        this.loadingresid = R.string.text_publish_comment_loading;
        initLoadDialog(loadingresid);
    }

    public AddCommentTask(Context context, String newsId, String floorId,String floorParentIds, String content, int type, CommentCallback callback) {
        super(context);
        this.type = type;
        dialog = new CustomProgressDialog(context, R.style.dialog);
        this.newsId = newsId;
        this.floorId = floorId;
        this.floorParentIds = floorParentIds;
        this.content = content;
        this.callback = callback;
        this.loadingresid = R.string.text_publish_comment_loading;
        initLoadDialog(loadingresid);
    }

    /**
     * Clears loadingresid when the hosting activity is already finishing, but whether the dialog
     * is attached depends only on the resid argument, which every constructor passes as the
     * publish-loading string.
     */
    private void initLoadDialog(int resid) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                this.loadingresid = 0;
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
            // Either flag counts as success, so a reply with result 0 but success 1 still reaches
            // onSuccess.
            if (result.getResult() == 1||result.getSuccess()==1) {
                if(callback!=null){
                    callback.onSuccess();
                }
            }
            // The toast is shown whether or not the post succeeded; type 2 shows the fixed
            // success text when it succeeded, otherwise the server message is shown.
            if(type==2&&(result.getResult() == 1||result.getSuccess()==1)){
                ActivityUtil.showToast(context, R.string.msg_publish_comment_suc);
            }else{
                ActivityUtil.showToast(context, result.getMsg());
            }

        } else {
            // A null result comes from a swallowed UnsupportedEncodingException, an API call that
            // returned null, or a Retrofit reply with no body.
            ActivityUtil.showToast(context, R.string.text_http_request_error);
        }
    }

    @Override
    public CommonResultInfo onDoInBackgroup() throws IOException {
        NewHouseApplication application = (NewHouseApplication) mApplication;
        CommonResultInfo result = null;
        try {
            if(type==1){
                result = ((NewHouseApplication) mApplication).getApi().addCommentGet(newsId, content);
            }else if(type==2){
                BaseUrlService services = RetrofitSingleton.create(BaseUrlService.class);
                // execute() runs the call synchronously on this background thread; body() is null
                // for a non-2xx reply, which ends in the request-error toast.
                result = (CommonResultInfo) services.addLiveComment(newsId,floorId,floorParentIds,type,application.userProfile.getMobile(),content,application.userProfile.getUserName()).execute().body();
            }else {
                result = ((NewHouseApplication) mApplication).getApi().addZTComment(newsId, content);
            }

        } catch (UnsupportedEncodingException e) {
            // Only encoding errors are swallowed here; other IOExceptions propagate out of
            // onDoInBackgroup.
            e.printStackTrace();
        }
        return result;
    }

    public interface CommentCallback {

        public void onSuccess();
    }

}
