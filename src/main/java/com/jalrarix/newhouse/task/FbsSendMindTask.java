/*
 * Sends a "send mind" request for an expert and a project on behalf of the signed-in user, then
 * reports the outcome by toast and through SendMindFinishListener. The constructor stores the ids
 * and the listener, then attaches a CustomProgressDialog as the loading dialog when a resource id
 * is given. onDoInBackgroup runs the Retrofit call synchronously. onAfterDoInBackgroup treats a
 * null body as failure, result 1 as success and any other result as failure, and it prefers the
 * server's msg over the built-in strings. Parse errors also report failure, while
 * network-unavailable and HTTP errors only show a message or defer to the base class.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

import retrofit2.Call;

public class FbsSendMindTask extends CommonAsyncTask<BaseRoot> {
    private String expertId;
    private String prjid;
    private SendMindFinishListener listener;
    /**
     * Field initialisers run after super(...) returns, so this uses the context that the
     * superclass constructor already set.
     */
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

    public FbsSendMindTask(Context context, int loadingresid, String expertId, String prjid, FbsSendMindTask.SendMindFinishListener listener) {
        super(context, loadingresid);
        this.loadingresid = loadingresid;
        this.expertId = expertId;
        this.prjid = prjid;
        this.listener = listener;
        initLoadDialog(this.loadingresid);
    }


    /**
     * Registers the dialog with the base task only for a non-zero resource id, with that id as its
     * content.
     */
    private void initLoadDialog(int loadingresid) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            this.loadingresid = 0;
        }
        if (loadingresid != 0) {
            dialog.setResId(loadingresid);
            setLoadingDialog(dialog);
        }
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot v) {
        if (v == null) {
            ActivityUtil.showToast(context, R.string.sendmymind_error);
            if (listener != null) {
                listener.onFail();
            }
        } else {
            // Result 1 is the success code. A non-empty server msg replaces the local success
            // string.
            if (v.getResult() == 1) {
                ActivityUtil.showToast(context, !StringUtils.isEmpty(v.getMsg()) ? v.getMsg() : context.getResources().getString(R.string.sendmymind_success));
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                ActivityUtil.showToast(context, !StringUtils.isEmpty(v.getMsg()) ? v.getMsg() : context.getResources().getString(R.string.sendmymind_error));
                if (listener != null) {
                    listener.onFail();
                }
            }
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
        BaseRoot result = null;
        try {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<BaseRoot> call = service.fbsSendMind(StringUtils.isEmpty(expertId) ? "" : expertId,

                    ((NewHouseApplication) mApplication).userProfile.getUserId(),
                    ((NewHouseApplication) mApplication).userProfile.getMobile(),
                    StringUtils.isEmpty(prjid) ? "" : prjid);
            // execute() blocks on the background thread. Retrofit's body() is null for a non-2xx
            // response, and onAfterDoInBackgroup reports that as a failure.
            result = call.execute().body();
        } catch (IOException e) {
            // An IOException is logged and leaves result null, so it takes the same failure path
            // as an empty body rather than reaching the network error callbacks.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDialogCancel() {
    }

    @Override
    protected void onNetworkUnavailable() {
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
    }

    @Override
    protected void onParseError() {
        // A parse failure shows the error toast and calls onFail, like a null body does.
        Toast.makeText(context, R.string.sendmymind_error, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * onNetworkUnavailable and onHttpRequestError never call this listener, so a caller waiting on
     * it gets no callback in those cases.
     */
    public interface SendMindFinishListener {
        void onSuccess();

        void onFail();
    }
}
