/*
 * Sends a praise vote for one comment, tagged with the device id and the current user id, and
 * reports the outcome to a listener. onDoInBackgroup picks the service from
 * AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG and turns any IOException into a null result.
 * onAfterDoInBackgroup maps result 1 to OnSuccess and anything else, including null, to OnError; a
 * non-1 result also shows the server message.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import okhttp3.CacheControl;

public class SendPraiseTask extends CommonAsyncTask<BaseRoot> {

    private onSuccessListener listener;
    private String commentId;

    private Context ctx;

    public SendPraiseTask(Context context, String commentId) {

        super(context);

        this.ctx = context;
        this.commentId = commentId;

    }
    @Override
    public void onAfterDoInBackgroup(BaseRoot baseRoot) {
        if (baseRoot != null) {
            if (1 == baseRoot.getResult()) {

                listener.OnSuccess();

            } else {
                ToastUtils.showShort(baseRoot.getMsg());
                listener.OnError();
            }
        }else {
            listener.OnError();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        // A value of 1 selects the newer service. Any other value uses the older one with
        // CacheControl.FORCE_NETWORK, so the vote is never answered from cache.
        if(AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG==1){
            try {
                return RetrofitSingleton.create(FbsNewUrlService.class)
                        .addVoteNewFbs(AppProfile.instance().getDeviceID(), UserProfile.instance().getUserId(),commentId)
                        .execute()
                        .body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }else {
            try {
                return RetrofitSingleton.create(FangBoShiUrlService.class)
                        .addVote(AppProfile.instance().getDeviceID(), UserProfile.instance().getUserId(),commentId)
                        .execute(CacheControl.FORCE_NETWORK)
                        .body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Both base-class error hooks show the same failure toast.
     */
    @Override
    protected void onHttpRequestError() {
        ToastUtils.showShort("点赞失败");
    }

    @Override
    protected void onParseError() {
        ToastUtils.showShort("点赞失败");
    }

    public void setListener(onSuccessListener listener) {
        this.listener = listener;
    }
    public interface onSuccessListener{

        void OnSuccess();

        void OnError();
    }
}
