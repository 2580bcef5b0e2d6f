/*
 * Fetches an AwardInfo for the given cid and ctype on a background worker and hands it to a
 * TaskFinishListener. onDoInBackgroup runs a blocking Retrofit call. The base class then reports
 * through onAfterDoInBackgroup with the body, or through onHttpRequestError or onParseError, which
 * pass null, so the listener hears back on each of these three paths.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AwardInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

public class AwardLuckTask extends CommonAsyncTask<AwardInfo> {

    private Context context;
    private String cid;
    private String ctype;
    private TaskFinishListener<AwardInfo> listener;

    public AwardLuckTask(Context context, String cid, String ctype, TaskFinishListener<AwardInfo> listener) {
        super(context);
        this.loadingresid = 0;
        this.listener = listener;
        this.context = context;
        this.cid = cid;
        this.ctype = ctype;
    }

    @Override
    public AwardInfo onDoInBackgroup() throws IOException {
        // execute() blocks, which is why this runs off the main thread. Retrofit's body() is null
        // for an unsuccessful response, and that null reaches the listener through
        // onAfterDoInBackgroup.
        return RetrofitSingleton.create(BaseUrlService.class).getTryLuck(cid, ctype).execute().body();
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
        // Null tells the listener the request failed; the base class's own error handling runs
        // first.
        listener.onFinish(null);
    }

    @Override
    protected void onParseError() {
        super.onParseError();
        listener.onFinish(null);
    }

    @Override
    public void onAfterDoInBackgroup(AwardInfo info) {
        listener.onFinish(info);
    }
}
