/*
 * Sends a like for one comment in the background and reports success or error to a listener.
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG picks the route: 1 uses a Retrofit service with the
 * device id, user id and comment id, and any other value uses the OkHttp API with the comment id
 * alone. A result of 1 is success; otherwise the server message is shown before the error
 * callback.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SendPraiseTask extends CommonAsyncTask<BaseRoot> {
    private Context ctx;
    private onSuccessListener listener;
    private String  commentId;


    public SendPraiseTask(Context ctx,String id) {
        super(ctx);
        this.ctx = ctx;
        commentId = id;
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot commentConfigInfo) {
        // A null response, which includes a caught IOException, calls OnError with no toast; the
        // listener must be set before the task finishes.
        if (commentConfigInfo != null) {
            if (1 == commentConfigInfo.getResult()) {
                listener.OnSuccess();
            } else {
                ToastUtils.showMessage(ctx, commentConfigInfo.getMsg());
                listener.OnError();
            }
        } else {
            listener.OnError();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        BaseRoot  root = null;
        try {
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
                Call<BaseRoot> call = service.addVoteNewFbs(
                        mApplication.getDeviceId_2(), ((NewHouseApplication) mApplication).userProfile.getUserId(), commentId);
                Response<BaseRoot> response = call.execute();
                // Retrofit returns a null body for an unsuccessful HTTP response, which also leads
                // to the error path.
                root = response.body();
            } else {

                root = ((NewHouseApplication) mApplication).getOkHttpApi().addVote(commentId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return root;
    }


    @Override
    protected void onHttpRequestError() {
        ToastUtils.showMessage(ctx, "点赞失败");
    }

    @Override
    protected void onParseError() {
        ToastUtils.showMessage(ctx, "点赞失败");
    }

    public void setListener(onSuccessListener listener) {
        this.listener = listener;
    }

    public interface onSuccessListener {
        void OnSuccess();

        void OnError();
    }
}
