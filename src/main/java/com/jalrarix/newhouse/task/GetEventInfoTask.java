/*
 * Loads one event's details by cid and ctype and either hands the event to an OnFinish callback or
 * closes the hosting screen. The failure branches cast the context to Activity to call finish, and
 * the null-result branch casts it to BaseCommonActivity. That makes the context a
 * BaseCommonActivity in practice. The constructor always asks for the loading string, so
 * initLoadDialog attaches the progress dialog.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class GetEventInfoTask extends CommonAsyncTask<Event> {

    private OnFinish onFinish;
    private String cid;
    private String ctype;
    private CustomProgressDialog dialog;

    public GetEventInfoTask(Context context, String cid, String ctype) {
        super(context);
        this.cid = cid;
        this.ctype = ctype;
        loadingresid = R.string.loading;
        dialog = new CustomProgressDialog(context, R.style.dialog);
        initLoadDialog(loadingresid);
    }

    /**
     * Clears loadingresid when the activity is already finishing; the attach check below uses the
     * resid argument.
     */
    private void initLoadDialog(int resid) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadingresid = 0;
        }
        if (resid != 0) {
            dialog.setResId(resid);
            setLoadingDialog(dialog);
        }
    }

    public OnFinish getOnFinish() {
        return onFinish;
    }

    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void onAfterDoInBackgroup(Event result) {
        if (result != null) {
            if (onFinish != null) {
                onFinish.onFinsh(result);
            }
        } else {
            ((BaseCommonActivity) context).showToast(R.string.msg_load_error);
            ((Activity) context).finish();
        }
    }

    @Override
    public Event onDoInBackgroup() throws IOException {

        BaseUrlService service = RetrofitSingleton
                .create(BaseUrlService.class);
        // Both ids are passed through unchanged. The call blocks until the response arrives, so it
        // must stay on the background thread.
        Call<Event> reslut = service.getEventDetail(cid,ctype);
        Event data = reslut.execute().body();

        return data;
    }

    @Override
    protected void onNetworkUnavailable() {
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                .show();
        ((Activity) context).finish();
    }

    /**
     * Keeps the base class handling and then closes the screen, like the other failure hooks.
     */
    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
        ((Activity) context).finish();
    }

    @Override
    protected void onParseError() {
        ActivityUtil.showToast(context, R.string.event_info_load_error);
        ((Activity) context).finish();
    }

    public interface OnFinish {
        void onFinsh(Event event);
    }
}
