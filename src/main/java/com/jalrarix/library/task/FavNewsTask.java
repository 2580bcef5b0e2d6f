/*
 * Adds or removes a news favorite for the current user and reflects the change on a button's
 * selected state. onDoInBackgroup sends newsid, type and uid, plus a timestamp for text requests,
 * through a forced-network Retrofit call and returns null on any exception. onAfterDoInBackgroup
 * then selects or deselects the button on success and notifies OnFinishListener, or shows a toast
 * on failure.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.NewsUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;

public class FavNewsTask<T> extends CommonAsyncTask<BaseRoot> {

    private Context context;
    private String newsId;
    /**
     * A value of 1 selects the button on success and 2 deselects it. Any other value still sends
     * the request but leaves the button alone.
     */
    private int op_type;
    private View button;
    private String requestType = "";
    private OnFinishListener onFinishListener;

    public FavNewsTask(Context context, View button, String newsId,
                       int op_type, int loadingresid, String requestType) {
        super(context, loadingresid);
        this.context = context;
        this.button = button;
        this.newsId = newsId;
        this.op_type = op_type;
        this.requestType = requestType;
    }

    public FavNewsTask(Context context, View button, String newsId,
                       int op_type, String requestType) {
        super(context);
        this.context = context;
        this.button = button;
        this.newsId = newsId;
        this.op_type = op_type;
        this.requestType = requestType;
    }


    @Override
    public void onAfterDoInBackgroup(BaseRoot result) {
        // Success means result == 1, and only then is the listener told, with op_type.
        if (result != null && 1 == result.getResult()) {
            if (op_type == 1) {
                if (button != null) {
                    button.setSelected(true);
                }
            } else if (op_type == 2) {
                if (button != null) {
                    button.setSelected(false);
                }
            }
            if (onFinishListener != null) {
                onFinishListener.onFinish(op_type);
            }
        } else if (result == null) {
            Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_LONG).show();
        } else {
            // A reply other than 1 shows the server's message.
            Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("newsid", newsId);
            param.put("type", String.valueOf(op_type));
            param.put("uid", UserProfile.instance().getUserId());
            // Only the text request type adds the t timestamp parameter.
            if (!TextUtils.isEmpty(requestType) && "text".equals(requestType)) {
                param.put("t", Utils.getTimestamp());
            }
            // FORCE_NETWORK skips OkHttp's cache, so the change always reaches the server.
            return RetrofitSingleton.create(NewsUrlService.class).favorite(param)
                    .execute(CacheControl.FORCE_NETWORK).body();
        } catch (Exception e) {
            // The error is logged through CorePreferences and null is returned, which
            // onAfterDoInBackgroup reports with the generic failure toast.
            CorePreferences.ERROR(e);
        }
        return null;
    }

    @Override
    protected void onNetworkUnavailable() {
        // Shows only a toast; the listener is not called.
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }


    /**
     * Overridden without calling super, so the base class's pre-execute step is skipped, even
     * though the loadingresid constructor still passes its value to the base class.
     */
    @Override
    protected void onPreExecute() {
        //loading不加入
    }


    public interface OnFinishListener {

        abstract public void onFinish(int type);
    }
}
