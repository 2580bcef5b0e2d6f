/*
 * Sends a like or unlike for a news item, keyed by the device ID, on a `CommonAsyncTask`
 * background run. The constructor flags are turned into "0"/"1" strings in `onDoInBackgroup`,
 * which makes a synchronous Retrofit call that forces the network. It returns the `BaseRoot` body,
 * or null after logging any exception. Having no network shows a toast instead.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewsUrlService;

import java.io.IOException;

import okhttp3.CacheControl;

public class LikeNewsTask extends CommonAsyncTask<BaseRoot> {

    private boolean like, add;

    private String newsId;
    private Context context;
    private OnFinishListener onFinishListener;

    public LikeNewsTask(Context context, String newsId, boolean isLike, boolean isAdd) {
        super(context);
        this.context = context;
        this.newsId = newsId;
        this.like = isLike;
        this.add = isAdd;

    }

    /**
     * Overridden without calling `super`, so the base class's pre-execute work does not run.
     */
    @Override
    protected void onPreExecute() {
    }

    public interface OnFinishListener {
        void onFinish(int result);
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot result) {
        if (result != null) {
            result.getResult();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        try {
            String likeStr = "";
            // The encoding is inverted for `like`: `like` true sends "0" and false sends "1",
            // while `add` true sends "1". For example, like=true, add=true sends "0","1".
            if (like) {
                likeStr = "0";
            } else {
                likeStr = "1";
            }
            String addStr = "";
            if (add) {
                addStr = "1";
            } else {
                addStr = "0";
            }
            // `CacheControl.FORCE_NETWORK` makes OkHttp bypass any cached response.
            return (BaseRoot) RetrofitSingleton
                    .create(NewsUrlService.class)
                    .likeNews(newsId, AppProfile.instance().getDeviceID(), likeStr, addStr)
                    .execute(CacheControl.FORCE_NETWORK)
                    .body();
        } catch (Exception e) {
            // Every exception, including `IOException`, is logged here and turns into a null
            // result rather than propagating.
            CorePreferences.ERROR(e);
        }
        return null;
    }

    @Override
    protected void onNetworkUnavailable() {
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                .show();
    }

    public void setOnFinishListener(OnFinishListener l) {
        this.onFinishListener = l;
    }

}
