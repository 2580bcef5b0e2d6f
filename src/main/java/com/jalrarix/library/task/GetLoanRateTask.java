/*
 * Fetches a LoanRate from the loan calculator service and reports it to an OnFinishListener. The
 * constructor can set up a loading dialog from loadingresid. onDoInBackgroup runs the request and
 * gives null on any exception. onAfterDoInBackgroup turns a non-null rate into OnSuccess and null
 * into OnError(null). The network, HTTP and parse error hooks also call OnError(null), but only
 * while loadingresid is nonzero.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoanRate;
import com.jalrarix.taofang.net.service.LoanCalUrlService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import retrofit2.Response;

public class GetLoanRateTask extends CommonAsyncTask<LoanRate>{
    private OnFinishListener listener;
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

    private boolean fromNet;
    public GetLoanRateTask(Context context, int loadingresid, boolean fromNet) {
        super(context);
        this.loadingresid = loadingresid;
        this.context = context;
        this.fromNet = fromNet;
        initLoadDialog(loadingresid);
    }

    private void initLoadDialog(int resId){
        // A finishing Activity clears loadingresid, which also silences the error hooks further
        // down.
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            loadingresid = 0;
        }
        // Only a nonzero id attaches the loading dialog to the task; with zero, no dialog is set.
        if (resId != 0) {
            dialog.setResId(resId);
            setLoadingDialog(dialog);
        }
    }

    public OnFinishListener getConfigOnSuccessListener() {
        return listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAfterDoInBackgroup(LoanRate configData) {
        if (configData != null) {
            if (listener != null) {
                listener.OnSuccess(configData);
            }
        } else {
            if (listener != null) {
                listener.OnError(null);
            }
        }

    }

    @Override
    public LoanRate onDoInBackgroup() throws IOException {
        try {
            // The CacheControl passed to execute carries a max-age of 30 days. A null body throws
            // inside the try and ends in the null return, like any other failure.
            Response<BaseRoot<LoanRate>> response = RetrofitSingleton.create(LoanCalUrlService.class)
                    .getLoanRateNew().
                            execute(new CacheControl.Builder().maxAge(30, TimeUnit.DAYS).build());
            return response.body().getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only when the request threw, so the dialog is dismissed here on that
        // path alone.
        if (dialog != null) {
            dialog.dismiss();
        }

        return null;
    }


    public interface OnFinishListener {
        public void OnSuccess(LoanRate loanRate);

        public void OnError(LoanRate loanRate);
    }

    @Override
    protected void onNetworkUnavailable() {
        // A zero loadingresid means either no dialog was asked for or the Activity was finishing;
        // in that case the listener hears nothing from this hook.
        if(loadingresid != 0 && listener != null) {
            listener.OnError(null);
        }
    }

    @Override
    protected void onHttpRequestError() {
        if(loadingresid != 0 && listener != null) {
            listener.OnError(null);
        }
    }

    @Override
    protected void onParseError() {
        if(loadingresid != 0 && listener != null) {
            listener.OnError(null);
        }
    }


}
