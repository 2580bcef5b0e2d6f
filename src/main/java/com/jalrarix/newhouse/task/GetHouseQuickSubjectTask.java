/*
 * Fetches the subject info for one topic id through the application's API object and hands it to a
 * callback. A custom progress dialog is installed as the loading dialog during construction.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.TopicSubjectInfo;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

import java.io.IOException;

public class GetHouseQuickSubjectTask extends CommonAsyncTask<TopicSubjectInfo> {
    private TopicSubjectInfo info;
    CustomProgressDialog dialog;

    /**
     * The dialog must exist before initLoadDialog runs, because that method installs it.
     */
    public GetHouseQuickSubjectTask(Context context) {
        super(context);
        dialog = new CustomProgressDialog(context, R.style.dialog);
        loadingresid = R.string.loading;
        initLoadDialog(loadingresid);
    }

    /**
     * Chains to the single-argument constructor first, so the loading dialog is set up before the
     * callback and topic id are stored.
     */
    public GetHouseQuickSubjectTask(Context context, CallBack callBack, String topicId) {
        this(context);
        this.callBack = callBack;
        this.topicId = topicId;
    }

    private CallBack callBack;
    private String topicId;

    /**
     * A finishing host activity resets loadingresid to 0; the dialog is installed whenever resid
     * is non-zero.
     */
    private void initLoadDialog(int resid) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            loadingresid = 0;
        if (resid != 0) {
            dialog.setResId(resid);
            setLoadingDialog(dialog);
        }
    }

    @Override
    public void onAfterDoInBackgroup(TopicSubjectInfo v) {
        if (callBack != null) {
            callBack.onSuccess(v);
        }
    }

    @Override
    public TopicSubjectInfo onDoInBackgroup() throws IOException {
        // An empty or null topic id skips the request and returns null.
        if (!TextUtils.isEmpty(topicId)) {
            // mApplication must be a NewHouseApplication, or the cast throws ClassCastException.
            info = ((NewHouseApplication) mApplication).getApi().getQuickSubjectList(topicId);
            return info;
        }
        return null;
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();

    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSuccess(TopicSubjectInfo info);

        void onFailed();

        void onNetWorkUnavailable();
    }

}
