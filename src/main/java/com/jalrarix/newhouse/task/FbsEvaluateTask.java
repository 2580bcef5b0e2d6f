/*
 * Submits the user's evaluation of a question through Retrofit and reports the outcome by toast
 * and through EvaluateFinishListener. The constructor attaches a custom progress dialog when a
 * loading text is given. On success, the bottom dialog holding the form is dismissed only if the
 * hosting activity is still live and on top. onDoInBackgroup returns the server reply or null.
 * onAfterDoInBackgroup maps result 1 to onSuccess, and null or any other code to onFail.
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
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.views.BottomDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

import retrofit2.Call;

public class FbsEvaluateTask extends CommonAsyncTask<BaseRoot> {
    private EvaluateFinishListener listener;
    private String evaluate;
    private String questionid;
    /**
     * Field initializers run after the superclass constructor, so this dialog is built with
     * whatever that constructor left in the inherited context field.
     */
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
    private BottomDialog bottomDialog;

    public FbsEvaluateTask(Context context, int resid, String questionid, String evaluate, BottomDialog bottomDialog, EvaluateFinishListener listener) {
        super(context, resid);
        this.listener = listener;
        this.loadingresid = resid;
        this.questionid = questionid;
        this.evaluate = evaluate;
        this.bottomDialog = bottomDialog;
        // A zero resource id skips installing the progress dialog.
        initLoadDialog(loadingresid);
    }

    private void initLoadDialog(int resid) {
        // A finishing activity clears the stored loading resource id.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadingresid = 0;
        }
        if (resid != 0) {
            dialog.setResId(resid);
            setLoadingDialog(dialog);
        }
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot result) {
        if (result == null) {
            ActivityUtil.showToast(context, R.string.evaluate_error);
            if (listener != null) {
                listener.onFail();
            }
        } else {
            if (result.getResult() == 1) {
                // A non-empty server message takes priority over the local success text.
                ActivityUtil.showToast(context, !StringUtils.isEmpty(result.getMsg()) ? result.getMsg() : context.getResources().getString(R.string.evaluate_success));
                // Dismissed only while isAdaptDialog holds, so a finishing or backgrounded
                // activity's dialog is left alone.
                if (bottomDialog != null && isAdaptDialog()) {
                    bottomDialog.dismiss();
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                ActivityUtil.showToast(context, !StringUtils.isEmpty(result.getMsg()) ? result.getMsg() : context.getResources().getString(R.string.evaluate_error));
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
            // A question id or evaluation that StringUtils.isEmpty reports as empty is sent as an
            // empty string.
            Call<BaseRoot> call = service.fbsAddEvaluate(
                    ((NewHouseApplication) mApplication).userProfile.getUserId(),
                    !StringUtils.isEmpty(questionid) ? questionid : "",
                    !StringUtils.isEmpty(evaluate) ? evaluate : "");
            result = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Left empty and does not call the superclass, so cancelling the loading dialog runs nothing
     * here.
     */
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
        // A parse failure is reported like a failed evaluation, including the onFail callback.
        Toast.makeText(context, R.string.evaluate_error, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onFail();
        }
    }

    @Override
    protected boolean isAdaptDialog() {
        // True only when the context is an Activity that is not finishing and
        // PackageUtil.isTopActivy reports it as the top activity.
        return (context instanceof Activity && !((Activity) context).isFinishing()) && PackageUtil.isTopActivy(context);
    }

    /**
     * Outcome callback: each onAfterDoInBackgroup run calls exactly one of these two methods, and
     * onParseError calls onFail.
     */
    public interface EvaluateFinishListener {
        void onSuccess();

        void onFail();
    }
}
