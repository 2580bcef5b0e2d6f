/*
 * Sends a support or oppose vote for one PK item on a background thread and reports the outcome
 * through onSuccessListener. An IOException during the call is caught and turned into a null
 * result, which gives a fixed failure toast and OnError. Otherwise the server message is toasted,
 * and result 1 calls OnSuccess while any other value calls OnError. Both outcome paths call the
 * listener without a null check, so setListener must be called before the task finishes.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewsUrlService;

import java.io.IOException;

import okhttp3.CacheControl;

//备注：支持反对任务类
public class PKSupportAndAgainstTask extends CommonAsyncTask<BaseRoot> {
    private int pkId;
    private int type;
    private Context ctx;
    private onSuccessListener listener;

    public PKSupportAndAgainstTask(Context context, int pkId, int type) {
        // Type 1 selects the support loading text; any other value selects the oppose text.
        super(context, type == 1 ? R.string.text_newest_pk_support : R.string.text_newest_pk_against);
        this.ctx = context;
        this.pkId = pkId;
        this.type = type;
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot result) {
        if (null != result) {
            ToastUtils.showShort(result.getMsg());
            if (1 == result.getResult()) {
                listener.OnSuccess();
            } else {
                listener.OnError();
            }
        } else {
            ToastUtils.showShort("操作失败");
            listener.OnError();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        BaseRoot baseRoot;
        NewsUrlService newsUrlService = RetrofitSingleton.create(NewsUrlService.class);
        try {
            // FORCE_NETWORK bypasses the HTTP cache so that each vote reaches the server.
            baseRoot = (BaseRoot) newsUrlService.addSupportAndAgainst(pkId, type).execute(CacheControl.FORCE_NETWORK).body();
        } catch (IOException e) {
            e.printStackTrace();
            baseRoot = null;
        }
        return baseRoot;
    }

    @Override
    protected void onHttpRequestError() {
        // Every branch shows the same toast; these overrides do not call the listener or the
        // superclass handler.
        if (1 == type) {
            ToastUtils.showShort("操作失败");
        } else if (2 == type) {
            ToastUtils.showShort("操作失败");
        } else {
            ToastUtils.showShort("操作失败");
        }
    }

    @Override
    protected void onParseError() {
        if (1 == type) {
            ToastUtils.showShort("操作失败");
        } else if (2 == type) {
            ToastUtils.showShort("操作失败");
        } else {
            ToastUtils.showShort("操作失败");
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
