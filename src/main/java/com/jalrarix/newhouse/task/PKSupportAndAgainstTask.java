/*
 * Sends a support or against vote for one PK item in the background, then shows the server's
 * message and reports success or error to a listener. A result value of 1 counts as success. A
 * null response, which is what a failed request produces, shows a generic failure toast and
 * reports an error.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class PKSupportAndAgainstTask extends CommonAsyncTask<BaseRoot> {
    private Context ctx;
    private onSuccessListener listener;
    private int pkId;
    private int type;

    /**
     * supportAndAgains of 1 picks the support progress text and any other value the against text;
     * the same value is sent as the vote type.
     */
    public PKSupportAndAgainstTask(Context ctx, int id, int supportAndAgains) { //type 1:为支持 其他:为反对
        super(ctx, supportAndAgains == 1 ? R.string.text_newest_pk_support : R.string.text_newest_pk_against);
        this.ctx = ctx;
        pkId = id;
        type = supportAndAgains;
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot commentConfigInfo) {
        // setListener must be called before the task finishes, as every branch here calls the
        // listener without a null check.
        if (commentConfigInfo != null) {
            ToastUtils.showMessage(ctx, commentConfigInfo.getMsg());
            if (1 == commentConfigInfo.getResult()) {
                listener.OnSuccess();
            } else {
                listener.OnError();
            }
        } else {
            ToastUtils.showMessage(ctx, "操作失败");
            listener.OnError();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        BaseRoot commentConfigInfo = null;
        try {
            // IOException is caught here, so the task returns null instead of throwing, and
            // onAfterDoInBackgroup takes its failure branch.
            commentConfigInfo = ((NewHouseApplication) mApplication).getOkHttpApi().addSupportAndAgainst(pkId, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commentConfigInfo;
    }


    @Override
    protected void onHttpRequestError() {
        if (1 == type) {
            ToastUtils.showMessage(ctx, "操作失败");
        } else if (2 == type) {
            ToastUtils.showMessage(ctx, "操作失败");
        } else {
            ToastUtils.showMessage(ctx, "操作失败");
        }
    }

    @Override
    protected void onParseError() {
        if (1 == type) {
            ToastUtils.showMessage(ctx, "操作失败");
        } else if (2 == type) {
            ToastUtils.showMessage(ctx, "操作失败");
        } else {
            ToastUtils.showMessage(ctx, "操作失败");
        }
    }

    public void setListener(onSuccessListener listener) {
        this.listener = listener;
    }

    public interface onSuccessListener {
        void OnSuccess();

        void OnError();
    }
}
