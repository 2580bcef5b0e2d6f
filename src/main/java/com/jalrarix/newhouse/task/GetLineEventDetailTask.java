/*
 * Fetches the detail of one line event by id and reports either the result or a network failure to
 * an optional listener. text_loading is passed to the base task as its loading text.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class GetLineEventDetailTask extends CommonAsyncTask<LineEvent.Line> {
    private String lineId;
    /**
     * Null by default, and with no listener both outcomes are dropped, so set it before the task
     * finishes.
     */
    private OnFinishListener mOnFinishListener = null;

    public GetLineEventDetailTask(Context context, String lineId) {
        super(context, R.string.text_loading);
        this.lineId = lineId;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    @Override
    public LineEvent.Line onDoInBackgroup() throws IOException {
        BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
        Call<LineEvent.Line> reslut = service.lineEventGetDetail(lineId);
        // execute blocks on the background thread, and the response body, possibly null, is the
        // result.
        return reslut.execute().body();
    }

    @Override
    public void onAfterDoInBackgroup(LineEvent.Line v) {
        if (null != mOnFinishListener) {
            CorePreferences.DEBUG("Load line event list succeeded, calling listener.");
            mOnFinishListener.onSuccess(v);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        if (null != mOnFinishListener) {
            CorePreferences.DEBUG("Load line event list failed, calling listener.");
            mOnFinishListener.onNetworkUnavailable();
        }
    }

    public interface OnFinishListener {
        public void onSuccess(LineEvent.Line line);

        public void onNetworkUnavailable();
    }
}
