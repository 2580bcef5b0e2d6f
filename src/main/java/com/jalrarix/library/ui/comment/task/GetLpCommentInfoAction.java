/*
 * Loads one house comment's detail and delivers either its data or null to a single listener
 * method. call sends the current city key, the comment id and the user id, and subscribes the
 * given subscriber to the reply. onNext and onError both reduce the outcome to onResult. A null
 * result therefore stands for failure, a non-1 result or a null payload.
 */
package com.jalrarix.library.ui.comment.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取楼盘点评详情
 */

public class GetLpCommentInfoAction extends Subscriber<BaseRoot<HouseCommentItem>> implements
        Observable.OnSubscribe<BaseRoot<HouseCommentItem>> {

    private Context mContext;
    /**
     * Holds the id passed in as lpid. It is sent as the second request parameter.
     */
    private String id;
    private SubscribeListener subscribeListener;


    public interface SubscribeListener {
        void onResult(HouseCommentItem houseCommentItem);
    }

    public GetLpCommentInfoAction(Context context, String lpid, SubscribeListener subscribeListener) {
        this.mContext = context;
        this.id = lpid;
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Request errors reach the listener as a null item.
        if (subscribeListener != null) {
            subscribeListener.onResult(null);
        }
    }

    @Override
    public void onNext(BaseRoot<HouseCommentItem> houseCommentItemBaseRoot) {
        // After the activity has closed, the listener gets no call at all, not even null.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed((Activity) mContext))) {
            return;
        }
        // Only a result of 1 passes the data through. The data itself may still be null.
        if (houseCommentItemBaseRoot != null && houseCommentItemBaseRoot.getResult() == 1) {
            if (subscribeListener != null) {
                subscribeListener.onResult(houseCommentItemBaseRoot.getData());
            }
        } else {
            if (subscribeListener != null) {
                subscribeListener.onResult(null);
            }
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<HouseCommentItem>> subscriber) {
        String cityKey = CityManager.getInstance().getCityKey();
        // Despite the variable name, this holds the profile's user id.
        String userName = UserProfile.instance().getUserId();
        RetrofitSingleton.create(NewsCommentsNewUrlService.class).getLpMainInfo(cityKey, id, userName).subscribe(subscriber);

    }
}
