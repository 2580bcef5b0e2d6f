/*
 * Acts as both the source and the consumer of one RxJava request for a broker list keyed by
 * accids. As an OnSubscribe, call() subscribes the given subscriber to the Retrofit observable. As
 * a Subscriber, onNext and onError turn the response into SubscribeListener.onResult. State 1
 * comes with the data; state 0 comes with null.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.library.tool.Utils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BrokersTkbBean;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取经纪人特卖会列表
 */

public class GetBrokersTkbInfoListAction extends Subscriber<BaseRootList<BrokersTkbBean>> implements Observable.OnSubscribe<BaseRootList<BrokersTkbBean>> {
    private Context mContext;
    private SubscribeListener subscribeListener;
    private String accids;


    public GetBrokersTkbInfoListAction(Context context, String accids, SubscribeListener subscribeListener) {
        this.mContext = context;
        this.accids = accids;

        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onError(Throwable e) {
        // Errors always report state 0 and, unlike onNext, do not check whether the Activity is
        // closed.
        if (subscribeListener != null) {
            subscribeListener.onResult(null, 0);
        }
    }

    @Override
    public void onNext(BaseRootList<BrokersTkbBean> response) {
        // Drops the response when the context is null or its Activity is closed, so the listener
        // gets no callback at all in that case.
        if (mContext == null || (mContext instanceof Activity && Utils.isActivityCLosed(((Activity) mContext)))) {
            return;
        }
        // Only result == 1 counts as success; any other result or a null response reports state 0
        // with null data.
        if (response != null && response.getResult() == 1) {
            if (subscribeListener != null) {
                subscribeListener.onResult(response.getData(), 1);
            }
        } else {
            if (subscribeListener != null) {
                subscribeListener.onResult(null, 0);
            }
        }
    }

    @Override
    public void call(Subscriber<? super BaseRootList<BrokersTkbBean>> subscriber) {
        RetrofitSingleton.create(NewRentTFUrlService.class).getBrokersTkbInfoList(accids)
                .subscribe(subscriber);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * 订阅回调借口
     */
    public interface SubscribeListener {
        void onResult(List<BrokersTkbBean> infoBeanList, int state);
    }
}
