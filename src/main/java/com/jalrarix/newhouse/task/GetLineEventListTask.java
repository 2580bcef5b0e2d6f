/*
 * Fetches the current line event period list, with no parameters, and passes the result to an
 * optional listener. Network loss and parse errors both reach the listener's onNetworkUnavailable,
 * so callers see a single failure path.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class GetLineEventListTask extends CommonAsyncTask<LineEvent.Period> {
    /**
     * With no listener, success and both failures are dropped without logging.
     */
    private OnFinishListener mOnFinishListener = null;

    public GetLineEventListTask(Context context) {
        super(context);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    @Override
    public LineEvent.Period onDoInBackgroup() throws IOException {
        CorePreferences.DEBUG("Loading line event list.");
        BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
        Call<LineEvent.Period> reslut = service.lineEventGetList();
        // execute runs synchronously on the background thread, and the body, possibly null, is the
        // result.
        return reslut.execute().body();
    }

    @Override
    public void onAfterDoInBackgroup(LineEvent.Period v) {
        if (null != mOnFinishListener) {
            CorePreferences.DEBUG("Load line event list succeeded, calling listener.");
            mOnFinishListener.onSuccess(v);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        if (null != mOnFinishListener) {
            CorePreferences.DEBUG("Load line event list failed, network unavailable, calling listener.");
            mOnFinishListener.onNetworkUnavailable();
        }
    }

    /**
     * The listener interface has no parse-error method, so a parse failure is reported as network
     * unavailability.
     */
    @Override
    protected void onParseError() {
        if (null != mOnFinishListener) {
            CorePreferences.DEBUG("Load line event list failed, parse error, calling listener.");
            mOnFinishListener.onNetworkUnavailable();
        }
    }

    public interface OnFinishListener {
        public void onSuccess(LineEvent.Period period);

        public void onNetworkUnavailable();
    }
}
