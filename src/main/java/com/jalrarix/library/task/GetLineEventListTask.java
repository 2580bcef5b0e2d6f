/*
 * Fetches the line event period data and hands the response body, as returned, to an optional
 * listener. Both a missing network and a parse error are reported through the listener's
 * onNetworkUnavailable, so callers handle a single failure callback.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

public class GetLineEventListTask extends CommonAsyncTask<LineEvent.Period> {
    private OnFinishListener mOnFinishListener = null;

    public GetLineEventListTask(Context context) {
        super(context);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.mOnFinishListener = listener;
    }

    @Override
    public LineEvent.Period onDoInBackgroup() throws IOException {
        CorePreferences.DEBUG("Loading line event list.");
        return RetrofitSingleton.create(BaseUrlService.class).lineEventGetList().execute().body();
    }

    /**
     * Without a listener the result is dropped; a null body is passed on unchanged.
     */
    @Override
    public void onAfterDoInBackgroup(LineEvent.Period period) {
        if (mOnFinishListener != null) {
            CorePreferences.DEBUG("Load line event list succeeded, calling listener.");
            mOnFinishListener.onSuccess(period);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        if (mOnFinishListener != null) {
            CorePreferences.DEBUG("Load line event list failed, network unavailable, calling listener.");
            mOnFinishListener.onNetworkUnavailable();
        }
    }

    /**
     * A parse error is reported through onNetworkUnavailable, since the listener has no separate
     * error callback.
     */
    @Override
    protected void onParseError() {
        if (mOnFinishListener != null) {
            CorePreferences.DEBUG("Load line event list failed, parse error, calling listener.");
            mOnFinishListener.onNetworkUnavailable();
        }
    }

    public interface OnFinishListener {
        void onSuccess(LineEvent.Period period);

        void onNetworkUnavailable();
    }
}
