/*
 * Fetches the hot comments for a house and channel and gives the listener the list inside the
 * reply, or null. call adds the current city key and user id and subscribes the given subscriber.
 * onNext unwraps the HouseCommentBean's list only when the result is 1 and the data is present.
 * Errors and every other reply yield null.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseCommentBean;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取热门楼盘点评
 */

public class GetLpCommentsHotsAction extends Subscriber<BaseRoot<HouseCommentBean>> implements
        Observable.OnSubscribe<BaseRoot<HouseCommentBean>> {
    public interface SubscribeListener {
        void onResult(List<HouseCommentItem> comments);
    }

    private Context mContext;
    private String houseid;
    private String channel;
    private SubscribeListener subscribeListener;


    public GetLpCommentsHotsAction(Context context, String houseid, String channel, SubscribeListener subscribeListener) {
        this.mContext = context;
        this.houseid = houseid;
        this.channel = channel;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A request error is reported as a null list.
        if(subscribeListener!=null){
            subscribeListener.onResult(null);
        }
    }

    @Override
    public void onNext(BaseRoot<HouseCommentBean> bean) {
        // If the activity has closed, the listener is skipped entirely.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        // The data must be non-null before getList is called. The list it returns may still be
        // null or empty, and it is passed on unchanged.
        if (bean != null && bean.getResult() == 1 && bean.getData() != null) {
            if(subscribeListener!=null){
                subscribeListener.onResult(bean.getData().getList());
            }
        }else {
            if(subscribeListener!=null){
                subscribeListener.onResult(null);
            }
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<HouseCommentBean>> subscriber) {
        String cityKey = CityManager.getInstance().getCityKey();
        String uid = UserProfile.instance().getUserId();

        // Parameter order is city key, house id, channel, user id.
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).getLpListsHot(cityKey, houseid, channel,  uid).subscribe(subscriber);

    }
}
