/*
 * Fetches the detail of one line event by its id and hands the response body, as returned, to an
 * optional listener; a network-unavailable failure goes to the listener's second callback.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

public class GetLineEventDetailTask extends CommonAsyncTask<LineEvent.Line> {
    private OnFinishListener mOnFinishListener = null;
    private String lineId;

    public GetLineEventDetailTask(Context context, String lineId) {
        super(context, R.string.text_loading);
        this.lineId = lineId;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.mOnFinishListener = listener;
    }

    @Override
    public LineEvent.Line onDoInBackgroup() throws IOException {
        return RetrofitSingleton.create(BaseUrlService.class).lineEventGetDetail(lineId).execute().body();
    }

    /**
     * Without a listener the result is dropped; a null body is passed on unchanged.
     */
    @Override
    public void onAfterDoInBackgroup(LineEvent.Line line) {
        if (mOnFinishListener != null) {
            CorePreferences.DEBUG("Load line event list succeeded, calling listener.");
            mOnFinishListener.onSuccess(line);
        }
    }

    /**
     * Only the network-unavailable case reaches the listener; no other failure callback is
     * overridden in this class.
     */
    @Override
    protected void onNetworkUnavailable() {
        if (mOnFinishListener != null) {
            CorePreferences.DEBUG("Load line event list failed, calling listener.");
            mOnFinishListener.onNetworkUnavailable();
        }
    }

    public interface OnFinishListener {
        void onSuccess(LineEvent.Line line);

        void onNetworkUnavailable();
    }
}
