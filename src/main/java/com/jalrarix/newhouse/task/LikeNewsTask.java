/*
 * Sends a like or unlike for one news item through the application's OkHttp API, passing the like
 * and add flags through unchanged. Any exception from that call is logged and becomes a null
 * result.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class LikeNewsTask extends CommonAsyncTask<BaseRoot> {


    private OnFinishListener onFinishListener;
    private String newsId;
    private Context context;
    private NewHouseApplication mApplication;
    private boolean like;
    private boolean add;

    public interface OnFinishListener {
        public void onFinish(int favorite_count);
    }

    public LikeNewsTask(Context context, String newsId, boolean like, boolean add) {
        super(context);
        // The application context must be a NewHouseApplication, otherwise this cast throws
        // ClassCastException.
        mApplication = (NewHouseApplication) context.getApplicationContext();
        this.context = context;
        this.newsId = newsId;
        this.like = like;
        this.add = add;
    }

    /**
     * The empty body does not call super, so the base class's pre-execute work does not run for
     * this task.
     */
    @Override
    protected void onPreExecute() {

    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot errorRoot) {
        if (errorRoot != null && 1 == errorRoot.getResult()) {
        } else if (errorRoot != null) {
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        BaseRoot errorRoot = null;
        try {
            errorRoot = mApplication.getOkHttpApi().likeNews(newsId, like, add);
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return errorRoot;
    }

    @Override
    protected void onNetworkUnavailable() {
        // super is not called here, so only this toast runs.
        Toast.makeText(context, R.string.text_no_network,
                Toast.LENGTH_LONG).show();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

}
