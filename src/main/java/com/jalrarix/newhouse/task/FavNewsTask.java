/*
 * Adds or removes a news item from the user's favorites and mirrors the result on a view's
 * selected state. op_type 1 adds and marks the view selected, 2 removes and clears it; both send
 * op_type as a string with the news id and the signed-in user's id. On success the optional
 * OnFinishListener gets op_type; a null result or a result other than 1 shows a toast instead.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class FavNewsTask extends CommonAsyncTask<BaseRoot> {
    private String newsId;
    private int op_type;
    private Context context;
    private View button;
    private NewHouseApplication mApplication;
    private OnFinishListener onFinishListener;

    public FavNewsTask(Context context, View v, String newsId, int type) {
        super(context);
        mApplication = (NewHouseApplication) context.getApplicationContext();
        this.context = context;
        this.button = v;
        this.newsId = newsId;
        this.op_type = type;
    }

    /**
     * Empty override, so no pre-execute work from the base class runs for this task.
     */
    protected void onPreExecute() {

    }

    public void onAfterDoInBackgroup(BaseRoot result) {
        if (result == null || 1 != result.getResult()) {
            if (result == null) {
                Toast.makeText(context, R.string.text_failue_work,
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, result.getMsg(),
                        Toast.LENGTH_LONG).show();
            }
        } else {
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
        }
    }

    /**
     * Any exception is logged and turned into null, and an op_type other than 1 or 2 also yields
     * null; both end in the failure toast.
     */
    public BaseRoot onDoInBackgroup() throws IOException {
        try {
            if (op_type == 1) {
                return mApplication.getOkHttpApi().favoriteNews(newsId, String.valueOf(op_type), NewHouseApplication.getInstance().userProfile.getUserId());
            } else if (op_type == 2) {
                return mApplication.getOkHttpApi().favoriteNews(newsId, String.valueOf(op_type), NewHouseApplication.getInstance().userProfile.getUserId());
            }
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return null;
    }

    protected void onNetworkUnavailable() {
        Toast.makeText(context, R.string.text_no_network,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Must be set before the task finishes for the listener to receive the success call.
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }


    public interface OnFinishListener {
        void onFinish(int op_type);
    }

}
